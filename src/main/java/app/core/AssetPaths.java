/*
 * Holds mutable asset keys and chooses a display scale. init sets the scale from the screen width.
 * resolve then looks for a double-size copy under hd/ and, if one exists, uses reflection to
 * rewrite every public static non-final String in AssetPaths and Assets that held the old path, so
 * all alias keys follow it. init must run before resolve; otherwise the scale stays 1 and no
 * variant is ever chosen.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.badlogic.gdx.Gdx;

import app.assets.Assets;

/**
 * Paths of the game's assets and the asset scale. The canonical keys are the bundle, background, theme texture,
 * the four atlases and the four fonts; the other font and atlas names are the keys the screens ask for, each one of
 * the canonical keys.
 */
public class AssetPaths {
    /** Stage width the art is drawn for; the scale maps it onto the screen width. */
    public static final float DESIGN_WIDTH = 480f;
    /** Screen pixels per stage unit, chosen by {@link #init()}; SCALE is the same value. */
    public static float scale = 1f, SCALE = 1f;

    /**
     * These three get no value here.
     */
    public static String bundle;
    public static String background;
    public static String themeTexture;

    public static String uiAtlas = "atlas/ui.atlas";
    public static String boardAtlas = "atlas/board.atlas";
    public static String effectsAtlas = "atlas/effects.atlas";
    public static String miscAtlas = "atlas/misc.atlas";

    public static String titleFont = "fonts/title.fnt";
    public static String bodyFont = "fonts/main.fnt";
    public static String smallFont = "fonts/small.fnt";
    public static String labelFont = "fonts/label.fnt";

    /** Titles and headings. */
    public static String title = titleFont, primaryFont = titleFont, buttonFont = titleFont;
    /** Body text, buttons and counters. */
    public static String body = bodyFont, label = bodyFont, secondaryFont = bodyFont, rewardFont = bodyFont,
            FONT = bodyFont, accentFont = bodyFont;
    /** Small print: timers and prices. */
    public static String timerFont = smallFont;
    /** The atlas that holds the dialog and menu art. */
    public static String atlas = uiAtlas, ATLAS = uiAtlas;

    /** Chooses the asset scale from the screen width: the art's design width fills the screen (1 without a screen). */
    public static void init() {
        // The width is in pixels; 0 falls back to a scale of 1. For example, 960 pixels gives
        // 960/480 = 2, which picks hd art, while 600 gives 1.25, which keeps the base set.
        int width = Gdx.graphics.getWidth();
        scale = SCALE = width > 0 ? width / DESIGN_WIDTH : 1f;
    }

    /** Folder of the art drawn for this scale: scales of 1.5 and more use the double-size set. */
    static String tier() {
        return scale >= 1.5f ? "hd/" : "";
    }

    /**
     * The variant of {@code path} for the chosen scale, when that variant ships; otherwise {@code path}. The keys that
     * name the same asset (here and in {@link Assets}) are moved to the variant too.
     */
    public static String resolve(String path) {
        String variant = tier() + path;
        // Below 1.5 the prefix is empty, so the variant equals the path and nothing changes;
        // otherwise the hd/ file must exist among the internal files.
        if (variant.equals(path) || !Gdx.files.internal(variant).exists()) return path;
        // Both holders are rewritten because Assets keeps its own copies of the same strings.
        retarget(AssetPaths.class, path, variant);
        retarget(Assets.class, path, variant);
        return variant;
    }

    private static void retarget(Class<?> holder, String from, String to) {
        try {
            for (Field field : holder.getFields()) {
                int mods = field.getModifiers();
                // Only fields that are static, non-final Strings equal to from are changed; final
                // constants are skipped, since setting them would fail.
                if (field.getType() == String.class && Modifier.isStatic(mods) && !Modifier.isFinal(mods)
                        && from.equals(field.get(null))) {
                    field.set(null, to);
                }
            }
        } catch (IllegalAccessException e) {
            // getFields returns only public fields, so an access failure is turned into an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
