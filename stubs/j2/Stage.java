package j2;

import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stands in for libGDX Stage under its real simple name, with its obfuscated members: the stage the game builds.
 * Its root is a compat group.
 */
public class Stage extends com.badlogic.gdx.scenes.scene2d.Stage {
    public Stage(Viewport viewport) {
        super(viewport);
        setRoot(new Group());
    }
}
