package m2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stands in for libGDX ClickListener under its obfuscated name. touchDown, touchUp and clicked are bridged both
 * ways with i, k and l; the game overrides them with the real or the compat event type.
 */
public class d_2 extends ClickListener {
    static {
        j2.InputEvent.install();
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return event instanceof j2.InputEvent ? i((j2.InputEvent) event, x, y, pointer, button) : i(event, x, y, pointer, button);
    }

    /** touchDown */
    public boolean i(j2.InputEvent event, float x, float y, int pointer, int button) {
        return i((InputEvent) event, x, y, pointer, button);
    }

    /** touchDown */
    public boolean i(InputEvent event, float x, float y, int pointer, int button) {
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (event instanceof j2.InputEvent) k((j2.InputEvent) event, x, y, pointer, button);
        else k(event, x, y, pointer, button);
    }

    /** touchUp */
    public void k(j2.InputEvent event, float x, float y, int pointer, int button) {
        k((InputEvent) event, x, y, pointer, button);
    }

    /** touchUp */
    public void k(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event instanceof j2.InputEvent) l((j2.InputEvent) event, x, y);
        else l(event, x, y);
    }

    /** clicked */
    public void l(j2.InputEvent event, float x, float y) { l((InputEvent) event, x, y); }

    /** clicked */
    public void l(InputEvent event, float x, float y) { super.clicked(event, x, y); }
}
