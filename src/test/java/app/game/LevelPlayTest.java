/*
 * Plays English levels through the driver by swiping words on the letter wheel, then checks the
 * board, preferences, score, sounds and screen changes that follow. Each test starts with at(). It
 * boots the headless backend and wraps the audio backend once, so the file name of every sound
 * played lands in the shared played list. It then seeds preferences with the level and seen
 * tutorials, and clears that list. Helpers find a word's entry, its board cells and its wheel
 * tiles on screen. After each swipe the tests run a few seconds of frames so flights and
 * animations finish before they assert.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bonus2.BonusWordEffect;
import app.effects.LetterTile;
import app.ui.board.BoardCell;
import app.ui.board.BoardGroup;
import app.ui.board.CluePanel;
import app.words.Prefs;
import app.words.WordEntry;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lines.LineActor;
import org.junit.Test;
import services.Wallet;
import support.GameDriver;
import support.Headless;

/** English level 1: STAR, RATS, ARTS, RAT (ids 1-4), bonus ART, TAR...; level 4 (the last): PLANET, PLATE, ... */
public class LevelPlayTest {
    /**
     * File names of sounds whose play() was called since the last clear. The list is static
     * because the audio proxy installed by at() stays in Gdx.audio across tests and writes into
     * this one list.
     */
    private static final List<String> played = new ArrayList<>();

    /** A game at level index {@code level}, tutorials seen, {@code saved} besides; sounds played go to played. */
    private static GameDriver at(int level, Object... saved) {
        Headless.start();
        // Skips wrapping when Gdx.audio is already a proxy, so repeated calls in one JVM do not
        // stack one proxy on another.
        if (!Proxy.isProxyClass(Gdx.audio.getClass())) {
            Audio audio = Gdx.audio;
            // Every Audio call goes through to the original backend; only the result of newSound
            // is swapped for a Sound proxy.
            Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class},
                    (proxy, method, args) -> {
                        Object made = method.invoke(audio, args);
                        return !method.getName().equals("newSound") ? made : Proxy.newProxyInstance(Sound.class.getClassLoader(),
                                new Class<?>[]{Sound.class}, (sound, soundMethod, soundArgs) -> {
                                    if (soundMethod.getName().equals("play")) {
                                        // args[0] is the FileHandle passed to newSound and
                                        // captured by the lambda, so the recorded name is the
                                        // sound file's, such as success.mp3.
                                        played.add(((FileHandle) args[0]).name());
                                    }
                                    // The real sound still gets the call, so the record is added
                                    // without changing what plays.
                                    return soundMethod.invoke(made, soundArgs);
                                });
                    });
        }
        // Key/value pairs: the level index, tutorial step 7 and the bonus tutorial marked seen;
        // saved appends further pairs after these.
        List<Object> all = new ArrayList<>(Arrays.asList("KEY_LEVEL_en", level, "KEY_TUTORIAL_STEP", 7,
                "KEY_BONUS_TUTORIAL", true));
        all.addAll(Arrays.asList(saved));
        GameDriver driver = GameDriver.homeWith(all.toArray());
        // Cleared after the home screen is built, so sounds played while it starts up are not
        // counted.
        played.clear();
        return driver;
    }

    private static WordEntry word(LevelScreen s, String answer) {
        // Searches getEntries(true); an answer not found fails the test with that answer as the
        // message.
        for (WordEntry entry : s.gameState.level.getSet().getEntries(true)) {
            if (entry.answer.equals(answer)) {
                return entry;
            }
        }
        throw new AssertionError(answer);
    }

    @SuppressWarnings("unchecked")
    private static util.ItemList<BoardCell> cells(GameDriver d, LevelScreen s, String answer) {
        // Looks the word up with word() first, so an unknown answer fails before the board is
        // asked for its cells.
        return d.find(BoardGroup.class).cellsForWord(word(s, answer));
    }

    private static boolean open(BoardCell cell) {
        // A cell counts as open only when its state is 1 and its letter label exists and is
        // attached to a parent; state 1 alone with no attached label is not enough.
        return cell.cellData.getState() == 1 && cell.labelText != null && cell.labelText.hasParent();
    }

    /** Where the wheel tile of {@code letter} is on the screen. */
    private static Vector2 spot(GameDriver d, LevelScreen s, char letter) {
        for (LetterTile tile : s.wheel.letterButtons) {
            if (tile.getLetter() == letter) {
                // The tile-local point (40, 40) is turned into stage and then screen coordinates,
                // the space the input processor's touch methods take.
                return d.stage().stageToScreenCoordinates(tile.localToStageCoordinates(new Vector2(40, 40)));
            }
        }
        throw new AssertionError(letter);
    }

    @Test
    public void aBoardWordFliesToItsCellsOpensThemAndStartsTheCombo() {
        GameDriver d = at(1);
        LevelScreen s = d.play();
        assertFalse(open(cells(d, s, "STAR").get(0)));
        // The finger goes down on S and drags on to T: a line joins them and the preview shows "ST".
        Vector2 from = spot(d, s, 'S');
        Vector2 to = spot(d, s, 'T');
        // Raw touch events go straight to the input processor instead of through swipe, so the
        // state in the middle of a drag can be checked.
        Gdx.input.getInputProcessor().touchDown((int) from.x, (int) from.y, 0, Input.Buttons.LEFT);
        Gdx.input.getInputProcessor().touchDragged((int) to.x, (int) to.y, 0);
        d.frame(GameDriver.FRAME);
        // Two tiles in the preview: S and T.
        assertEquals(2, s.gameState.preview.tiles.size);
        // At least one visible child under the line actor's parent means a line is drawn.
        assertTrue(d.find(LineActor.class).getParent().getChildren().select(Actor::isVisible).iterator().hasNext());
        Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, Input.Buttons.LEFT);
        // Releases the two-letter drag and runs a second of frames before the real swipe.
        d.run(1);

        d.swipe("STAR");
        // The flying letter panel exists right after the swipe, before any frames run.
        assertNotNull(d.find(CluePanel.class));
        d.run(3);
        for (BoardCell cell : cells(d, s, "STAR")) {
            assertTrue(open(cell));
        }
        // Id 1 is STAR, so finding it is saved and its success sound played.
        assertTrue(Prefs.foundWords().contains(1) && played.contains("success.mp3"));

        d.swipe("RAT");
        // The letter panels come from the pool: each moves on from the scale it was just given.
        CluePanel panel = d.find(CluePanel.class);
        // The 0.05 tolerance over one frame lets the animation progress but rejects a jump to an
        // unrelated scale.
        float given = panel.getScaleX();
        d.frame(GameDriver.FRAME);
        assertEquals(given, panel.getScaleX(), 0.05f);
        d.run(3);
        // Index 2 is the third cell of RAT.
        assertTrue(open(cells(d, s, "RAT").get(2)));
        // STAR then RAT gives combo 2. It shows as x1 and earns one point, since combo points
        // start from the second word in a row.
        assertEquals(2, Prefs.combo());
        assertTrue(d.shows("x1"));
        assertEquals(1, s.hud.levelBar.getPoints());
    }

    @Test
    public void aCrossingWordWhoseCellsAreAllOpenIsClaimedWithTheWordFound() {
        // A hint opened ARTS's own cells (1,2) and (3,2) and the shared (2,2); RATS opens (0,2), the last one.
        GameDriver d = at(1, "KEY_CELLS_en", "1:2=2,2:2=2,3:2=2");
        LevelScreen s = d.play();
        // Swiping RATS opens the last closed cell of ARTS, which claims ARTS without ARTS ever
        // being swiped.
        assertFalse(word(s, "ARTS").solved);
        d.swipe("RATS");
        d.run(3);
        assertTrue(word(s, "ARTS").solved);
        assertTrue(Prefs.foundWords().contains(word(s, "ARTS").id));
        // The cells the hint left are expected to end in state 1 too, the same as cells opened by
        // a word.
        for (BoardCell cell : cells(d, s, "ARTS")) {
            assertEquals(1, cell.cellData.getState());
        }
    }

    @Test
    public void aWordFoundBeforeShakesItsCellsWithItsSound() {
        GameDriver d = at(1);
        LevelScreen s = d.play();
        d.swipe("STAR");
        d.run(3);
        util.ItemList<BoardCell> star = cells(d, s, "STAR");
        float x = star.get(0).getX();
        // Cleared so that only the sounds of the repeat swipe are checked.
        played.clear();
        d.swipe("STAR");
        assertTrue(played.contains("found_before.mp3"));
        // Right after the repeat swipe the first cell is off its place, and a second later it is
        // back, so the shake is a temporary offset.
        assertNotEquals(x, star.get(0).getX(), 0.01f);
        d.run(1);
        assertEquals(x, star.get(0).getX(), 0.01f);
        // A repeated word leaves the combo at 1, neither raising nor resetting it.
        assertEquals(1, Prefs.combo());
    }

    @Test
    public void aBonusWordFliesToTheBonusButtonAndAgainBouncesIt() {
        GameDriver d = at(1);
        LevelScreen s = d.play();
        d.swipe("ART");
        // Right after the swipe the panel is animating and the bonus sound has played.
        assertTrue(d.find(CluePanel.class).hasActions() && played.contains("bonus_word.mp3"));
        d.run(3);
        // After three seconds the panel is gone and ART is saved as the only bonus word.
        assertEquals(null, d.find(CluePanel.class));
        assertEquals("ART", Prefs.getBonusWords().toString(","));
        assertEquals(1, Prefs.getExtraWordCount());

        // A second ART is not counted again: the extra count stays 1, only the bonus button
        // animates, and its actions end within two seconds.
        d.swipe("ART");
        assertTrue(s.bonusButton.hasActions());
        assertEquals(1, Prefs.getExtraWordCount());
        d.run(2);
        assertFalse(s.bonusButton.hasActions());
    }

    @Test
    public void anInvalidWordIsRejectedAndEndsTheCombo() {
        GameDriver d = at(1);
        LevelScreen s = d.play();
        d.swipe("STAR");
        d.run(3);
        d.swipe("RAT");
        d.run(3);
        // Two board words in a row give combo 2.
        assertEquals(2, Prefs.combo());
        played.clear();
        // RST uses wheel letters but is not a word of the level.
        d.swipe("RST");
        assertEquals(3, s.gameState.preview.tiles.size);
        // The shake may run on the preview or on its first tile, so either one having actions
        // passes.
        assertTrue(s.gameState.preview.hasActions() || s.gameState.preview.getChildren().first().hasActions());
        d.run(2);
        // The wrong word resets the combo to 0 and leaves the found ids at 1 (STAR) and 4 (RAT),
        // in that order.
        assertEquals(0, Prefs.combo());
        assertTrue(played.contains("wrong.mp3"));
        assertEquals(Arrays.asList(1, 4), new ArrayList<>(Prefs.foundWords()));
    }

    @Test
    public void shuffleMovesTheLettersRoundTheWheel() throws Exception {
        GameDriver d = at(1);
        LevelScreen s = d.play();
        List<Vector2> before = new ArrayList<>();
        s.wheel.letterButtons.forEach(t -> before.add(new Vector2(t.getX(), t.getY())));
        // shuffleButton is private on LevelScreen, so it is reached by reflection.
        java.lang.reflect.Field shuffle = LevelScreen.class.getDeclaredField("shuffleButton");
        shuffle.setAccessible(true);
        d.tap((Actor) shuffle.get(s));
        d.run(2);
        assertTrue(played.contains("shuffle.mp3"));
        int moved = 0;
        for (int i = 0; i < before.size(); i++) {
            LetterTile tile = s.wheel.letterButtons.get(i);
            Vector2 now = new Vector2(tile.getX(), tile.getY());
            // A tile counts as moved if it ends more than a pixel from where it began.
            moved += now.dst(before.get(i)) > 1 ? 1 : 0;
            // Each new position must match some old one within a pixel, so a shuffle only permutes
            // the letters among the existing slots.
            assertTrue(before.stream().anyMatch(p -> p.dst(now) < 1));
        }
        // At least two tiles must have moved, because a swap needs two; a shuffle that leaves
        // every tile in place fails.
        assertTrue(moved >= 2);
    }

    private static Actor continueButton(GameDriver d) throws Exception {
        // app.level.LevelScreen is a different class from the app.game.LevelScreen the tests play
        // on; its private button field is read by reflection.
        java.lang.reflect.Field button = app.level.LevelScreen.class.getDeclaredField("button");
        button.setAccessible(true);
        return (Actor) button.get(d.find(app.level.LevelScreen.class));
    }

    /** Runs {@code seconds} of frames; each point flying to the coin panel keeps its size. Returns how many were seen. */
    private static int watchPointsFly(GameDriver d, float seconds) {
        int seen = 0;
        // Steps one frame at a time so the point actors of every frame are checked, not just those
        // of the last frame.
        for (float t = 0; t < seconds; t += GameDriver.FRAME) {
            d.frame(GameDriver.FRAME);
            for (Actor point : d.screen().hud.resultPanel.getChildren()) {
                if (point instanceof BonusWordEffect) {
                    // Each BonusWordEffect in the coin panel must keep scale 0.7 on every frame it
                    // appears.
                    assertEquals(0.7f, point.getScaleX(), 1e-3f);
                    seen++;
                }
            }
        }
        return seen;
    }

    @Test
    public void aCrossingWordClaimedAfterTheBoardIsFilledIsNotSavedIntoTheNextLevel() {
        // Level 3: TIME, ITEM, EMIT, MET (ids 1-4). A hint opened MET's middle E, so EMIT fills the
        // board and MET is claimed from its crossings only after the level was committed.
        GameDriver d = at(2, "KEY_CELLS_en", "1:0=2");
        LevelScreen s = d.play();
        for (String w : new String[] {"TIME", "ITEM", "EMIT"}) {
            d.swipe(w);
            d.run(3);
        }
        assertTrue(word(s, "MET").solved);
        // The current level has moved to index 3, so the level was committed before MET was
        // claimed.
        assertEquals(3, Prefs.getCurrentLevel());
        // Level 4's RATE is id 4 too: a stale id would mark it found on a board that never shows it.
        assertTrue(Prefs.foundWords().isEmpty());
    }

    @Test
    public void aSolvedLevelShowsItsPointsAddsThemToTheCoinsAndContinuesToTheNext() throws Exception {
        GameDriver d = at(1);
        LevelScreen s = d.play();
        for (String word : new String[] {"STAR", "RAT", "ARTS", "RATS"}) {
            d.swipe(word);
            d.run(3);
        }
        // Combos 1, 2 and 3 from the second word on: 6 points.
        assertTrue(d.shows("Combo +6"));
        assertEquals(206, Wallet.coins());
        // The current level moves from 1 to 2 once the last word is found.
        assertEquals(2, Prefs.getCurrentLevel());
        assertTrue(played.contains("level_end.mp3"));
        // Eight seconds of frames show the points flying, and at least one must be seen.
        assertTrue(watchPointsFly(d, 8) > 0);

        d.tap(continueButton(d));
        d.run(4);
        // After continue, the same screen object holds level index 2, with TIME's letters and the
        // title Level 3.
        assertEquals(2, s.gameState.level.level);
        assertEquals("EIMT", sortedLetters(s));
        assertTrue(d.shows("Level 3"));
    }

    private static String sortedLetters(LevelScreen s) {
        // The letters are read in wheel order and sorted, so the result is the level's letter set
        // whatever shuffles happened.
        char[] letters = new char[s.wheel.letterButtons.size];
        for (int i = 0; i < letters.length; i++) {
            letters[i] = s.wheel.letterButtons.get(i).getLetter();
        }
        Arrays.sort(letters);
        return new String(letters);
    }

    @Test
    public void afterTheLastShippedLevelTheGameSaysToBeContinuedAndGoesHome() throws Exception {
        GameDriver d = at(4);
        d.play();
        for (String word : new String[] {"PLANET", "PLATE", "LEAN", "NEAT", "PAN", "TEN"}) {
            d.swipe(word);
            d.run(3);
        }
        // Index 4 is the last level, so finishing it shows the end text and a Back button instead
        // of a next level.
        assertTrue(d.shows("To be continued..."));
        assertTrue(d.shows("Back"));
        d.tap(continueButton(d));
        // The continue button leads home within three seconds of frames.
        d.runUntil(HomeScreen.class, 3);

        // Played again, the last level comes back and ends the same way.
        LevelScreen again = d.play();
        // Replaying gives PLANET's letters again, so the saved level stays on the last one.
        assertEquals("AELNPT", sortedLetters(again));
    }

    @Test
    public void aRestartedGameResumesTheLevelWithItsProgress() {
        GameDriver d = at(1);
        d.play();
        d.swipe("STAR");
        d.run(3);
        d.swipe("RAT");
        d.run(3);
        d.swipe("ART");
        d.run(3);

        // A second driver reads the preferences the first one saved; thirty seconds is the cap for
        // reaching the home screen.
        GameDriver restarted = new GameDriver(false);
        restarted.runUntil(HomeScreen.class, 30);
        LevelScreen s = restarted.play();
        assertEquals(1, s.gameState.level.level);
        // STAR and RAT come back solved, RATS is still unsolved, and STAR's cells show open.
        assertTrue(word(s, "STAR").solved && word(s, "RAT").solved && !word(s, "RATS").solved);
        for (BoardCell cell : cells(restarted, s, "STAR")) {
            assertTrue(open(cell));
        }
        // The combo of 2, its x1 label and the one point are all restored, and ART stays the first
        // bonus word.
        assertEquals(2, s.gameState.level.combo);
        assertTrue(restarted.shows("x1"));
        assertEquals(1, s.hud.levelBar.getPoints());
        assertEquals("ART", Prefs.getBonusWords().first());
        restarted.swipe("RATS");
        restarted.run(3);
        // RATS continues the restored combo to 3 instead of starting again at 1.
        assertEquals(3, Prefs.combo());
        restarted.swipe("ARTS");
        restarted.run(3);
        // ARTS finishes the level: the end screen appears and the current level becomes 2.
        assertNotNull(restarted.find(app.level.LevelScreen.class));
        assertEquals(2, Prefs.getCurrentLevel());
    }
}
