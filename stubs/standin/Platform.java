package standin;

import app.util.Device;

/** Stands in for the Android platform's layout flags: no top bar, no ribbon, no stacked HUD. */
public class Platform implements Device.Platform {

    @Override
    public boolean hasTopBar() {
        return false;
    }

    @Override
    public boolean showsRibbon() {
        return false;
    }

    @Override
    public boolean isStacked() {
        return false;
    }
}
