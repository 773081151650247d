/*
 * Wraps a libGDX Button as a two-state switch whose art follows the checked flag. isOn and setOn
 * read and write that flag, and setOn mutes the change event so that only taps notify listeners.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

/**
 * On/off switch: a checkable button that shows the off art unchecked and the on art checked. A tap
 * flips it and fires a change event; setOn changes it without one.
 */
public class ToggleSwitch extends Button {

    public ToggleSwitch() {
        super(style(new TextureRegionDrawable(assets.RevealSkins.toggleOff), new TextureRegionDrawable(assets.RevealSkins.toggleOn)));
        setSize(getPrefWidth(), getPrefHeight());
    }

    private static ButtonStyle style(Drawable off, Drawable on) {
        ButtonStyle style = new ButtonStyle();
        style.up = off;
        style.checked = on;
        return style;
    }

    public boolean isOn() {
        return isChecked();
    }

    public void setOn(boolean on) {
        // Programmatic events are off only around setChecked and are turned back on after it, so
        // other programmatic changes still fire.
        setProgrammaticChangeEvents(false);
        setChecked(on);
        setProgrammaticChangeEvents(true);
    }
}
