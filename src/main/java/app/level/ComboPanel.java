/*
 * Sizes itself from the stage height and lays out its background, icon and centred label once.
 * setCombo updates the text and slides the panel in only when it is left of x = 0. finish slides
 * it to -width, hides it, then runs the callback. Both clear earlier actions so that a new slide
 * never fights an old one.
 */
package app.level;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.assets.Assets;
import app.game.LevelScreen;
import assets.RevealSkins;
import game.puzzle.RevealTable;

/**
 * The combo count at the left edge of the level screen, on the row of the word preview. It waits off screen
 * (x = -width) and slides in when a combo shows, and out when the combo ends; the level points fly from it.
 */
public class ComboPanel extends Group {
    private static final float SLIDE = 0.25f;

    private final Label label;

    public ComboPanel(LevelScreen screen) {
        // For example, a stage height of 800 gives a panel 48 high and 153.6 wide.
        float height = screen.stage.getHeight() * 0.06f;
        setSize(height * 3.2f, height);
        Image background = new Image(RevealSkins.labelBackground);
        background.setSize(getWidth(), height);
        addActor(background);
        Image icon = new Image(RevealSkins.POINTS);
        icon.setSize(height * 0.8f, height * 0.8f);
        icon.setPosition(height * 0.2f, height * 0.1f);
        addActor(icon);
        BitmapFont font = screen.game.assets.get(Assets.scoreFont, BitmapFont.class);
        label = new Label("", new Label.LabelStyle(font, RevealTable.scoreText));
        label.setAlignment(Align.center);
        // The label spans from just right of the icon to a tenth of the height before the right
        // edge.
        label.setBounds(height * 1.1f, 0, getWidth() - height * 1.2f, height);
        addActor(label);
    }

    /** Shows combo n ("x2", ...), sliding in when it is off screen. */
    public void setCombo(int combo) {
        label.setText("x" + combo);
        setVisible(true);
        // Any x below 0 counts as off screen or leaving, so a combo during the slide out turns the
        // panel back in; the onDone of that finish is then dropped.
        if (getX() < 0) {
            clearActions();
            addAction(Actions.moveTo(0, getY(), SLIDE));
        }
    }

    /**
     * Does the same as setCombo.
     */
    public void updateScore(int combo) {
        setCombo(combo);
    }

    public void hide() {
        finish(null);
    }

    /** The combo ended: slides out, then onDone runs (at once when the panel is not showing). */
    public void finish(Runnable onDone) {
        clearActions();
        // When the panel is hidden or fully out, it snaps to -width and calls back at once,
        // without a slide.
        if (!isVisible() || getX() <= -getWidth()) {
            setX(-getWidth());
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        addAction(Actions.sequence(Actions.moveTo(-getWidth(), getY(), SLIDE), Actions.run(() -> {
            // The panel is hidden only after the slide, so it stays drawn while it moves.
            setVisible(false);
            if (onDone != null) {
                onDone.run();
            }
        })));
    }
}
