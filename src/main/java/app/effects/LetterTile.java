/*
 * A pooled, round letter tile for the word wheel. It stacks an outline image, a base image and a
 * centred label, drawn in that order. WordWheel takes it from a pool, fills it through
 * assignLetter and resizeForWord, switches it with setHighlighted and moves it with animateTo when
 * shuffling. Highlighting swaps the label between the two static styles, shows the base image, and
 * pulses the outline outward while fading it. The static styles must be set before the first tile
 * is built, because the constructor reads normalStyle.
 */
package app.effects;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Align;

import actions.OrbitAction;
import actions.SpiralAction;
import game.puzzle.RevealTable;
import lines.LineActor;
import assets.RevealSkins;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LetterTile extends Group implements Pool.Poolable {
    private char letter;
    /**
     * True once the wheel has pinned this tile's line to the next picked tile. It is false for the
     * last picked tile, whose line follows the finger.
     */
    public boolean selected;
    /**
     * Position in the word; equals compares tiles by this alone.
     */
    public int index;

    /**
     * Created by the wheel the first time the tile joins a selection, then kept by the tile;
     * resetHighlight only hides it.
     */
    public LineActor line;

    private ScaleToAction outlineScale;
    private AlphaAction outlineFade;
    private ParallelAction effects;

    private OrbitAction orbitAction;
    private RotateToAction spinAction;
    private SpiralAction spiralAction;
    private RotateByAction rotateAction;
    private RunnableAction callbackAction;

    /**
     * Letter label
     */
    public Label letterText;

    /**
     * Tile base rendering
     */
    private final Image baseImage;

    /**
     * Tile "stroke" outline
     */
    private final Image outlineImage;

    /**
     * Angle of the tile around the wheel, in radians
     */
    public float angle;

    private SequenceAction sequence;
    private WordWheel owner;
    private Drawable background;

    public LetterTile() {
        // background has no initializer, so this is true on every construction; the drawable must
        // exist before baseImage uses it below.
        if (background == null) {
            background = new TextureRegionDrawable(RevealSkins.tileBackground);
        }
        // outline first, below the stroke
        outlineImage = new Image(new TextureRegionDrawable(RevealSkins.tileBackground));
        outlineImage.setOrigin(Align.center);
        addActor(outlineImage);

        // tile background "shape"
        baseImage = new Image(background);
        setSize(baseImage.getWidth(), baseImage.getHeight());
        setOrigin(Align.center);
        addActor(baseImage);

        // text in the middle
        letterText = createLetterText(letter, normalStyle);
        addActor(letterText);
    }

    /**
     * Restarts the outline pulse from scale 1 and full alpha, so a repeated highlight replays the
     * whole 0.3 s grow-and-fade instead of finishing a half-done one.
     */
    private void showHighlight() {
        setupEffects();

        outlineImage.setVisible(true);
        outlineImage.setScale(1f);
        com.badlogic.gdx.graphics.Color tint = outlineImage.getColor();

        // ensure any fading effect is canceled in-place
        outlineImage.setColor(tint.r, tint.g, tint.b, 1f);
        outlineImage.addAction(effects);
    }

    private void centerText() {
        // The layout measures with the font alone, so its width is multiplied by the label's own
        // font scale. Example: tile width 100 and text width 40 at scale 0.5 give x = (100 - 20) /
        // 2 = 40.
        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(letterText.getStyle().font, letterText.getText());
        float scale = letterText.getFontScaleX();
        letterText.setX((getWidth() - layout.width * scale) * 0.5f);
        letterText.setY((getHeight() - letterText.getHeight()) * 0.5f);
        Pools.free(layout);
    }

    public static Label.LabelStyle normalStyle;
    public static Label.LabelStyle selectedStyle;

    private static Label createLetterText(char letter, Label.LabelStyle letterStyle) {
        Label label = new Label(String.valueOf(letter), letterStyle);
        label.setOrigin(Align.bottomLeft);
        return label;
    }

    /**
     * Action objects are reused. On later calls the parallel action is detached from the outline,
     * and every piece is reset; resetting also empties the parallel action's child list, so both
     * children are added again below.
     */
    private void setupEffects() {
        if (effects == null) {
            effects = new ParallelAction();
            outlineScale = new ScaleToAction();
            outlineFade = new AlphaAction();
        } else {
            outlineImage.removeAction(effects);
            effects.reset();
            outlineScale.reset();
            outlineFade.reset();
        }

        outlineScale.setScale(1.3f);
        outlineScale.setDuration(0.3f);
        outlineFade.setAlpha(0);
        outlineFade.setDuration(0.3f);

        effects.addAction(outlineScale);
        effects.addAction(outlineFade);
    }


    public char getLetter() {
        return letter;
    }

    /**
     * Called on a tile fresh from the pool; it ends unhighlighted, with the outline hidden and any
     * line hidden.
     */
    public void assignLetter(char letter, int index, WordWheel wheel) {
        this.letter = letter;
        this.index = index;
        owner = wheel;
        outlineImage.setVisible(false);
        letterText.setText(letter + "");
        setHighlighted(false);
    }

    public void resetHighlight() {
        selected = false;
        if (line != null) {
            line.setVisible(false);
        }
    }

    public void resizeForWord(float scale, int wordSize) {
        setScale(scale);
        if (letterText != null) {
            // Makes the glyph height a fraction of the scaled tile height. Example: tile height
            // 100, scale 0.8 and a letterScale of 0.5 give a target of 40 px, which is divided by
            // the label's current height.
            letterText.setFontScale(getHeight() * getScaleX() * RevealTable.letterScale(wordSize) / letterText.getHeight());
            centerText();
        }
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color color) {
        // Tints only the two images; the label keeps its style's font colour, and the group's own
        // colour is left as it is.
        baseImage.setColor(color);
        outlineImage.setColor(color);
    }

    public void setHighlighted(boolean enabled) {
        // The base image shows only while highlighted, so an idle tile draws just its label once
        // any pulse has faded.
        baseImage.setVisible(enabled);
        if (enabled) {
            letterText.setStyle(selectedStyle);
            showHighlight();
        } else {
            resetHighlight();
            letterText.setStyle(normalStyle);
        }
    }

    /**
     * Moves the tile to {@code destAngle} and runs {@code runnable} at the end, if given.
     */
    public void animateTo(float destAngle, Runnable runnable) {
        // Each action instance is kept between calls and reset instead of reallocated.
        if (orbitAction == null) {
            orbitAction = new OrbitAction();
        } else {
            orbitAction.reset();
        }
        orbitAction.init(this, owner);
        orbitAction.setDuration(0.25f);
        orbitAction.setInterpolation(Interpolation.sineOut);

        if (spiralAction == null) {
            spiralAction = new SpiralAction();
        } else {
            spiralAction.reset();
        }
        spiralAction.init(this, owner);
        spiralAction.setDuration(0.25f);
        spiralAction.setInterpolation(Interpolation.sineIn);

        // The stored angle jumps to the destination at once, after both actions were initialised;
        // the visible movement happens through the actions.
        angle = destAngle;
        if (rotateAction == null) {
            rotateAction = new RotateByAction();
        } else {
            rotateAction.reset();
        }
        // Timeline: orbit 0.25 s, a quick -360° turn in 0.075 s, spiral 0.25 s, then a 0.17 s ease
        // to -360°, about 0.745 s in all. Every call uses these same lengths.
        rotateAction.setAmount(-360);
        rotateAction.setDuration(0.075f);
        if (spinAction == null) {
            spinAction = new RotateToAction();
        } else {
            spinAction.reset();
        }
        spinAction.setRotation(-360);
        spinAction.setDuration(0.17f);
        spinAction.setInterpolation(Interpolation.sineOut);

        if (sequence == null) {
            sequence = new SequenceAction();
        } else {
            // The running sequence is detached before it is reset, so a shuffle started
            // mid-animation replaces the old one instead of stacking on it.
            removeAction(sequence);
            sequence.reset();
        }
        sequence.addAction(orbitAction);
        sequence.addAction(rotateAction);
        sequence.addAction(spiralAction);
        sequence.addAction(spinAction);

        // The callback is added last, so it runs only after all four movement steps end.
        if (runnable != null) {
            if (callbackAction == null) {
                callbackAction = new RunnableAction();
            } else {
                callbackAction.reset();
            }
            callbackAction.setRunnable(runnable);
            sequence.addAction(callbackAction);
        }

        addAction(sequence);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        LetterTile that = (LetterTile) obj;
        // Equality ignores the letter: two tiles with the same index are equal.
        return index == that.index;

    }

    @Override
    public String toString() {
        return letter + "";
    }

    @Override
    public void reset() {
        selected = false;
        // orbitSpan is static and shared by every tile; zeroing it makes the wheel measure it
        // again on its next shuffle.
        OrbitAction.orbitSpan = 0;
    }
}
