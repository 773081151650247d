/*
 * Tests the main menu opened from the HUD's rank badge. It also supplies the openMenu and row
 * helpers that LanguageMenuScreenTest imports. Rows are groups named by number, and their bg child
 * receives taps. The tests check the menu's scale-in, the text its rows print, the missing
 * language row when only one locale is configured, and the sound switch. For the switch they check
 * both that it mutes live effects and that the mute flag survives a restart.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.game.LevelScreen;
import app.level.ToggleSwitch;
import app.words.Prefs;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Group;

import game.puzzle.GameConfig;
import game.puzzle.RevealUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import support.GameDriver;

public class MainMenuScreenTest {

    /** Taps the HUD's menu button and returns the menu it opens. */
    static MainMenuScreen openMenu(GameDriver d) {
        d.tap(d.screen().hud.rankBadge);
        return d.find(MainMenuScreen.class);
    }

    /** The row {@code id} of the menu (its background, where a finger lands). */
    static com.badlogic.gdx.scenes.scene2d.Actor row(Group menu, String id) {
        return ((Group) menu.findActor(id)).findActor("bg");
    }

    @Test
    public void theMenuScalesInWithTheVersionAndItsRowsCallTheirServices() {
        GameDriver d = GameDriver.homeWith();
        MainMenuScreen menu = openMenu(d);
        // Child 1 is taken as the content group. Right after opening it is scaled below 1, and one
        // second of run brings it to full scale.
        Group content = (Group) menu.getChildren().get(1);
        assertTrue(content.getScaleX() < 1f);
        d.run(1f);
        assertEquals(1f, content.getScaleX(), 0f);
        assertTrue(d.shows("Version 1.0"));
        for (String id : new String[] {"5", "3", "4", "1", "2"}) {
            assertTrue(menu.findActor(id).isVisible());
        }
        // System.out is swapped for a buffer so the lines printed by the share, rate and mail rows
        // can be compared. The finally block restores the real stream even if a tap throws.
        PrintStream out = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setOut(new PrintStream(said, true));
        try {
            d.tap(row(menu, "5"));
            d.tap(row(menu, "3"));
            d.tap(row(menu, "4"));
        } finally {
            System.setOut(out);
        }
        assertEquals("A phone would open the share sheet with a link to the game.\n"
                + "A phone would open the game's store page to rate it.\n"
                + "A phone would open a new e-mail to the game's makers.\n", said.toString());
    }

    @Test
    public void withOneConfiguredLanguageTheMenuHasNoLanguageRow() {
        GameDriver d = GameDriver.homeWith();
        // The static locale map is replaced by a one-entry map holding only en. It is put back in
        // finally because every later test reads the same static.
        Map all = GameConfig.localeLimits;
        Map one = new LinkedHashMap();
        one.put("en", all.get("en"));
        GameConfig.localeLimits = one;
        try {
            MainMenuScreen menu = openMenu(d);
            assertNull(menu.findActor("1"));
            assertTrue(menu.findActor("2").isVisible());
        } finally {
            GameConfig.localeLimits = all;
        }
    }

    @Test
    public void theSoundSwitchMutesAndUnmutesTheEffects() {
        support.Headless.start();
        int[] plays = {0};
        Audio audio = Gdx.audio;
        // Gdx.audio is replaced before the game is built, so every sound it creates counts its
        // play calls. The one-element array lets the anonymous subclass change the count.
        Gdx.audio = new MockAudio() {
            @Override
            public Sound newSound(FileHandle file) {
                return new MockSound() {
                    @Override
                    public long play(float volume) {
                        return ++plays[0];
                    }
                };
            }
        };
        try {
            GameDriver d = GameDriver.homeWith("KEY_LEVEL_en", 2);
            LevelScreen level = d.play();
            openMenu(d);
            d.run(1f);
            ToggleSwitch toggle = d.find(ToggleSwitch.class);
            assertTrue(toggle.isOn());
            d.tap(toggle);
            assertFalse(toggle.isOn());
            assertTrue(Prefs.isMuted());
            d.run(1f);
            d.key(Input.Keys.BACK);
            d.run(1f);
            // The count is reset after the menu taps so that only the drag's sounds are measured.
            // While muted, dragging across two letters must play none.
            plays[0] = 0;
            d.drag(level.wheel.letterButtons.get(0), level.wheel.letterButtons.get(1));
            assertEquals(0, plays[0]);

            openMenu(d);
            d.run(1f);
            d.tap(toggle);
            assertTrue(toggle.isOn());
            assertFalse(Prefs.isMuted());
            d.key(Input.Keys.BACK);
            d.run(1f);
            d.drag(level.wheel.letterButtons.get(0), level.wheel.letterButtons.get(1));
            // Once unmuted, the same two-letter drag must play at least two sounds.
            assertTrue(plays[0] >= 2);
        } finally {
            Gdx.audio = audio;
        }
    }

    @Test
    public void theMuteFlagIsKeptAcrossARestart() {
        GameDriver d = GameDriver.homeWith();
        openMenu(d);
        d.run(1f);
        d.tap(d.find(ToggleSwitch.class));
        // A new process starts with the flag unset; the restarted game reads it back.
        RevealUtils.muted = false;
        // The restarted driver reads the mute flag back, so it must come up true even though it
        // was just cleared.
        GameDriver restarted = new GameDriver(false);
        restarted.runUntil(app.game.HomeScreen.class, 30);
        assertTrue(RevealUtils.muted);
        openMenu(restarted);
        // The new menu's switch starts off, matching the restored flag.
        assertFalse(restarted.find(ToggleSwitch.class).isOn());
    }
}
