/*
 * Holds static helpers only: aspect reads the back buffer size from Gdx.graphics, isTablet and
 * tall compare it with the two thresholds, and network and the Platform flags are supplied from
 * outside.
 */
package app.util;

import com.badlogic.gdx.Gdx;

/**
 * The screen's shape, the network state and the platform's layout flags. Layout choices come from the
 * portrait aspect (height over width): tablet-like screens are short for their width, tall phones long.
 */
public final class Device {
    /** Below this aspect the screen is tablet-like (4:3 gives 1.33, 3:2 gives 1.5, 16:9 gives 1.78). */
    public static final float TABLET_ASPECT = 1.6F;
    /** Above this aspect the screen is a tall phone (19.5:9 gives 2.17). */
    public static final float TALL_ASPECT = 2.0F;

    /** The connectivity check; the starter of the game may replace it. */
    public static Network network = new standin.Network();
    /** Tall phones lift the letter wheel higher. Set from the screen when the class is first used. */
    public static boolean tall = Gdx.graphics != null && aspect() > TALL_ASPECT;

    private Device() {
    }

    /** Height over width of the back buffer; 16:9 when no screen is up. */
    public static float aspect() {
        // The 16:9 default gives 1.78, between both thresholds, so without a screen the layout is
        // neither tablet nor tall; the zero check also avoids dividing by a zero width.
        if (Gdx.graphics == null || Gdx.graphics.getWidth() == 0) {
            return 16F / 9F;
        }
        return (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();
    }

    public static boolean isTablet() {
        // Example: a 768x1024 portrait screen gives 1.33, below 1.6, so it counts as a tablet;
        // 1080x1920 gives 1.78 and does not.
        return aspect() < TABLET_ASPECT;
    }

    /** The shop's name for a tablet-like screen. */
    public static boolean isWideScreen() { return isTablet(); }

    /** Whether the device can reach the internet. */
    public interface Network {
        boolean isOnline();
    }

    /** Layout flags of the platform the game runs on: whether the HUD has a second row. */
    public interface Platform {
        /** The HUD's settings row sits above the board and takes its height from it. */
        boolean hasTopBar();

        /** The HUD shows its ribbon row, which moved panels must clear. */
        boolean showsRibbon();

        /** The level bar is stacked under the HUD's ribbon. */
        boolean isStacked();
    }
}
