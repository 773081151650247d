/*
 * Checks that a Tutorial highlighting an actor lets touches inside the highlighted rectangle reach
 * that actor, while it catches touches elsewhere. Two taps on the dimmed area call onClose exactly
 * once, and the overlay then fades out, leaves the stage and clears the screen's tutorial field.
 * The game has no services and only the title font loaded, and RevealSkins gets a blank 8×8 region
 * for the two regions it needs.
 */
package tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.GameApp;
import app.assets.Assets;
import app.core.AssetPaths;
import app.game.BaseScreen;

import assets.RevealSkins;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.junit.Test;

import support.Headless;

public class TutorialTest {

    /** The headless screen has no size, so the stage's own touch calls would drop these: fire them at the target. */
    private static void tap(Actor target, float x, float y) {
        // Each event goes to the target's listeners with the stage point already set, skipping the
        // stage's own hit test.
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(target.getStage());
            event.setStageX(x);
            event.setStageY(y);
            target.fire(event);
        }
    }

    @Test
    public void theHoleLetsTouchesThroughAndATapOnTheDimDismissesOnce() {
        Headless.start();
        // Every service is null; only the assets set below are used here.
        GameApp game = new GameApp(null, null, null, null, null, null, null, null, null, null);
        game.assets = new Assets();
        game.assets.load(AssetPaths.titleFont, BitmapFont.class);
        game.assets.finishLoading();
        // Built on Headless' GL proxy, so the texture exists in name only.
        Texture texture = new Texture(new Pixmap(8, 8, Pixmap.Format.RGBA8888));
        RevealSkins.fill = RevealSkins.hintPointer = new TextureAtlas.AtlasRegion(texture, 0, 0, 8, 8);
        BaseScreen screen = new BaseScreen(game) {
        };
        // The viewport takes the 480×800 size with its camera centred, so stage points equal the
        // coordinates used below.
        screen.stage.getViewport().update(Headless.WIDTH, Headless.HEIGHT, true);
        Actor button = new Actor();
        button.setBounds(100, 100, 50, 50);
        screen.stage.addActor(button);
        Tutorial tutorial = screen.tutorial = new Tutorial(screen);
        screen.stage.addActor(tutorial);
        tutorial.highlight(button, Tutorial.Shape.RECT);
        // An array, so that the lambda can count.
        int[] closed = {0};
        tutorial.onClose = () -> closed[0]++;

        // (125, 125) is inside the button's bounds of 100–150, so the hole passes the hit to it;
        // (20, 20) is outside, where the tutorial takes it.
        assertSame(button, screen.stage.hit(125, 125, true));
        assertSame(tutorial, screen.stage.hit(20, 20, true));

        // Two taps on the dimmed part: onClose runs once, and the overlay fades out and leaves the screen.
        tap(tutorial, 20, 20);
        tap(tutorial, 20, 20);
        // Three seconds of acting, enough for the fade and the removal that follows it.
        for (int i = 0; i < 3; i++) {
            screen.stage.act(1f);
        }
        assertEquals(1, closed[0]);
        assertNull(tutorial.getStage());
        assertNull(screen.tutorial);
    }
}
