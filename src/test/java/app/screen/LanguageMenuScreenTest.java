/*
 * Drives the language menu through GameDriver. It is reached from the HUD's menu button and the
 * main menu's row named "1". Its rows are groups named by language code, and each row's "bg" child
 * takes the tap. The tests cover switching to another language, closing both menus by back key and
 * by corner button, picking the current language, and a first run where a choice is forced. Each
 * input is followed by d.run so the screens' timed actions play out before the next assertion.
 */
package app.screen;

import static app.screen.MainMenuScreenTest.openMenu;
import static app.screen.MainMenuScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.Localization;
import app.game.HomeScreen;
import app.game.LevelScreen;
import app.util.WordList;
import app.words.Prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import support.GameDriver;

public class LanguageMenuScreenTest {

    /** Opens the menu from the HUD, then its language row, and returns the language menu. */
    private static LanguageMenuScreen openLanguages(GameDriver d) {
        // Each d.run call advances one second of game time, so the menu is fully open before its
        // row is tapped and before the language menu is looked up.
        MainMenuScreen menu = openMenu(d);
        d.run(1f);
        d.tap(row(menu, "1"));
        d.run(1f);
        return d.find(LanguageMenuScreen.class);
    }

    /**
     * The dialog's first ImageButton is taken as its corner close button. On a first run that
     * button is hidden.
     */
    private static Actor corner(app.screens.BaseScreen dialog) {
        return GameDriver.find(dialog, ImageButton.class);
    }

    @Test
    public void pickingAnotherLanguageRestartsTheHomeScreenInItAtItsSavedLevel() {
        // The German level is saved as 4 beforehand, so the test can show that switching keeps
        // that saved level instead of starting over.
        GameDriver d = GameDriver.homeWith("KEY_LEVEL_de", 4);
        HomeScreen before = (HomeScreen) d.screen();
        LanguageMenuScreen languages = openLanguages(d);
        List<String> codes = new ArrayList<>();
        // The codes are read in child order from the parent of the en row. The expected string
        // therefore fixes the menu's display order, which is not alphabetical by code.
        for (Actor row : languages.findActor("en").getParent().getChildren()) {
            codes.add(row.getName());
        }
        // By their own names: Azərbaycan, Bahasa Indonesia, Dansk ... Русский, Українська, Қазақ.
        assertEquals("[az, id, da, de, en, es, fr, it, nl, no, uz, pl, pt, fi, tr, tk, be, ky, ru, uk, kk]",
                codes.toString());

        d.tap(((Group) languages.findActor("de")).findActor("bg"));
        d.run(2f);
        HomeScreen home = (HomeScreen) d.screen();
        // A different HomeScreen instance shows that the home screen was rebuilt rather than
        // relabelled.
        assertFalse(home == before);
        assertEquals("de", Localization.language.code);
        assertEquals("de", Gdx.app.getPreferences("wordconnect").getString("KEY_LANGUAGE"));
        // The new language's word list must be loaded as an asset, and the home screen must show
        // its German play label.
        assertTrue(d.app.assets.isLoaded("data/de.txt", WordList.class));
        assertTrue(d.shows("Spielen"));
        assertEquals(4, Prefs.getCurrentLevel());
        LevelScreen level = d.play();
        assertEquals(4, level.gameState.progress.level);
    }

    @Test
    public void theBackButtonAndTheBackKeyCloseEachMenu() {
        GameDriver d = GameDriver.homeWith();
        HomeScreen home = (HomeScreen) d.screen();
        LanguageMenuScreen languages = openLanguages(d);
        MainMenuScreen menu = d.find(MainMenuScreen.class);
        d.key(Input.Keys.BACK);
        d.run(1f);
        assertFalse(languages.isVisible());
        assertTrue(menu.isVisible());
        d.key(Input.Keys.BACK);
        d.run(1f);
        assertFalse(menu.isVisible());

        openMenu(d);
        d.run(1f);
        d.tap(row(menu, "1"));
        d.run(1f);
        assertTrue(languages.isVisible());
        d.tap(corner(languages));
        d.run(1f);
        assertFalse(languages.isVisible());
        d.tap(corner(menu));
        d.run(1f);
        assertFalse(menu.isVisible());
        assertSame(home, d.screen());
        assertTrue(home.stage.getRoot().isTouchable());
    }

    @Test
    public void pickingTheCurrentLanguageChangesNothing() {
        GameDriver d = GameDriver.homeWith();
        HomeScreen home = (HomeScreen) d.screen();
        // The bundle reference is kept so that assertSame can prove no reload happened when the
        // same language is picked.
        Object bundle = Localization.bundle;
        LanguageMenuScreen languages = openLanguages(d);
        d.tap(((Group) languages.findActor("en")).findActor("bg"));
        d.run(2f);
        assertSame(home, d.screen());
        assertSame(bundle, Localization.bundle);
        assertEquals("en", Localization.language.code);
        assertFalse(languages.isVisible());
    }

    @Test
    public void onAFirstRunTheLanguageMenuCannotBeLeftWithoutAChoice() {
        // A first run: nothing saved, and no language loaded in this process yet.
        Localization.language = null;
        GameDriver d = new GameDriver();
        d.runUntil(HomeScreen.class, 30);
        d.run(1f);
        LanguageMenuScreen languages = d.find(LanguageMenuScreen.class);
        assertFalse(corner(languages).isVisible());
        d.key(Input.Keys.BACK);
        d.run(1f);
        assertTrue(languages.isVisible());
        // No HUD exists until a language is picked. The Spanish pick below creates it and saves
        // the choice.
        assertNull(d.screen().hud);

        d.tap(((Group) languages.findActor("es")).findActor("bg"));
        d.run(2f);
        assertEquals("es", Gdx.app.getPreferences("wordconnect").getString("KEY_LANGUAGE"));
        assertNotNull(d.screen().hud);
        assertTrue(d.shows("Jugar"));
    }
}
