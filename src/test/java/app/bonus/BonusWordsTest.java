/*
 * Plays level 2 through GameDriver to check bonus words. It covers the list sheet opened by the
 * bonus button, the flight of each new word to that button, and the reward sheet at the fiftieth
 * word. Each test first seeds the saved preferences through start, then opens a LevelScreen and
 * runs four seconds of frames before acting. The recursive find helpers search the whole stage
 * tree, because the sheets and labels sit in nested groups.
 */
package app.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.Localization;
import app.game.LevelScreen;
import app.level.MaskedFrame;
import app.words.Prefs;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import java.util.function.Predicate;
import org.junit.Test;
import services.Wallet;
import support.GameDriver;

/** The bonus words on level 2 (letters S T A R; TSAR, TARS are in the word list but not on the board). */
public class BonusWordsTest {
    /**
     * Set by start, so every test must call start before using them.
     */
    private GameDriver driver;
    private LevelScreen level;

    /** Level 2 with {@code found} bonus words saved before and the bonus tutorial seen. */
    private void start(int found) {
        driver = GameDriver.home();
        StringBuilder words = new StringBuilder();
        // Builds placeholder words so the saved list length matches the saved count. For example,
        // found 3 gives "W0,W1,W2".
        for (int i = 0; i < found; i++) {
            words.append(i == 0 ? "W" : ",W").append(i);
        }
        Preferences prefs = Gdx.app.getPreferences("wordconnect");
        // Level index 1 is level 2. The spin time and both tutorial flags are written and flushed
        // before the LevelScreen is built, so it reads them when it starts.
        prefs.putInteger("KEY_LEVEL_en", 1).putLong("KEY_LAST_WHEEL_SPIN_TIME", System.currentTimeMillis())
                .putString("KEY_BONUS_WORDS_en", words.toString()).putInteger("KEY_EXTRA_WORDS_en", found)
                .putBoolean("KEY_BONUS_TUTORIAL", true).putBoolean("KEY_BONUS_TUTORIAL_SHOWN", true)
                .flush();
        driver.app.setScreen(new LevelScreen(driver.app));
        // runUntil returns the screen once it is current. Four more seconds of frames then pass
        // before the test sends any input.
        level = driver.runUntil(LevelScreen.class, 5);
        driver.run(4);
    }

    /**
     * Depth-first search that tests each child before descending into it. It returns the first
     * actor of the given type that passes the predicate, or null when none does.
     */
    private static <T extends Actor> T find(Group root, Class<T> type, Predicate<T> test) {
        for (Actor child : root.getChildren()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Group) {
                T found = find((Group) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends Actor> T find(Group root, Class<T> type) {
        return find(root, type, a -> true);
    }

    /**
     * Returns the text of the first label containing TSAR, which is the sheet's word list label.
     * It throws if no label on the sheet contains TSAR.
     */
    private String words(IncompleteWordsScreen sheet) {
        return find(sheet, Label.class, l -> l.getText().toString().contains("TSAR")).getText().toString();
    }

    @Test
    public void theBonusButtonListsTheFoundWordsWithTheBarAndClosingReturnsToTheLevel() {
        start(0);
        // Overwrites the saved list after the level has opened. The sheet reads it on the tap, so
        // it shows these two words.
        Gdx.app.getPreferences("wordconnect").putString("KEY_BONUS_WORDS_en", "TSAR,TARS")
                .putInteger("KEY_EXTRA_WORDS_en", 2).flush();
        driver.tap(level.bonusButton);
        driver.run(1);
        IncompleteWordsScreen sheet = find(level.stage.getRoot(), IncompleteWordsScreen.class);
        assertTrue(sheet.isVisible());
        assertEquals("TSAR\nTARS", words(sheet));
        // The frame fills by found words over 50, so 2 words give 0.04.
        assertEquals(2 / 50f, find(sheet, MaskedFrame.class).getFraction(), 0);
        assertNotNull(find(sheet, Label.class, l -> l.getText().toString().equals(
                Localization.format("extra_words_collected", 2, 50))));
        // No tutorial covers the sheet, because start marked the bonus tutorial as shown.
        assertNull(level.tutorial);

        driver.tap(find(sheet, ImageButton.class));
        driver.run(1);
        assertFalse(sheet.isVisible());
        // After the sheet closes, the level root takes touch input again and the level is still
        // the current screen.
        assertEquals(Touchable.enabled, level.stage.getRoot().getTouchable());
        assertTrue(driver.app.getScreen() == level);
    }

    @Test
    public void eachNewBonusWordFliesToTheBonusButtonAndTheCountRises() {
        start(0);
        driver.swipe("TSAR");
        Actor panel = find(level.stage.getRoot(), app.ui.board.CluePanel.class);
        // Records the horizontal gap between the flying clue panel and the bonus button, so the
        // test can check that the gap shrinks within 0.3 s.
        float distance = Math.abs(panel.getX() - level.bonusButton.getX());
        driver.run(0.3f);
        assertTrue(Math.abs(panel.getX() - level.bonusButton.getX()) < distance);
        driver.run(2);
        // Once the flight ends, the panel is no longer in the stage.
        assertNull(find(level.stage.getRoot(), app.ui.board.CluePanel.class));
        assertEquals(1, Prefs.getBonusWordCount());
        driver.swipe("TARS");
        driver.run(2);
        assertEquals(2, Prefs.getBonusWordCount());
        assertEquals("[TSAR, TARS]", Prefs.getBonusWords().toString());
    }

    @Test
    public void theFiftiethBonusWordPaysTwentyCoinsAndClaimFliesThemToTheHudCounter() {
        // With 49 words saved, TSAR is the fiftieth. The completed sheet opens, the wallet goes
        // from 200 to 220 and the saved list empties, while the HUD label still reads 200 until
        // the claim.
        start(49);
        driver.swipe("TSAR");
        driver.run(2);
        CompletedWordsScreen sheet = find(level.stage.getRoot(), CompletedWordsScreen.class);
        assertTrue(sheet.isVisible());
        assertEquals(220, Wallet.coins());
        assertEquals(0, Prefs.getBonusWords().size);
        Label hud = find(level.hud.coins, Label.class);
        assertEquals("200", hud.getText().toString());

        driver.tap(find(sheet, TextButton.class, b -> b.getText().toString().equals(Localization.get("claim"))));
        boolean counting = false;
        // Runs in 0.05 s steps for up to 7.5 s, stopping once the sheet hides. counting records
        // any value strictly between 200 and 220, which proves the label rose through intermediate
        // numbers rather than jumping.
        for (int i = 0; i < 150 && sheet.isVisible(); i++) {
            driver.run(0.05f);
            int shown = Integer.parseInt(hud.getText().toString());
            counting |= shown > 200 && shown < 220;
        }
        assertTrue(counting);
        assertFalse(sheet.isVisible());
        assertEquals("220", hud.getText().toString());
        // After the claim, the coin counter is a direct child of the HUD again.
        assertTrue(level.hud.coins.getParent() == level.hud);
    }

    @Test
    public void theFortyNinthBonusWordOpensNoSheet() {
        // 48 saved plus one gives 49, one short of the 50 threshold, so no sheet opens and no
        // coins are paid.
        start(48);
        driver.swipe("TSAR");
        driver.run(2);
        assertEquals(49, Prefs.getBonusWordCount());
        assertNull(find(level.stage.getRoot(), CompletedWordsScreen.class));
        assertNull(find(level.stage.getRoot(), IncompleteWordsScreen.class));
        assertEquals(200, Wallet.coins());
    }

    @Test
    public void backDuringTheClaimShowsTheTotalAtOnceAndTheListStartsAgain() {
        start(49);
        driver.swipe("TSAR");
        driver.run(2);
        CompletedWordsScreen sheet = find(level.stage.getRoot(), CompletedWordsScreen.class);
        driver.tap(find(sheet, TextButton.class, b -> b.getText().toString().equals(Localization.get("claim"))));
        // Pressing back during the count-up shows the final 220 at once.
        driver.key(Input.Keys.BACK);
        assertEquals("220", find(level.hud.coins, Label.class).getText().toString());
        driver.run(1);
        assertFalse(sheet.isVisible());
        // The list restarted from empty, so TSAR counts as new again. The sheet then shows a
        // one-word list at a fraction of 1/50.
        driver.swipe("TSAR");
        driver.run(2);
        assertEquals("[TSAR]", Prefs.getBonusWords().toString());
        driver.tap(level.bonusButton);
        driver.run(1);
        IncompleteWordsScreen list = find(level.stage.getRoot(), IncompleteWordsScreen.class);
        assertEquals("TSAR", words(list));
        assertEquals(1 / 50f, find(list, MaskedFrame.class).getFraction(), 0);
    }
}
