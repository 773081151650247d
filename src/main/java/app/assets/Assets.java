/*
 * Adds lookup keys to libGDX's AssetManager so screens can fetch fonts by role. Each key starts as
 * an AssetPaths value and is non-final, so AssetPaths.resolve can repoint it at a scaled variant.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import app.core.AssetPaths;

/**
 * The game's asset manager ({@code game.assets}), with the font and atlas keys the screens read from it; each is one
 * of the {@link AssetPaths} keys.
 */
public class Assets extends AssetManager {
    public static String FONT = AssetPaths.FONT;
    public static String MAIN_FONT = AssetPaths.body;
    public static String PRICE_FONT = AssetPaths.timerFont;
    public static String scoreFont = AssetPaths.bodyFont;
    public static String titleFont = AssetPaths.titleFont;
    public static String accentFont = AssetPaths.accentFont;
    /** The board cells' label font (used to measure their text). */
    public static String CELL_FONT = AssetPaths.labelFont;

    public Assets() {
        super();
    }

    /**
     * Lets the assets load through another file resolver.
     */
    public Assets(FileHandleResolver resolver) {
        super(resolver);
    }
}
