package j2;

import com.badlogic.gdx.math.Vector3;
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

    /** getRoot, as the compat group it is. */
    public Group d0() { return (Group) getRoot(); }

    /** getWidth */
    public float e0() { return getWidth(); }

    /** getHeight */
    public float c0() { return getHeight(); }

    /** addActor */
    public void N(com.badlogic.gdx.scenes.scene2d.a_2 actor) { addActor((com.badlogic.gdx.scenes.scene2d.Actor) actor); }

    /** getCamera, as the compat view of it. */
    public Camera a0() { return new Camera(getCamera()); }

    /** Stands in for libGDX Camera as the stage hands it out, with its obfuscated member. */
    public static final class Camera {
        private final com.badlogic.gdx.graphics.Camera camera;

        Camera(com.badlogic.gdx.graphics.Camera camera) {
            this.camera = camera;
        }

        /** project */
        public Vector3 a(Vector3 worldCoords) { return camera.project(worldCoords); }
    }
}
