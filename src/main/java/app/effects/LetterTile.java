package app.effects;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.b_2;

import k2.h_2;
import k2.j_2;
import k2.k_2;
import k2.l_2;
import k2.m_2;
import k2.n_2;

import n2.y_2;
import n2.z_2;

import actions.OrbitAction;
import actions.SpiralAction;
import game.puzzle.RevealTable;
import lines.LineActor;
import assets.RevealSkins;

/**
 * A pooled tile on the word wheel. index is its position in the word and is all that equals
 * compares.
 */
public class LetterTile extends b_2 implements y_2.a_2 {
    private char letter;
    public boolean selected;
    public int index;

    public LineActor line;

    private m_2 outlineEffect;
    private k2.b_2 shadowEffect;
    private h_2 effects;

    private OrbitAction scaleAction;
    private k_2 spinAction;
    private SpiralAction slideAction;
    private j_2 rotateAction;
    private l_2 callbackAction;

    /**
     * Letter label
     */
    public l2.g_2 letterText;

    /**
     * Tile base rendering
     */
    private final l2.d_2 baseLabel;

    /**
     * Tile "stroke" outline
     */
    private final l2.d_2 outlineLabel;

    /**
     * Angle of the tile around the wheel, in radians
     */
    public float angle;

    private n_2 sequence;
    private WordWheel owner;
    private m2.f_2 font;

    /**
     * normalStyle must be set before the first tile is built, because the letter label is created
     * with it.
     */
    public LetterTile() {
        if (font == null) {
            font = new m2.k_2(RevealSkins.tileBackground);
        }
        // outline first, below the stroke
        outlineLabel = new l2.d_2(new m2.k_2(RevealSkins.tileBackground));
        outlineLabel.O0(1);
        j1(outlineLabel);

        // tile background "shape"
        baseLabel = new l2.d_2(font);
        Z0(baseLabel.o0(), baseLabel.e0());
        O0(1); // origin at the center
        j1(baseLabel);

        // text in the middle
        letterText = createLetterText(letter, normalStyle);
        j1(letterText);
    }

    private void showHighlight() {
        setupEffects();

        // Effects are rebuilt before the outline shows, so repeated highlights do not stack old
        // ones.
        outlineLabel.c1(true);
        outlineLabel.V0(1f);
        com.badlogic.gdx.graphics.Color tint = outlineLabel.K();

        // ensure any fading effect is canceled in-place
        outlineLabel.I(tint.r, tint.g, tint.b, 1f);
        outlineLabel.Q(effects);
    }

    private void centerText() {
        GlyphLayout gly = z_2.e(GlyphLayout.class);
        gly.setText(letterText.n1().a, letterText.o1());
        float sx = letterText.l1();
        // Centered from glyph width times scale: a width of 100, a glyph of 20 and a scale of 2
        // give x = 30.
        letterText.e1((o0() - gly.width * sx) * 0.5f);
        letterText.f1((e0() - letterText.e0()) * 0.5f);
        z_2.a(gly);
    }

    public static l2.g_2.a_2 normalStyle;
    public static l2.g_2.a_2 selectedStyle;

    private static l2.g_2 createLetterText(char letter, l2.g_2.a_2 letterStyle) {
        l2.g_2 skin = new l2.g_2(String.valueOf(letter), letterStyle);
        skin.O0(12);
        return skin;
    }

    /**
     * These objects are created once and reset on later calls, so a highlight does not allocate.
     */
    private void setupEffects() {
        if (effects == null) {
            effects = new h_2();
            outlineEffect = new m_2();
            shadowEffect = new k2.b_2();
        } else {
            outlineLabel.removeAction(effects);
            effects.i();
            outlineEffect.i();
            shadowEffect.i();
        }

        outlineEffect.n(1.3f);
        outlineEffect.k(0.3f);
        shadowEffect.n(0);
        shadowEffect.k(0.3f);

        effects.h(outlineEffect);
        effects.h(shadowEffect);
    }


    public char getLetter() {
        return letter;
    }

    /**
     * Runs for a tile taken from the pool and clears the outline, line and selected state left
     * from its last use.
     */
    public void assignLetter(char c, int i, WordWheel w) {
        letter = c;
        index = i;
        owner = w;
        outlineLabel.c1(false);
        letterText.v1(c + "");
        setHighlighted(false);
    }

    /**
     * Leaves the label style alone. setHighlighted(false) does both.
     */
    public void resetHighlight() {
        selected = false;
        if (line != null) {
            line.c1(false);
        }
    }

    public void resizeForWord(float width, int wordSize) {
        V0(width);
        if (letterText != null) {
            // Font scale is the tile height times RevealTable.letterScale for the word length,
            // divided by the label height.
            letterText.s1(e0() * k0() * RevealTable.letterScale(wordSize) / letterText.e0());
            centerText();
        }
    }

    @Override
    public void M(v1.b_2 b) {
        baseLabel.M(b);
        outlineLabel.M(b);
    }

    /**
     * Turning the highlight off also clears selected and hides the line through resetHighlight.
     */
    public void setHighlighted(boolean enabled) {
        baseLabel.c1(enabled);
        if (enabled) {
            letterText.u1(selectedStyle);
            showHighlight();
        } else {
            resetHighlight();
            letterText.u1(normalStyle);
        }
    }

    /**
     * Moves the tile to {@code destAngle} and runs {@code runnable} at the end, if given.
     */
    public void animateTo(float destAngle, Runnable runnable) {
        // Each action is created once and reset for reuse, so calling again mid-animation reuses
        // the same instances.
        if (scaleAction == null) {
            scaleAction = new OrbitAction();
        } else {
            scaleAction.i();
        }
        scaleAction.init(this, owner);
        scaleAction.k(0.25f);
        scaleAction.l(g2.e_2.z);

        if (slideAction == null) {
            slideAction = new SpiralAction();
        } else {
            slideAction.i();
        }
        slideAction.init(this, owner);
        slideAction.k(0.25f);
        slideAction.l(g2.e_2.y);

        // Set at once, not when the animation ends, so a shuffle started mid-animation reads
        // destination angles.
        angle = destAngle;
        if (rotateAction == null) {
            rotateAction = new j_2();
        } else {
            rotateAction.i();
        }
        rotateAction.o(-360);
        rotateAction.k(0.075f);
        if (spinAction == null) {
            spinAction = new k_2();
        } else {
            spinAction.i();
        }
        spinAction.n(-360);
        spinAction.k(0.17f);
        spinAction.l(g2.e_2.z);

        if (sequence == null) {
            sequence = new n_2();
        } else {
            removeAction(sequence);
            sequence.i();
        }
        sequence.h(scaleAction);
        sequence.h(rotateAction);
        sequence.h(slideAction);
        sequence.h(spinAction);

        // The callback goes last so it runs after the other actions.
        if (runnable != null) {
            if (callbackAction == null) {
                callbackAction = new l_2();
            } else {
                callbackAction.i();
            }
            callbackAction.j(runnable);
            sequence.h(callbackAction);
        }

        Q(sequence);
    }


    /**
     * Tiles at the same index are equal even when they belong to different words.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        LetterTile that = (LetterTile) obj;
        return index == that.index;

    }

    @Override
    public String toString() {
        return letter + "";
    }

    /**
     * Clearing orbitSpan makes the next layoutTiles measure tile spacing again.
     */
    @Override
    public void i() {
        selected = false;
        OrbitAction.orbitSpan = 0;
    }
}
