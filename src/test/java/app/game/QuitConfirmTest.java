/*
 * Checks the back key on a level. It must open a question showing the localized confirm and
 * home_return texts. Answering no keeps the same LevelScreen current and removes the question;
 * answering yes reaches the home screen within two seconds of frames. Texts are looked up through
 * Localization, so the test holds for the loaded language.
 */
package app.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.Localization;

import com.badlogic.gdx.Input;

import org.junit.Test;

import support.GameDriver;

public class QuitConfirmTest {

    /** Presses back on the level and checks the question it asks. */
    private static void askToQuit(GameDriver d) {
        d.key(Input.Keys.BACK);
        d.run(1);
        assertTrue(d.shows(Localization.get("confirm")));
        assertTrue(d.shows(Localization.get("home_return")));
    }

    @Test
    public void backOnTheLevelAsksFirstNoStaysYesGoesHome() {
        GameDriver d = GameDriver.homeWith("KEY_LEVEL_en", 2);
        LevelScreen level = d.play();

        askToQuit(d);
        d.tap(d.button(Localization.get("no")));
        d.run(1);
        assertSame(level, d.app.getScreen());
        assertFalse(d.shows(Localization.get("home_return")));

        askToQuit(d);
        d.tap(d.button(Localization.get("yes")));
        d.runUntil(HomeScreen.class, 2);
    }
}
