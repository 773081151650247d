/*
 * Checks Wallet's starting balances and that each setter writes its value to the preferences file
 * under its own key. Each test clears the Wallet preferences first, so it starts as a new player.
 */
package services;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import org.junit.Before;
import org.junit.Test;

import support.Headless;

public class WalletTest {

    @Before
    public void freshPlayer() {
        Headless.start();
        Gdx.app.getPreferences(Wallet.PREFS).clear();
    }

    @Test
    public void newPlayerStartsWithTheStartBalanceAndNoFreeHints() {
        assertEquals(Wallet.START_COINS, Wallet.coins());
        // Coins start at START_COINS, while the four hint counts add up to 0.
        assertEquals(0, Wallet.singles() + Wallet.fingers() + Wallet.multis() + Wallet.rockets());
    }

    @Test
    public void eachValueIsSavedToTheFileUnderItsOwnKey() {
        Wallet.setCoins(350);
        Wallet.setSingles(1);
        Wallet.setFingers(2);
        Wallet.setMultis(3);
        Wallet.setRockets(4);

        // A new Preferences object reads the file again, as a restarted game does.
        HeadlessPreferences reread = new HeadlessPreferences(Wallet.PREFS, Headless.PREFS_DIR);
        // Each key holds a different value, which shows that no two setters share a key.
        assertEquals(350, reread.getInteger(Wallet.KEY_COINS));
        assertEquals(1, reread.getInteger(Wallet.KEY_SINGLE_HINTS));
        assertEquals(2, reread.getInteger(Wallet.KEY_FINGER_HINTS));
        assertEquals(3, reread.getInteger(Wallet.KEY_MULTI_HINTS));
        assertEquals(4, reread.getInteger(Wallet.KEY_ROCKET_HINTS));
    }
}
