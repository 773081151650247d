/*
 * Runs one level of a letter-wheel word puzzle. startLevel builds or reuses the wheel, word
 * header, board and buttons, places a rotating special item, and animates everything in through
 * showLevel. The last step of showLevel, resumeRunnable, restores the saved combo and points,
 * shows any due tutorial and starts the board check. Hint buttons go through useHint, which spends
 * a stored hint count or coins before cells are revealed, and flyHints animates a marker to each
 * revealed cell. Finishing a level runs completeLevel, then finishLevel, then an optional
 * interstitial, then hideLevel, and finally levelCompleteRunnable, which credits pendingPoints as
 * coins; special items (UFO, bomb, gold pack, monster) keep their cell types and state in Prefs so
 * a resumed level can rebuild them.
 */
package app.game;

import anim.CurveMoveAction;
import anim.Easings;
import anim.HintFlightAction;

import app.bonus.CompletedWordsScreen;
import app.bonus.IncompleteWordsScreen;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import game.puzzle.GameConfig;
import game.puzzle.RevealUtils;
import game.puzzle.RevealTable;

import app.GameApp;

import app.words.WordSet;
import app.words.WordBoard;
import app.words.LanguageData;
import app.words.Prefs;
import app.words.WordEntry;

import app.screens.ChoiceScreen;
import app.screens.DictionaryScreen;
import dialogs.RescueDialog;
import app.screens.ConfirmScreen;
import dialogs.SuspendableDialog;

import effects.Particles;

import letters.WordPreview;

import ui.BonusPanel;
import ui.TokenBurst;
import ui.IdleTimer;
import ui.RocketLauncher;
import ui.VideoHintButton;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Map;
import java.util.Set;

import listeners.DictionaryHost;

import game.puzzle2.GameState;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import app.level.PulseButton;
import app.level.ComboPanel;
import app.level.FeedbackPanel;
import panels.LevelCompletePanel;
import app.level.FlashIcon;

import assets.RevealSkins;

import app.luckywheel.RewardKind;

import app.util.Device;
import app.core.AssetPaths;
import app.core.Localization;
import services.Wallet;

import app.ui.board.BoardCell;
import app.ui.board.BoardGroup;
import app.ui.board.HintActor;
import app.ui.board.FrameWidget;
import tiles.MonsterActor;
import app.ui.board.CountdownActor;

import screens.SummaryScreen;
import screens.SpeechScreen;
import screens.TutorialScreen;
import tutorials.Tutorial;

import ui.Animations;
import app.util.BackHandler;
import ui.ScreenShake;
import app.util.RewardListener;

import app.effects.WordWheel;
import wheel.StatusBar;
import wheel.WheelStyle;

public class LevelScreen extends BaseScreen implements DictionaryHost {
    /**
     * Sits above the wheel. Its top edge (getY() + getHeight()) is the lower limit for the board
     * in boardHeight and buildBoard, and the y used for comboPanel and resultBanner.
     */
    private WordPreview header;
    /**
     * Created fresh in show and given this screen. Its progress supplies the level index, puzzle
     * and combo that almost every method here reads.
     */
    public GameState gameState;
    /**
     * Created once in buildWheel and reused across levels. The header, shuffle button and hint
     * buttons are positioned from its y and height, so buildWheel must run before them.
     */
    public WordWheel wheel;
    /**
     * Created once in buildBoard and handed to gameState. The board's bomb, goldPack, monster and
     * ufo slots are read and cleared directly by this screen.
     */
    private BoardGroup grid;
    /**
     * Created hidden in show. applyTheme attaches it to the wheel each level; every use is
     * null-checked.
     */
    public StatusBar glow;
    /**
     * Built on the first level completion and reused afterwards; onContinue detaches it again.
     */
    private LevelCompletePanel completePanel;
    /**
     * Rocket sprite resting over rocketHintButton at homeX/homeY. Its z-index is raised above the
     * wheel when a rocket flies.
     */
    private RocketLauncher launcher;
    private RescueDialog rescueDialog;
    public ConfirmScreen failDialog;
    public PulseButton bonusButton;
    private ImageButton shuffleButton;
    /**
     * Finger-hint overlay, built on the first finger hint and reused; the board is lifted above it
     * while it shows.
     */
    private HintActor fingerTool;
    private FeedbackPanel resultBanner;
    private DictionaryScreen dictionaryDialog;
    private IncompleteWordsScreen incompleteSheet;
    private CompletedWordsScreen completedSheet;
    /**
     * Parked off-screen to the left at x = -width when idle. hideLevel treats a right edge above 0
     * as visible.
     */
    public ComboPanel comboPanel;
    private FlashIcon spinningIcon;
    /**
     * Non-null only from createUfo until ufoListener.onFinish, and launchUfo returns early while
     * it is null.
     */
    private CountdownActor ufo;
    /**
     * Set by placeSpecialItem. When it is true, resumeRunnable skips onLevelShown for this level.
     */
    public boolean specialPlaced;
    /**
     * Index into GameConfig.flagsMap of the special item chosen last. It starts from
     * Prefs.lastSpecialIndex and wraps to -1 after the final key.
     */
    public int specialIndex;
    private Label floatingLabel;
    /**
     * Created on the first points flight and reused; it is hidden again when it lands in
     * addPoints.
     */
    public Image pointsIcon;
    /**
     * Created in show; render copies its offset onto the stage root while it is active.
     */
    public ScreenShake shake;
    /**
     * Together with the next two fields, reused by schedulePoints instead of allocating new
     * actions on each call.
     */
    private DelayAction pendingDelay;
    private SequenceAction pendingSequence;
    private RunnableAction pendingRun;
    /**
     * Points earned in the current level. startLevel zeroes it, restoreProgress reloads the saved
     * total, addPoints grows and saves it, and levelCompleteRunnable turns it into coins.
     */
    public int pendingPoints;
    /**
     * Callbacks from the UFO flight. ufo is cleared only in onFinish, so launchUfo does
     * nothing after an escape until createUfo runs again.
     */
    private final CountdownActor.Listener ufoListener = new CountdownActor.Listener() {
        // Takes off only once the first-time UFO tutorial is dismissed. Otherwise onHit takes
        // off at once.
        private void finishTutorial() {
            ((SpeechScreen) tutorial).okButton.setDisabled(true);
            // Recorded before takeoff so the tutorial is not shown again on a later hit.
            Prefs.setUfoTutorialSeen();
            ufo.takeOff();
        }

        @Override
        public void onFinish() {
            // The cell is read from ufo before the field is nulled, so the cell link, the board
            // slot and the field are all cleared here.
            ufo.remove();
            BoardCell cell = ufo.cell;
            if (cell != null) {
                cell.ufo = null;
            }
            if (grid.ufo != null) {
                grid.ufo = null;
            }
            ufo = null;
        }

        @Override
        public void onHit() {
            // Gives back touch that launchUfo took away for the flight.
            stage.getRoot().setTouchable(Touchable.enabled);
            if (!Prefs.isUfoTutorialSeen()) {
                // On the first hit a speech tutorial focuses the UFO. Its OK button runs onClose
                // (finishTutorial, which starts the takeoff) and then closes the tutorial.
                tutorial = new SpeechScreen(LevelScreen.this);
                tutorial.focusScale = 1.2F;
                stage.addActor(tutorial);
                tutorial.focus(ufo, Tutorial.Shape.DISC);
                SpeechScreen speechTutorial = (SpeechScreen) tutorial;
                speechTutorial.setText(Localization.get("ufo_tutorial"));
                speechTutorial.setButtonText(Localization.get("got_it"));
                tutorial.setPointer(null);
                tutorial.onClose = () -> finishTutorial();
                speechTutorial.setButtonListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        // onClose runs before close, so the preference is saved and the takeoff
                        // begins while the close animation plays.
                        speechTutorial.onClose.invoke();
                        tutorial.close(closeTutorialRunnable, true);
                    }
                });
            } else {
                ufo.takeOff();
            }
        }

        @Override
        public void onExpire(BoardCell cell) {
            // Only the cell's link is dropped here; the ufo field stays set until onFinish.
            cell.ufo = null;
        }
    };
    /**
     * Takes the countdown marker off the bomb's cell and removes the bomb actor. bombRetryRunnable
     * runs it before restarting the level.
     */
    public Runnable removeBombRunnable = new Runnable() {
        @Override
        public void run() {
            BoardCell cell = grid.bomb.cell;
            Actor marker = cell.countdown;
            if (marker != null) {
                marker.remove();
                cell.countdown = null;
            }
            if (grid.bomb != null) {
                grid.bomb.remove();
                grid.bomb = null;
            }
        }
    };
    /**
     * A watched rescue video cancels the pending level end and gives the bomb RescueDialog.TURNS
     * more turns. An unwatched one reopens the rescue dialog.
     */
    private final RewardListener adListener = new RewardListener() {
        @Override
        public void onReward(boolean watched) {
            if (watched) {
                gameState.levelEnding = false;
                grid.bomb.setTurns(RescueDialog.TURNS);
            } else {
                showRescueDialog();
            }
        }
    };
    /**
     * Shows the "blasted" retry dialog on layer 4. Its retry action is bombRetryRunnable.
     */
    private final Runnable bombFailRunnable = new Runnable() {
        @Override
        public void run() {
            // Board input stays blocked under the dialog; nothing in this runnable turns touch
            // back on.
            stage.getRoot().setTouchable(Touchable.disabled);
            failDialog = new ConfirmScreen(stage.getWidth(), stage.getHeight(), LevelScreen.this, Localization.get("failed_bomb"),
                    Localization.get("blasted"), Localization.get("retry_bomb"), bombRetryRunnable);
            failDialog.setLayer(4);
            stage.addActor(failDialog);
            failDialog.open();
        }
    };
    private final Runnable bombRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // The bomb is cleared before the restart. The puzzle's starting turn count is then
            // saved as the bomb's turns for the reloaded level.
            removeBombRunnable.run();
            gameState.restart(false, false);
            Prefs.saveBombTurns(gameState.progress.puzzle().words(false).turns);
            if (glow != null) {
                // The glow is made fully transparent before the level reloads.
                glow.getColor().a = 0.0F;
            }
            gameState.loadLevel();
        }
    };
    private final Runnable resumeRunnable = new Runnable() {
        @Override
        public void run() {
            // Undoes any earlier fade of the coin counter before the level becomes playable.
            hud.coins.getColor().a = 1.0F;
            // Combo and points are restored before tutorials are chosen, so the combo panel exists
            // and has its values when a tutorial covers the screen.
            restoreProgress();
            showTutorialIfNeeded();
            startBoard();
            // Any attention effect left over is stopped before the idle action is re-armed.
            singleHintButton.stopAttention();
            IdleTimer.setAction(hintAttentionRunnable);
            // While a tutorial is open, the idle timer stays as it was and the video button and
            // level-shown check wait.
            if (tutorial == null) {
                IdleTimer.setPaused(false);
                if (videoHintButton != null) {
                    videoHintButton.refresh();
                }
                // specialPlaced is true when placeSpecialItem found an enabled item this level.
                if (!specialPlaced) {
                    onLevelShown();
                }
            }
            // Reverses the setButtonsDisabled(true) at the start of startLevel.
            setButtonsDisabled(false);
            stage.getRoot().setTouchable(Touchable.enabled);
            // Runs after touch is re-enabled, so the touch disable that launchUfo applies for the
            // UFO flight wins.
            launchUfo();
        }
    };
    private final Runnable afterAdRunnable = new Runnable() {
        @Override
        public void run() {
            // After the interstitial closes, completion follows the same path as the branch
            // without an ad in finishLevel.
            hideLevel(levelCompleteRunnable);
        }
    };
    /**
     * Passed to every tutorial's close call. It removes the tutorial and refreshes the video hint
     * button.
     */
    public Runnable closeTutorialRunnable;
    private final Runnable levelCompleteRunnable;
    private final Runnable hintAttentionRunnable;
    /**
     * Public so other widgets can attach it. It blocks input, plays the hideLevel exit, and only
     * then opens HomeScreen.
     */
    public ChangeListener quitListener;
    // The hint buttons; buildHintButtons also hands them to the base class under its names.
    public BonusPanel singleHintButton;
    public BonusPanel multiHintButton;
    public BonusPanel fingerHintButton;
    public BonusPanel rocketHintButton;
    public VideoHintButton videoHintButton;

    /**
     * The runnables and listener set up here call instance methods of this screen.
     */
    public LevelScreen(GameApp game) {
        super(game);
        closeTutorialRunnable = () -> closeTutorial();
        levelCompleteRunnable = new Runnable() {
            private void onContinue() {
                // After the last level in LanguageData there is no next level, so the player
                // goes home.
                if (gameState.progress.level >= LanguageData.levelCount()) {
                    goHome();
                } else {
                    // The run below already added pendingPoints to the Wallet, so the counter is
                    // refreshed from it before the next level loads.
                    hud.coins.setCoins(Wallet.coins());
                    gameState.loadLevel();
                    // Removed and hidden so that the next completion re-adds it through
                    // stage.addActor.
                    completePanel.remove();
                    completePanel.setVisible(false);
                }
            }

            @Override
            public void run() {
                // A suspendable dialog at the top of screenStack is suspended before the panel
                // goes on stage.
                if (screenStack.size() > 0) {
                    BackHandler top = (BackHandler) screenStack.peek();
                    if (top instanceof SuspendableDialog) {
                        ((SuspendableDialog) top).suspend();
                    }
                }
                if (completePanel == null) {
                    completePanel = new LevelCompletePanel(LevelScreen.this, stage.getWidth(), stage.getHeight());
                    completePanel.setScreen(LevelScreen.this);
                    completePanel.setOnContinue(() -> onContinue());
                }
                stage.addActor(completePanel);
                completePanel.setVisible(true);
                completePanel.getColor().a = 1.0F;
                // Coins are read before show and credited afterwards. For example, 500 coins and
                // 30 pendingPoints leave 530 in the Wallet.
                int coins = Wallet.coins();
                completePanel.show(pendingPoints, gameState.progress.level);
                Wallet.setCoins(coins + pendingPoints);
                // Clears the level bar's combo and parks the combo panel off-screen for the next
                // level.
                hideComboPanel();
            }
        };
        hintAttentionRunnable = () -> playHintAttention();
        quitListener = new ChangeListener() {
            private void openHome() {
                // Gets a new HomeScreen instance each time.
                app.setScreen(new HomeScreen(app));
            }

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                stage.getRoot().setTouchable(Touchable.disabled);
                hideLevel(() -> openHome());
            }
        };
    }

    // From level 14 on, every fifth level places the next enabled special item on the board.
    private void placeSpecialItem() {
        boolean anyEnabled = false;
        specialPlaced = false;
        int level = gameState.progress.level;
        // Only levels 14, 19, 24 and so on pass. Level 15 gives (15 - 14) % 5 = 1 and returns.
        if (level < 14) {
            return;
        }
        if ((level - 14) % 5 != 0) {
            return;
        }
        // Checks that at least one flag is enabled. The loop below exits only on an enabled flag,
        // so without this check it would never end.
        for (Integer key : (Set<Integer>) GameConfig.flagsMap.keySet()) {
            if ((Boolean) GameConfig.flagsMap.get(key)) {
                anyEnabled = true;
                break;
            }
        }
        if (!anyEnabled) {
            return;
        }
        // When the saved index is the last key, the search restarts at -1 so that the first ++
        // lands on 0.
        if ((this.specialIndex = Prefs.lastSpecialIndex()) == GameConfig.flagsMap.size() - 1) {
            this.specialIndex = -1;
        }
        // Example with 4 specials, last index 1, and only 0, 1 and 3 enabled: index 2 is skipped
        // and 3 places the monster. specialPlaced is set even if that item's own "finished" check then
        // places nothing.
        while (true) {
            int next = ++this.specialIndex;
            Map specials = GameConfig.flagsMap;
            if ((Boolean) specials.get(next)) {
                if (this.specialIndex == 0) {
                    createUfo();
                } else if (this.specialIndex == 1) {
                    placeBomb();
                } else if (this.specialIndex == 2) {
                    placeGoldPack();
                } else if (this.specialIndex == 3) {
                    placeMonster();
                }
                specialPlaced = true;
                return;
            }
            // Wraps round so the search continues from key 0 after passing the last key.
            if (this.specialIndex == specials.size() - 1) {
                this.specialIndex = -1;
            }
        }
    }

    /**
     * Tutorial ids are what Prefs.markTutorialSeen records. This one starts fully transparent, and
     * start then plays the swipe demo with the wheel's letter buttons and the puzzle's
     * words(true).
     */
    private void showSwipeTutorial() {
        Tutorial swipe = new TutorialScreen(this, wheel);
        tutorial = swipe;
        swipe.id = 2;
        stage.addActor(swipe);
        tutorial.getColor().a = 0.0F;
        tutorial.focus(wheel, Tutorial.Shape.DISC);
        ((TutorialScreen) tutorial).start(wheel.letterButtons, gameState.progress.puzzle().words(true));
    }

    /**
     * Only prepares the actor. resumeRunnable flies it to a cell later through launchUfo, once the
     * level is shown.
     */
    private void createUfo() {
        if (!Prefs.isUfoFinished()) {
            ufo = new CountdownActor(this);
        }
    }

    private void showShuffleTutorial() {
        Tutorial pointer = new SummaryScreen(this);
        tutorial = pointer;
        pointer.id = 3;
        stage.addActor(pointer);
        tutorial.focus(shuffleButton, Tutorial.Shape.DISC);
        tutorial.setArrowAngle(180.0F);
        tutorial.setText(Localization.get("shuffle_tutorial"));
        // Lines the top of the text box up with the top of the wheel, so the text does not cover
        // the shuffle button being pointed at.
        tutorial.textBox.setY(wheel.getY() + wheel.getHeight() - tutorial.textBox.getHeight());
    }

    private void showSingleHintTutorial() {
        Tutorial pointer = new SummaryScreen(this);
        tutorial = pointer;
        pointer.id = 4;
        stage.addActor(pointer);
        tutorial.focus(singleHintButton, Tutorial.Shape.DISC);
        tutorial.setArrowAngle(0.0F);
        tutorial.setText(Localization.get("single_random_hint_tutorial"));
    }

    private void showFingerHintTutorial() {
        Tutorial pointer = new SummaryScreen(this);
        tutorial = pointer;
        pointer.id = 5;
        stage.addActor(pointer);
        tutorial.focus(fingerHintButton, Tutorial.Shape.DISC);
        tutorial.setArrowAngle(0.0F);
        tutorial.setText(Localization.get("finger_hint_tutorial"));
    }

    /**
     * Returns null, with nothing changed, when the puzzle has no rocket target. Otherwise it marks
     * the word as skipped, saves its id and launches the rocket along the word's cells. useHint
     * charges only when this returns a word.
     */
    private WordEntry launchRocket() {
        WordEntry entry = gameState.progress.puzzle().findRocketTarget(grid);
        if (entry == null) {
            return null;
        }
        stage.getRoot().setTouchable(Touchable.disabled);
        entry.skipped = true;
        Prefs.saveRocketWord(entry.id);
        // Keeps the launcher above the wheel so the rocket is drawn over it while crossing the
        // board.
        if (launcher.getZIndex() <= wheel.getZIndex()) {
            launcher.setZIndex(wheel.getZIndex() + 1);
        }
        Array cells = grid.cellsOf(entry);
        launcher.launch(cells, entry.direction);
        if (!RevealUtils.muted) {
            app.assets.get("sfx/rocket.mp3", Sound.class).play(1.0F);
        }
        return entry;
    }

    private void showMultiHintTutorial() {
        Tutorial pointer = new SummaryScreen(this);
        tutorial = pointer;
        pointer.id = 6;
        stage.addActor(pointer);
        tutorial.focus(multiHintButton, Tutorial.Shape.DISC);
        tutorial.setArrowAngle(0.0F);
        tutorial.setText(Localization.get("multi_random_hint_tutorial"));
        tutorial.textBox.setY(wheel.getY() + wheel.getHeight());
    }

    /**
     * Staggered exit. Without a video button the delays are grid 0.3, then 0.4, 0.5 and 0.6
     * seconds; with one, each step after the grid is 0.1 later. onHidden is attached to the final
     * hide only, so it runs after everything is gone.
     */
    private void hideLevel(Runnable onHidden) {
        // The panel is hidden only if some of it is on screen, since its idle x is -width.
        if (comboPanel != null && comboPanel.getX() + comboPanel.getWidth() > 0.0F) {
            comboPanel.hide();
        }
        float hudOffset;
        // The HUD slides up by its own height, plus the settings button's height on platforms with
        // a top bar, so it leaves the screen.
        if (app.platform.hasTopBar()) {
            hudOffset = hud.getHeight() + hud.settingsButton.getHeight();
        } else {
            hudOffset = hud.getHeight();
        }
        hud.addAction(Actions.moveBy(0.0F, hudOffset, 0.2F, Easings.OUT));
        float firstDelay = 0.3F;
        Animations.hide(grid, 0.3F, null);
        if (this.videoHintButton != null) {
            firstDelay = 0.4F;
            Animations.hide(this.videoHintButton, 0.4F, null);
        }
        float secondDelay = firstDelay + 0.1F;
        Animations.hide(rocketHintButton, secondDelay, null);
        Animations.hide(launcher, secondDelay, null);
        Animations.hide(singleHintButton, secondDelay, null);
        Animations.hide(wheel, secondDelay, null);
        if (glow != null) {
            glow.addAction(Actions.sequence(Actions.delay(secondDelay), Actions.fadeOut(0.1F)));
        }
        float thirdDelay = secondDelay + 0.1F;
        Animations.hide(bonusButton, thirdDelay, null);
        Animations.hide(multiHintButton, thirdDelay, null);
        float lastDelay = thirdDelay + 0.1F;
        Animations.hide(shuffleButton, lastDelay, null);
        Animations.hide(fingerHintButton, lastDelay, onHidden);
    }

    private void showRocketTutorial() {
        Tutorial pointer = new SummaryScreen(this);
        tutorial = pointer;
        pointer.id = 7;
        stage.addActor(pointer);
        tutorial.focus(rocketHintButton, Tutorial.Shape.DISC);
        tutorial.setArrowAngle(180.0F);
        tutorial.setText(Localization.get("rocket_hint_tutorial"));
        // Raises the launcher just above the rocket button, which otherwise sits over it inside
        // the tutorial's focus.
        launcher.setZIndex(rocketHintButton.getZIndex() + 1);
    }

    private void applyTheme() {
        if (glow != null) {
            glow.attachTo(wheel);
            // A new confetti emitter is made for the wheel each time a level's theme is applied.
            glow.setConfetti(new app.effects.ConfettiEmitter(wheel, getSettings(), 1), this);
            glow.reset();
        }
        // The wheel's colour depends on the level index, the same colour used for the header and
        // board.
        wheel.setColor(RevealUtils.colorFor(gameState.progress.level));
    }

    /**
     * Runs when the points icon lands. For example, pendingPoints 20 plus 5 saves 25 and passes 25
     * to the level bar, which calls onDone.
     */
    private void addPoints(int points, Runnable onDone) {
        pointsIcon.setVisible(false);
        Prefs.savePoints(pendingPoints += points);
        hud.levelBar.addPoints(pendingPoints, onDone);
    }

    /**
     * Each marker's arrival opens and refreshes its cell and removes its marker. Only the last
     * arrival resets the idle timer, reports all the cells to gameState and gives back the touch
     * that useHint removed.
     */
    private void onHintArrived(BoardCell cell, boolean last, Array cells) {
        cell.open();
        cell.refresh();
        cell.setHighlight(null);
        if (cell.hintMarker != null) {
            cell.hintMarker.finish();
            cell.hintMarker.remove();
            cell.hintMarker = null;
        }
        if (last) {
            resetIdleTimer();
            gameState.revealCells(cells);
            stage.getRoot().setTouchable(Touchable.enabled);
        }
    }

    /**
     * Disabling OK stops a second tap from running the close again. The same pattern is used in
     * the bomb and gold-pack versions below.
     */
    private void finishMonsterTutorial() {
        ((SpeechScreen) tutorial).okButton.setDisabled(true);
        Prefs.setMonsterTutorialSeen();
    }

    private void finishBombTutorial() {
        ((SpeechScreen) tutorial).okButton.setDisabled(true);
        Prefs.setBombTutorialSeen();
    }

    private void finishGoldPackTutorial() {
        ((SpeechScreen) tutorial).okButton.setDisabled(true);
        Prefs.setGoldPackTutorialSeen();
    }

    /**
     * The step that schedulePoints runs after its 0.3 second delay.
     */
    private void onPointsDelayDone(Runnable onDone, int points) {
        flyPoints(onDone, points);
    }

    /**
     * Used as closeTutorialRunnable. The video button is refreshed because it waits while a
     * tutorial is open (see resumeRunnable).
     */
    private void closeTutorial() {
        if (tutorial != null) {
            tutorial.remove();
            tutorial = null;
        }
        if (this.videoHintButton != null) {
            this.videoHintButton.refresh();
        }
    }

    /**
     * Used as the IdleTimer action set in resumeRunnable.
     */
    private void playHintAttention() {
        singleHintButton.playAttention();
    }

    private void onQuitChoice(String choice) {
        // The choice is compared with the same localized text used as the yes button in
        // handleBack. Null or any other choice keeps the player in the level.
        if (choice != null && choice.equals(Localization.get("yes"))) {
            goHome();
        }
    }

    private void onBombTimeout() {
        // Without an ad service, or when it refuses a rescue, the fail dialog opens straight away
        // and no rescue is offered.
        if (app.ads == null || !app.ads.canRescue()) {
            bombFailRunnable.run();
        } else {
            showRescueDialog();
        }
    }

    private void showDefusedMessage() {
        resultBanner.showMessage(RevealTable.POSITIVE, Localization.get("bomb_defused"));
    }

    private void removeFloatingLabel() {
        floatingLabel.remove();
        floatingLabel = null;
    }

    private void removeMonster() {
        if (grid.monster != null) {
            grid.monster.remove();
            grid.monster = null;
        }
    }

    /**
     * Moves the spawn from the board into the target cell at the cell-relative inset. This matches
     * the board position its move action just reached, so the spawn does not jump.
     */
    private static void dropSpawn(FrameWidget spawn, float x, float y, BoardCell cell) {
        spawn.remove();
        spawn.setPosition(x, y);
        cell.addActor(spawn);
    }

    /**
     * If the video is not ready a toast is shown and the dialog stays up. Declining blows up the
     * bomb.
     */
    private void onRescueChoice(boolean watchVideo) {
        if (watchVideo) {
            if (!app.ads.isVideoReady()) {
                showToast(Localization.get("no_video"));
            } else {
                app.ads.showVideo(adListener);
            }
        } else {
            explodeBomb();
        }
    }

    /**
     * Level indices are zero-based: each button is locked below its unlock index, unlocked exactly
     * at it, and left alone above it. At index 5, for example, none of the first three calls run.
     * The tooltips in buildHintButtons show the index plus one.
     */
    private void updateHintLocks() {
        int level = gameState.progress.level;
        if (level < 2) {
            singleHintButton.lock(true);
        } else if (level == 2) {
            singleHintButton.unlock();
        }
        if (level < 3) {
            fingerHintButton.lock(true);
        } else if (level == 3) {
            fingerHintButton.unlock();
        }
        if (level < 4) {
            multiHintButton.lock(true);
        } else if (level == 4) {
            multiHintButton.unlock();
        }
        if (level < 10) {
            rocketHintButton.lock(false);
        } else if (level == 10) {
            rocketHintButton.unlock();
        }
    }

    private void goHome() {
        app.setScreen(new HomeScreen(app));
    }

    /**
     * Clears the level bar's combo and moves the panel back to its idle x of -width.
     */
    private void hideComboPanel() {
        if (comboPanel != null) {
            hud.levelBar.clearCombo();
            comboPanel.setX(-comboPanel.getWidth());
        }
    }

    /**
     * With a saved combo of 3, progress and gameState get 3 and the panels show 2. A saved combo
     * of 1 restores the state but shows nothing. The panel is created first so it exists here.
     */
    private void restoreProgress() {
        createComboPanel();
        int combo = Prefs.combo();
        if (combo > 0) {
            gameState.progress.combo = combo;
            gameState.setCombo(combo);
            if (--combo > 0) {
                if (comboPanel != null) {
                    if (failDialog != null) {
                        // Keeps an open fail dialog drawn above the combo panel.
                        failDialog.setZIndex(comboPanel.getZIndex() + 1);
                    }
                    comboPanel.setCombo(combo);
                }
                if (glow != null) {
                    glow.showCombo(combo);
                }
            }
        }
        gameState.setFoundWords(Prefs.foundWords());
        int points = Prefs.points();
        pendingPoints = points;
        // A zero total leaves the level bar as it is.
        if (points > 0) {
            hud.levelBar.setPoints(points);
        }
    }

    private void startBoard() {
        // gameState.checkTask runs 0.5 seconds later as a board action.
        grid.addAction(new SequenceAction(Actions.delay(0.5F), Actions.run(gameState.checkTask)));
    }

    /**
     * Each reveal type first checks that it has a target and returns with touch restored before
     * any charge. It then uses a stored count or pays coins: 100 for a single, 300 for a multi,
     * 200 for a rocket. The stored count drops only after a successful reveal. For example, 250
     * coins and 0 singles leave 150 coins. The finger hint only checks here; useFingerHint charges
     * it.
     */
    private void useHint(RewardKind kind) {
        stage.getRoot().setTouchable(Touchable.disabled);
        // Stops the idle hint animation while the reveal plays; onHintArrived restarts the timer.
        pauseIdleTimer();
        int coins = Wallet.coins();
        boolean affordable = true;
        int count;
        if (kind == RewardKind.SINGLE_RANDOM_REVEAL) {
            if (grid.pickRandomCell(null) == null) {
                stage.getRoot().setTouchable(Touchable.enabled);
                return;
            }
            count = Wallet.singles();
            if (count == 0) {
                if (coins >= 100) {
                    int left = coins - 100;
                    Wallet.setCoins(left);
                    hud.coins.setCoins(left);
                } else {
                    affordable = false;
                }
            }
            if (affordable) {
                if (grid.revealRandomCell(singleHintButton) == null) {
                    stage.getRoot().setTouchable(Touchable.enabled);
                } else {
                    if (count > 0) {
                        count--;
                        Wallet.setSingles(count);
                    }
                    singleHintButton.setCount(count);
                }
            }
        } else if (kind == RewardKind.MULTI_RANDOM_REVEAL) {
            // Exits before any charge when no hidden cell is available. The cell count comes from
            // GameConfig.hintCellsFor for this level.
            if (grid.pickHiddenCells(GameConfig.hintCellsFor(gameState.progress.level)).size == 0) {
                stage.getRoot().setTouchable(Touchable.enabled);
                return;
            }
            count = Wallet.multis();
            if (count == 0) {
                if (coins >= 300) {
                    int left = coins - 300;
                    Wallet.setCoins(left);
                    hud.coins.setCoins(left);
                } else {
                    affordable = false;
                }
            }
            if (affordable) {
                if (grid.revealRandomCells(multiHintButton, gameState.progress.level) <= 0) {
                    stage.getRoot().setTouchable(Touchable.enabled);
                } else {
                    if (count > 0) {
                        count--;
                        Wallet.setMultis(count);
                    }
                    multiHintButton.setCount(count);
                }
            }
        } else if (kind == RewardKind.FINGER_REVEAL) {
            // Affordable with a stored finger or at least 200 coins. Nothing is charged until the
            // player picks a cell.
            if (Wallet.fingers() == 0 && coins < 200) {
                affordable = false;
            } else {
                affordable = true;
            }
            if (affordable) {
                grid.setFingerMode(true);
                if (fingerTool == null) {
                    TextureAtlas atlas = app.assets.get(AssetPaths.ATLAS, TextureAtlas.class);
                    fingerTool = new HintActor(stage.getWidth(), stage.getHeight(), atlas.findRegion("close"), fingerHintButton, grid,
                            this);
                }
                fingerTool.setVisible(true);
                stage.addActor(fingerTool);
                // The board is lifted above the overlay so its cells still take the tap that picks
                // the finger target.
                grid.setZIndex(fingerTool.getZIndex() + 1);
                fingerTool.show();
            }
        } else if (kind == RewardKind.ROCKET_REVEAL) {
            if (gameState.progress.puzzle().findRocketTarget(grid) == null) {
                stage.getRoot().setTouchable(Touchable.enabled);
                showToast(Localization.get("not_available_for_rocket"));
                return;
            }
            count = Wallet.rockets();
            if (count == 0) {
                if (coins >= 200) {
                    int left = coins - 200;
                    Wallet.setCoins(left);
                    hud.coins.setCoins(left);
                } else {
                    affordable = false;
                }
            }
            if (affordable) {
                if (launchRocket() == null) {
                    showToast(Localization.get("not_available_for_rocket"));
                    stage.getRoot().setTouchable(Touchable.enabled);
                } else {
                    if (count > 0) {
                        count--;
                        Wallet.setRockets(count);
                    }
                    rocketHintButton.setCount(count);
                }
            }
        }
        // When the player cannot pay, a video hint is offered if the ad service allows video
        // hints.
        if (!affordable) {
            if (app.ads != null && app.ads.videoHintsEnabled()) {
                offerVideoHint(false);
            }
        }
    }

    /**
     * Flies the points icon on a curve from the left edge at combo-panel height to the middle of
     * the HUD, then calls addPoints. With a width of 720 and a 40-wide icon, it starts at x 36 and
     * ends at x 340.
     */
    private void flyPoints(Runnable onDone, int points) {
        if (pointsIcon == null) {
            (pointsIcon = new Image(RevealSkins.POINTS)).setVisible(false);
            stage.addActor(pointsIcon);
        }
        float width = stage.getWidth();
        float halfSize = pointsIcon.getWidth() * 0.5F;
        float startX = 0.05F * width;
        float startY = comboPanel.getY() + (comboPanel.getHeight() - pointsIcon.getHeight()) * 0.5F;
        // Assigned before the branch because endX is derived from it. Only the second branch
        // overwrites it, and only afterwards.
        float secondControlX = width * 0.5F;
        float endX = secondControlX - halfSize;
        float endY = hud.getY() + hud.getHeight() * 0.5F;
        float firstControlX;
        float firstControlY;
        float secondControlY;
        // Randomly picks one of two shapes. The first dips through the combo panel's y at a
        // quarter of the width. The second rises straight from startX, then runs level along endY.
        if (MathUtils.randomBoolean()) {
            firstControlX = width * 0.25F;
            firstControlY = comboPanel.getY();
            secondControlY = comboPanel.getY() + (endY - comboPanel.getY()) * 0.5F;
        } else {
            firstControlY = startY + (endY - startY) * 0.5F;
            secondControlX = startX + (endX - startX) * 0.5F;
            firstControlX = startX;
            secondControlY = endY;
        }
        pointsIcon.setColor(RevealTable.POINTS_TINT);
        CurveMoveAction curve = new CurveMoveAction();
        curve.setDuration(0.7F);
        curve.setInterpolation(Easings.ARC);
        curve.setStartPoint(startX, startY);
        curve.setControlPoint1(firstControlX, firstControlY);
        curve.setControlPoint2(secondControlX, secondControlY);
        curve.setEndPoint(endX, endY);
        RunnableAction arrive = new RunnableAction();
        arrive.setRunnable(() -> addPoints(points, onDone));
        SequenceAction sequence = new SequenceAction();
        sequence.addAction(curve);
        sequence.addAction(arrive);
        pointsIcon.setPosition(startX, startY);
        pointsIcon.setVisible(true);
        pointsIcon.addAction(sequence);
    }

    /**
     * On a fresh level a random cell becomes type 5. The setTurns call on grid.bomb right after
     * refresh relies on that refresh having created the board's bomb. On a resumed level the saved
     * turns are restored, and 0 turns schedules the timeout 0.5 seconds later.
     */
    private void placeBomb() {
        if (!Prefs.isBombFinished()) {
            if (grid.bomb == null) {
                BoardCell cell = grid.pickRandomCell(null);
                if (cell != null) {
                    cell.state.setType(5);
                    cell.refresh();
                    grid.bomb.setTurns(gameState.progress.puzzle().words(false).turns);
                    Prefs.saveCellType(cell.state.col(), cell.state.row(), 5);
                }
            } else {
                int turns = Prefs.bombTurns();
                grid.bomb.setTurns(turns);
                if (turns == 0) {
                    DelayAction delay = Actions.delay(0.5F);
                    RunnableAction run = Actions.run(() -> onBombTimeout());
                    stage.addAction(new SequenceAction(delay, run));
                }
            }
            if (grid.bomb != null) {
                // Moves the bomb's parent to index rows*columns - 1, for example 29 on a 5×6
                // board, so it draws above the other cells.
                grid.bomb.getParent().setZIndex(gameState.progress.puzzle().rows * gameState.progress.puzzle().columns - 1);
            }
        }
    }

    /**
     * Space left for the board: stage height minus the HUD, minus the settings button on top-bar
     * platforms, minus header's getY() + getHeight().
     */
    private float boardHeight() {
        // For example, stage 1280, HUD 100, no top bar and a header top at 600 leave 580.
        float height = stage.getHeight() - hud.getHeight();
        return (app.platform.hasTopBar() ? height - hud.settingsButton.getHeight() : height)
                - (header.getY() + header.getHeight());
    }

    /**
     * At most one tutorial is shown, in this priority: bomb, gold pack, monster, then the step
     * tutorials. Each speech tutorial is shown only until its Prefs flag is set.
     */
    private void showTutorialIfNeeded() {
        SpeechScreen speech;
        ChangeListener listener;
        if (grid.bomb != null && !Prefs.isBombTutorialSeen()) {
            tutorial = new SpeechScreen(this);
            stage.addActor(tutorial);
            tutorial.focusScale = 1.3F;
            tutorial.focus(grid.bomb, Tutorial.Shape.DISC);
            speech = (SpeechScreen) tutorial;
            speech.setText(Localization.get("bomb_tutorial"));
            speech.setButtonText(Localization.get("got_it"));
            tutorial.setPointer(null);
            tutorial.onClose = () -> finishBombTutorial();
            listener = new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    tutorial.onClose.invoke();
                    tutorial.close(closeTutorialRunnable, true);
                }
            };
        } else if (grid.goldPack != null && !Prefs.isGoldPackTutorialSeen()) {
            tutorial = new SpeechScreen(this);
            stage.addActor(tutorial);
            tutorial.focusScale = 1.5F;
            tutorial.focus(grid.goldPack, Tutorial.Shape.DISC);
            speech = (SpeechScreen) tutorial;
            speech.setText(Localization.get("goldpack_tutorial"));
            speech.setButtonText(Localization.get("got_it"));
            tutorial.setPointer(null);
            tutorial.onClose = () -> finishGoldPackTutorial();
            listener = new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    tutorial.onClose.invoke();
                    tutorial.close(closeTutorialRunnable, true);
                }
            };
        } else {
            // Step tutorials apply only up to level 10. Step n at its level opens the tutorial
            // whose id is n + 1, for example step 2 at level 1 opens id 3 (shuffle).
            if (grid.monster == null || Prefs.isMonsterTutorialSeen()) {
                int level = gameState.progress.level;
                if (level > 10) {
                    return;
                }
                int step = Prefs.tutorialStep();
                if (step == 1 && level == 0) {
                    showSwipeTutorial();
                } else if (step == 2 && level == 1) {
                    showShuffleTutorial();
                } else if (step == 3 && level == 2) {
                    showSingleHintTutorial();
                } else if (step == 4 && level == 3) {
                    showFingerHintTutorial();
                } else if (step == 5 && level == 4) {
                    showMultiHintTutorial();
                } else if (step == 6 && level == 10) {
                    showRocketTutorial();
                }
                return;
            }
            tutorial = new SpeechScreen(this);
            stage.addActor(tutorial);
            tutorial.focusScale = 1.3F;
            tutorial.focus(grid.monster, Tutorial.Shape.DISC);
            speech = (SpeechScreen) tutorial;
            speech.setText(Localization.get("monster_tutorial"));
            speech.setButtonText(Localization.get("got_it"));
            speech.setPointer(null);
            tutorial.onClose = () -> finishMonsterTutorial();
            listener = new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    tutorial.onClose.invoke();
                    tutorial.close(closeTutorialRunnable, true);
                }
            };
        }
        // Shared by the three speech branches; the step-tutorial path returned earlier.
        speech.setButtonListener(listener);
    }

    private void awardCoins(BoardCell cell, int amount) {
        Wallet.setCoins(Wallet.coins() + amount);
        // Converts the cell's centre into the coin counter's coordinates so the coin animation
        // starts over the cell.
        Vector2 point = cell.localToActorCoordinates(hud.coins, new Vector2(cell.getWidth() * 0.5F, cell.getHeight() * 0.5F));
        hud.coins.addCoinsFrom(amount, point.x, point.y, null);
    }

    private void createComboPanel() {
        if (comboPanel == null) {
            (comboPanel = new ComboPanel(this)).setVisible(false);
            comboPanel.setX(-comboPanel.getWidth());
            comboPanel.setY(header.getY());
            stage.addActor(comboPanel);
            // Keeps an existing rescue dialog above the newly added panel.
            if (rescueDialog != null) {
                rescueDialog.setZIndex(comboPanel.getZIndex() + 1);
            }
        }
    }

    /**
     * Only pointer tutorials (SummaryScreen) end when a hint button is tapped. Speech tutorials
     * stay open until their own OK button.
     */
    private void completePointerTutorial() {
        if (tutorial instanceof SummaryScreen) {
            Prefs.markTutorialSeen(tutorial.id);
            ((SummaryScreen) tutorial).close(closeTutorialRunnable, true);
        }
    }

    /**
     * A fresh level puts type 6 on a random cell and sets its value to the puzzle's starting
     * turns. A resumed level takes the value from Prefs instead.
     */
    private void placeGoldPack() {
        if (!Prefs.isGoldPackFinished()) {
            if (grid.goldPack == null) {
                BoardCell cell = grid.pickRandomCell(null);
                if (cell != null) {
                    cell.state.setType(6);
                    cell.refresh();
                    grid.goldPack.setValue(gameState.progress.puzzle().words(false).turns);
                    Prefs.saveCellType(cell.state.col(), cell.state.row(), 6);
                }
            } else {
                grid.goldPack.setValue(Prefs.goldPackValue());
            }
        }
    }

    /**
     * Ends a tutorial of any type. The shuffle button uses it, so tapping shuffle completes the
     * shuffle tutorial.
     */
    private void completeTutorial() {
        if (tutorial != null) {
            Prefs.markTutorialSeen(tutorial.id);
            tutorial.close(closeTutorialRunnable, true);
        }
    }

    /**
     * A fresh level only marks a random cell as type 8 and saves it. A resumed level places the
     * existing monster over its cell and raises it to the top z-index.
     */
    private void placeMonster() {
        if (!Prefs.isMonsterFinished()) {
            MonsterActor monster = grid.monster;
            if (monster == null) {
                BoardCell cell = grid.pickRandomCell(null);
                if (cell != null) {
                    cell.state.setType(8);
                    cell.refresh();
                    Prefs.saveCellType(cell.state.col(), cell.state.row(), 8);
                }
            } else {
                // 0.407051F is the horizontal anchor of the monster sprite
                monster.setX(monster.cell.getX()
                        + (monster.cell.getWidth() * 0.5F - monster.getWidth() * monster.getScaleX() * 0.407051F));
                // Stands on the cell with its feet 10% of the cell height above the cell's bottom.
                // moveMonster uses the same placement.
                monster.setY(monster.cell.getY() + monster.cell.getHeight() * 0.1F);
                monster.setZIndex(grid.getChildren().size);
            }
        }
    }

    private void buildBoard(WordSet layout) {
        if (grid == null) {
            grid = new BoardGroup();
            stage.addActor(grid);
            gameState.setBoard(grid);
        }
        grid.setThemeColor(RevealUtils.colorFor(gameState.progress.level));
        grid.setTileColor(RevealTable.tileColor());
        float height = boardHeight();
        // The available width leaves a 3% margin each side; for example 720 wide gives 676.8.
        grid.build(layout, this, stage.getWidth() - stage.getWidth() * 0.03F * 2.0F, height);
        grid.setOrigin(Align.center);
        grid.setX((stage.getWidth() - grid.getWidth()) * 0.5F);
        float bottom = header.getY() + header.getHeight();
        float space = stage.getHeight() - hud.getHeight() - bottom;
        // Centred in the space between the header's top and the HUD's bottom.
        grid.setY(bottom + (space - grid.getHeight()) * 0.5F);
        // Drawn below the wheel, with the HUD drawn above the board.
        grid.setZIndex(wheel.getZIndex() - 1);
        hud.setZIndex(grid.getZIndex() + 1);
    }

    private void buildWheel(char[] letters) {
        WheelStyle.PRIMARY.color = RevealTable.letterColor();
        WheelStyle.SECONDARY.color = RevealTable.letterShadow();
        // The wheel is lifted by 35% of its height on tall devices and by 10% otherwise. The
        // header, shuffle button and hint buttons are placed from this.
        float offset = Device.tall ? 0.35F : 0.1F;
        if (wheel == null) {
            (wheel = new WordWheel()).setScreen(this);
            wheel.setOrigin(Align.center);
            wheel.setX((stage.getWidth() - wheel.getWidth()) * 0.5F);
            wheel.setY(wheel.getHeight() * offset);
            wheel.setGameState(gameState);
            gameState.setWheel(wheel);
            stage.addActor(wheel);
        }
        wheel.setTint(RevealTable.wheelColor());
        wheel.setLetters(letters);
    }

    private void buildHeader() {
        if (header == null) {
            (header = new WordPreview(this)).setY(wheel.getY() + wheel.getHeight() + header.getHeight() * 0.05F);
            stage.addActor(header);
            gameState.setHeader(header);
        }
        header.setColor(RevealUtils.colorFor(gameState.progress.level));
    }

    private void buildShuffleButton() {
        if (shuffleButton == null) {
            (shuffleButton = new ImageButton(new TextureRegionDrawable(RevealSkins.SHUFFLE_UP), new TextureRegionDrawable(RevealSkins.SHUFFLE_DOWN))).setOrigin(Align.center);
            shuffleButton.setTransform(true);
            shuffleButton.setX(stage.getWidth() * 0.03F);
            shuffleButton.setY(wheel.getY());
            stage.addActor(shuffleButton);
            shuffleButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    completeTutorial();
                    wheel.shuffle();
                    if (!RevealUtils.muted) {
                        // Played at low volume (0.1) unless sound is muted.
                        app.assets.get("sfx/shuffle.mp3", Sound.class).play(0.1F);
                    }
                }
            });
        }
    }

    /**
     * Not added to the stage here; callers add it when it has no parent.
     */
    private void createFeedbackPanel() {
        (resultBanner = new FeedbackPanel(this)).setX((stage.getWidth() - resultBanner.getWidth()) * 0.5F);
        resultBanner.setZIndex(Math.max(wheel.getZIndex(), grid.getZIndex()) + 1);
    }

    private void finishLevel() {
        // The interstitial needs all four conditions. While it shows, touch stays off until
        // afterAdRunnable hides the level.
        if (app.ads != null && app.ads.interstitialsEnabled() && GameConfig.isEligibleLevel(gameState.progress.level)
                && app.ads.isInterstitialReady()) {
            app.ads.showInterstitial(afterAdRunnable);
            stage.getRoot().setTouchable(Touchable.disabled);
        } else {
            hideLevel(levelCompleteRunnable);
        }
    }

    /**
     * Mirror of hideLevel, with resumeRunnable attached to the last step. Throws a
     * RuntimeException unless coins.getParent() is the HUD.
     */
    private void showLevel() {
        hud.coins.getColor().a = 1.0F;
        hud.coins.setVisible(true);
        if (hud.coins.getParent() != hud) {
            throw new RuntimeException("a");
        }
        // startLevel puts the HUD at the stage top, so sliding it down by its own height brings it
        // into view. Unlike hideLevel, no settings-button offset is added here.
        float offset = -hud.getHeight();
        float firstDelay = 0.2F;
        hud.addAction(Actions.moveBy(0.0F, offset, 0.2F, Easings.IN));
        // The delays are 0.2, 0.3, 0.4 and 0.5 seconds, with each step after the grid 0.1 later
        // when a video button exists. resumeRunnable runs after the last show.
        Animations.show(grid, 0.2F, null);
        if (this.videoHintButton != null) {
            firstDelay = 0.3F;
            Animations.show(this.videoHintButton, 0.3F, null);
        }
        float secondDelay = firstDelay + 0.1F;
        Animations.show(rocketHintButton, secondDelay, null);
        Animations.show(launcher, secondDelay, null);
        Animations.show(singleHintButton, secondDelay, null);
        Animations.show(wheel, secondDelay, null);
        float thirdDelay = secondDelay + 0.1F;
        Animations.show(bonusButton, thirdDelay, null);
        Animations.show(multiHintButton, thirdDelay, null);
        float lastDelay = thirdDelay + 0.1F;
        Animations.show(shuffleButton, lastDelay, null);
        Animations.show(fingerHintButton, lastDelay, resumeRunnable);
    }

    private void createSpinner() {
        (spinningIcon = new FlashIcon()).setX((stage.getWidth() - spinningIcon.getWidth()) * 0.5F);
        float top = RevealSkins.HEADER.getRegionHeight() * 0.1F;
        // Centred inside the header region, offset up by 10% of the region's height.
        spinningIcon.setY(top + (RevealSkins.HEADER.getRegionHeight() - spinningIcon.getHeight()) * 0.5F);
        // Only a decoration: it sits over the wheel's lowest letter and must not take the swipe.
        spinningIcon.setTouchable(Touchable.disabled);
        stage.addActor(spinningIcon);
    }

    public void launchUfo() {
        // Nothing happens when no UFO was prepared or it has already finished.
        if (ufo == null) {
            return;
        }
        BoardCell cell = grid.pickRandomCell(null);
        // With no free cell the UFO is not launched and touch is left unchanged.
        if (cell != null) {
            cell.state.setType(7);
            cell.ufo = ufo;
            // On the board's UFO slot too, so that the board's reset takes it off with the level.
            grid.ufo = ufo;
            stage.getRoot().setTouchable(Touchable.disabled);
            ufo.flyTo(cell, ufoListener);
        }
    }

    /**
     * Every widget is null-checked because startLevel calls this before buildHintButtons has built
     * the buttons on the first level.
     */
    public void setButtonsDisabled(boolean disabled) {
        if (hud.settingsButton != null) {
            hud.settingsButton.setDisabled(disabled);
        }
        if (hud.menuButton != null) {
            hud.menuButton.setDisabled(disabled);
        }
        if (hud.coins != null) {
            if (hud.coins.plusButton != null) {
                hud.coins.plusButton.setDisabled(disabled);
            }
        }
        if (rocketHintButton != null) {
            rocketHintButton.setDisabled(disabled);
        }
        if (bonusButton != null) {
            bonusButton.setDisabled(disabled);
        }
        if (shuffleButton != null) {
            shuffleButton.setDisabled(disabled);
        }
        if (this.fingerHintButton != null) {
            this.fingerHintButton.setDisabled(disabled);
        }
        if (this.multiHintButton != null) {
            this.multiHintButton.setDisabled(disabled);
        }
        if (this.singleHintButton != null) {
            this.singleHintButton.setDisabled(disabled);
        }
        if (this.videoHintButton != null) {
            this.videoHintButton.button.setDisabled(disabled);
        }
    }

    public void explodeBomb() {
        if (!RevealUtils.muted) {
            app.assets.get("sfx/blast.mp3", Sound.class).play(1.0F);
        }
        // The game state is told first. The bomb's explosion then runs bombFailRunnable, while the
        // board fades out over 0.5 seconds.
        gameState.onBombExploded();
        grid.bomb.explode(bombFailRunnable);
        grid.addAction(Actions.fadeOut(0.5F));
    }

    public void completeLevel() {
        // The idle timer and hint attention stop for the rest of the level. The glow's combo is
        // cleared before the exit animation.
        pauseIdleTimer();
        if (this.videoHintButton != null) {
            this.videoHintButton.hide();
        }
        if (glow != null) {
            glow.setCombo(0);
        }
        finishLevel();
    }

    public void moveMonster() {
        // Picks a new random cell, passing the monster's current cell.
        BoardCell next = grid.pickRandomCell(grid.monster.cell);
        BoardCell current = grid.monster.cell;
        current.hasMonster = false;
        // The old cell is reset to type 0 and removed from Prefs only if it still holds type 8.
        if (current.state.type() == 8) {
            grid.monster.cell.state.setType(0);
            Prefs.clearCellType(grid.monster.cell.state.col(), grid.monster.cell.state.row());
        }
        MonsterActor monster = grid.monster;
        // With no free cell the monster leaves the board instead of moving.
        if (next == null) {
            monster.remove();
            grid.monster = null;
            return;
        }
        monster.cell = next;
        next.hasMonster = true;
        next.state.setType(8);
        Prefs.saveCellType(next.state.col(), next.state.row(), 8);
        next.refresh();
        float fromX = grid.monster.getX();
        float fromY = grid.monster.getY();
        // Uses the same placement over the new cell as placeMonster, so the walk ends where a
        // resumed level would place it.
        float toX = next.getX() + (next.getWidth() * 0.5F - grid.monster.getWidth() * grid.monster.getScaleX() * 0.407051F);
        float toY = next.getY() + next.getHeight() * 0.1F;
        grid.monster.walkTo(next, fromX, fromY, toX, toY);
    }

    /**
     * The shake offset is applied unscaled to the stage, then scaled by AssetPaths.SCALE for the
     * shader. For example, (3, -2) with a scale of 2 becomes (6, -4).
     */
    @Override
    public void render(float delta) {
        super.render(delta);
        // Advances the idle timer once per frame; its action is the hint attention set in
        // resumeRunnable.
        IdleTimer.update(delta);
        if (shake.isActive()) {
            Vector2 offset = shake.offset();
            stage.getRoot().setPosition(offset.x, offset.y);
            float scale = AssetPaths.SCALE;
            offset.x *= scale;
            offset.y *= scale;
            if (glow != null) {
                glow.shader.setUniformf("u_pos", offset);
            }
        }
    }

    public void showBonusWords(boolean completed) {
        // Each sheet is built on first use and reused; the completed sheet also gets the HUD.
        if (!completed) {
            if (incompleteSheet == null) {
                incompleteSheet = new IncompleteWordsScreen(stage.getWidth(), stage.getHeight(), this);
            }
            stage.addActor(incompleteSheet);
            incompleteSheet.open();
        } else {
            if (completedSheet == null) {
                completedSheet = new CompletedWordsScreen(stage.getWidth(), stage.getHeight(), this, hud);
            }
            stage.addActor(completedSheet);
            completedSheet.open();
        }
    }

    public void positionBonusButton() {
        // Left column at 3% of the width, level with the multi-hint button.
        bonusButton.setX(stage.getWidth() * 0.03F);
        bonusButton.setY(multiHintButton.getY());
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height);
        camera.update();
    }

    /**
     * When there is no combo panel, onDone runs at once instead of after the panel's finish
     * animation.
     */
    public void resetCombo(Runnable onDone) {
        if (glow != null) {
            glow.setCombo(0);
        }
        gameState.progress.combo = 0;
        Prefs.saveCombo(0);
        if (this.comboPanel != null) {
            this.comboPanel.finish(onDone);
        } else {
            onDone.run();
        }
    }

    @Override
    public void openDictionary(String[] words) {
        // Offline, only a toast is shown and the words are not stored.
        if (!Device.network.isOnline()) {
            showToast(Localization.get("no_connection"));
            return;
        }
        // A null words argument keeps the list already held in DictionaryScreen.words.
        if (words != null) {
            DictionaryScreen.words = words;
        }
        if (dictionaryDialog == null) {
            dictionaryDialog = new DictionaryScreen(stage.getWidth(), stage.getHeight(), this);
        } else {
            dictionaryDialog.setVisible(true);
        }
        stage.addActor(dictionaryDialog);
        dictionaryDialog.open();
    }

    @Override
    public void dispose() {
        // Pauses the shared idle timer so it does not keep firing into a disposed screen.
        pauseIdleTimer();
        if (wheel != null) {
            wheel.dispose();
        }
        if (glow != null) {
            glow.dispose();
        }
        Particles.clear();
        super.dispose();
    }

    public void resetIdleTimer() {
        IdleTimer.reset();
        IdleTimer.setPaused(false);
    }

    public void updateBonusSpinner(int count) {
        // A count of zero or less does nothing. The spinner is built on first use and spins in the
        // level's colour.
        if (count > 0) {
            if (spinningIcon == null) {
                createSpinner();
            }
            spinningIcon.spin(RevealUtils.colorFor(gameState.progress.level));
        }
    }

    public void showHintNotice(int index) {
        // The toast text comes from praise, so any int index picks a word.
        showNotice(RevealTable.TOAST, praise(index));
    }

    public void flyHints(Array cells, Actor from) {
        if (!RevealUtils.muted) {
            app.assets.get("sfx/hint.mp3", Sound.class).play(0.5F);
        }
        // For a finger hint the source is the tapped cell. The markers then start from the finger
        // button instead, and the first cell is deselected.
        if (from instanceof BoardCell) {
            from = this.fingerHintButton;
            ((BoardCell) cells.get(0)).deselect();
        }
        for (int i = 0; i < cells.size; i++) {
            BoardCell cell = (BoardCell) cells.get(i);
            // Each cell is marked type 2 and saved before its marker flies, so a resumed level
            // keeps the hint.
            cell.state.setType(2);
            Prefs.saveCellType(cell.state.col(), cell.state.row(), 2);
            TokenBurst marker = new TokenBurst();
            cell.hintMarker = marker;
            float startX = from.getX() + from.getWidth() * 0.5F - marker.getWidth() * 0.5F;
            float startY = from.getY() + from.getHeight() * 0.5F - marker.getWidth() * 0.5F;
            marker.setPosition(startX, startY);
            Vector2 target = cell.stagePosition();
            // Centres the marker on the cell. For example, a 60-wide marker on a 40-wide cell ends
            // 10 below and left of the cell's position.
            float inset = (marker.getWidth() - cell.getWidth()) * 0.5F;
            stage.addActor(marker);
            boolean last = true;
            // Drawn just under the single-hint button.
            marker.setZIndex(singleHintButton.getZIndex() - 1);
            HintFlightAction flight = new HintFlightAction();
            flight.setDuration(0.7F);
            flight.setStartPoint(startX, startY);
            // Both starting points are the same. The path then bends through the screen's middle
            // at the source's height before diving onto the cell.
            flight.setControlPoint1(startX, startY);
            flight.setControlPoint2(stage.getWidth() * 0.5F, from.getY());
            flight.setEndPoint(target.x - inset, target.y - inset);
            flight.setInterpolation(Interpolation.sineIn);
            if (i != cells.size - 1) {
                last = false;
            }
            RunnableAction arrive = new RunnableAction();
            // A final copy is made for the lambda; only the last marker's arrival finishes the
            // reveal.
            boolean isLast = last;
            arrive.setRunnable(() -> onHintArrived(cell, isLast, cells));
            marker.addAction(new SequenceAction(flight, Actions.fadeOut(0.05F), arrive));
        }
    }

    public void defuseBomb() {
        // The saved bomb state is cleared and the defuse recorded before the animation, so a
        // resume does not bring the bomb back.
        Prefs.clearBomb();
        Prefs.markBombDefused();
        grid.bomb.defuse();
        if (resultBanner == null) {
            createFeedbackPanel();
        }
        if (resultBanner.getParent() == null) {
            stage.addActor(resultBanner);
        }
        // The banner sits on the header's top edge, and its message appears 0.5 seconds later.
        resultBanner.setY(header.getY() + header.getHeight());
        DelayAction delay = Actions.delay(0.5F);
        RunnableAction run = Actions.run(() -> showDefusedMessage());
        resultBanner.addAction(new SequenceAction(delay, run));
    }

    public void useFingerHint(Runnable onDone) {
        // Called after the player picks a cell in the finger overlay. It spends a stored finger if
        // one is left, otherwise 200 coins. onDone runs when the overlay has closed.
        stage.getRoot().setTouchable(Touchable.disabled);
        int fingers = Wallet.fingers();
        if (fingers > 0) {
            fingers--;
            Wallet.setFingers(fingers);
        } else {
            int coins = Wallet.coins() - 200;
            Wallet.setCoins(coins);
            hud.coins.setCoins(coins);
        }
        // After a coin payment the stored count shown is 0.
        fingerHintButton.setCount(fingers);
        fingerTool.close(onDone);
    }

    public void collectGoldPack(BoardCell cell) {
        // The value is read before the gold pack is removed, and later passed to awardCoins.
        int value = grid.goldPack.value();
        Label.LabelStyle style = new Label.LabelStyle(app.assets.get(AssetPaths.FONT, BitmapFont.class), com.badlogic.gdx.graphics.Color.WHITE);
        (floatingLabel = new Label("+" + value, style)).setOrigin(Align.bottomLeft);
        floatingLabel.setX(cell.getX() + (cell.getWidth() - floatingLabel.getWidth()) * 0.5F);
        floatingLabel.setY(cell.getY() + cell.getHeight());
        grid.addActor(floatingLabel);
        // Rises 1.5 cell heights over 0.7 seconds. The fade starts at 0.462 seconds and ends at
        // 0.693, when the label is removed.
        MoveByAction action = Actions.moveBy(0.0F, cell.getHeight() * 1.5F, 0.7F, Interpolation.sineOut);
        floatingLabel.addAction(action);
        AlphaAction fade = Actions.fadeOut(0.231F);
        RunnableAction remove = Actions.run(() -> removeFloatingLabel());
        SequenceAction sequence = new SequenceAction(Actions.delay(0.462F), fade, remove);
        floatingLabel.addAction(sequence);
        grid.goldPack.collected = true;
        cell.counter.collected = true;
        grid.goldPack.remove();
        grid.goldPack = null;
        if (cell.counter != null) {
            cell.counter.remove();
        }
        cell.counter = null;
        awardCoins(cell, value);
    }

    @Override
    protected boolean handleBack() {
        // When the base class does not take the back press, a yes/no dialog on layer 5 asks before
        // going home.
        if (!super.handleBack()) {
            ChoiceScreen dialog = new ChoiceScreen(stage.getWidth(), stage.getHeight(), this, Localization.get("confirm"),
                    Localization.get("home_return"), Localization.get("yes"), Localization.get("no"));
            dialog.setLayer(5);
            stage.addActor(dialog);
            dialog.open();
            dialog.setListener(choice -> onQuitChoice(choice));
            return true;
        }
        return false;
    }

    /**
     * Flies points to the HUD after a 0.3 second delay. The three cached actions are reset and
     * refilled each time; libGDX's SequenceAction reset clears its children, so the delay and
     * runnable are added again.
     */
    public void schedulePoints(Runnable onDone, int points) {
        if (this.pendingDelay == null) {
            this.pendingDelay = new DelayAction();
        } else {
            this.pendingDelay.reset();
        }
        this.pendingDelay.setDuration(0.3F);
        if (this.pendingRun == null) {
            this.pendingRun = new RunnableAction();
        } else {
            this.pendingRun.reset();
        }
        if (this.pendingSequence == null) {
            this.pendingSequence = new SequenceAction();
        } else {
            this.pendingSequence.reset();
        }
        this.pendingRun.setRunnable(() -> onPointsDelayDone(onDone, points));
        this.pendingSequence.addAction(this.pendingDelay);
        this.pendingSequence.addAction(this.pendingRun);
        stage.addAction(this.pendingSequence);
    }

    public void defeatMonster(BoardCell cell) {
        // The monster fades for 0.1 seconds and is then removed from the board.
        AlphaAction fade = Actions.fadeOut(0.1F);
        RunnableAction remove = Actions.run(() -> removeMonster());
        grid.monster.addAction(new SequenceAction(fade, remove));
        cell.hasMonster = false;
        // Up to 10 hidden cells receive spawns. If there are none, the defeat pays 1 coin instead
        // and is not recorded in Prefs.
        Array targets = grid.pickHiddenCells(10);
        if (targets.size == 0) {
            awardCoins(cell, 1);
        } else {
            Prefs.markMonsterDefeated();
        }
        for (int i = 0; i < targets.size; i++) {
            FrameWidget spawn = new FrameWidget();
            grid.addActor(spawn);
            // Scales the spawn to 75% of the cell width. For example, an 80-wide cell and a
            // 100-wide spawn give scale 0.6, 60 wide, inset 10.
            spawn.setScale(cell.getWidth() * 0.75F / spawn.getWidth());
            float insetX = (cell.getWidth() - spawn.getWidth() * spawn.getScaleX()) * 0.5F;
            float insetY = (cell.getHeight() - spawn.getHeight() * spawn.getScaleY()) * 0.5F;
            spawn.setX(cell.getX() + insetX);
            spawn.setY(cell.getY() + insetY);
            BoardCell target = (BoardCell) targets.get(i);
            // Each target is marked type 4 and saved before the spawn arrives.
            target.state.setType(4);
            Prefs.saveCellType(target.state.col(), target.state.row(), 4);
            target.setIncoming(spawn);
            MoveToAction move = Actions.moveTo(target.getX() + insetX, target.getY() + insetY, 0.5F, Interpolation.sineOut);
            RunnableAction drop = Actions.run(() -> dropSpawn(spawn, insetX, insetY, target));
            spawn.addAction(new SequenceAction(move, drop));
        }
    }

    public void catchUfo(BoardCell cell) {
        // Pays 45 coins, animated from the cell's centre, after recording the catch.
        ufo.capture();
        Prefs.markUfoCaught();
        Vector2 point = cell.localToActorCoordinates(hud.coins, new Vector2(cell.getWidth() * 0.5F, cell.getHeight() * 0.5F));
        Wallet.setCoins(Wallet.coins() + 45);
        hud.coins.addCoinsFrom(45, point.x, point.y, null);
    }

    @Override
    public void show() {
        super.show();
        buildHud();
        // The HUD starts above the visible area so showLevel can slide it down.
        hud.setY(stage.getHeight());
        hud.levelBar.setListener(this);
        (glow = new StatusBar(app.assets)).setVisible(false);
        stage.addActor(glow);
        shake = new ScreenShake();
        (gameState = new GameState()).start(this);
    }

    public void showRescueDialog() {
        // Stops the bomb's running actions and shows 0 turns while the rescue choice is open.
        grid.bomb.clearActions();
        grid.bomb.showTurns(0);
        RescueDialog.Listener listener = watchVideo -> onRescueChoice(watchVideo);
        if (rescueDialog == null) {
            rescueDialog = new RescueDialog(stage.getWidth(), stage.getHeight(), this);
        } else {
            rescueDialog.setVisible(true);
        }
        rescueDialog.setListener(listener);
        // Inserted at the popupLayer index of the root rather than on top.
        stage.getRoot().addActorAt(popupLayer, rescueDialog);
        rescueDialog.open();
    }

    public void showPraise() {
        // Returns early while a banner is already on stage, so praise messages do not stack.
        if (resultBanner != null && resultBanner.getParent() != null) {
            return;
        }
        if (resultBanner == null) {
            createFeedbackPanel();
        }
        resultBanner.setY(header.getY() + header.getHeight() * 0.5F);
        resultBanner.setZIndex(Math.max(wheel.getZIndex(), grid.getZIndex()) + 1);
        if (resultBanner.getParent() == null) {
            stage.addActor(resultBanner);
        }
        resultBanner.showPraise(RevealTable.HIGHLIGHT);
    }

    /**
     * Built once on the first level. The single, multi and finger buttons sit in a right column at
     * 97% of the width, and rocket and bonus in a left column at 3%. The prices 100, 300, 200 and
     * 200 match the charges in useHint and useFingerHint.
     */
    public void buildHintButtons() {
        if (singleHintButton == null) {
            BitmapFont font = app.assets.get(AssetPaths.FONT, BitmapFont.class);
            (singleHintButton = new BonusPanel(RevealSkins.HINT_UP, RevealSkins.HINT_DOWN, RevealSkins.SINGLE_HINT_ICON, font))
                    .setOrigin(Align.center);
            singleHintButton.setTransform(true);
            singleHintButton.setX(stage.getWidth() * 0.97F - singleHintButton.getWidth());
            singleHintButton.setY(wheel.getY() + wheel.getHeight() - singleHintButton.getHeight() * 1.35F);
            singleHintButton.setPrice(100);
            singleHintButton.setCount(Wallet.singles());
            stage.addActor(singleHintButton);
            singleHintButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (gameState.progress.level < 2) {
                        // The tooltip shows the unlock level as the player sees it: index 2 is
                        // shown as level 3.
                        showTooltip(Align.right, singleHintButton, Localization.format("hint_locked", 3));
                    } else {
                        completePointerTutorial();
                        useHint(RewardKind.SINGLE_RANDOM_REVEAL);
                    }
                }
            });
            ImageButton.ImageButtonStyle multiStyle = new ImageButton.ImageButtonStyle();
            multiStyle.up = new TextureRegionDrawable(RevealSkins.MULTI_HINT_UP);
            multiStyle.down = new TextureRegionDrawable(RevealSkins.MULTI_HINT_DOWN);
            (this.multiHintButton = new BonusPanel(multiStyle, font, RevealSkins.MULTI_HINT_ICON)).setOrigin(Align.center);
            this.multiHintButton.setTransform(true);
            this.multiHintButton.setX(stage.getWidth() * 0.97F - this.multiHintButton.getWidth());
            float bottom = wheel.getY() + singleHintButton.getHeight();
            float space = singleHintButton.getY() - bottom;
            // Centred between the wheel's y plus one button height and the bottom of the
            // single-hint button.
            this.multiHintButton.setY(bottom + space * 0.5F - this.multiHintButton.getHeight() * 0.5F);
            this.multiHintButton.setPrice(300);
            this.multiHintButton.setCount(Wallet.multis());
            stage.addActor(this.multiHintButton);
            this.multiHintButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (gameState.progress.level < 4) {
                        showTooltip(Align.right, multiHintButton, Localization.format("hint_locked", 5));
                    } else {
                        completePointerTutorial();
                        useHint(RewardKind.MULTI_RANDOM_REVEAL);
                    }
                }
            });
            (this.fingerHintButton = new BonusPanel(RevealSkins.FINGER_UP, RevealSkins.FINGER_DOWN, font)).setOrigin(Align.center);
            this.fingerHintButton.setTransform(true);
            this.fingerHintButton.setX(stage.getWidth() * 0.97F - singleHintButton.getWidth());
            this.fingerHintButton.setY(wheel.getY());
            this.fingerHintButton.setPrice(200);
            this.fingerHintButton.setCount(Wallet.fingers());
            stage.addActor(this.fingerHintButton);
            this.fingerHintButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (gameState.progress.level < 3) {
                        showTooltip(Align.right, fingerHintButton, Localization.format("hint_locked", 4));
                    } else {
                        completePointerTutorial();
                        useHint(RewardKind.FINGER_REVEAL);
                    }
                }
            });
            (rocketHintButton = new BonusPanel(RevealSkins.HINT_UP, RevealSkins.HINT_DOWN, font)).setOrigin(Align.center);
            rocketHintButton.setTransform(true);
            rocketHintButton.setX(stage.getWidth() * 0.03F);
            rocketHintButton.setY(singleHintButton.getY());
            rocketHintButton.setPrice(200);
            rocketHintButton.setCount(Wallet.rockets());
            stage.addActor(rocketHintButton);
            (launcher = new RocketLauncher(this)).homeX = rocketHintButton.getX()
                    + (rocketHintButton.getWidth() - launcher.getWidth()) * 0.5F;
            launcher.homeY = rocketHintButton.getY() + (rocketHintButton.getHeight() - launcher.getHeight()) * 0.5F;
            launcher.setX(launcher.homeX);
            launcher.setY(launcher.homeY);
            stage.addActor(launcher);
            rocketHintButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (gameState.progress.level < 10) {
                        showTooltip(Align.left, rocketHintButton, Localization.format("hint_locked", 11));
                    } else {
                        completePointerTutorial();
                        useHint(RewardKind.ROCKET_REVEAL);
                    }
                }
            });
            (bonusButton = new PulseButton()).setOrigin(Align.center);
            bonusButton.setTransform(true);
            // Uses multiHintButton's y, so it must come after that button is placed.
            positionBonusButton();
            stage.addActor(bonusButton);
            bonusButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    if (tutorial != null) {
                        Prefs.setBonusTutorialSeen();
                        tutorial.close(closeTutorialRunnable, true);
                    }
                    showBonusWords(false);
                }
            });
            if (app.ads != null && app.ads.videoHintsEnabled()) {
                (this.videoHintButton = new VideoHintButton(this)).setOrigin(Align.center);
                this.videoHintButton.setX(this.multiHintButton.getX());
                this.videoHintButton.setY(singleHintButton.getY() + singleHintButton.getHeight() * 1.2F);
                stage.addActor(this.videoHintButton);
                this.videoHintButton.addListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        if (!videoHintButton.isCoolingDown()) {
                            if (app.ads.isVideoReady()) {
                                offerVideoHint(false);
                            } else {
                                showToast(Localization.get("no_video"));
                            }
                        } else {
                            videoHintButton.showCooldown();
                        }
                    }
                });
            }
            // Hands the buttons to the base class under its own field names.
            bonusLetters = singleHintButton;
            bonusMultis = multiHintButton;
            bonusHints = fingerHintButton;
            bonusSpins = rocketHintButton;
            videoHint = videoHintButton;
            if (this.videoHintButton != null) {
                // Keeps the wheel drawn above the video hint button.
                wheel.setZIndex(this.videoHintButton.getZIndex() + 1);
                long readyAt = Prefs.videoHintTime();
                // A saved ready time resumes the cooldown only when the ad service sets a positive
                // delay.
                if (app.ads.videoHintDelay() > 0 && readyAt > 0L) {
                    this.videoHintButton.startCooldown(readyAt);
                }
            }
        }
    }

    /**
     * The order matters: the header is placed from the wheel, the board from the header, and the
     * glow attaches to the wheel. Buttons stay disabled until resumeRunnable. pendingPoints is
     * zeroed here but reloaded from Prefs when the level has been shown.
     */
    public void startLevel(WordBoard level) {
        setButtonsDisabled(true);
        buildWheel(level.letters());
        buildHeader();
        buildBoard(level.layout());
        applyTheme();
        buildShuffleButton();
        hud.coins.setGlowing(false);
        // Resets the HUD to its hidden spot so showLevel's slide ends in the same place each
        // level.
        if (hud.getY() != stage.getHeight()) {
            hud.setY(stage.getHeight());
        }
        // The level bar shows the one-based number.
        hud.levelBar.setLevel(level.level + 1);
        placeSpecialItem();
        buildHintButtons();
        updateHintLocks();
        pendingPoints = 0;
        showLevel();
    }

    public void pauseIdleTimer() {
        if (this.singleHintButton != null) {
            this.singleHintButton.stopAttention();
        }
        // Pauses the shared timer after stopping the single-hint attention effect.
        IdleTimer.setPaused(true);
    }

    public void restartLevel() {
        // The board and wheel selection are cleared before the combo is zeroed.
        grid.reset();
        wheel.clearSelection();
        resetCombo(null);
    }

    public void showBonusTutorial() {
        tutorial = new SummaryScreen(this);
        stage.addActor(tutorial);
        tutorial.focus(bonusButton, Tutorial.Shape.DISC);
        tutorial.setArrowAngle(180.0F);
        tutorial.setText(Localization.get("bonus_word_tutorial_1"));
        tutorial.textBox.setY(wheel.getY() + wheel.getHeight());
        // Touch is enabled so the player can dismiss the tutorial; onClose records it as seen.
        stage.getRoot().setTouchable(Touchable.enabled);
        tutorial.onClose = Prefs::setBonusTutorialSeen;
    }

    /** The index-th of the language's praise words (wrapping round), e.g. for a run of found words. */
    private static String praise(int index) {
        String[] words = Localization.get("feedback").split(",");
        // floorMod keeps the index in range even when it is negative. With three words, 4 gives
        // words[1] and -1 gives words[2].
        return words[Math.floorMod(index, words.length)].trim();
    }

    /** A toast in the given text colour. */
    protected void showNotice(com.badlogic.gdx.graphics.Color color, String text) {
        // The text is shown through the base toast, which is then given the colour.
        showToast(text).setTextColor(color);
    }

    // The base class's members under the names this screen uses.
    protected void buildHud() {
        createHud();
    }

    protected void offerVideoHint(boolean delayed) {
        // The delayed flag is passed on unchanged.
        offerVideo(delayed);
    }

    protected void onLevelShown() {
        // resumeRunnable calls this only when no tutorial is open and no special item was placed.
        showWheelSpinIfDue();
    }

    /** After each submitted word: the player acted, so the idle count starts again (not while a tutorial is up). */
    public void onPlayerMove() {
        if (tutorial == null) {
            resetIdleTimer();
        }
    }

    public void setLevelNumber(int levelIndex) {
        // The index is zero-based, so the bar shows index + 1.
        hud.levelBar.setLevel(levelIndex + 1);
    }

    /** After the wheel's shuffle animation: a shuffle is a move, as a submitted word is. */
    public void onShuffleFinished() {
        onPlayerMove();
    }
}
