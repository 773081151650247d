package j2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import support.Headless;

public class StageBridgeTest {

    private static Stage stage() {
        Headless.start();
        Stage stage = new Stage(new ScreenViewport());
        stage.getViewport().update(480, 800, true);
        return stage;
    }

    @Test
    public void drawOverridesReceiveTheStagesCompatBatch() {
        Stage stage = stage();
        List<w1.b_2> seen = new ArrayList<>();
        gdx.scene.Actor actor = new gdx.scene.Actor() {
            @Override
            public void Y(w1.b_2 batch, float parentAlpha) {
                seen.add(batch);
            }
        };
        Group group = new Group() {
            @Override
            public void Y(w1.Batch batch, float parentAlpha) {
                seen.add(batch);
                super.Y(batch, parentAlpha);
            }
        };
        group.j1(actor);
        stage.N(group);
        stage.W();
        // The group's override runs, then its children draw through the real Group.draw.
        assertEquals(2, seen.size());
        assertSame(stage.getBatch(), seen.get(0));
        assertSame(stage.getBatch(), seen.get(1));
        assertSame(stage, actor.m0());
        assertSame(group, actor.i0());
    }

    @Test
    public void libgdxCallsTheOverriddenListenerMethods() {
        Stage stage = stage();
        List<Object> calls = new ArrayList<>();
        Group row = new Group();
        row.Z0(100, 100);
        l2.d_2 cell = new l2.d_2();
        cell.Z0(100, 100);
        row.j1(cell);
        // One override takes the real event type, one the compat type, which gives the target.
        row.S(new com.badlogic.gdx.scenes.scene2d.c_2() {
            @Override
            public boolean i(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                calls.add("down");
                return true;
            }
        });
        row.S(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                calls.add(event.d());
                return super.i(event, x, y, pointer, button);
            }
        });
        stage.N(row);

        l2.e_2 button = new l2.e_2((m2.f_2) null);
        button.Z0(50, 50);
        button.S0(200, 0);
        button.S(new m2.c_2() {
            @Override
            public void b(a_2 event, com.badlogic.gdx.scenes.scene2d.a_2 actor) {
                calls.add(actor);
            }
        });
        stage.N(button);

        // Screen y runs down from the top, so screen y HEIGHT-10 is stage y 10.
        stage.touchDown(10, Headless.HEIGHT - 10, 0, 0);
        stage.touchUp(10, Headless.HEIGHT - 10, 0, 0);
        assertEquals(2, calls.size());
        assertEquals("down", calls.get(0));
        assertSame(cell, calls.get(1));

        // A click on the button: its real ClickListener fires a ChangeEvent, bridged to b.
        stage.touchDown(210, Headless.HEIGHT - 10, 0, 0);
        stage.touchUp(210, Headless.HEIGHT - 10, 0, 0);
        assertEquals(3, calls.size());
        assertSame(button, calls.get(2));
    }

    @Test
    public void obfuscatedStyleFieldsReachTheRealWidget() {
        Stage stage = stage();
        com.badlogic.gdx.graphics.g2d.a_2 font = new com.badlogic.gdx.graphics.g2d.a_2();
        l2.g_2.a_2 style = new l2.g_2.a_2();
        style.a = font;
        style.b = Color.RED;
        l2.g_2 label = new l2.g_2("word", style);
        assertSame(font, label.getStyle().font);
        assertSame(Color.RED, label.getStyle().fontColor);
        assertTrue(label.x() > 0);

        // A colour set later under the obfuscated name is used from the next draw on.
        label.n1().b = Color.GREEN;
        stage.N(label);
        stage.W();
        assertSame(Color.GREEN, label.getStyle().fontColor);

        // A style given under real names reads back under the obfuscated ones.
        l2.g_2 plain = new l2.g_2("x", new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(font, Color.BLUE));
        assertSame(font, plain.n1().a);
        assertNotNull(plain.n1().b);
    }
}
