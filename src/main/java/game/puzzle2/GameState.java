/*
 * Runs word play for one crossword level. It checks each submitted word against the level's
 * answers, marks and saves solved words, and applies board specials such as the countdown, gold
 * pack, monster and UFO. It also handles extra words and awards coins. Accepted words and
 * invalid-word placeholders go into answerStack. A reveal chain then works through that queue:
 * onWordAnimationDone, revealLastWord, revealWord and revealTask, with the screen's combo and
 * points animations in between. revealTask finishes the level once the board is filled and every
 * word is found. setScreen (or start) must run first, because resetLevel and nearly every method
 * go through screen, and setBoard, setWheel and setHeader must run before any word is submitted.
 */
package game.puzzle2;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;

import actions.Interpolations;

import app.bonus2.ResultPanel;
import app.effects.WordWheel;
import app.game.LevelScreen;
import app.level.ComboPanel;
import app.level.PulseButton;
import app.ui.board.BoardCell;
import app.ui.board.BoardGroup;
import app.ui.board.CluePanel;
import app.ui.board.CountdownActor;
import app.ui.board.CountdownBanner;
import app.ui.board.CounterLabel;
import tiles.MonsterActor;
import app.words.CellData;
import app.words.Prefs;
import app.words.WordBoard;
import app.words.WordEntry;
import app.words.WordState;

import fx.ButtonEffects;

import game.puzzle.RevealTable;
import game.puzzle.RevealUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import letters.LetterTile;
import letters.WordPreview;

import pools.ObjectPools;

import tutorials.Tutorial;
import screens.TutorialScreen;

import services.Wallet;
import services.RewardProvider;
import app.core.Localization;

import app.screens.DictionaryScreen;

import util.ItemList;
import util.ItemQueue;

public class GameState {
   /**
    * Assigned by setScreen or start, which also load the level, so it is set before any other
    * method runs.
    */
   public LevelScreen screen;
   private WordWheel wheel;
   public WordPreview preview;
   /**
    * Supplies the cells of each word and the bomb, goldPack and monster specials. It is set
    * through setBoard and is not replaced by resetLevel.
    */
   private BoardGroup board;
   /**
    * Replaced by resetLevel with the level loaded from Prefs. updateSolvedState sets its done flag
    * once every cell is filled, and advanceLevel moves its level index forward in place.
    */
   public WordBoard level;
   /** The same level as {@code level}, under the level screen's name. */
   public WordBoard progress;
   /**
    * Ends the last-word pulse loop when set. acceptWord, restartGame and the level-complete path
    * set it, and checkTask clears it before starting a pulse.
    */
   private boolean solved;
   /**
    * The one word still unsolved, which pulseLastWord animates.
    */
   private WordEntry currentWord;
   /**
    * Stored by storeCombo and cleared by resetCombo. The reveal chain counts combos on
    * level.combo, not on this field.
    */
   public int combo;
   /**
    * Set once by checkTask so the pulse is started only one time per level. resetLevel clears it.
    */
   private boolean pulsing;
   private boolean revealRunning;
   /**
    * Counts extra words found on this board while a countdown is present. resetLevel resets it to
    * 0.
    */
   private int extraWordCount;
   /**
    * Set when the countdown reaches 0, and it stops revealWord from showing praise. resetLevel
    * clears it.
    */
   public boolean levelEnding;
   /**
    * Holds accepted words and marked invalid-word placeholders in the order they were added.
    * revealTask takes out one entry per run.
    */
   private final ItemQueue answerStack = new ItemQueue();
   /**
    * Its size is compared with level.getCount() in revealTask to decide whether the level is
    * complete.
    */
   private final HashSet foundWords = new HashSet();
   /**
    * Consumes one queued entry per run. Marked entries are invalid-word placeholders and never
    * count toward foundWords. Once the queue is empty, revealRunning is cleared so a new reveal
    * chain can start.
    */
   private final Runnable revealTask = new Runnable() {
      @Override
      public void run() {
         // word stays null when the queue is empty, as when applyTileBonuses runs this task, and
         // then no tutorial step advances.
         WordEntry word = null;
         if (!GameState.this.answerStack.isEmpty()) {
            word = (WordEntry)GameState.this.answerStack.poll();
            if (!word.marked) {
               GameState.this.foundWords.add(word);
            }
         }

         // Worked out before revealRunning is touched. Ids loaded by loadFoundWords count here as
         // well.
         boolean allFound = GameState.this.foundWords.size() == GameState.this.level.getCount();
         if (GameState.this.answerStack.size == 0) {
            GameState.this.revealRunning = false;
         }

         // The level ends only when both the board is filled (level.done) and the found count
         // reaches the level's word count.
         GameState state = GameState.this;
         if (state.level.done && allFound) {
            if (state.board.getCorrectCells().size > 0) {
               state.board.markAllCorrect();
            }

            state.solved = true;
            Prefs.saveCombo(0);
            Prefs.savePoints(0);
            state.screen.completeLevel();
            state.closeTutorial();
            state.playLevelEndSound();
         } else {
            // May start the pulse on the last word. onPlayerMove then reports the move to the
            // screen.
            state.checkTask.run();
            state.screen.onPlayerMove();
            if (word != null && !word.marked) {
               state.advanceTutorial();
            }

            // Starts the next reveal directly while entries remain, so the chain runs without
            // waiting for another animation callback.
            if (!state.answerStack.isEmpty()) {
               GameState.this.revealLastWord();
            }
         }
      }
   };
   /**
    * Starts the pulse on the last remaining word only once. pulsing stays set, and pulseLastWord
    * re-queues itself until solved becomes true.
    */
   public Runnable checkTask = new Runnable() {
      @Override
      public void run() {
         if (!pulsing) {
            ItemList words = level.getSet().getEntries(false);
            if (words.size == 1) {
               solved = false;
               currentWord = (WordEntry)words.get(0);
               pulsing = true;
               pulseLastWord();
            }
         }
      }
   };
   /**
    * A single lambda reused as the run action at the end of each pulse round.
    */
   private final Runnable pulseTask = () -> this.pulseLastWord();
   /**
    * Passed to ButtonEffects.bounce in handleBonusWord. It turns the bonus button off again and
    * repositions it.
    */
   private final Runnable bonusDoneTask = new Runnable() {
      @Override
      public void run() {
         LevelScreen levelScreen = GameState.this.screen;
         levelScreen.bonusButton.enabled = false;
         levelScreen.positionBonusButton();
      }
   };

   /**
    * Acts only on a cell that holds a countdown banner: it defuses the bomb and plays the hit
    * sound.
    */
   private void applyHitBooster(BoardCell cell) {
      if (cell.countdown != null) {
         this.screen.defuseBomb();
         this.playHitSound();
      }
   }

   public void setWheelSource(WordWheel wheel) {
      this.wheel = wheel;
   }

   /**
    * For each cell of an accepted word: a monster cell flags the monster as hit, a UFO stops its
    * timer, a countdown pauses, and a gold counter activates and updates its saved values.
    */
   private void applyWordBonuses(WordEntry word) {
      ItemList cells = this.board.cellsForWord(word);

      for(int i = 0; i < cells.size; ++i) {
         BoardCell cell = (BoardCell)cells.get(i);
         if (cell.hasMonster) {
            this.board.monster.hit = true;
         }

         CountdownActor glow = cell.ufo;
         if (glow != null) {
            glow.stopTimer();
         }

         CountdownBanner countdown = cell.countdown;
         if (countdown != null) {
            countdown.paused = true;
         }

         CounterLabel counter = cell.counter;
         if (counter != null) {
            counter.active = true;
            Prefs.markGoldPackCollected();
            Prefs.clearGoldPackValue();
         }
      }

      // A word that does not cover the monster's cell leaves hit false, so the monster moves.
      MonsterActor overlay = this.board.monster;
      if (overlay != null && !overlay.hit) {
         this.screen.moveMonster();
      }
   }

   /**
    * Moves the cell's overlay into the coins panel and flies it to the coin icon, then pays out
    * through finishBonusTile. A cell with no overlay is skipped.
    */
   private void flyOverlayToCoins(final BoardCell cell) {
      final Actor overlay = cell.getOverlay();
      if (overlay != null) {
         final ResultPanel panel = this.screen.hud.coins;
         // The position is converted before remove, while the overlay is still in the board's
         // hierarchy. Without this, the reparented overlay would jump.
         Vector2 position = overlay.localToActorCoordinates(panel, new Vector2());
         overlay.remove();
         overlay.setPosition(position.x, position.y);
         panel.addActor(overlay);
         Actor icon = this.screen.hud.coins.icon;
         MoveToAction moveToIcon = Actions.moveTo(icon.getX(), icon.getY(), 0.6F, Interpolations.easeInOutCubic);
         // Shrinking starts after 0.4 s and lasts 0.2 s, so it ends together with the 0.6 s move
         // to the icon.
         overlay.addAction(new SequenceAction(Actions.delay(0.4F), Actions.scaleTo(0.0F, 0.0F, 0.2F)));
         RunnableAction finish = new RunnableAction();
         finish.setRunnable(() -> this.finishBonusTile(panel, cell));
         overlay.addAction(new SequenceAction(moveToIcon, finish));
      }
   }

   /**
    * Acts only on a cell with a gold counter: it collects the pack and plays the hit sound.
    */
   private void applyFreezeBooster(BoardCell cell) {
      if (cell.counter != null) {
         this.screen.collectGoldPack(cell);
         this.playHitSound();
      }
   }

   /**
    * Checks the across and down words through this cell, skipping the word just accepted and words
    * already solved.
    */
   private void solveCrossingWords(BoardCell cell, WordEntry word) {
      CellData data = cell.cellData;
      WordEntry across = data.acrossWord;
      WordEntry down = data.downWord;
      if (across != null && !across.solved && !across.equals(word)) {
         this.solveIfFilled(across);
      }

      if (down != null && !down.solved && !down.equals(word)) {
         this.solveIfFilled(down);
      }
   }

   /**
    * Recomputes done from the board, not from the word count. When every cell is filled, input is
    * disabled and the level index advances, before the reveal chain finishes the level.
    */
   private void updateSolvedState() {
      this.level.done = this.board.allFilled(false);
      if (this.level.done) {
         this.screen.stage.getRoot().setTouchable(Touchable.disabled);
         this.closeTutorial();
         this.advanceLevel();
      }
   }

   /**
    * Acts only when this cell holds the monster and a word has already flagged it as hit.
    */
   private void applyScoreBooster(BoardCell cell) {
      if (cell.hasMonster && this.board.monster.hit) {
         this.screen.defeatMonster(cell);
         this.playHitSound();
      }
   }

   /**
    * Advances the tutorial only while the level is unfinished and the tutorial is a
    * TutorialScreen.
    */
   private void advanceTutorial() {
      Tutorial tutorial = this.screen.tutorial;
      if (tutorial != null && !this.level.done && tutorial instanceof TutorialScreen) {
         ((TutorialScreen)tutorial).nextStep();
      }
   }

   private void applyGlowBooster(BoardCell cell) {
      if (cell.ufo != null) {
         this.screen.catchUfo(cell);
         this.playHitSound();
      }
   }

   /**
    * Routes a typed word three ways. A solved answer gets the shake effect, an unsolved answer is
    * accepted, and anything else goes to rejectWord. Tutorial completion is set before
    * replayTutorial so that an accepted word does not restart it.
    */
   private void submitWord(String text) {
      WordEntry entry = this.findWordByText(text);
      if (entry != null) {
         if (entry.solved) {
            this.playFoundWordEffect(entry);
         } else {
            this.setTutorialComplete(true);
            this.acceptWord(entry);
         }
      } else {
         this.setTutorialComplete(false);
         this.rejectWord(text);
      }

      this.replayTutorial();
      // Single letters never touch the countdown, gold counter or monster.
      if (text.length() > 1) {
         this.checkBonusTriggers(text, entry);
      }

      this.screen.onPlayerMove();
   }

   /**
    * Claims a word only when every one of its cells is in state 1 or 2, and returns 1 if claimed
    * or 0 if not. A claimed word's cells are appended to claimed for the ring wave.
    */
   private int claimWordTiles(WordEntry word, ItemList claimed) {
      ItemList cells = this.board.cellsForWord(word);
      int filled = 0;

      int i;
      for(i = 0; i < cells.size; ++i) {
         BoardCell cell = (BoardCell)cells.get(i);
         if (cell.cellData.getState() == 2 || cell.cellData.getState() == 1) {
            ++filled;
         }
      }

      // For example, three of four cells filled gives filled 3, which is not 4, so nothing changes
      // and 0 is returned.
      if (filled != cells.size) {
         return 0;
      } else {
         word.solved = true;
         this.markWordTilesFound(word);
         this.foundWords.add(word);
         this.saveClaimedWord(word);
         Iterator iterator = cells.iterator();

         while(iterator.hasNext()) {
            claimed.add((BoardCell)iterator.next());
         }

         return 1;
      }
   }

   /**
    * Saves a word claimed from its crossings as found. Once the filled board has been committed
    * (level.done), the saved found words already belong to the next level, so a word claimed after
    * that is not saved: its id would mark that level's word of the same id found.
    */
   private void saveClaimedWord(WordEntry word) {
      if (!this.level.done) {
         Prefs.addFoundWord(word.id);
      }
   }

   /**
    * Clears every per-level counter and queue, then loads the saved current level from Prefs and
    * hands it to the screen. screen must already be assigned.
    */
   private void resetLevel() {
      this.revealRunning = false;
      this.screen.hud.levelBar.setPoints(0);
      this.answerStack.clear();
      this.foundWords.clear();
      this.extraWordCount = 0;
      this.levelEnding = false;
      this.pulsing = false;
      this.resetCombo();
      int levelNumber = Prefs.getCurrentLevel();
      this.screen.setLevelNumber(levelNumber);
      // level and progress point to the same newly loaded board.
      this.progress = this.level = Prefs.loadLevel(levelNumber);
      this.screen.startLevel(this.level);
   }

   /**
    * Linear search over the level's entries by exact answer text. It returns null when nothing
    * matches.
    */
   private WordEntry findWordByText(String text) {
      Iterator iterator = this.level.getSet().getEntries(true).iterator();

      WordEntry entry;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         entry = (WordEntry)iterator.next();
      } while(!entry.answer.equals(text));

      return entry;
   }

   /**
    * Setting solved first stops any running last-word pulse before the level reloads.
    */
   public void restartGame() {
      this.solved = true;
      this.screen.restartLevel();
      this.resetLevel();
   }

   public void resetCombo() {
      this.combo = 0;
   }

   /**
    * Restarts a TutorialScreen whose isComplete is false. Because submitWord sets isComplete
    * first, a rejected word replays the tutorial.
    */
   public void replayTutorial() {
      Tutorial shown = this.screen.tutorial;
      if (shown != null && !this.level.done && shown instanceof TutorialScreen) {
         TutorialScreen tutorial = (TutorialScreen)shown;
         if (!tutorial.isComplete) {
            tutorial.restart();
         }
      }

   }

   /**
    * Subtracts the extra words counted on this countdown board from the saved total and flushes.
    * onBombExploded calls it.
    */
   public void revokeExtraWords() {
      Prefs.setExtraWordCount(Prefs.getExtraWordCount() - this.extraWordCount);
      Prefs.flush();
   }

   /**
    * The countdown drops only while the level is unfinished and not paused, but reaching 0 is
    * checked either way. At 0, input is disabled and handleTimeUp runs after 0.5 s.
    */
   private void decrementTimer() {
      CountdownBanner countdown = this.board.bomb;
      if (countdown != null) {
         if (!this.level.done && !countdown.paused) {
            countdown.setCountdown(countdown.getCountdownStage() - 1);
         }

         if (this.board.bomb.getCountdownStage() == 0) {
            this.screen.stage.getRoot().setTouchable(Touchable.disabled);
            // Without disabling the root first, input could still reach the board during the 0.5 s
            // before handleTimeUp.
            this.screen.stage.getRoot().addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(() -> this.handleTimeUp())));
            this.levelEnding = true;
         }
      }

   }

   public void setHud(WordPreview preview) {
      this.preview = preview;
   }

   /**
    * Pauses the screen's idle timer on every change to the typed word.
    */
   public void updateWordPreview(String text) {
      this.preview.showWord(text);
      this.screen.pauseIdleTimer();
   }

   public void submitTypedWord(String text) {
      this.submitWord(text);
   }

   /**
    * Called only for words longer than one letter. Each triggered special is counted once per
    * submission, whether or not the word is valid.
    */
   private void checkBonusTriggers(String text, WordEntry entry) {
      if (text.length() > 1 && this.board.bomb != null) {
         this.decrementTimer();
      }

      if (text.length() > 1 && this.board.goldPack != null) {
         this.decrementBonusCounter();
      }

      // A word the board does not have moves the monster, as one that misses it does in
      // applyWordBonuses.
      if (entry == null && text.length() > 1 && this.board.monster != null) {
         this.checkPlacementFailure(entry);
      }

   }

   /**
    * Counts down only above 1, so it stops at 1. For example, 3 becomes 2 and then 1. It also
    * stops once a word has activated the counter.
    */
   private void decrementBonusCounter() {
      if (this.board.goldPack.getCount() > 1 && !this.level.done) {
         CounterLabel counter = this.board.goldPack;
         if (!counter.active) {
            counter.setCount(counter.getCount() - 1);
         }
      }

   }

   /**
    * Tries the four specials in a fixed order, then flies any overlay on the cell to the coins.
    */
   public void applyBoosters(BoardCell cell) {
      this.applyGlowBooster(cell);
      this.applyHitBooster(cell);
      this.applyFreezeBooster(cell);
      this.applyScoreBooster(cell);
      this.flyOverlayToCoins(cell);
   }

   /**
    * Moves the monster for a word the board does not have, unless the level is already done.
    */
   private void checkPlacementFailure(WordEntry entry) {
      if (!this.level.done && entry == null) {
         this.screen.moveMonster();
      }

   }

   public void setBoard(BoardGroup group) {
      this.board = group;
   }

   /**
    * Signals a repeat of an already solved word: a sound, then a shake of its cells.
    */
   private void playFoundWordEffect(WordEntry word) {
      if (!RevealUtils.muted) {
         this.screen.game.assets.get("sfx/found_before.mp3", Sound.class).play(1.0F);
      }

      ItemList cells = this.board.cellsForWord(word);
      // The shake distance is a tenth of a cell's width. For a 60 px cell the steps are +6, -12,
      // +12 and -6, which return to the start over 0.3 s.
      float offset = ((BoardCell)cells.get(0)).getWidth() * 0.1F;
      float dx = 0.0F;
      float dy = 0.0F;
      // Shake along the direction of the word.
      if (word.direction == WordState.ACROSS) {
         dx = offset;
      } else {
         dy = offset;
      }

      for(int i = 0; i < cells.size; ++i) {
         BoardCell cell = (BoardCell)cells.get(i);
         MoveByAction forward = Actions.moveBy(dx, dy, 0.05F);
         float backX = -dx;
         float backY = -dy;
         MoveByAction back = Actions.moveBy(backX * 2.0F, backY * 2.0F, 0.1F);
         MoveByAction again = Actions.moveBy(dx * 2.0F, dy * 2.0F, 0.1F);
         MoveByAction settle = Actions.moveBy(backX, backY, 0.05F);
         SequenceAction shake = new SequenceAction();
         shake.addAction(forward);
         shake.addAction(back);
         shake.addAction(again);
         shake.addAction(settle);
         // The preview and wheel are reset once, during the last cell's pass.
         if (i == cells.size - 1) {
            this.preview.resetWord();
            this.wheel.resetSelection();
         }

         cell.addAction(shake);
      }

   }

   /**
    * True while the bonus word tutorial has not been seen and no tutorial overlay is showing.
    */
   private boolean shouldShowBonusTutorial() {
      return !Prefs.isBonusTutorialSeen() && this.screen.tutorial == null;
   }

   /**
    * Called by the last letter panel that awardWord creates.
    */
   private void onWordAnimationDone() {
      // revealRunning keeps a second animation callback from starting a parallel reveal chain while
      // one is running.
      if (!this.revealRunning && this.answerStack.size > 0) {
         this.revealRunning = true;
         this.revealLastWord();
      }

   }

   /**
    * Claims the unsolved across and down words through the cell and returns how many were claimed,
    * 0 to 2.
    */
   public int collectLinkedWords(BoardCell cell, ItemList claimed) {
      CellData data = cell.cellData;
      WordEntry across = data.acrossWord;
      WordEntry down = data.downWord;
      int count = 0;
      if (across != null && !across.solved) {
         count = this.claimWordTiles(across, claimed);
      }

      if (down != null && !down.solved) {
         count += this.claimWordTiles(down, claimed);
      }

      return count;
   }

   /**
    * Starts the ring wave after solveIfFilled's delay.
    */
   private void applyTileDrop(ItemList cells) {
      this.startTileWave(cells);
   }

   public void loadFoundWords(Set ids) {
      Iterator iterator = ids.iterator();

      while(iterator.hasNext()) {
         int id = (Integer)iterator.next();
         WordEntry entry = new WordEntry();
         entry.id = id;
         entry.solved = true;
         this.foundWords.add(entry);
      }

   }

   /**
    * Must run before any other method, because resetLevel uses the screen's hud and startLevel.
    */
   public void setScreen(LevelScreen levelScreen) {
      this.screen = levelScreen;
      this.resetLevel();
   }

   /**
    * Handles a word that is not one of the level's answers. It returns true when that word is
    * fully dealt with here: excluded, or accepted as an extra word. It returns false when the
    * caller should treat the word as invalid. Two-letter words skip every check and return false.
    */
   public boolean handleBonusWord(String text) {
      if (text.length() <= 1 || text.length() >= 3) {
         if (Prefs.isExcludedWord(text)) {
            this.screen.showMessage(Localization.get("not_extra_word"));
            if (!RevealUtils.muted) {
               this.screen.game.assets.get("sfx/wrong.mp3", Sound.class).play(1.0F);
            }

            return true;
         }

         // Packed result: bits 8-15 mark an accepted word, bits 0-7 pick the reward path.
         int result = Prefs.checkExtraWord(text);
         // For example, 0x0101 gives reward 1 and accepted 1, so the letters fly to the bonus
         // button. 0x0102 takes the button path instead. 0x0001 is not accepted and returns false.
         int reward = result & 255;
         result = result >> 8 & 255;
         if (result == 1) {
            PulseButton button;
            if (reward == 1) {
               Prefs.incrementExtraWords();
               this.flyLettersToBonusButton();
               if (this.board.bomb != null) {
                  // Counted only on boards with a countdown; revokeExtraWords later subtracts
                  // this from the saved total.
                  ++this.extraWordCount;
               }
            } else {
               button = this.screen.bonusButton;
               // While the button is still enabled from an earlier word, the word returns true
               // without a sound or another bounce.
               if (button.enabled) {
                  return true;
               }

               button.enabled = true;
               button.clearActions();
               Actor buttonActor = this.screen.bonusButton;
               ButtonEffects.bounce(buttonActor, false, buttonActor.getHeight() * 0.5F, this.bonusDoneTask);
            }

            if (!RevealUtils.muted) {
               this.screen.game.assets.get("sfx/bonus_word.mp3", Sound.class).play(1.0F);
            }

            return true;
         }
      }

      return false;
   }

   protected void playLevelEndSound() {
      if (!RevealUtils.muted) {
         this.screen.game.assets.get("sfx/level_end.mp3", Sound.class).play(0.6F);
      }

   }

   /**
    * Sets every cell of the word to state 1 and saves it. It also flags the crossing entry in the
    * word's own direction as solved.
    */
   public void markWordTilesFound(WordEntry word) {
      Iterator iterator = this.board.cellsForWord(word).iterator();

      while(iterator.hasNext()) {
         BoardCell cell = (BoardCell)iterator.next();
         cell.cellData.setState(1);
         Prefs.setCellState(cell.cellData.getRow(), cell.cellData.getColumn(), 1);
         if (word.direction == WordState.ACROSS) {
            cell.cellData.acrossWord.solved = true;
         } else {
            cell.cellData.downWord.solved = true;
         }
      }

   }

   public void storeCombo(int combo) {
      this.combo = combo;
   }

   /**
    * Wipes the saved board, found words and cell states. Special items and their index are handled
    * only when this level placed a special. The flush is optional, and the saved combo and points
    * are then set to 0.
    */
   public void clearSavedBoard(boolean flush, boolean saveChallenge) {
      Prefs.resetBoardState();
      Prefs.resetFoundWords();
      Prefs.resetCellStates();
      if (this.screen.specialPlaced) {
         Prefs.resetBomb();
         Prefs.resetGoldPack();
         Prefs.resetMonster();
         Prefs.resetUfo();
         if (saveChallenge) {
            Prefs.saveLastSpecialIndex(this.screen.specialIndex);
         }
      }

      if (flush) {
         Prefs.flush();
      }

      Prefs.saveCombo(0);
      Prefs.savePoints(0);
   }

   /**
    * Returns a runnable that shows the bonus tutorial or the extra-words list when they are due.
    */
   public Runnable createPromptAction() {
      return () -> this.showExtraWordPrompts();
   }

   /**
    * Staggers each cell's ring by 0.1 s. Five cells start at 0, 0.1, 0.2, 0.3 and 0.4 s.
    */
   private void startTileWave(ItemList cells) {
      for(int i = 0; i < cells.size; ++i) {
         BoardCell cell = (BoardCell)cells.get(i);
         cell.fadeInRing(i * 0.1F);
      }

   }

   /**
    * Saves the word as found, and also as skipped when it was skipped, before its tiles are
    * marked.
    */
   private void markWordFound(WordEntry word) {
      word.solved = true;
      Prefs.addFoundWord(word.id);
      if (word.skipped) {
         Prefs.addSkippedWord(word.id);
      }

      this.markWordTilesFound(word);
   }

   /**
    * LevelSummary gets the words before the index advances; clearSavedBoard then clears the
    * saved board state and flushes.
    */
   private void advanceLevel() {
      DictionaryScreen.words = this.level.getWords();
      WordBoard current = this.level;
      int index = current.level + 1;
      current.level = index;
      Prefs.saveLevelIndex(index);
      this.clearSavedBoard(true, true);
   }

   /**
    * Plays the success sound and shakes the screen by combo size. It claims crossing words that
    * are now complete, queues the word, and flies one letter panel per preview tile to the
    * matching cell.
    */
   private void awardWord(WordEntry word, int levelIndex) {
      if (!RevealUtils.muted) {
         this.screen.game.assets.get("sfx/success.mp3", Sound.class).play(0.5F);
      }

      WordBoard current = this.level;
      if (current.combo > 0) {
         // The shake grows with combo, scaled by stage width, and a combo of 0 adds none.
         this.screen.shake.add(current.combo * RevealTable.multiplier(current.combo) * this.screen.stage.getWidth());
      }

      ItemList cells = this.board.cellsForWord(word);
      this.solveWordsCrossing(cells, word);
      float width = ((BoardCell)cells.get(0)).getWidth();
      // Centres the letter inside the cell. For an 80 px cell and a ratio of 0.75, the inset is
      // (80 - 60) / 2 = 10.
      float inset = (width - BoardCell.fontScaleRatio * width) * 0.5F;
      this.answerStack.add(word);

      for(int i = 0; i < this.preview.tiles.size; ++i) {
         LetterTile tile = this.preview.tiles.get(i);
         CluePanel panel = ObjectPools.cluePanels.obtain();
         panel.cell = (BoardCell)cells.get(i);
         panel.setText(String.valueOf(tile.letter), RevealUtils.getRevealType(levelIndex), tile.getHeight(), this.screen.game.assets);
         Vector2 position = tile.glyph.localToStageCoordinates(tile.getCenter());
         panel.setPosition(position.x - panel.clueLabel.getX(), position.y);
         this.screen.stage.addActor(panel);
         float delay = i * 0.08F;
         Runnable onDone;
         // acceptWord resets the wheel only after this call, so selection.size is still the
         // submitted word's length and the last panel gets the callback.
         if (i == this.wheel.selection.size - 1) {
            onDone = () -> this.onWordAnimationDone();
         } else {
            onDone = null;
         }

         panel.showResult(this, delay, inset, onDone);
      }

   }

   private void solveWordsCrossing(ItemList cells, WordEntry word) {
      for(int i = 0; i < cells.size; ++i) {
         this.solveCrossingWords((BoardCell)cells.get(i), word);
      }

   }

   /**
    * Adds 3 coins. The counter animation starts from the balance read before the wallet is
    * updated.
    */
   private void finishBonusTile(ResultPanel panel, BoardCell cell) {
      panel.setTarget(null);
      int coins = Wallet.get();
      this.screen.hud.coins.animateScoreCount(coins, 3, null);
      Wallet.set(coins + 3);
      cell.clearOverlay();
   }

   /**
    * Pulses stagger by 0.12 s per cell, so four cells start at 0, 0.12, 0.24 and 0.36 s. The last
    * cell's sequence schedules pulseTask, so the loop repeats until acceptWord or restartGame
    * sets solved.
    */
   private void pulseLastWord() {
      if (!this.solved) {
         ItemList cells = this.board.cellsForWord(this.currentWord);

         for(int i = 0; i < cells.size; ++i) {
            BoardCell cell = (BoardCell)cells.get(i);
            cell.clearActions();
            DelayAction pulse = cell.createPulse(i * 0.12F);
            // clearActions above drops the previous round, so rounds never overlap on a cell.
            ScaleToAction grow = cell.createScaleAction(1.15F, 1.15F, 0.1F, null);
            ScaleToAction shrink = cell.createScaleBackAction(1.0F, 1.0F, 0.2F, null);
            SequenceAction sequence = new SequenceAction();
            sequence.addAction(pulse);
            sequence.addAction(grow);
            sequence.addAction(shrink);
            if (i == cells.size - 1) {
               sequence.addAction(cell.createFade(1.0F));
               sequence.addAction(cell.createRunAction(this.pulseTask));
            }

            cell.addAction(sequence);
         }

      }
   }

   /**
    * Flies the typed letters to the bonus button for an accepted extra word. Input stays disabled
    * while the bonus tutorial is due.
    */
   private void flyLettersToBonusButton() {
      if (this.shouldShowBonusTutorial()) {
         this.screen.stage.getRoot().setTouchable(Touchable.disabled);
      }

      for(int i = 0; i < this.preview.tiles.size; ++i) {
         LetterTile tile = this.preview.tiles.get(i);
         CluePanel panel = ObjectPools.cluePanels.obtain();
         panel.setText(String.valueOf(tile.letter), RevealUtils.getRevealType(this.level.level), tile.getHeight(), this.screen.game.assets);
         Vector2 position = tile.glyph.localToStageCoordinates(tile.getCenter());
         panel.setPosition(position.x, position.y);
         this.screen.stage.addActor(panel);
         float delay = i * 0.1F;
         PulseButton button = this.screen.bonusButton;
         // Targets the button's centre, offset for a panel drawn at 20% of its width.
         float targetX = button.getX() + (button.getWidth() - panel.getWidth() * 0.2F) * 0.5F;
         float targetY = button.getY() + button.getHeight() * 0.5F;
         panel.showFail(this, delay, position, targetX, targetY, 0.2F, i == this.preview.tiles.size - 1);
      }

   }

   /**
    * Marks and saves the word, applies its specials, and checks whether the board is full. Then it
    * animates the letters and clears the input.
    */
   private void acceptWord(WordEntry word) {
      if (this.foundWords.size() == 0) {
         this.foundWords.add(word);
      }

      this.screen.pauseIdleTimer();
      this.markWordFound(word);
      this.screen.updateBonusSpinner(this.level.combo);
      this.applyWordBonuses(word);
      // Captured before updateSolvedState, because a filled board makes advanceLevel advance
      // level.index; the letter panels must use the index of the level this word belongs to.
      int levelIndex = this.level.level;
      this.updateSolvedState();
      this.awardWord(word, levelIndex);
      this.wheel.resetSelection();
      this.preview.markAccepted();
      this.preview.resetWord();
      this.solved = true;
   }

   /**
    * Words of one letter and extra words of three or more letters only clear the preview.
    * Everything else becomes an invalid-word entry. handleBonusWord is not called for single
    * letters.
    */
   private void rejectWord(String text) {
      if (text.length() <= 1 || this.handleBonusWord(text) && text.length() >= 3) {
         this.preview.resetWord();
      } else {
         this.addInvalidWord();
      }

      this.wheel.resetSelection();
   }

   private void playHitSound() {
      if (!RevealUtils.muted) {
         this.screen.game.assets.get("sfx/hit_booster.mp3", Sound.class).play(1.0F);
      }

   }

   /**
    * Removes a TutorialScreen and saves tutorial step 2.
    */
   private void closeTutorial() {
      Tutorial tutorial = this.screen.tutorial;
      if (tutorial != null && tutorial instanceof TutorialScreen) {
         tutorial.remove();
         this.screen.tutorial = null;
         Prefs.setTutorialStep(2);
      }

   }

   /**
    * Solves a crossing word as soon as none of its cells is in state 0 or 4 through 8. It marks
    * the cells state 1 and starts their ring wave after 0.75 s.
    */
   private void solveIfFilled(WordEntry word) {
      ItemList cells = this.board.cellsForWord(word);

      int i;
      for(i = 0; i < cells.size; ++i) {
         BoardCell cell = (BoardCell)cells.get(i);
         if (cell.cellData.getState() == 0 || cell.cellData.getState() == 4 || cell.cellData.getState() == 5 || cell.cellData.getState() == 6 || cell.cellData.getState() == 7 || cell.cellData.getState() == 8) {
            return;
         }
      }

      word.solved = true;
      this.foundWords.add(word);
      this.saveClaimedWord(word);
      Iterator iterator = cells.iterator();

      while(iterator.hasNext()) {
         BoardCell cell = (BoardCell)iterator.next();
         cell.cellData.setState(1);
      }

      ((BoardCell)cells.get(0)).addAction(Actions.sequence(Actions.delay(0.75F), Actions.run(() -> this.applyTileDrop(cells))));
   }

   /**
    * Claims every word that the given cells complete and rings their cells. If any word was
    * claimed, revealTask runs after 0.2 s per claimed cell.
    */
   public void applyTileBonuses(ItemList cells) {
      ItemList claimed = new ItemList();
      int count = 0;

      for(int i = 0; i < cells.size; ++i) {
         count += this.collectLinkedWords((BoardCell)cells.get(i), claimed);
      }

      this.startTileWave(claimed);
      this.updateSolvedState();
      if (count > 0) {
         // For example, two 4-letter words give 8 claimed cells, so revealTask runs after 1.6 s.
         this.board.addAction(new SequenceAction(Actions.delay(claimed.size * 0.2F), Actions.run(this.revealTask)));
      }

   }

   /**
    * Queues a marked placeholder so the invalid word resets the combo inside the reveal chain.
    */
   private void addInvalidWord() {
      this.preview.markRejected();
      WordEntry entry = new WordEntry();
      entry.marked = true;
      this.answerStack.add(entry);
      if (!this.revealRunning) {
         ItemQueue stack = this.answerStack;
         // Starts a chain only when this placeholder is the sole entry. Otherwise it waits for the
         // running chain or for onWordAnimationDone.
         if (stack.size == 1 && ((WordEntry)stack.last()).marked) {
            this.revealRunning = true;
            this.revealLastWord();
         }
      }

   }

   /**
    * Shows the result of one queued entry and always hands control back to revealTask: through the
    * screen's resetCombo, schedulePoints, or a 0.5 s delay.
    */
   private void revealWord(WordEntry word) {
      if (word.marked) {
         // For an invalid word the chain continues through resetCombo instead of the combo
         // path.
         this.screen.resetCombo(this.revealTask);
         if (!RevealUtils.muted) {
            this.screen.game.assets.get("sfx/wrong.mp3", Sound.class).play(1.0F);
         }
      } else {
         WordBoard current = this.level;
         current.combo += 1;
         Prefs.saveCombo(current.combo);
         // The first word of a combo (combo 1) earns no points. Combo 2 shows and scores 1.
         if (this.level.combo > 1) {
            int combo = this.level.combo - 1;
            LevelScreen levelScreen = this.screen;
            ComboPanel comboPanel = levelScreen.comboPanel;
            if (comboPanel != null) {
               comboPanel.updateScore(combo);
            }

            levelScreen.schedulePoints(this.revealTask, combo);
            if (!this.levelEnding) {
               this.screen.showPraise();
            }

            if (levelScreen.glow != null) {
               levelScreen.glow.updateCombo(combo);
            }
         } else {
            this.board.addAction(new SequenceAction(Actions.delay(0.5F), Actions.run(this.revealTask)));
         }
      }

   }

   private void revealLastWord() {
      if (!this.answerStack.isEmpty()) {
         this.revealWord((WordEntry)this.answerStack.last());
      }

   }

   /**
    * Offers the rescue dialog when a reward provider is available. Otherwise the bomb explodes.
    */
   private void handleTimeUp() {
      LevelScreen levelScreen = this.screen;
      RewardProvider provider = levelScreen.game.rewardProvider;
      if (provider != null) {
         if (provider.isAvailable()) {
            this.screen.showRescueDialog();
            return;
         }
      }

      levelScreen.explodeBomb();
   }

   private void showExtraWordPrompts() {
      if (this.shouldShowBonusTutorial()) {
         this.screen.showBonusTutorial();
      }

      // Shows the extra words list only when the saved count is exactly 50.
      if (Prefs.getExtraWordCount() == 50) {
         this.screen.showBonusWords(true);
      }

   }

   /**
    * Only a TutorialScreen records completion.
    */
   private void setTutorialComplete(boolean complete) {
      Tutorial tutorial = this.screen.tutorial;
      if (tutorial != null && tutorial instanceof TutorialScreen) {
         ((TutorialScreen)tutorial).isComplete = complete;
      }

   }
   // The names the level screen and the wheel call these members by.

   public void start(LevelScreen levelScreen) {
      this.setScreen(levelScreen);
   }

   public void setCombo(int combo) {
      this.storeCombo(combo);
   }

   public void setFoundWords(Set ids) {
      this.loadFoundWords(ids);
   }

   /** Claims the words completed by cells a hint opened. */
   public void revealCells(Array cells) {
      ItemList list = new ItemList();
      list.addAll(cells);
      this.applyTileBonuses(list);
   }

   public void setWheel(WordWheel wheel) {
      this.setWheelSource(wheel);
   }

   public void setHeader(WordPreview preview) {
      this.setHud(preview);
   }

   /**
    * Delegates to clearSavedBoard.
    */
   public void restart(boolean flush, boolean saveChallenge) {
      this.clearSavedBoard(flush, saveChallenge);
   }

   public void loadLevel() {
      // Reloads the saved current level through restartGame.
      this.restartGame();
   }

   /**
    * Takes back the extra words earned on the countdown board.
    */
   public void onBombExploded() {
      this.revokeExtraWords();
   }

   public void onWordChanged(String text) {
      this.updateWordPreview(text);
   }

   public void onWordSubmitted(String text) {
      this.submitTypedWord(text);
   }
}
