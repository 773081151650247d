/*
 * A bubble tooltip whose height follows its text. Callers set the position and width first.
 * showMessage then wraps the text to that width, resizes the bubble and the group, puts a square
 * turned 45 degrees as the pointer on the left or right edge, and recentres the bubble vertically.
 * Each call clears the previous fade run, so a new message restarts the timing.
 */
package app.level;

import app.GameApp;
import app.core.AssetPaths;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A tooltip bubble of fixed width beside the control it explains, with a pointer on the side that faces the
 * control: on the right for {@link Align#right} (the bubble stands left of the control), on the left otherwise.
 * It hides itself after a moment.
 */
public class MessageBar extends Group {

    /**
     * Seconds to fade in, stay and fade out.
     */
    static final float SHOW = 0.15f;
    static final float HOLD = 2.5f;
    static final float HIDE = 0.3f;

    private final Image bubble;
    private final Image pointer;
    private final Label label;

    public MessageBar(GameApp game) {
        BitmapFont font = game.assets.get(AssetPaths.labelFont, BitmapFont.class);
        bubble = new Image(assets.RevealSkins.bubble);
        pointer = new Image(assets.RevealSkins.fill);
        label = new Label("", new Label.LabelStyle(font, RevealTable.tipText));
        label.setWrap(true);
        label.setAlignment(Align.center);
        // The pointer is added first so the bubble covers its inner half.
        addActor(pointer);
        addActor(bubble);
        addActor(label);
        // The tip takes no touches, so the controls under it stay usable.
        setTouchable(Touchable.disabled);
    }

    /**
     * Shows {@code text} in the bubble, keeping the vertical centre the caller placed it at, and starts the
     * show, hold and hide run again.
     */
    public void showMessage(int align, String text) {
        // The centre is read before the height changes, so the bubble grows evenly up and down.
        float centerY = getY() + getHeight() * 0.5f;
        // For example, width 250 gives pad 15, a label 220 wide and a pointer side of 21.
        float pad = getWidth() * 0.06f;
        label.setText(text);
        label.setWidth(getWidth() - pad * 2);
        label.setHeight(label.getPrefHeight());
        label.setPosition(pad, pad);
        setHeight(label.getHeight() + pad * 2);
        bubble.setSize(getWidth(), getHeight());
        float side = pad * 1.4f;
        pointer.setSize(side, side);
        pointer.setOrigin(Align.center);
        pointer.setRotation(45f);
        pointer.setColor(bubble.getColor());
        // Half of the square hangs outside the edge; turned 45 degrees about its centre, it shows
        // as a triangular point.
        float px = align == Align.right ? getWidth() - side * 0.5f : -side * 0.5f;
        pointer.setPosition(px, (getHeight() - side) * 0.5f);
        setY(centerY - getHeight() * 0.5f);
        clearActions();
        // Alpha is set to 0 first, so the fade always starts from clear, even over a message that
        // is still showing.
        getColor().a = 0f;
        setVisible(true);
        addAction(Actions.sequence(Actions.fadeIn(SHOW), Actions.delay(HOLD), Actions.fadeOut(HIDE),
                Actions.visible(false)));
    }
}
