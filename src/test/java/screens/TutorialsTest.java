/*
 * Starts the whole game through GameDriver with the saved level, tutorial step and last special
 * seeded, then checks each tutorial the level screen opens. It verifies what the tutorial says,
 * what it blocks, and how closing it advances the saved tutorial progress. Helpers read the
 * overlay's message text, reach the screen's buttons by reflection, and read the solved flag of a
 * board word, while the tests drive swipes, taps, keys and elapsed time.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.bonus.IncompleteWordsScreen;
import app.core.Localization;
import app.game.LevelScreen;
import app.ui.board.CountdownActor;
import app.words.Prefs;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import support.GameDriver;

/** The tutorials as the started game shows them, each at its level, and closed the way the player closes them. */
public class TutorialsTest {
    /**
     * play rebuilds the driver for every scenario, so each pass of a loop gets a freshly started
     * game.
     */
    private GameDriver driver;

    private LevelScreen play(int level, int step, int lastSpecial) {
        // The seeded values decide which tutorial appears. KEY_LEVEL_en sets the level and
        // KEY_TUTORIAL_STEP the step reached. KEY_LAST_SPECIAL_en is -1 in most tests; the speech
        // tests set it to 0, 1 or 2 to get the bomb, gold pack or monster tutorial.
        driver = GameDriver.homeWith("KEY_LEVEL_en", level, "KEY_TUTORIAL_STEP", step, "KEY_LAST_SPECIAL_en", lastSpecial);
        return driver.play();
    }

    private static String text(LevelScreen level) {
        return level.tutorial.messageLabel.getText().toString();
    }

    private static Actor field(LevelScreen level, String name) throws Exception {
        // The buttons are reached by reflection with access checks turned off; getDeclaredField
        // finds only fields declared on LevelScreen itself.
        java.lang.reflect.Field field = LevelScreen.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Actor) field.get(level);
    }

    private static boolean solved(LevelScreen level, String answer) {
        // Returns false both for an open word and for an answer that is not on the board.
        for (app.words.WordEntry word : level.gameState.progress.puzzle().words(true)) {
            if (word.answer.equals(answer)) {
                return word.solved;
            }
        }
        return false;
    }

    @Test
    public void theSwipeTutorialShowsTheFirstLevelsWordsOneByOneAndClosesWhenTheLevelIsSolved() {
        // Level 0 at step 1 opens the swipe tutorial.
        LevelScreen level = play(0, 1, -1);
        assertTrue(level.tutorial instanceof TutorialScreen);
        // The dimmed layer takes touches off the wheel (the swipes below reach the wheel through its hole).
        assertSame(level.tutorial, driver.stage().hit(2, 2, true));
        // The message starts in white, and the word to swipe replaces {0}, spelled with dashes and
        // shown in yellow.
        assertTrue(text(level).startsWith("[#ffffff]" + Localization.get("dial_tutorial_1").replace("{0}", "[#ffff00]C-A-T")));

        // Touching the wheel hides the overlay; it comes back with the next word once the found one is placed.
        driver.swipe("CAT");
        assertFalse(level.tutorial.isVisible());
        // run(2) gives the found word time to be placed before the overlay returns.
        driver.run(2);
        assertTrue(level.tutorial.isVisible());
        assertTrue(text(level).contains(Localization.get("dial_tutorial_2").replace("{0}", "[#ffff00]A-C-T")));

        driver.swipe("ACT");
        driver.run(1);
        // Solving the last word removes the tutorial from the screen and the stage and saves step
        // 2.
        assertNull(level.tutorial);
        assertNull(driver.find(TutorialScreen.class));
        assertEquals(2, Prefs.tutorialStep());
    }

    @Test
    public void thePointerTutorialFocusesShuffleAndEachHintOnTheLevelItUnlocksAndItsButtonClosesIt() throws Exception {
        String[] buttons = {"shuffleButton", "singleHintButton", "fingerHintButton", "multiHintButton", "rocketHintButton"};
        String[] texts = {"shuffle_tutorial", "single_random_hint_tutorial", "finger_hint_tutorial",
                "multi_random_hint_tutorial", "rocket_hint_tutorial"};
        // Each button's tutorial is tied to the level that unlocks it, entered at steps 2 to 6;
        // the rocket tutorial comes at level 10.
        int[] levels = {1, 2, 3, 4, 10};
        for (int i = 0; i < buttons.length; i++) {
            LevelScreen level = play(levels[i], i + 2, -1);
            assertTrue(level.tutorial instanceof SummaryScreen);
            assertEquals(Localization.get(texts[i]), text(level));
            assertTrue(level.tutorial.isVisible());

            // Tapping the focused button itself closes the overlay and moves the saved step one
            // past the step it was entered at.
            driver.tap(field(level, buttons[i]));
            driver.run(1);
            assertNull(texts[i], level.tutorial);
            assertEquals(i + 3, Prefs.tutorialStep());
        }
    }

    @Test
    public void theFirstUfoWaitsUnderItsSpeechTutorialAndTakesOffOnlyWhenGotItIsPressed() {
        // Level 14 at step 7 with no special brings the UFO and its speech tutorial.
        LevelScreen level = play(14, 7, -1);
        SpeechScreen speech = (SpeechScreen) level.tutorial;
        assertEquals(Localization.get("ufo_tutorial"), text(level));
        assertEquals(Localization.get("got_it"), speech.okButton.getText().toString());
        // The UFO's ten seconds do not run while the tutorial is up.
        driver.run(12);
        assertNotNull(driver.find(CountdownActor.class));
        assertFalse(Prefs.isUfoTutorialSeen());

        driver.tap(speech.okButton);
        driver.run(1);
        assertNull(level.tutorial);
        assertTrue(Prefs.isUfoTutorialSeen());
        // With the tutorial gone the countdown runs, and 14 more seconds are enough for it to end
        // and be removed.
        driver.run(14);
        assertNull(driver.find(CountdownActor.class));
    }

    @Test
    public void theBombGoldPackAndMonsterEachShowTheirSpeechTutorialUntilGotItResumesTheGame() {
        String[] texts = {"bomb_tutorial", "goldpack_tutorial", "monster_tutorial"};
        for (int i = 0; i < texts.length; i++) {
            // Last-special value i selects the i-th of the three tutorials, and the boolean array
            // below picks the matching seen flag.
            LevelScreen level = play(14, 7, i);
            SpeechScreen speech = (SpeechScreen) level.tutorial;
            assertEquals(Localization.get(texts[i]), text(level));

            driver.tap(speech.okButton);
            driver.run(1);
            assertNull(level.tutorial);
            assertNull(driver.find(SpeechScreen.class));
            assertTrue(new boolean[] {Prefs.isBombTutorialSeen(), Prefs.isGoldPackTutorialSeen(),
                    Prefs.isMonsterTutorialSeen()}[i]);
            // The game takes its moves again: a swiped board word is found.
            driver.swipe("PAN");
            driver.run(1);
            assertTrue(solved(level, "PAN"));
        }
    }

    @Test
    public void theFirstBonusWordPointsAtTheBonusButtonThenExplainsTheBonusWordsScreen() {
        LevelScreen level = play(1, 7, -1);
        // TAR is not one of the board's words; swiping it brings the first bonus tutorial, as the
        // next checks show.
        driver.swipe("TAR");
        driver.run(2);
        assertTrue(level.tutorial instanceof SummaryScreen);
        assertEquals(Localization.get("bonus_word_tutorial_1"), text(level));

        driver.tap(level.bonusButton);
        driver.run(1);
        // Tapping the bonus button records part one as seen and opens the bonus-words screen.
        assertTrue(Prefs.isBonusTutorialSeen());
        assertNotNull(driver.find(IncompleteWordsScreen.class));

        // Closing the bonus-words screen brings part two, over its progress bar, with its "got it" button.
        driver.key(Input.Keys.BACK);
        driver.run(1);
        SpeechScreen speech = (SpeechScreen) level.tutorial;
        assertEquals(Localization.format("bonus_word_tutorial_2", 50), text(level));
        driver.tap(speech.okButton);
        driver.run(1);
        assertNull(level.tutorial);
        // Each part has its own flag: isBonusTutorialSeen is set after the first and
        // isBonusTutorialShown after the second.
        assertTrue(Prefs.isBonusTutorialShown());
    }

    @Test
    public void aSeenTutorialIsNotShownAgainInARestartedGame() throws Exception {
        LevelScreen level = play(1, 2, -1);
        driver.tap(field(level, "shuffleButton"));
        driver.run(1);

        // A second driver built with false starts the game again on the same saved preferences, as
        // the level read back below shows, and runs until the home screen appears.
        driver = new GameDriver(false);
        driver.runUntil(app.game.HomeScreen.class, 30);
        level = driver.play();
        assertEquals(1, level.gameState.progress.level);
        assertNull(level.tutorial);

        // The same for a flag: the bomb seen once, the restarted game's bomb comes without its tutorial.
        level = play(14, 7, 0);
        driver.tap(((SpeechScreen) level.tutorial).okButton);
        driver.run(1);
        driver = new GameDriver(false);
        driver.runUntil(app.game.HomeScreen.class, 30);
        level = driver.play();
        // The banner is found, so the level's special still appears and only its tutorial is left
        // out.
        assertNotNull(driver.find(app.ui.board.CountdownBanner.class));
        assertNull(level.tutorial);
    }
}
