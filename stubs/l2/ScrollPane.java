package l2;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stands in for libGDX ScrollPane under its real simple name in the obfuscated package: the compat pane. */
public class ScrollPane extends j_2 {

    public ScrollPane(Actor actor) {
        super(actor);
    }

    public ScrollPane(Actor actor, com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle style) {
        super(actor, style);
    }

    /** Stands in for ScrollPane.ScrollPaneStyle under its real simple name in the obfuscated package. */
    public static class ScrollPaneStyle extends j_2.d_2 {
    }
}
