/*
 * Holds every colour as a separate static Color, grouped by screen area, plus four per-theme
 * arrays read through the current theme. theme() maps the stored theme preference into 0 to
 * THEMES-1; the tile, wheel, letter and shadow getters index their arrays with it, and current()
 * also uses it to pick a reveal colour. The texture path helpers build file names from a theme
 * number the same way. The scale helpers turn letter counts and combo positions into sizes and
 * shake strengths. All values live in static fields, so a caller that tints a returned Color
 * changes it for every later caller.
 */
package game.puzzle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.words.Prefs;
import model.RevealType;
import com.badlogic.gdx.graphics.Color;

/**
 * The game's palette: the colours of every screen, the per-level reveal colours, the theme textures, and the sizes
 * that depend on the number of letters. Each colour is its own object, since some callers tint it in place.
 */
public class RevealTable {
    /** Number of theme textures (textures/theme0.png ... theme3.png). */
    public static final int THEMES = 4;

    /** Reveal colour of each level, taken in turn (see RevealUtils.getRevealType). */
    public static RevealType[] types = {
        new RevealType(0.95f, 0.55f, 0.15f, 1f),
        new RevealType(0.20f, 0.65f, 0.90f, 1f),
        new RevealType(0.45f, 0.75f, 0.25f, 1f),
        new RevealType(0.85f, 0.30f, 0.55f, 1f),
        new RevealType(0.55f, 0.40f, 0.85f, 1f),
        new RevealType(0.95f, 0.75f, 0.10f, 1f),
    };

    // Per-theme colours of the board tiles, the wheel and the wheel's letters.
    private static final Color[] TILE = { color(1f, 1f, 1f, 1f), color(0.96f, 0.94f, 0.88f, 1f), color(0.90f, 0.95f, 1f, 1f),
            color(0.95f, 0.92f, 1f, 1f) };
    /**
     * Each per-theme array must hold THEMES entries, since theme() indexes them from 0 to 3;
     * adding a theme means extending all four arrays and the texture files.
     */
    private static final Color[] WHEEL = { color(1f, 1f, 1f, 0.85f), color(0.98f, 0.93f, 0.80f, 0.85f),
            color(0.85f, 0.93f, 1f, 0.85f), color(0.93f, 0.88f, 1f, 0.85f) };
    private static final Color[] LETTER = { color(0.16f, 0.20f, 0.35f, 1f), color(0.35f, 0.20f, 0.10f, 1f),
            color(0.05f, 0.25f, 0.45f, 1f), color(0.30f, 0.15f, 0.45f, 1f) };
    private static final Color[] LETTER_SHADOW = { color(0f, 0f, 0f, 0.35f), color(0.2f, 0.1f, 0f, 0.35f),
            color(0f, 0.1f, 0.2f, 0.35f), color(0.1f, 0f, 0.2f, 0.35f) };

    // Loading screen and board
    public static final Color backgroundColor = color(0.12f, 0.16f, 0.30f, 1f);
    public static final Color barColor = color(0.30f, 0.80f, 0.35f, 1f);
    /**
     * Has the same values as wordColor, feedbackText and the first theme's letter colour, but is a
     * separate object, so tinting one leaves the others.
     */
    public static final Color normalTextColor = color(0.16f, 0.20f, 0.35f, 1f);
    public static final Color highlightTextColor = color(0.90f, 0.45f, 0.05f, 1f);
    /**
     * SPARK_COLOR is not a copy: both names point to one Color, so a change made through either
     * shows through the other.
     */
    public static final Color sparkColor = color(1f, 0.90f, 0.40f, 1f), SPARK_COLOR = sparkColor;
    /** Colour of the cells being picked for a hint; its alpha is set from {@link #current()}. */
    public static final Color highlight = color(1f, 0.85f, 0.30f, 1f);

    // Shop
    public static final Color BUTTON_TEXT = color(1f, 1f, 1f, 1f);
    /**
     * Same values as panelColor, yet its own object.
     */
    public static final Color CARD = color(0.98f, 0.96f, 0.90f, 1f);
    public static final Color CARD_INSET = color(0.88f, 0.84f, 0.74f, 1f);
    public static final Color COINS_HEADER = color(0.95f, 0.70f, 0.15f, 1f);
    public static final Color COMBO_HEADER = color(0.30f, 0.60f, 0.90f, 1f);
    public static final Color ONE_TIME_HEADER = color(0.80f, 0.30f, 0.50f, 1f);
    public static final Color COUNT_TEXT = color(0.25f, 0.20f, 0.15f, 1f);
    public static final Color HEADER_TEXT = color(1f, 1f, 1f, 1f);
    public static final Color PRICE_TEXT = color(0.20f, 0.45f, 0.15f, 1f);
    public static final Color SPINNER = color(1f, 1f, 1f, 0.9f);
    public static final Color TITLE = color(1f, 1f, 1f, 1f);
    public static final Color TOP_BAR = color(0.18f, 0.24f, 0.42f, 1f);

    // Dialogs
    public static final Color bannerTint = color(0.95f, 0.65f, 0.20f, 1f);
    public static final Color bodyText = color(0.20f, 0.20f, 0.25f, 1f);
    public static final Color iconTint = color(1f, 1f, 1f, 1f);
    public static final Color titleText = color(1f, 1f, 1f, 1f);
    public static final Color arrowColor = color(0.95f, 0.65f, 0.20f, 1f);
    public static final Color backdropColor = color(1f, 1f, 1f, 0.6f);
    public static final Color spinnerColor = color(0.30f, 0.30f, 0.35f, 1f);
    public static final Color wordColor = color(0.16f, 0.20f, 0.35f, 1f);
    public static final Color definitionColor = color(0.25f, 0.25f, 0.30f, 1f);
    public static final Color ruleTextColor = color(0.20f, 0.20f, 0.25f, 1f);

    // Menus
    public static final Color labelColor = color(0.20f, 0.20f, 0.25f, 1f);
    public static final Color titleColor = color(1f, 1f, 1f, 1f);
    public static final Color rowColor = color(0.94f, 0.94f, 0.97f, 1f);

    // HUD, hint buttons, bonus words
    public static final Color badgeTextColor = color(1f, 1f, 1f, 1f);
    public static final Color counterTextColor = color(1f, 1f, 1f, 1f);
    public static final Color counterTint = color(0.85f, 0.20f, 0.20f, 1f);
    public static final Color scoreText = color(1f, 1f, 1f, 1f);
    public static final Color sparkleTint = color(1f, 0.95f, 0.55f, 1f);
    public static final Color bonusColor = color(0.95f, 0.70f, 0.15f, 1f);
    public static final Color captionColor = color(0.35f, 0.35f, 0.40f, 1f);
    public static final Color wordsColor = color(1f, 1f, 1f, 1f);
    public static final Color panelColor = color(0.98f, 0.96f, 0.90f, 1f);
    public static final Color textColor = color(0.20f, 0.20f, 0.25f, 1f);
    public static final Color collectedColor = color(0.20f, 0.55f, 0.20f, 1f);
    public static final Color iconColor = color(1f, 1f, 1f, 1f);
    public static final Color rewardTextColor = color(1f, 1f, 1f, 1f);

    // Level screens
    public static final Color feedbackText = color(0.16f, 0.20f, 0.35f, 1f);
    public static final Color overlayColor = color(0f, 0f, 0f, 0.7f);
    public static final Color tipText = color(1f, 1f, 1f, 1f);
    public static final Color footerText = color(1f, 1f, 1f, 1f);
    /**
     * A separate object from highlight with the same starting values, so a change to either stays
     * with it.
     */
    public static final Color HIGHLIGHT = color(1f, 0.85f, 0.30f, 1f);
    public static final Color POINTS_TINT = color(1f, 0.90f, 0.40f, 1f);
    public static final Color POSITIVE = color(0.30f, 0.75f, 0.35f, 1f);
    public static final Color TOAST = color(0.15f, 0.15f, 0.20f, 0.9f);

    // Lucky wheel
    public static final Color headerIcon = color(1f, 0.85f, 0.30f, 1f);
    public static final Color rays = color(1f, 0.95f, 0.60f, 0.6f);
    public static final Color prizeLabelBackground = color(0.15f, 0.15f, 0.20f, 0.85f);
    public static final Color prizeLabelText = color(1f, 1f, 1f, 1f);
    public static final Color spinButtonText = color(1f, 1f, 1f, 1f);
    public static final Color spinTomorrowText = color(1f, 1f, 1f, 1f);
    public static final Color tapToCollectText = color(1f, 1f, 1f, 1f);

    // Confetti pieces: each shape draws its own region or the shared plain one (set by RevealSkins.load).
    public static TextureAtlas.AtlasRegion DISC_ALT, STAR_ALT, STRIPE_ALT, DEFAULT;

    private static Color color(float r, float g, float b, float a) {
        // Returns a new Color on every call, so no two fields here share an instance unless one is
        // assigned from the other.
        return new Color(r, g, b, a);
    }

    private static int theme() {
        // floorMod keeps the index in 0 to 3 even for an out-of-range stored value: 6 gives 2 and
        // -1 gives 3, where % would give -1 and fail the array lookup.
        return Math.floorMod(Prefs.currentTheme(), THEMES);
    }

    /** Texture of the given theme; {@link #themeTexture(int)} is the same. */
    public static String themePath(int theme) {
        // Wraps the theme number the same way: 5 gives textures/theme1.png.
        return "textures/theme" + Math.floorMod(theme, THEMES) + ".png";
    }

    public static String themeTexture(int theme) {
        return themePath(theme);
    }

    /** The loading and home screens' background texture. */
    public static String backgroundPath() {
        return "textures/bg.png";
    }

    /** Colour of the current theme (its alpha sets the hint highlight's). */
    public static Color current() {
        // theme() never exceeds 3, so only the first four of the six types are ever returned here;
        // the modulo covers a shorter types array, though an empty one would throw. The result is
        // the shared array entry, so changing it changes that level colour too.
        return types[theme() % types.length];
    }

    public static Color tileColor() {
        // This and the three getters below return the shared array entry for the current theme,
        // read fresh on each call, so a theme change takes effect at once.
        return TILE[theme()];
    }

    public static Color wheelColor() {
        return WHEEL[theme()];
    }

    public static Color letterColor() {
        return LETTER[theme()];
    }

    public static Color letterShadow() {
        return LETTER_SHADOW[theme()];
    }

    /** Scale of each wheel tile: the more letters on the wheel, the smaller (4 or fewer: 1). */
    public static float tileScale(int letterCount) {
        // Drops by 0.1 per letter past four: 5 letters give 0.9, 7 give 0.7, and 8 or more stop at
        // the 0.6 floor.
        return letterCount <= 4 ? 1f : Math.max(0.6f, 1f - 0.1f * (letterCount - 4));
    }

    /** Letter height as a share of the tile height: smaller for longer words (3 or fewer: 0.7). */
    public static float letterScale(int wordLength) {
        // Drops by 0.05 per letter past three: 5 letters give 0.6, 8 give 0.45, and longer words
        // stay at that floor.
        return wordLength <= 3 ? 0.7f : Math.max(0.45f, 0.7f - 0.05f * (wordLength - 3));
    }

    /**
     * Screen-shake strength per stage width for a word found at combo {@code position}; the caller multiplies it by
     * the position, so the shake grows with the combo, more slowly the longer it runs.
     */
    public static float multiplier(int position) {
        // Position 0 gives 0.006 and position 2 gives 0.003; multiplied by the position, the
        // result is 0.006p/(1+0.5p), so 2 gives 0.006, 4 gives 0.008, and it never passes 0.012.
        return 0.006f / (1f + 0.5f * position);
    }
}
