/*
 * Tests the dictionary dialog on level 3, reached by saving level 2 as finished before playing. A
 * word is solved by swiping it. Then either one of its board cells is tapped, or the
 * level-complete panel's button opens the dialog for all the level's words. Offline, tapping a
 * word must not open the dialog. The network flag is shared static state on Device, so backOnline
 * restores it after every test.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.core.Localization;
import app.game.LevelScreen;
import app.ui.board.BoardCell;
import app.util.Device;
import app.words.WordEntry;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import panels.LevelCompletePanel;
import support.GameDriver;

/** Level 3's words are TIME, ITEM, EMIT and MET; the stand-in dictionary knows all but TIME. */
public class DictionaryScreenTest {
    private GameDriver d;
    private LevelScreen level;

    @After
    public void backOnline() {
        ((standin.Network) Device.network).online = true;
    }

    private void playLevel3() {
        d = GameDriver.homeWith("KEY_LEVEL_en", 2);
        level = d.play();
    }

    /** Swipes {@code answer} and taps one of its cells on the board. */
    private void solveAndTap(String answer) {
        d.swipe(answer);
        d.run(3);
        // Cells are gathered from the whole stage. The first cell whose across or down word equals
        // the answer is tapped, and the loop then stops so only one tap is sent.
        List<Actor> cells = new ArrayList<>();
        collect(d.stage().getRoot(), BoardCell.class, cells);
        for (Actor cell : cells) {
            WordEntry across = ((BoardCell) cell).cellData.acrossWord;
            WordEntry down = ((BoardCell) cell).cellData.downWord;
            // && binds tighter than ||, so each side pairs its null check with its own answer
            // comparison.
            if (across != null && across.answer.equals(answer) || down != null && down.answer.equals(answer)) {
                d.tap(cell);
                break;
            }
        }
        d.run(1);
    }

    /**
     * The walk is depth first, with the parent before its children, so matches come in scene
     * order. The arrow lookup relies on that order to tell the previous arrow from the next one.
     */
    private static void collect(Actor actor, Class<?> type, List<Actor> into) {
        if (type.isInstance(actor)) {
            into.add(actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, into);
            }
        }
    }

    /** The word whose label is in the middle of the dialog's word pane (the one shown). */
    private static String wordInView(DictionaryScreen dialog) {
        List<Actor> labels = new ArrayList<>();
        collect(dialog, Label.class, labels);
        // Both points are horizontal centres at y 0 in stage coordinates. A label counts as shown
        // when it sits three levels under a ClipGroup and its centre is within 20 units of the
        // dialog's centre. Labels scrolled to the side fail the distance check.
        Vector2 middle = dialog.localToStageCoordinates(new Vector2(dialog.getWidth() / 2, 0));
        for (Actor label : labels) {
            Vector2 at = label.localToStageCoordinates(new Vector2(label.getWidth() / 2, 0));
            if (label.getParent().getParent().getParent() instanceof DictionaryScreen.ClipGroup
                    && Math.abs(at.x - middle.x) < 20) {
                return ((Label) label).getText().toString();
            }
        }
        // A null result means no word label is centred, and the callers' assertEquals then fails.
        return null;
    }

    @Test
    public void tappingASolvedWordOnTheBoardShowsItsDefinition() {
        playLevel3();
        solveAndTap("ITEM");
        DictionaryScreen dialog = d.find(DictionaryScreen.class);
        assertTrue(dialog.isVisible());
        assertEquals("ITEM", wordInView(dialog));
        assertTrue(d.shows("A single thing in a list or a group."));
    }

    @Test
    public void theLevelCompleteDictionaryShowsTheLevelsWordsOneAtATime() {
        playLevel3();
        for (String word : new String[] {"TIME", "ITEM", "EMIT", "MET"}) {
            d.swipe(word);
            d.run(2);
        }
        // The extra six seconds let the level-complete panel appear before its first ImageButton
        // is tapped.
        d.run(6);
        d.tap(GameDriver.find(d.find(LevelCompletePanel.class), ImageButton.class));
        d.run(1);
        DictionaryScreen dialog = d.find(DictionaryScreen.class);
        assertEquals("TIME", wordInView(dialog));
        // TIME is not in the stand-in's definitions.
        assertTrue(d.shows(Localization.get("word_not_found")));

        List<Actor> arrows = new ArrayList<>();
        collect(dialog, ImageButton.class, arrows);
        // Once the corner button is removed, the two ImageButtons left are the arrows in scene
        // order: the previous arrow first, the next arrow second.
        arrows.remove(dialog.cornerButton);
        Actor prev = arrows.get(0);
        Actor next = arrows.get(1);
        d.tap(next);
        d.run(1);
        assertEquals("ITEM", wordInView(dialog));
        // From the first word on, the previous arrow shows as enabled again.
        assertEquals(1f, prev.getColor().a, 0);
        d.tap(next);
        d.run(1);
        assertEquals("EMIT", wordInView(dialog));
        d.tap(prev);
        d.run(1);
        assertEquals("ITEM", wordInView(dialog));
    }

    @Test
    public void offlineATapOnAWordOnlySaysThereIsNoConnection() {
        playLevel3();
        ((standin.Network) Device.network).online = false;
        solveAndTap("ITEM");
        assertNull(d.find(DictionaryScreen.class));
        assertTrue(d.shows(Localization.get("no_connection")));
    }
}
