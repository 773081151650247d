package com.badlogic.gdx.scenes.scene2d;

/**
 * Stands in for libGDX InputListener under its obfuscated name. touchDown, touchDragged and touchUp are bridged
 * both ways with i, j and k; the game overrides them with the real or the compat event type.
 */
public class c_2 extends InputListener {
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
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (event instanceof j2.InputEvent) j((j2.InputEvent) event, x, y, pointer);
        else j(event, x, y, pointer);
    }

    /** touchDragged */
    public void j(j2.InputEvent event, float x, float y, int pointer) { j((InputEvent) event, x, y, pointer); }

    /** touchDragged */
    public void j(InputEvent event, float x, float y, int pointer) { super.touchDragged(event, x, y, pointer); }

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
}
