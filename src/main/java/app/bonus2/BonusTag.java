/*
 * A HUD bar showing a level label and an animated points counter, with an icon at its right end.
 * layout sizes every child from the group's width and height, and fit shrinks a label's font after
 * each text change. points always holds the target total, even while the shown number is still
 * counting. count and counting track the running animation, so setPoints can cancel it and
 * clearCombo can finish it early. A tap opens the dictionary only when a listener is set and
 * DictionaryScreen.words is non-null.
 */
package app.bonus2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.IntAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.assets.Assets;
import app.core.Localization;
import app.screens.DictionaryScreen;
import assets.RevealSkins;
import game.puzzle.RevealTable;
import listeners.DictionaryHost;

/**
 * The level bar of the HUD on the level screen: the level number and the points of the level, which count up
 * as a combo adds them. A tap opens the dictionary of the level's words.
 */
public class BonusTag extends Group {
    /** Seconds the count takes per point, at most MAX_COUNT in all. */
    private static final float PER_POINT = 0.05f, MAX_COUNT = 1f;

    private final Image background;
    private final Image icon;
    private final Label levelLabel;
    private final Label pointsLabel;
    /**
     * count is the IntAction in progress and counting is the sequence that wraps it; both are null
     * when no count runs.
     */
    private IntAction count;
    private com.badlogic.gdx.scenes.scene2d.Action counting;
    /**
     * The target total, set as soon as a count starts, not the number on screen.
     */
    private int points;
    private DictionaryHost listener;

    public BonusTag(AssetManager assets) {
        BitmapFont font = assets.get(Assets.scoreFont, BitmapFont.class);
        background = new Image(RevealSkins.labelBackground);
        addActor(background);
        // The bar takes the background image's natural size until a caller resizes it and calls
        // refresh.
        setSize(background.getWidth(), background.getHeight());
        icon = new Image(RevealSkins.POINTS);
        addActor(icon);
        levelLabel = new Label("", new Label.LabelStyle(font, RevealTable.scoreText));
        levelLabel.setAlignment(Align.left);
        addActor(levelLabel);
        pointsLabel = new Label("0", new Label.LabelStyle(font, RevealTable.scoreText));
        pointsLabel.setAlignment(Align.right);
        addActor(pointsLabel);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null && DictionaryScreen.words != null) {
                    listener.openDictionary(null);
                }
            }
        });
        layout();
    }

    public void setListener(DictionaryHost listener) {
        this.listener = listener;
    }

    public void setLevel(int level) {
        // A longer level text may overflow, so it is fitted again after every change.
        levelLabel.setText(Localization.format("level", level));
        fit(levelLabel);
    }

    /** Lays the parts out to the current size, shows points, then runs onDone (if any). */
    public void refresh(int points, Runnable onDone) {
        layout();
        setPoints(points);
        if (onDone != null) {
            onDone.run();
        }
    }

    private void layout() {
        float h = getHeight();
        background.setSize(getWidth(), h);
        icon.setSize(h * 0.7f, h * 0.7f);
        icon.setPosition(getWidth() - h * 0.8f, h * 0.15f);
        // The level text takes the left part up to 52% of the width, after an inset of a quarter
        // of the height.
        levelLabel.setBounds(h * 0.25f, 0, getWidth() * 0.52f - h * 0.25f, h);
        // The points text fills the gap from just right of 52% to a little before the icon. For
        // example, width 300 and height 50 give icon x 260, points x 163.5 and points width 260 -
        // 156 - 10 = 94.
        pointsLabel.setBounds(getWidth() * 0.52f + h * 0.15f, 0, icon.getX() - getWidth() * 0.52f - h * 0.2f, h);
        fit(levelLabel);
        fit(pointsLabel);
    }

    /** Shrinks the label's text (never grows it) so that it fits its bounds. */
    private static void fit(Label label) {
        // The scale is reset first so the preferred size is measured at full scale, not at the
        // last shrunken one.
        label.setFontScale(1f);
        // The height limit is 60% of the bounds. For example, bounds 100 wide and text 125 wide
        // give 0.8; text that already fits gives a scale above 1, which the next line caps at 1.
        float scale = Math.min(label.getWidth() / label.getPrefWidth(), label.getHeight() * 0.6f / label.getPrefHeight());
        label.setFontScale(Math.min(1f, scale));
    }

    /** Shows points at once, dropping a count in progress (a new level or a restored one). */
    public void setPoints(int points) {
        // Removing the sequence also drops its run step, so the cancelled count's onDone never
        // runs.
        if (counting != null) {
            removeAction(counting);
            counting = null;
            count = null;
        }
        this.points = points;
        pointsLabel.setText(Integer.toString(points));
        fit(pointsLabel);
    }

    public int getPoints() {
        return points;
    }

    /** Counts the points shown up to total, then runs onDone. */
    public void addPoints(int total, Runnable onDone) {
        // The count starts from the previous target, and points jumps to the new total at once, so
        // getPoints returns the target even mid-count.
        int from = points;
        points = total;
        IntAction action = count = new IntAction(from, total) {
            @Override
            protected void update(float percent) {
                // super.update sets the interpolated value, which the label shows on every frame.
                super.update(percent);
                pointsLabel.setText(Integer.toString(getValue()));
                fit(pointsLabel);
            }
        };
        // The count takes 0.05 s per point, capped at 1 s: 12 points take 0.6 s and 40 points take
        // 1 s. Equal totals give a duration of 0.
        action.setDuration(Math.min(MAX_COUNT, Math.abs(total - from) * PER_POINT));
        // The fields are cleared before onDone runs, so onDone can safely start a new count.
        addAction(counting = Actions.sequence(action, Actions.run(() -> {
            count = null;
            counting = null;
            if (onDone != null) {
                onDone.run();
            }
        })));
    }

    /** The combo ended: a count in progress jumps to its total (its onDone still runs). */
    public void clearCombo() {
        if (count != null) {
            // finish makes the IntAction complete on its next act, so the label shows the total
            // and the sequence's run step then calls onDone.
            count.finish();
        }
    }
}
