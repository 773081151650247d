/*
 * Sends a message through showNotification on the home screen. It checks that a dialog shows the
 * message's title and text, and that the hud's coin panel shows the given total. Tapping the
 * dialog's first text button must then close it.
 */
package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.screens.ConfirmScreen;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.Test;

import support.GameDriver;

/** showNotification is the game's entry for an outside message (nothing inside the game sends one). */
public class NotificationTest {
    @Test
    public void aNotificationShowsItsDialogAndTheNewCoinTotal() {
        GameDriver d = GameDriver.homeWith();
        d.screen().showNotification(1234, "Gift", "Coins for you");
        d.run(1);
        assertTrue(d.shows("Gift"));
        assertTrue(d.shows("Coins for you"));
        assertTrue(GameDriver.shows(d.screen().hud.resultPanel, "1234"));

        ConfirmScreen dialog = d.find(ConfirmScreen.class);
        d.tap(GameDriver.find(dialog, TextButton.class));
        d.run(1);
        assertFalse(d.shows("Coins for you"));
    }
}
