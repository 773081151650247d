/*
 * Draws a full-screen dim with a hole over one focused actor, plus an arrow and a message, and
 * decides which touches fall through. Each frame, act advances the pulse clock and calls
 * layoutHole. layoutHole converts the focused actor's position into this group's coordinates and
 * recomputes the hole rectangle and the anchor. hit and draw both read that rectangle, so they
 * agree on where the hole is. Callers focus an actor with highlight, then set the arrow angle and
 * the message, then call show. A tap on the dim goes through dismissedByTap.
 */
package tutorials;

import app.core.AssetPaths;
import app.game.BaseScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The tutorial overlay: dims the whole screen except a hole around the actor it focuses, with an arrow pointing
 * at that actor and a line of text. Touches inside the hole reach the game beneath (the player makes the move
 * the tutorial asks for); touches on the dimmed part stay here. A tap on the dimmed part dismisses the overlay
 * when it has an {@link #onClose} callback (which then runs), unless a close listener takes the tap.
 */
public class Tutorial extends Group implements Disposable {

    /** The shape of the hole around the focused actor. */
    public enum Shape {
        DISC, RECT
    }

    /** Run when the overlay is dismissed by the player. */
    @FunctionalInterface
    public interface Callback {
        void invoke();
    }

    /**
     * Seconds of the fade in show and of the animated fade in hide.
     */
    static final float FADE = 0.3f;

    public final BaseScreen screen;
    /** The text; {@link #textBox} is the same label. */
    public final Label messageLabel;
    public final Label textBox;
    /** The arrow that points at the focused actor. */
    public final Image arrow;
    /** Where the arrow's tip touches the hole, in this overlay's coordinates. */
    public final Vector2 anchor;
    /** Uniform size factor of the hole around the focused actor. */
    public float focusScale = 1f;
    /** Per-axis size factors of the hole (a wide strip around a bar, for example). */
    public float highlightScaleX = 1f;
    public float highlightScaleY = 1f;
    /** The hole breathes between 1 and this factor while the overlay is up (1: it stays still). */
    public float showScale = 1f;
    /** Which overlay wins when two want the screen: the higher one. */
    public int priority;
    /** The tutorial's number, recorded as seen when it is completed. */
    public int id;
    /**
     * dismissedByTap clears this before running it, so one tap runs it at most once. While it is
     * null, a tap on the dim does nothing unless a close listener is set.
     */
    public Callback onClose;

    private final TextureRegion fill;
    private final Color dim = new Color();
    private final Vector2 tmp = new Vector2();
    /**
     * Null until highlight. With no focus the whole screen is dimmed and no touch falls through.
     */
    private Actor focused;
    private Shape shape = Shape.DISC;
    private float arrowAngle;
    /**
     * Seconds the overlay has been acting, advanced by act; drives the hole's one-second pulse.
     */
    private float time;
    private Runnable closeListener;
    /**
     * The hole in this overlay's own coordinates, written only by layoutHole and read by hit and
     * draw.
     */
    private float holeX, holeY, holeW, holeH;

    public Tutorial(BaseScreen screen) {
        this.screen = screen;
        setSize(screen.stage.getWidth(), screen.stage.getHeight());
        // Pooled, which is why dispose frees it. Starting at the screen centre means a message set
        // before any highlight sits below the middle of the screen.
        anchor = Pools.obtain(Vector2.class).set(getWidth() * 0.5f, getHeight() * 0.5f);
        // The middle of the small fill region: stretched over the screen, its filtered edges would fade the dim.
        fill = new TextureRegion(assets.RevealSkins.fill, 2, 2, 4, 4);
        BitmapFont font = screen.game.assets.get(AssetPaths.titleFont, BitmapFont.class);
        // The flag goes on the font object the asset manager holds, so markup parsing is on for
        // every label that shares that font.
        font.getData().markupEnabled = true;
        // White, so the text reads on the dimmed layer and the colours of its markup ([#ffff00]) show as written.
        messageLabel = textBox = new Label("", new Label.LabelStyle(font, Color.WHITE));
        messageLabel.setAlignment(Align.center);
        messageLabel.setWrap(true);
        // Neither the text nor the arrow takes touches, so a tap on them lands on the overlay
        // itself and counts as a tap on the dim.
        messageLabel.setTouchable(Touchable.disabled);
        arrow = new Image(assets.RevealSkins.hintPointer);
        arrow.setTouchable(Touchable.disabled);
        arrow.setVisible(false);
        addActor(arrow);
        addActor(messageLabel);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only taps whose target is the overlay itself count. Touches inside the hole
                // never arrive here, because hit returns null for them.
                if (event.getTarget() == Tutorial.this) {
                    dismissedByTap();
                }
            }
        });
    }

    private void dismissedByTap() {
        // A close listener takes precedence and leaves onClose and the overlay as they are.
        if (closeListener != null) {
            closeListener.run();
        } else if (onClose != null) {
            Callback callback = onClose;
            // Cleared before the call, so a re-entrant tap from inside the callback finds it null.
            onClose = null;
            callback.invoke();
            // The callback runs before the fade-out starts, while the overlay is still visible and
            // touchable.
            hide(screen.hideOverlayRunnable, true);
        }
    }

    /** Focuses {@code actor}: the hole follows it (with its shape) and the arrow points at it. */
    public void highlight(Actor actor, Shape shape) {
        this.focused = actor;
        this.shape = shape;
        arrow.setVisible(true);
        layoutHole();
    }

    public void focus(Actor actor, Shape shape) {
        highlight(actor, shape);
    }

    /** Turns the arrow around the hole: 0 puts it below the hole pointing up, 180 above pointing down. */
    public void setArrowAngle(float degrees) {
        arrowAngle = degrees;
        // Lays out at once. For example, 90 degrees gives sin 1 and cos 0, which moves the anchor
        // to (cx + reach, cy), to the right of the hole.
        layoutHole();
    }

    /** Sets the text: centred across the screen, just below the arrow. */
    public void setMessage(String text) {
        messageLabel.setText(text);
        // Width first, because the wrapped preferred height depends on it. On a 480-wide screen
        // the label is 384 wide and sits at x 48.
        messageLabel.setWidth(getWidth() * 0.8f);
        messageLabel.setHeight(messageLabel.getPrefHeight());
        // The y is read from anchor now and act never moves the label, so call this after
        // highlight and setArrowAngle. The label clears the scaled arrow height below the anchor,
        // plus a gap of a tenth of its own height.
        messageLabel.setPosition((getWidth() - messageLabel.getWidth()) * 0.5f,
                anchor.y - arrow.getHeight() * arrow.getScaleY() - messageLabel.getHeight() * 1.1f);
    }

    public void setText(String text) {
        setMessage(text);
    }

    /** What a tap on the dimmed part runs instead of the dismissal; null restores the dismissal. */
    public void setCloseListener(Runnable listener) {
        closeListener = listener;
    }

    public void setPointer(Runnable listener) {
        setCloseListener(listener);
    }

    /** Fades the overlay in, then runs {@code onShown} (may be null). */
    public void show(Runnable onShown) {
        // Cancels a running fade-out, whose final visible(false) would otherwise hide the overlay
        // again.
        clearActions();
        setVisible(true);
        setTouchable(Touchable.enabled);
        if (onShown != null) {
            // fadeIn runs from the current alpha to 1. After hide it rises from 0, while a new
            // overlay, still at alpha 1, appears at once.
            addAction(Actions.sequence(Actions.fadeIn(FADE), Actions.run(onShown)));
        } else {
            addAction(Actions.fadeIn(FADE));
        }
    }

    /**
     * Hides the overlay, fading it out when {@code animate} is set, at once otherwise; then runs {@code onHidden}
     * (may be null; the screen's runnable removes the overlay).
     */
    public void hide(Runnable onHidden, boolean animate) {
        clearActions();
        // Input stops at once, so touches pass to the game during the fade-out.
        setTouchable(Touchable.disabled);
        if (animate && onHidden != null) {
            addAction(Actions.sequence(Actions.fadeOut(FADE), Actions.visible(false), Actions.run(onHidden)));
        } else if (animate) {
            addAction(Actions.sequence(Actions.fadeOut(FADE), Actions.visible(false)));
        } else {
            // Alpha 0 so that a later show fades in from nothing.
            getColor().a = 0f;
            setVisible(false);
            if (onHidden != null) {
                onHidden.run();
            }
        }
    }

    public void close(Runnable onHidden, boolean animate) {
        hide(onHidden, animate);
    }

    public void moveTo(Runnable onHidden, boolean animate) {
        hide(onHidden, animate);
    }

    /** Places the hole on the focused actor (which may move) and the arrow and its tip beside it. */
    private void layoutHole() {
        // The hole fields keep their last values, but hit and draw ignore them while focused is
        // null.
        if (focused == null) {
            return;
        }
        float w = focused.getWidth() * focused.getScaleX();
        float h = focused.getHeight() * focused.getScaleY();
        // The actor's bottom-left corner goes to stage and then to local coordinates, so a focused
        // actor in any parent, moved or scaled, lines up with this group.
        focused.localToStageCoordinates(tmp.set(0f, 0f));
        stageToLocalCoordinates(tmp);
        float cx = tmp.x + w * 0.5f;
        float cy = tmp.y + h * 0.5f;
        if (shape == Shape.DISC) {
            // A disc uses a square of the larger side: an 80×40 actor gets an 80×80 hole.
            w = h = Math.max(w, h);
        }
        // pulse is 1 at whole seconds and showScale at each half second. With showScale 1.2 it is
        // 1.1 at t = 0.25 and 1.2 at t = 0.5.
        float pulse = 1f + (showScale - 1f) * (0.5f - 0.5f * MathUtils.cos(time * MathUtils.PI2));
        holeW = w * focusScale * highlightScaleX * pulse;
        // The factors multiply: focusScale 1.5 with highlightScaleX 2 and pulse 1 turns an 80-wide
        // actor into a 240-wide hole.
        holeH = h * focusScale * highlightScaleY * pulse;
        holeX = cx - holeW * 0.5f;
        holeY = cy - holeH * 0.5f;
        float cos = MathUtils.cosDeg(arrowAngle);
        float sin = MathUtils.sinDeg(arrowAngle);
        // The tip sits on the hole's edge below its centre, turned by the arrow angle.
        float reach = holeH * 0.5f;
        anchor.set(cx + reach * sin, cy - reach * cos);
        // The arrow's centre sits half its scaled height beyond the tip, so its near end rests on
        // the hole's edge. At angle 0 the centre is at (cx, cy − arm).
        float arm = reach + arrow.getHeight() * arrow.getScaleY() * 0.5f;
        arrow.setOrigin(Align.center);
        arrow.setRotation(arrowAngle);
        arrow.setPosition(cx + arm * sin - arrow.getWidth() * 0.5f, cy - arm * cos - arrow.getHeight() * 0.5f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        // Re-laid out every frame so the hole follows a moving actor and keeps pulsing.
        layoutHole();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Group.hit returns a touchable child first, then this overlay when the point is inside
        // its bounds, else null.
        Actor child = super.hit(x, y, touchable);
        if (child != null && child != this) {
            return child;
        }
        // A point inside the hole returns null, edges included, so the stage goes on to the actors
        // beneath.
        if (focused != null && x >= holeX && x <= holeX + holeW && y >= holeY && y <= holeY + holeH) {
            return null;
        }
        return child;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color old = batch.getColor().cpy();
        Color overlay = RevealTable.overlayColor;
        // The overlay's own alpha scales the dim, so the fades in show and hide fade it too.
        // Overlay alpha 0.7 at half fade gives 0.35.
        dim.set(overlay.r, overlay.g, overlay.b, overlay.a * getColor().a * parentAlpha);
        batch.setColor(dim);
        float x = getX();
        float y = getY();
        if (focused == null) {
            batch.draw(fill, x, y, getWidth(), getHeight());
        } else {
            float top = holeY + holeH;
            float right = holeX + holeW;
            // Each max(0, …) keeps a strip from a negative size when the hole reaches past that
            // edge. With holeX −10, the left strip is 0 wide.
            batch.draw(fill, x, y, getWidth(), Math.max(0f, holeY));
            batch.draw(fill, x, y + top, getWidth(), Math.max(0f, getHeight() - top));
            batch.draw(fill, x, y + holeY, Math.max(0f, holeX), holeH);
            batch.draw(fill, x + right, y + holeY, Math.max(0f, getWidth() - right), holeH);
        }
        // Restored before the children draw, so the arrow and text keep their own colours rather
        // than the dim.
        batch.setColor(old);
        super.draw(batch, parentAlpha);
    }

    /** Returns the pooled anchor point; call once, when the screen that owns the overlay goes away. */
    @Override
    public void dispose() {
        Pools.free(anchor);
    }
}
