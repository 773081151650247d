/*
 * Shows the player how to enter a hint word by moving a pointer image over the wheel's letter
 * tiles in the order that spells the current answer. start puts the pointer on the stage and
 * chooses the first step after the words already found. nextStep builds the prompt, fills
 * typedLetters with matching tiles and shows the panel. showLetter fades the pointer in on the
 * first tile, moveCursor slides it to each following tile, and after the last one hideAndFinish
 * fades it out and resetAndShow starts the demonstration over. The three Runnables chain these
 * steps through a RunnableAction, and every action object is reused after reset.
 */
package screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import app.effects.LetterTile;
import app.effects.WordWheel;
import app.game.BaseScreen;
import app.words.Prefs;
import app.words.WordEntry;
import assets.RevealSkins;
import app.core.Localization;

public class TutorialScreen extends MessagePanel {
    private final Runnable moveCursorRunnable;
    private final Runnable nextStepRunnable;
    private final Runnable showStepRunnable;
    private final WordWheel wheel;
    private final Array typedLetters = new Array();
    private int letterIndex;
    private Array tiles;
    private Array steps;
    private MoveToAction moveAction;
    private RunnableAction runAction;
    private AlphaAction fadeAction;
    private AlphaAction fadeOutAction;

    public boolean isComplete;
    protected Image pointer;
    private int stepIndex;

    public TutorialScreen(BaseScreen screen, WordWheel wheel) {
        super(screen);
        this.showStepRunnable = () -> showLetter();
        this.moveCursorRunnable = () -> moveCursor();
        this.nextStepRunnable = new Runnable() {
            @Override
            public void run() {
                // Reaching size - 2 means the move just finished on the last tile. For example,
                // with four tiles, moves run at letterIndex 0, 1 and 2 toward tiles 1, 2 and 3,
                // and the one at 2 ends the pass.
                if (TutorialScreen.this.letterIndex == TutorialScreen.this.typedLetters.size - 2) {
                    TutorialScreen.this.hideAndFinish();
                    return;
                }
                TutorialScreen.this.letterIndex++;
                TutorialScreen.this.moveCursor();
            }
        };
        this.wheel = wheel;
        this.priority = 2;
        this.showScale = 1.03f;
    }

    // Picks, for each letter of the current answer, an unused tile carrying that letter.
    private void fillSlots() {
        char[] letters = ((WordEntry) this.steps.get(this.stepIndex)).answer.toCharArray();
        this.typedLetters.clear();
        for (char c : letters) {
            int i = 0;
            while (true) {
                // When no tile carries the letter, the scan ends without adding anything, so
                // typedLetters can end up shorter than the answer.
                if (i >= this.tiles.size) {
                    break;
                } else if (c == ((LetterTile) this.tiles.get(i)).getLetter() && !this.typedLetters.contains((LetterTile) this.tiles.get(i), false)) {
                    this.typedLetters.add((LetterTile) this.tiles.get(i));
                    if (this.typedLetters.size == letters.length) {
                        return;
                    }
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    private String buildPrompt() {
        // The first step uses the dial_tutorial_1 text and every later step uses dial_tutorial_2,
        // wrapped in white color markup.
        String prefix = new StringBuilder().append("[#ffffff]").append(Localization.get(this.stepIndex == 0 ? "dial_tutorial_1" : "dial_tutorial_2")).append("[]").toString();
        // A capacity of 2n - 1 fits n letters plus n - 1 dashes exactly. For example, "CAT"
        // becomes "C-A-T", five characters.
        com.badlogic.gdx.utils.StringBuilder dashed = new com.badlogic.gdx.utils.StringBuilder((((WordEntry) this.steps.get(this.stepIndex)).answer.length() + ((WordEntry) this.steps.get(this.stepIndex)).answer.length()) - 1);
        String separator = "";
        for (int i = 0; i < ((WordEntry) this.steps.get(this.stepIndex)).answer.length(); i++) {
            dashed.append(separator);
            dashed.append(((WordEntry) this.steps.get(this.stepIndex)).answer.charAt(i));
            // The separator stays empty for the first letter only, so the result has no leading
            // dash.
            if (separator.isEmpty()) {
                separator = "-";
            }
        }
        StringBuilder highlighted = new StringBuilder();
        highlighted.append("[#ffff00]");
        highlighted.append(dashed);
        highlighted.append("[]");
        // The escaped braces match a literal {0}, and its first occurrence is replaced by the
        // answer in yellow.
        return prefix.replaceFirst("\\{0\\}", highlighted.toString());
    }

    /**
     * Called after each pass fades out, so the demonstration repeats until fadeOut or remove stops
     * it.
     */
    private void resetAndShow() {
        this.wheel.resetSelection();
        this.letterIndex = 0;
        showLetter();
    }

    private void scheduleShow() {
        show(this.showStepRunnable);
    }

    private void showLetter() {
        // Clears pending actions and starts the pointer at alpha 0 before fading it to 1.
        this.pointer.clearActions();
        this.pointer.getColor().a = 0.0f;
        this.pointer.setVisible(true);
        LetterTile letterTile = (LetterTile) this.typedLetters.get(this.letterIndex);
        // The tile's lower-left corner in the coordinates of this panel's parent. The pointer goes
        // to the tile's horizontal center, half a tile height below that corner.
        Vector2 localPos = letterTile.localToActorCoordinates(getParent(), new Vector2());
        this.pointer.setPosition(localPos.x + (0.5f * letterTile.getWidth()), localPos.y - (letterTile.getHeight() * 0.5f));
        // reset returns the reused action to a fresh state, with its elapsed time at zero, before
        // it is configured again.
        if (this.fadeAction == null) {
            this.fadeAction = new AlphaAction();
        } else {
            this.fadeAction.reset();
        }
        this.fadeAction.setAlpha(1.0f);
        this.fadeAction.setDuration(0.5f);
        if (this.runAction == null) {
            this.runAction = new RunnableAction();
        } else {
            this.runAction.reset();
        }
        this.runAction.setRunnable(this.moveCursorRunnable);
        this.pointer.addAction(Actions.sequence(this.fadeAction, this.runAction));
    }

    private void moveCursor() {
        // The target is the next tile, so each call moves the pointer from letterIndex to
        // letterIndex + 1.
        LetterTile targetLetter = (LetterTile) this.typedLetters.get(this.letterIndex + 1);
        Vector2 targetPos = targetLetter.localToActorCoordinates(getParent(), new Vector2());
        if (this.moveAction == null) {
            this.moveAction = new MoveToAction();
        } else {
            this.moveAction.reset();
        }
        // This uses the same offset as showLetter, so the pointer sits on every tile at the same
        // spot.
        this.moveAction.setPosition(targetPos.x + (0.5f * targetLetter.getWidth()), targetPos.y - (targetLetter.getHeight() * 0.5f));
        this.moveAction.setDuration(0.7f);
        this.moveAction.setInterpolation(Interpolation.sineOut);
        if (this.runAction == null) {
            this.runAction = new RunnableAction();
        } else {
            this.runAction.reset();
        }
        // The shared runAction now continues with nextStepRunnable instead of moveCursorRunnable.
        this.runAction.setRunnable(this.nextStepRunnable);
        this.pointer.addAction(Actions.sequence(this.moveAction, this.runAction));
    }

    private void hideAndFinish() {
        if (this.fadeAction == null) {
            this.fadeAction = new AlphaAction();
        } else {
            this.fadeAction.reset();
        }
        this.fadeAction.setAlpha(0.0f);
        this.fadeAction.setDuration(0.5f);
        // No null check is needed: this runs only from nextStepRunnable, which moveCursor has
        // already given runAction.
        this.runAction.reset();
        // After the fade-out, the pass starts again from the first tile with the wheel selection
        // cleared.
        this.runAction.setRunnable(() -> resetAndShow());
        this.pointer.addAction(Actions.sequence(this.fadeAction, this.runAction));
    }

    @Override
    public boolean remove() {
        // The pointer was added to the stage, not to this panel, so it has to be taken off
        // separately.
        this.pointer.remove();
        // After this, fadeOut, restart and showLetter can no longer be called, because pointer
        // is null.
        this.pointer = null;
        return super.remove();
    }

    @Override
    public void setMessage(String text) {
        super.setMessage(text);
        this.messageLabel.setX((this.screen.stage.getWidth() - this.messageLabel.getWidth()) * 0.5f);
        // This places the label 0.3 wheel heights above the wheel's top edge. For example, a wheel
        // 400 high puts it 120 above the top.
        this.messageLabel.setY(this.wheel.getY() + (this.wheel.getHeight() * 1.3f));
    }

    public void start(Array wheelTiles, Array hintSteps) {
        this.tiles = wheelTiles;
        this.steps = hintSteps;
        this.pointer = new Image(RevealSkins.hintPointer);
        this.pointer.setRotation(20.0f);
        this.pointer.setVisible(false);
        this.pointer.setTouchable(Touchable.disabled);
        this.screen.stage.addActor(this.pointer);
        // One below the found-word count, so nextStep's increment lands on it. With no words
        // found, -1 becomes 0 and the first prompt is used.
        this.stepIndex = Prefs.foundWords().size() - 1;
        nextStep();
    }

    /**
     * The order matters: stepIndex must advance before the prompt and slots read it, and
     * typedLetters must be filled before showing starts showLetter.
     */
    public void nextStep() {
        this.stepIndex++;
        this.letterIndex = 0;
        setMessage(buildPrompt());
        fillSlots();
        scheduleShow();
    }

    public void fadeOut() {
        // Clearing the pointer's actions breaks the fade, move and runnable chain, so the
        // demonstration loop stops.
        this.pointer.clearActions();
        if (this.fadeOutAction == null) {
            // A separate action from fadeAction, so it never shares state with the loop's fades.
            this.fadeOutAction = new AlphaAction();
        } else {
            this.fadeOutAction.reset();
        }
        this.fadeOutAction.setAlpha(0.0f);
        this.fadeOutAction.setDuration(0.3f);
        this.pointer.addAction(this.fadeOutAction);
        hide(null, false);
    }

    public void restart() {
        this.letterIndex = 0;
        // Only the panel's own actions are cleared here; showLetter clears the pointer's before
        // starting again from the first tile.
        clearActions();
        show(null);
        showLetter();
    }
}
