/*
 * A full-size group whose first child is a tinted overlay image; dialog content added later with
 * addActor draws above it.
 */
package app.level;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A screen-sized modal backdrop: a translucent dark fill behind a dialog, the shop or the finger hint. Its own
 * colour alpha fades the fill (children are drawn with the group's alpha), and the fill takes every touch that
 * lands on it, so nothing beneath reacts while it is up.
 */
public class Banner extends Group {

    protected final Image fill;

    public Banner(float width, float height) {
        setSize(width, height);
        fill = new Image(assets.RevealSkins.overlay);
        fill.setSize(width, height);
        // The fill's own colour and alpha come from RevealTable.overlayColor.
        fill.setColor(RevealTable.overlayColor);
        addActor(fill);
    }
}
