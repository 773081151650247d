/*
 * A toast sized to its text. setText measures the one-line width, caps it at 80% of maxWidth and
 * wraps any longer text, then fits the background and the group around the label with padding. The
 * group keeps the centre it had, so the caller places it only once. The run ends with removeActor,
 * so the toast must be added to the stage again before each show.
 */
package app.level;

import app.core.AssetPaths;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A toast: a bubble with a wrapped line of text that fades in, stays a moment, fades out and removes itself.
 * One instance is reused: {@link #setText} restarts the whole run (callers clear its actions first).
 */
public class TextBanner extends Group {

    /**
     * Seconds for each phase.
     */
    static final float FADE_IN = 0.2f;
    static final float HOLD = 1.6f;
    static final float FADE_OUT = 0.4f;

    private final Image background;
    private final Label label;
    /**
     * The padding and the width cap are both derived from this width.
     */
    private final float maxWidth;

    public TextBanner(AssetManager manager, float maxWidth) {
        this.maxWidth = maxWidth;
        BitmapFont font = manager.get(AssetPaths.labelFont, BitmapFont.class);
        background = new Image(assets.RevealSkins.bubble);
        label = new Label("", new Label.LabelStyle(font, RevealTable.tipText));
        label.setAlignment(Align.center);
        label.setWrap(true);
        addActor(background);
        addActor(label);
        // Touches pass through to whatever lies underneath.
        setTouchable(Touchable.disabled);
    }

    /** Tints the text (the toast keeps this colour until it is changed again). */
    public void setTextColor(Color color) {
        // The label colour tints the font colour of its style.
        label.setColor(color);
    }

    /**
     * Shows {@code text}. The banner is sized to the text and keeps the centre the caller placed it at, then
     * runs fade in, hold, fade out and removal.
     */
    public void setText(String text) {
        // The centre is taken from the current bounds before the resize; at size 0 it is simply
        // the position.
        float centerX = getX() + getWidth() * 0.5f;
        float centerY = getY() + getHeight() * 0.5f;
        // For example, a maxWidth of 400 gives pad 16 and a cap of 320, so a 500-wide line wraps
        // at 320.
        float pad = maxWidth * 0.04f;
        label.setText(text);
        // A wrapping label reports no preferred width, so the one-line width is measured with wrapping off.
        label.setWrap(false);
        float width = Math.min(label.getPrefWidth(), maxWidth * 0.8f);
        label.setWrap(true);
        label.setWidth(width);
        label.setHeight(label.getPrefHeight());
        label.setPosition(pad, pad);
        // The group is the label plus the padding on every side.
        setSize(label.getWidth() + pad * 2, label.getHeight() + pad * 2);
        background.setSize(getWidth(), getHeight());
        setPosition(centerX - getWidth() * 0.5f, centerY - getHeight() * 0.5f);
        clearActions();
        // Alpha is set to 0 so the fade always starts from clear.
        getColor().a = 0f;
        setVisible(true);
        addAction(Actions.sequence(Actions.fadeIn(FADE_IN), Actions.delay(HOLD), Actions.fadeOut(FADE_OUT),
                Actions.removeActor()));
    }
}
