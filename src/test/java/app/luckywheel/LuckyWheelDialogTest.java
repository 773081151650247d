/*
 * Drives the daily lucky wheel dialog on the home and level screens. The dialog opens when
 * KEY_LAST_WHEEL_SPIN_TIME is absent or more than a day old. spinAndCollect gives the wheel a
 * Random that always returns a fixed roll, taps spin and waits out the spin, then checks the prize
 * and collect texts and taps to collect. Prizes must reach the wallet and the hud. After the free
 * spin, a visit's later spins need a loaded video, and the third one ends the spins until the next
 * day.
 */
package app.luckywheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.Localization;
import app.game.LevelScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.Random;

import org.junit.Test;

import services.Wallet;
import support.GameDriver;

public class LuckyWheelDialogTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86400000L;

    private static Preferences prefs() {
        // The preferences the tests read and edit the spin time in.
        return Gdx.app.getPreferences("wordconnect");
    }

    /** The wheel dialog if it is up on the current screen. */
    private static LuckyWheelDialog openWheel(GameDriver d) {
        LuckyWheelDialog dialog = d.find(LuckyWheelDialog.class);
        return dialog != null && dialog.isVisible() ? dialog : null;
    }

    /** Spins with the roll {@code roll} over the total weight, waits for the prize, and taps to collect it. */
    private static RevealItem spinAndCollect(GameDriver d, LuckyWheelDialog dialog, int roll) {
        Wheel wheel = GameDriver.find(dialog, Wheel.class);
        // nextInt ignores its bound and always returns roll, which fixes the slice the spin lands
        // on.
        wheel.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return roll;
            }
        };
        d.tap(GameDriver.find(dialog, TextButton.class));
        // Waits the wheel's spin time plus a margin before the prize texts are checked.
        d.run(Wheel.SPIN_TIME + 2.5f);
        assertTrue(d.shows(wheel.currentItem.label));
        assertTrue(d.shows(Localization.get("tap_to_collect")));
        d.tap(dialog);
        d.run(1f);
        return wheel.currentItem;
    }

    @Test
    public void theWheelOpensWhenNeverSpunOrADayAfterTheLastSpin() {
        GameDriver d = GameDriver.home();
        d.run(1f);
        LuckyWheelDialog never = openWheel(d);
        // Closing the never-spun wheel with its image button records the spin time as now, within
        // a minute.
        d.tap(GameDriver.find(never, ImageButton.class));
        d.run(1f);
        assertNull(openWheel(d));
        long closed = prefs().getLong("KEY_LAST_WHEEL_SPIN_TIME", 0L);
        assertTrue(System.currentTimeMillis() - closed < 60000L);

        // A spin one minute short of a day ago keeps the wheel shut; one minute over a day opens
        // it.
        d = GameDriver.homeWith("KEY_LAST_WHEEL_SPIN_TIME", System.currentTimeMillis() - DAY + 60000L);
        d.run(1f);
        assertNull(openWheel(d));

        d = GameDriver.homeWith("KEY_LAST_WHEEL_SPIN_TIME", System.currentTimeMillis() - DAY - 60000L);
        d.run(1f);
        assertTrue(openWheel(d) != null);
    }

    @Test
    public void onTheLevelScreenASpinPaysItsPrizeToTheWalletAndHud() {
        // Level 3: no tutorial holds the level back.
        GameDriver d = GameDriver.homeWith("KEY_LEVEL_en", 2);
        assertNull(openWheel(d));
        // The home screen shows no wheel here; the key is removed before play so that the level
        // screen opens it.
        prefs().remove("KEY_LAST_WHEEL_SPIN_TIME");
        prefs().flush();
        LevelScreen level = d.play();
        LuckyWheelDialog dialog = openWheel(d);
        int coins = Wallet.coins();

        // Roll 0 lands on a coin prize, paid into the wallet and shown in the hud's coin panel.
        RevealItem prize = spinAndCollect(d, dialog, 0);
        assertEquals(RewardKind.COINS, prize.kind);
        assertEquals(coins + prize.amount, Wallet.coins());
        assertTrue(GameDriver.shows(level.hud.resultPanel, String.valueOf(coins + prize.amount)));

        // Rolls 66..82 land on the sixth slice, one single-letter hint.
        prize = spinAndCollect(d, dialog, 66);
        assertEquals(RewardKind.SINGLE_RANDOM_REVEAL, prize.kind);
        // The single-hint count equals the prize amount, and the hint button shows that number.
        assertEquals(prize.amount, Wallet.singles());
        assertTrue(GameDriver.shows(level.singleHintButton, String.valueOf(prize.amount)));
    }

    @Test
    public void threeSpinsAVisitTheLaterOnesForAWatchedVideo() {
        GameDriver d = GameDriver.home();
        d.run(1f);
        LuckyWheelDialog dialog = openWheel(d);
        // No video loaded: the first spin is free, the second does not start.
        d.ads.videoLoaded = false;
        spinAndCollect(d, dialog, 0);
        TextButton spin = GameDriver.find(dialog, TextButton.class);
        String again = spin.getText().toString();
        // Setting the time to 1 shows whether a refused spin writes it.
        prefs().putLong("KEY_LAST_WHEEL_SPIN_TIME", 1L).flush();
        d.tap(spin);
        d.run(0.5f);
        assertTrue(d.shows(Localization.get("no_video")));
        // Without a video the spin does not start: no_video shows, the time stays 1 and the button
        // text is unchanged.
        assertEquals(1L, prefs().getLong("KEY_LAST_WHEEL_SPIN_TIME", 0L));
        assertEquals(again, spin.getText().toString());

        d.ads.videoLoaded = true;
        spinAndCollect(d, dialog, 0);
        // A video-backed spin writes a new spin time. The third spin shows spin_tomorrow and hides
        // the spin button.
        assertNotEquals(1L, prefs().getLong("KEY_LAST_WHEEL_SPIN_TIME", 0L));
        assertFalse(d.shows(Localization.get("spin_tomorrow")));
        spinAndCollect(d, dialog, 0);
        assertTrue(d.shows(Localization.get("spin_tomorrow")));
        assertFalse(spin.isVisible());
    }
}
