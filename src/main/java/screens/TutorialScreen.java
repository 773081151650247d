package screens;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

import k2.l_2;

import l2.d_2;


import app.effects.LetterTile;
import app.effects.WordWheel;
import app.game.BaseScreen;
import app.words.Prefs;
import app.words.WordEntry;
import assets.RevealSkins;
import app.core.Localization;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class TutorialScreen extends MessagePanel {
    private final Runnable moveCursorRunnable;
    private final Runnable nextStepRunnable;
    private final Runnable showStepRunnable;
    private final WordWheel owner;
    private final n2.a_2 typedLetters = new n2.a_2();
    private int letterIndex;
    private n2.a_2 tiles;
    private n2.a_2 steps;
    private k2.g_2 moveAction;
    private l_2 sequenceAction;
    private k2.b_2 fadeInAction;
    private k2.b_2 fadeOutAction;

    public boolean isComplete;
    protected d_2 hintActor;
    private int stepIndex;

    public TutorialScreen(BaseScreen gameSession, WordWheel wordWheel) {
        super(gameSession);
        this.showStepRunnable = () -> showLetter();
        this.moveCursorRunnable = () -> moveCursor();
        this.nextStepRunnable = new Runnable() {
            @Override
            public void run() {
                // moveCursor always targets letterIndex+1, so at count-2 the last move has
                // finished. A 4-letter word moves 0→1, 1→2 and 2→3, then finishes at index 2.
                if (TutorialScreen.this.letterIndex == TutorialScreen.this.typedLetters.c - 2) {
                    TutorialScreen.this.hideAndFinish();
                    return;
                }
                TutorialScreen tutorialScreen = TutorialScreen.this;
                tutorialScreen.letterIndex = tutorialScreen.letterIndex + 1;
                TutorialScreen.this.moveCursor();
            }
        };
        this.owner = wordWheel;
        this.priority = 2;
        this.showScale = 1.03f;
    }

    // Picks, for each letter of the current answer, an unused tile carrying that letter.
    private void fillSlots() {
        char[] charArray = ((WordEntry) this.steps.get(this.stepIndex)).answer.toCharArray();
        this.typedLetters.clear();
        for (char c : charArray) {
            int i = 0;
            while (true) {
                if (i >= this.tiles.c) {
                    break;
                } else if (c == ((LetterTile) this.tiles.get(i)).getLetter() && !this.typedLetters.i((LetterTile) this.tiles.get(i), false)) {
                    this.typedLetters.a((LetterTile) this.tiles.get(i));
                    if (this.typedLetters.c == charArray.length) {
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
        StringBuilder sb;
        // Step 0 uses the first prompt, and every later step uses the second.
        String prefix = new StringBuilder().append("[#ffffff]").append(Localization.get(this.stepIndex == 0 ? "dial_tutorial_1" : "dial_tutorial_2")).append("[]").toString();
        // Capacity 2n-1 fits the answer's letters plus dashes between them. For example, "CAT"
        // becomes "C-A-T", which is 5 characters.
        com.badlogic.gdx.utils.StringBuilder stringBuilder = new com.badlogic.gdx.utils.StringBuilder((((WordEntry) this.steps.get(this.stepIndex)).answer.length() + ((WordEntry) this.steps.get(this.stepIndex)).answer.length()) - 1);
        String separator = "";
        for (int i = 0; i < ((WordEntry) this.steps.get(this.stepIndex)).answer.length(); i++) {
            stringBuilder.append(separator);
            stringBuilder.append(((WordEntry) this.steps.get(this.stepIndex)).answer.charAt(i));
            // The separator starts empty, so no dash comes before the first letter.
            if (separator.isEmpty()) {
                separator = "-";
            }
        }
        sb = new StringBuilder();
        sb.append("[#ffff00]");
        sb.append(stringBuilder);
        sb.append("[]");
        // Only the first "{0}" in the localized text is replaced with the coloured, dashed answer.
        return prefix.replaceFirst("\\{0\\}", sb.toString());
    }

    private void resetAndShow() {
        this.owner.resetSelection();
        this.letterIndex = 0;
        showLetter();
    }

    private void scheduleShow() {
        // showLetter is deferred until show runs its completion runnable.
        show(this.showStepRunnable);
    }

    private void showLetter() {
        // Clears pending actions and starts the pointer at K().d = 0 before fading it to 1.
        this.hintActor.U();
        this.hintActor.K().a = 0.0f;
        this.hintActor.c1(true);
        LetterTile letterTile = (LetterTile) this.typedLetters.get(this.letterIndex);
        Vector2 localPos = letterTile.x0(i0(), new Vector2());
        this.hintActor.S0(localPos.x + (0.5f * letterTile.o0()), localPos.y - (letterTile.e0() * 0.5f));
        // Actions are reset and reused rather than created on each pass.
        if (this.fadeInAction == null) {
            this.fadeInAction = new k2.b_2();
        } else {
            this.fadeInAction.i();
        }
        this.fadeInAction.n(1.0f);
        this.fadeInAction.k(0.5f);
        if (this.sequenceAction == null) {
            this.sequenceAction = new l_2();
        } else {
            this.sequenceAction.i();
        }
        this.sequenceAction.j(this.moveCursorRunnable);
        this.hintActor.Q(k2.a_2.y(this.fadeInAction, this.sequenceAction));
    }

    private void moveCursor() {
        // Reads letterIndex+1, so typedLetters must hold at least two tiles.
        LetterTile targetLetter = (LetterTile) this.typedLetters.get(this.letterIndex + 1);
        Vector2 targetPos = targetLetter.x0(i0(), new Vector2());
        if (this.moveAction == null) {
            this.moveAction = new k2.g_2();
        } else {
            this.moveAction.i();
        }
        this.moveAction.n(targetPos.x + (0.5f * targetLetter.o0()), targetPos.y - (targetLetter.e0() * 0.5f));
        this.moveAction.k(0.7f);
        this.moveAction.l(Interpolation.sineOut);
        if (this.sequenceAction == null) {
            this.sequenceAction = new l_2();
        } else {
            this.sequenceAction.i();
        }
        this.sequenceAction.j(this.nextStepRunnable);
        this.hintActor.Q(k2.a_2.y(this.moveAction, this.sequenceAction));
    }

    private void hideAndFinish() {
        if (this.fadeInAction == null) {
            this.fadeInAction = new k2.b_2();
        } else {
            this.fadeInAction.i();
        }
        this.fadeInAction.n(0.0f);
        this.fadeInAction.k(0.5f);
        // No null check is needed: this runs only from nextStepRunnable, which moveCursor has
        // already given sequenceAction.
        this.sequenceAction.i();
        // After fading out, the demonstration starts again from the first letter, so it loops
        // until fadeOut or removal.
        this.sequenceAction.j(() -> resetAndShow());
        this.hintActor.Q(k2.a_2.y(this.fadeInAction, this.sequenceAction));
    }

    @Override
    public boolean F0() {
        this.hintActor.F0();
        // After this, fadeOut, restart and showLetter can no longer be called, because hintActor
        // is null.
        this.hintActor = null;
        return super.F0();
    }

    @Override
    public void setMessage(String str) {
        super.setMessage(str);
        this.messageLabel.e1((this.screen.stage.e0() - this.messageLabel.o0()) * 0.5f);
        this.messageLabel.f1(this.owner.r0() + (this.owner.e0() * 1.3f));
    }

    public void start(n2.a_2 wheelTiles, n2.a_2 hintSteps) {
        this.tiles = wheelTiles;
        this.steps = hintSteps;
        this.hintActor = new d_2(RevealSkins.hintPointer);
        this.hintActor.U0(20.0f);
        this.hintActor.c1(false);
        this.hintActor.b1(Touchable.disabled);
        this.screen.stage.N(this.hintActor);
        // One less than the number of stored entries, so that nextStep's increment lands on index
        // entries.size(). For example, 2 entries lead to step 2.
        this.stepIndex = Prefs.foundWords().size() - 1;
        nextStep();
    }

    public void nextStep() {
        // stepIndex must stay within steps, because buildPrompt and fillSlots both read steps at
        // this index.
        this.stepIndex++;
        this.letterIndex = 0;
        setMessage(buildPrompt());
        fillSlots();
        scheduleShow();
    }

    public void fadeOut() {
        // Clearing the actions first stops the looping runnables from bringing the pointer back.
        this.hintActor.U();
        if (this.fadeOutAction == null) {
            this.fadeOutAction = new k2.b_2();
        } else {
            this.fadeOutAction.i();
        }
        this.fadeOutAction.n(0.0f);
        this.fadeOutAction.k(0.3f);
        this.hintActor.Q(this.fadeOutAction);
        hide(null, false);
    }

    public void restart() {
        this.letterIndex = 0;
        U();
        // Unlike scheduleShow, the pointer appears at once instead of waiting for show to finish.
        show((Runnable) null);
        showLetter();
    }
}
