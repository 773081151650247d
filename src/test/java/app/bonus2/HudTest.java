/*
 * Checks the level screen's HUD through GameDriver. A hint cost shows on the coin label at once,
 * and after the words of a level are found the label counts up through intermediate values to the
 * wallet total. The level bar shows the level number and the points. start seeds the saved level
 * index and spin time, opens a LevelScreen and waits four seconds; swipe adds 1.5 s after each
 * word.
 */
package app.bonus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.Localization;
import app.game.LevelScreen;
import app.screens.DictionaryScreen;
import app.words.Prefs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Test;
import services.Wallet;
import support.GameDriver;

/** The HUD of the level screen: the coin counter and the level bar. */
public class HudTest {
    private GameDriver driver;
    private LevelScreen level;

    private void start(int levelIndex) {
        driver = GameDriver.home();
        Gdx.app.getPreferences("wordconnect").putInteger("KEY_LEVEL_en", levelIndex)
                .putLong("KEY_LAST_WHEEL_SPIN_TIME", System.currentTimeMillis()).flush();
        driver.app.setScreen(new LevelScreen(driver.app));
        level = driver.runUntil(LevelScreen.class, 5);
        driver.run(4);
    }

    private void swipe(String word) {
        driver.swipe(word);
        driver.run(1.5f);
    }

    /**
     * Returns the text of the index-th Label among the group's direct children, or null if there
     * are fewer. Other actors are skipped because i advances only on labels, so index 1 means the
     * second label.
     */
    private static String text(Group group, int index) {
        int i = 0;
        for (Actor child : group.getChildren()) {
            if (child instanceof Label && i++ == index) {
                return ((Label) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theCoinCountFollowsAHintCostAtOnceAndCountsUpTheLevelsPoints() {
        start(2);
        driver.tap(level.singleHintButton);
        driver.run(1);
        assertEquals(100, Wallet.coins());
        // A single hint costs 100 of the starting 200 coins, and the label shows the new value
        // without counting.
        assertEquals("100", text(level.hud.coins, 0));

        for (String word : new String[] {"TIME", "ITEM", "EMIT", "MET"}) {
            swipe(word);
        }
        boolean counting = false;
        // Runs up to 400 frames and stops once the label has left 100 and reached the wallet
        // total. counting records whether any frame showed a value strictly in between.
        for (int i = 0; i < 400; i++) {
            driver.frame(GameDriver.FRAME);
            int shown = Integer.parseInt(text(level.hud.coins, 0));
            counting |= shown > 100 && shown < Wallet.coins();
            if (shown > 100 && shown == Wallet.coins()) {
                break;
            }
        }
        assertTrue(Wallet.coins() > 101);
        assertTrue(counting);
        assertEquals(String.valueOf(Wallet.coins()), text(level.hud.coins, 0));
    }

    @Test
    public void theLevelBarShowsTheLevelAndThePointsGainedAndATapBeforeAnyLevelIsDoneOpensNothing() {
        start(1);
        // Level index 1 is shown as level 2.
        assertEquals(Localization.format("level", 2), text(level.hud.levelBar, 0));
        assertEquals("0", text(level.hud.levelBar, 1));
        // Clears DictionaryScreen's static word list before tapping the bar. The tap must then
        // open no DictionaryScreen.
        DictionaryScreen.words = null;
        driver.tap(level.hud.levelBar);
        driver.run(1);
        assertNull(driver.find(DictionaryScreen.class));
        for (String word : new String[] {"STAR", "RATS", "ARTS"}) {
            swipe(word);
        }
        driver.run(2);
        assertTrue(Prefs.points() > 0);
        assertEquals(String.valueOf(Prefs.points()), text(level.hud.levelBar, 1));
    }
}
