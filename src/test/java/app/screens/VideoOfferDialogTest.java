/*
 * Tests the video offer that appears when the shop on a level is closed without a purchase.
 * closeShopOnLevel builds that state. The tests then watch a video with and without one loaded, or
 * dismiss the offer with the back key, checking coins, the reward panel and stage input.
 */
package app.screens;

import static org.junit.Assert.*;

import app.game.LevelScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.TimeUtils;

import org.junit.Test;

import services.Wallet;
import support.GameDriver;
import ui.RewardAdPanel;

public class VideoOfferDialogTest {
    /** On a level, the shop opened from the HUD's coin button and closed with the back key, without a purchase. */
    private static GameDriver closeShopOnLevel(boolean videoLoaded) {
        GameDriver d = GameDriver.home();
        d.ads.videoLoaded = videoLoaded;
        // The level and the last wheel spin time are written and flushed before the LevelScreen is
        // created.
        Gdx.app.getPreferences("wordconnect").putInteger("KEY_LEVEL_en", 2)
                .putLong("KEY_LAST_WHEEL_SPIN_TIME", TimeUtils.millis()).flush();
        d.app.setScreen(new LevelScreen(d.app));
        d.runUntil(LevelScreen.class, 5);
        d.run(2f);
        // The HUD's bonusIcon opens the shop. The back key then closes it without a purchase, and
        // three seconds of run let the offer appear.
        d.tap(d.screen().hud.resultPanel.bonusIcon);
        d.run(2f);
        d.key(Input.Keys.BACK);
        d.run(3f);
        return d;
    }

    @Test
    public void closingTheShopOffersAVideoThatGivesFiftyCoinsAndTheRewardPanel() {
        GameDriver d = closeShopOnLevel(true);
        VideoOfferDialog offer = d.find(VideoOfferDialog.class);
        assertTrue(offer.isVisible());
        assertTrue(d.shows("Watch a video and get 50 coins"));
        int coins = Wallet.coins();
        // The offer's first TextButton is taken as its watch button. A successful watch adds
        // exactly 50 coins and shows the reward panel.
        d.tap(GameDriver.find(offer, TextButton.class));
        d.run(1.5f);
        assertFalse(offer.isVisible());
        assertEquals(coins + 50, Wallet.coins());
        assertNotNull(d.find(RewardAdPanel.class));
        assertTrue(d.shows("50"));
    }

    @Test
    public void withoutALoadedVideoWatchingOnlyTellsThatThereIsNone() {
        GameDriver d = closeShopOnLevel(false);
        int coins = Wallet.coins();
        d.tap(GameDriver.find(d.find(VideoOfferDialog.class), TextButton.class));
        d.run(1.5f);
        assertTrue(d.shows("No video available"));
        assertEquals(coins, Wallet.coins());
        assertNull(d.find(RewardAdPanel.class));
    }

    @Test
    public void theBackKeyClosesTheOfferAndGivesBackTheInput() {
        GameDriver d = closeShopOnLevel(true);
        int coins = Wallet.coins();
        d.key(Input.Keys.BACK);
        d.run(1.5f);
        assertFalse(d.find(VideoOfferDialog.class).isVisible());
        assertEquals(coins, Wallet.coins());
        // The stage root must be touchable again, so closing the offer leaves the level playable.
        assertEquals(Touchable.enabled, d.stage().getRoot().getTouchable());
    }
}
