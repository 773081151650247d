/*
 * Draws one glow image through a custom shader, with its strength set from the combo count, and
 * fades the actor in and out as combos start and end. attachTo sizes it once around the wheel.
 * setCombo drives visibility, alpha and the confetti level together. draw switches the batch to
 * the dial shader for the glow only, then updates the confetti.
 */
package wheel;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.effects.WordWheel;
import assets.RevealSkins;

/**
 * The glow around the letter wheel, drawn through the dial shader ("shader/dial.fsh", uniforms u_strength and
 * u_pos). Its strength follows the combo: none at 0, full from MAX_COMBO on. The level screen passes the screen
 * shake offset to the shader as u_pos.
 */
public class StatusBar extends Actor {
    public static final String SHADER = "shader/dial.fsh";
    /** The combo at which the glow is at full strength. */
    public static final int MAX_COMBO = 5;
    /** How far the glow reaches out of the wheel, in wheel widths. */
    private static final float MARGIN = 0.12f;

    public final ShaderProgram shader;
    private int combo;
    /** Confetti thrown off the wheel's rim while a combo runs (its pieces change with the combo), and its screen. */
    private app.effects.ConfettiEmitter confetti;
    private app.game.BaseScreen screen;

    public StatusBar(AssetManager assets) {
        shader = assets.get(SHADER, ShaderProgram.class);
    }

    /** Places the glow around the wheel. */
    public void attachTo(WordWheel wheel) {
        float margin = wheel.getWidth() * MARGIN;
        // Bounds are set once, so a later move of the wheel is not followed. A 400 × 400 wheel at
        // (40, 100) gives a margin of 48 and a 496 × 496 glow at (−8, 52).
        setBounds(wheel.getX() - margin, wheel.getY() - margin, wheel.getWidth() + margin * 2, wheel.getHeight() + margin * 2);
    }

    /** The screen's confetti for its wheel, drawn over the glow; combo 0 and 1 throw none (emitter level 1). */
    public void setConfetti(app.effects.ConfettiEmitter confetti, app.game.BaseScreen screen) {
        this.confetti = confetti;
        this.screen = screen;
    }

    /** No combo: hidden, at alpha 0. */
    public void reset() {
        // Clearing actions stops a running fade-in that would otherwise bring the alpha back up
        // after this reset.
        clearActions();
        combo = 0;
        if (confetti != null) {
            confetti.setLevel(1);
        }
        getColor().a = 0f;
        setVisible(false);
    }

    /** Shows the glow for a combo (fading in when it was hidden); 0 fades it out. */
    public void setCombo(int combo) {
        this.combo = combo;
        if (confetti != null) {
            // Combo 0 still sets level 1, the same as reset.
            confetti.setLevel(Math.max(combo, 1));
        }
        // Any fade in progress is replaced. The new one runs from the current alpha, so a fade-out
        // cut short by a new combo turns back from where it was.
        clearActions();
        if (combo > 0) {
            setVisible(true);
            addAction(Actions.alpha(1f, 0.3f));
        } else if (isVisible()) {
            addAction(Actions.sequence(Actions.alpha(0f, 0.3f), Actions.run(() -> setVisible(false))));
        }
    }

    public void showCombo(int combo) {
        setCombo(combo);
    }

    public void updateCombo(int combo) {
        setCombo(combo);
    }

    public int getCombo() {
        return combo;
    }

    /** 0 to 1. */
    public float strength() {
        // Combo 3 gives 0.6; any combo of 5 or more gives 1.
        return Math.min(combo, MAX_COMBO) / (float) MAX_COMBO;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ShaderProgram previous = batch.getShader();
        // setShader flushes what the batch already holds, so earlier sprites keep their own
        // shader. The strength uniform is set after the switch, once the dial program is the one
        // in use.
        batch.setShader(shader);
        shader.setUniformf("u_strength", strength());
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(RevealSkins.glow, getX(), getY(), getWidth(), getHeight());
        // Switching back flushes the glow while the dial shader and its strength are still
        // applied.
        batch.setShader(previous);
        // Later draws in the same batch start from white, not from the colour in use before this
        // actor.
        batch.setColor(Color.WHITE);
        if (confetti != null) {
            // Confetti advances once per draw, after the glow, so it appears over the glow. It
            // only advances while this actor is visible and being drawn.
            confetti.update(screen);
        }
    }

    /** Leaves the stage; the shader belongs to the asset manager. */
    public void dispose() {
        clearActions();
        remove();
    }
}
