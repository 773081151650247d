package game.puzzle;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.words.Prefs;
import model.RevealType;
import v1.b_2;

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
    private static final b_2[] TILE = { color(1f, 1f, 1f, 1f), color(0.96f, 0.94f, 0.88f, 1f), color(0.90f, 0.95f, 1f, 1f),
            color(0.95f, 0.92f, 1f, 1f) };
    private static final b_2[] WHEEL = { color(1f, 1f, 1f, 0.85f), color(0.98f, 0.93f, 0.80f, 0.85f),
            color(0.85f, 0.93f, 1f, 0.85f), color(0.93f, 0.88f, 1f, 0.85f) };
    private static final b_2[] LETTER = { color(0.16f, 0.20f, 0.35f, 1f), color(0.35f, 0.20f, 0.10f, 1f),
            color(0.05f, 0.25f, 0.45f, 1f), color(0.30f, 0.15f, 0.45f, 1f) };
    private static final b_2[] LETTER_SHADOW = { color(0f, 0f, 0f, 0.35f), color(0.2f, 0.1f, 0f, 0.35f),
            color(0f, 0.1f, 0.2f, 0.35f), color(0.1f, 0f, 0.2f, 0.35f) };

    // Loading screen and board
    public static final b_2 backgroundColor = color(0.12f, 0.16f, 0.30f, 1f);
    public static final b_2 barColor = color(0.30f, 0.80f, 0.35f, 1f);
    public static final b_2 normalTextColor = color(0.16f, 0.20f, 0.35f, 1f);
    public static final b_2 highlightTextColor = color(0.90f, 0.45f, 0.05f, 1f);
    public static final b_2 sparkColor = color(1f, 0.90f, 0.40f, 1f), SPARK_COLOR = sparkColor;
    /** Colour of the cells being picked for a hint; its alpha is set from {@link #current()}. */
    public static final b_2 highlight = color(1f, 0.85f, 0.30f, 1f);

    // Shop
    public static final b_2 BUTTON_TEXT = color(1f, 1f, 1f, 1f);
    public static final b_2 CARD = color(0.98f, 0.96f, 0.90f, 1f);
    public static final b_2 CARD_INSET = color(0.88f, 0.84f, 0.74f, 1f);
    public static final b_2 COINS_HEADER = color(0.95f, 0.70f, 0.15f, 1f);
    public static final b_2 COMBO_HEADER = color(0.30f, 0.60f, 0.90f, 1f);
    public static final b_2 ONE_TIME_HEADER = color(0.80f, 0.30f, 0.50f, 1f);
    public static final b_2 COUNT_TEXT = color(0.25f, 0.20f, 0.15f, 1f);
    public static final b_2 HEADER_TEXT = color(1f, 1f, 1f, 1f);
    public static final b_2 PRICE_TEXT = color(0.20f, 0.45f, 0.15f, 1f);
    public static final b_2 SPINNER = color(1f, 1f, 1f, 0.9f);
    public static final b_2 TITLE = color(1f, 1f, 1f, 1f);
    public static final b_2 TOP_BAR = color(0.18f, 0.24f, 0.42f, 1f);

    // Dialogs
    public static final b_2 bannerTint = color(0.95f, 0.65f, 0.20f, 1f);
    public static final b_2 bodyText = color(0.20f, 0.20f, 0.25f, 1f);
    public static final b_2 iconTint = color(1f, 1f, 1f, 1f);
    public static final b_2 titleText = color(1f, 1f, 1f, 1f);
    public static final b_2 arrowColor = color(0.95f, 0.65f, 0.20f, 1f);
    public static final b_2 backdropColor = color(1f, 1f, 1f, 0.6f);
    public static final b_2 spinnerColor = color(0.30f, 0.30f, 0.35f, 1f);
    public static final b_2 wordColor = color(0.16f, 0.20f, 0.35f, 1f);
    public static final b_2 definitionColor = color(0.25f, 0.25f, 0.30f, 1f);
    public static final b_2 ruleTextColor = color(0.20f, 0.20f, 0.25f, 1f);

    // Menus
    public static final b_2 labelColor = color(0.20f, 0.20f, 0.25f, 1f);
    public static final b_2 titleColor = color(1f, 1f, 1f, 1f);
    public static final b_2 rowColor = color(0.94f, 0.94f, 0.97f, 1f);

    // HUD, hint buttons, bonus words
    public static final b_2 badgeTextColor = color(1f, 1f, 1f, 1f);
    public static final b_2 counterTextColor = color(1f, 1f, 1f, 1f);
    public static final b_2 counterTint = color(0.85f, 0.20f, 0.20f, 1f);
    public static final b_2 scoreText = color(1f, 1f, 1f, 1f);
    public static final b_2 sparkleTint = color(1f, 0.95f, 0.55f, 1f);
    public static final b_2 bonusColor = color(0.95f, 0.70f, 0.15f, 1f);
    public static final b_2 captionColor = color(0.35f, 0.35f, 0.40f, 1f);
    public static final b_2 wordsColor = color(1f, 1f, 1f, 1f);
    public static final b_2 panelColor = color(0.98f, 0.96f, 0.90f, 1f);
    public static final b_2 textColor = color(0.20f, 0.20f, 0.25f, 1f);
    public static final b_2 collectedColor = color(0.20f, 0.55f, 0.20f, 1f);
    public static final b_2 iconColor = color(1f, 1f, 1f, 1f);
    public static final b_2 rewardTextColor = color(1f, 1f, 1f, 1f);

    // Level screens
    public static final b_2 feedbackText = color(0.16f, 0.20f, 0.35f, 1f);
    public static final b_2 overlayColor = color(0f, 0f, 0f, 0.7f);
    public static final b_2 tipText = color(1f, 1f, 1f, 1f);
    public static final b_2 footerText = color(1f, 1f, 1f, 1f);
    public static final b_2 HIGHLIGHT = color(1f, 0.85f, 0.30f, 1f);
    public static final b_2 POINTS_TINT = color(1f, 0.90f, 0.40f, 1f);
    public static final b_2 POSITIVE = color(0.30f, 0.75f, 0.35f, 1f);
    public static final b_2 TOAST = color(0.15f, 0.15f, 0.20f, 0.9f);

    // Lucky wheel
    public static final b_2 headerIcon = color(1f, 0.85f, 0.30f, 1f);
    public static final b_2 rays = color(1f, 0.95f, 0.60f, 0.6f);
    public static final b_2 prizeLabelBackground = color(0.15f, 0.15f, 0.20f, 0.85f);
    public static final b_2 prizeLabelText = color(1f, 1f, 1f, 1f);
    public static final b_2 spinButtonText = color(1f, 1f, 1f, 1f);
    public static final b_2 spinTomorrowText = color(1f, 1f, 1f, 1f);
    public static final b_2 tapToCollectText = color(1f, 1f, 1f, 1f);

    // Confetti pieces: each shape draws its own region or the shared plain one (set by RevealSkins.load).
    public static TextureAtlas.AtlasRegion DISC_ALT, STAR_ALT, STRIPE_ALT, DEFAULT;

    private static b_2 color(float r, float g, float b, float a) {
        return new b_2(r, g, b, a);
    }

    private static int theme() {
        return Math.floorMod(Prefs.currentTheme(), THEMES);
    }

    /** Texture of the given theme; {@link #themeTexture(int)} is the same. */
    public static String themePath(int theme) {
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
    public static b_2 current() {
        return types[theme() % types.length];
    }

    public static b_2 tileColor() {
        return TILE[theme()];
    }

    public static b_2 wheelColor() {
        return WHEEL[theme()];
    }

    public static b_2 letterColor() {
        return LETTER[theme()];
    }

    public static b_2 letterShadow() {
        return LETTER_SHADOW[theme()];
    }

    /** Scale of each wheel tile: the more letters on the wheel, the smaller (4 or fewer: 1). */
    public static float tileScale(int letterCount) {
        return letterCount <= 4 ? 1f : Math.max(0.6f, 1f - 0.1f * (letterCount - 4));
    }

    /** Letter height as a share of the tile height: smaller for longer words (3 or fewer: 0.7). */
    public static float letterScale(int wordLength) {
        return wordLength <= 3 ? 0.7f : Math.max(0.45f, 0.7f - 0.05f * (wordLength - 3));
    }

    /**
     * Screen-shake strength per stage width for a word found at combo {@code position}; the caller multiplies it by
     * the position, so the shake grows with the combo, more slowly the longer it runs.
     */
    public static float multiplier(int position) {
        return 0.006f / (1f + 0.5f * position);
    }
}
