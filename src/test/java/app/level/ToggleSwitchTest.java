/*
 * Puts a ToggleSwitch on a stage sized to the headless screen and counts its ChangeEvents.
 * setOn(true) changes the state without firing an event. A touch down and up at the switch's
 * centre then flips it off and fires exactly one.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import org.junit.Test;
import support.Headless;
import support.Skins;

public class ToggleSwitchTest {

    @Test
    public void setOnIsSilentAndATapFlipsItWithAChangeEvent() {
        Skins.load();
        Stage stage = new Stage(new ScreenViewport(), new SpriteBatch());
        stage.getViewport().update(Headless.WIDTH, Headless.HEIGHT, true);
        ToggleSwitch toggle = new ToggleSwitch();
        stage.addActor(toggle);
        // A one-element array lets the anonymous listener increment the count.
        int[] changes = {0};
        toggle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                changes[0]++;
            }
        });

        toggle.setOn(true);
        assertTrue(toggle.isOn());
        assertEquals(0, changes[0]);

        // Screen y runs down from the top, so screen y HEIGHT-1-n is stage y n.
        int x = (int) (toggle.getWidth() / 2), y = Headless.HEIGHT - 1 - (int) (toggle.getHeight() / 2);
        // Down and up at the same point count as a tap on the switch.
        stage.touchDown(x, y, 0, Input.Buttons.LEFT);
        stage.touchUp(x, y, 0, Input.Buttons.LEFT);
        assertFalse(toggle.isOn());
        assertEquals(1, changes[0]);
    }
}
