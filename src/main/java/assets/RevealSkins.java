/*
 * Looks up every piece of art by name across the four loaded atlases and stores it in public
 * static fields that the screens read directly. load builds the atlas list first and then fills
 * the fields in one pass, each through region, frames or patch, which try the atlases in order and
 * take the first match. Any name found in no atlas throws, so load either finishes with every
 * field set or stops at the first missing name. It also fills four RevealTable fields, so nothing
 * here or there is usable before load has run.
 */
package assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.core.AssetPaths;
import game.puzzle.RevealTable;

/**
 * The game's art: every region, nine-patch and frame list the screens draw, taken from the four atlases by
 * {@link #load(AssetManager)} once they are loaded.
 */
public class RevealSkins {
    // Dialogs, menus, shop
    public static TextureAtlas.AtlasRegion backButtonUp, backButtonDown, backButtonIcon, titleBanner, labelBackground, largeIcon,
            coinIcon, zoomIcon, skipIcon, hintIcon, timeIcon, contactIcon, languageIcon, rateIcon, shareIcon, soundIcon,
            leftArrow, rightArrow, spinner, lineMetrics, fill, pixel, toggleOn, toggleOff;
    // Shop product icons
    public static TextureAtlas.AtlasRegion skin01, skin02, skin03, skin04, skin05, skin06, skin07, skin08, skin09, skin10, skin11;
    // HUD and bonus words
    public static TextureAtlas.AtlasRegion panelBackground, panelIcon, bonusButtonUp, bonusButtonDown, rankButtonUp, rankButtonDown,
            ribbonButtonUp, ribbonButtonDown, bonusWord, bonusBadge, prizeIcon, wordsBackground, chest, rewardPlate,
            progressBack, progressFront, rewardIcon;
    // Level complete
    public static TextureAtlas.AtlasRegion rays, badge, shareUp, shareDown, pulseUp, pulseDown;
    // Board, wheel and hint buttons
    public static TextureAtlas.AtlasRegion DOT, RING, tileBackground, wheelBackground, HINT_UP, HINT_DOWN, FINGER_UP, FINGER_DOWN,
            MULTI_HINT_UP, MULTI_HINT_DOWN, SINGLE_HINT_ICON, MULTI_HINT_ICON, SHUFFLE_UP, SHUFFLE_DOWN, HEADER, POINTS,
            hintPointer, hintMarker, counterBackground, badgeRegion, videoButtonUp, videoButtonDown, videoPlayIcon;
    // Specials on the board
    public static TextureAtlas.AtlasRegion countdownBackground, countdownSprite, COUNTDOWN_BG, READY_LABEL, GO_LABEL, COUNTER_BG, monster,
            rocket;
    /**
     * Animation frame lists: each holds every region that shares the name, ordered by the regions'
     * indexes as libGDX returns them.
     */
    public static Array<TextureAtlas.AtlasRegion> COUNTDOWN_FRAMES, FRAMES;
    // Effects
    public static TextureAtlas.AtlasRegion SPARK, sparkle, flash, burstBase, burstParticle, disc, star, stripe;
    // Lucky wheel
    public static TextureAtlas.AtlasRegion wheel, wheelBase, wheelPointer, ray, glow, videoIcon;

    // Nine-patches
    public static NinePatch dialog, button, buttonPressed, buttonUp, buttonDown, buttonDisabled, claimUp, claimDown,
            claimOver, cardBackground, cardInset, topBar, headerRibbon, rowBackground, overlay, bubble, bubbleFrame,
            panelSprite;

    /**
     * Search order for the lookups: set by load and read by region, frames and patch, so those
     * helpers only work during or after load.
     */
    private static TextureAtlas[] atlases;

    /** Fills every field from the four atlases, which must be loaded in {@code manager}. */
    public static void load(AssetManager manager) {
        // Order matters: when two atlases hold the same name the earlier one wins.
        // AssetManager.get throws when an atlas is not loaded, so the manager must have finished
        // these four before this call.
        atlases = new TextureAtlas[] {
            manager.get(AssetPaths.uiAtlas, TextureAtlas.class),
            manager.get(AssetPaths.boardAtlas, TextureAtlas.class),
            manager.get(AssetPaths.effectsAtlas, TextureAtlas.class),
            manager.get(AssetPaths.miscAtlas, TextureAtlas.class),
        };
        // Each lookup throws on a missing name, so the fields before the failing one keep their
        // new regions and those after it keep whatever they held before.
        backButtonUp = region("backButtonUp");
        backButtonDown = region("backButtonDown");
        backButtonIcon = region("backButtonIcon");
        titleBanner = region("titleBanner");
        labelBackground = region("labelBackground");
        largeIcon = region("largeIcon");
        coinIcon = region("coinIcon");
        zoomIcon = region("zoomIcon");
        skipIcon = region("skipIcon");
        hintIcon = region("hintIcon");
        timeIcon = region("timeIcon");
        contactIcon = region("contactIcon");
        languageIcon = region("languageIcon");
        rateIcon = region("rateIcon");
        shareIcon = region("shareIcon");
        soundIcon = region("soundIcon");
        leftArrow = region("leftArrow");
        rightArrow = region("rightArrow");
        spinner = region("spinner");
        lineMetrics = region("lineMetrics");
        fill = region("fill");
        pixel = region("pixel");
        toggleOn = region("toggleOn");
        toggleOff = region("toggleOff");
        // The shop icons are numbered skin01 to skin11; as for every field here, the field name
        // and the atlas name match one to one.
        skin01 = region("skin01");
        skin02 = region("skin02");
        skin03 = region("skin03");
        skin04 = region("skin04");
        skin05 = region("skin05");
        skin06 = region("skin06");
        skin07 = region("skin07");
        skin08 = region("skin08");
        skin09 = region("skin09");
        skin10 = region("skin10");
        skin11 = region("skin11");
        panelBackground = region("panelBackground");
        panelIcon = region("panelIcon");
        bonusButtonUp = region("bonusButtonUp");
        bonusButtonDown = region("bonusButtonDown");
        rankButtonUp = region("rankButtonUp");
        rankButtonDown = region("rankButtonDown");
        ribbonButtonUp = region("ribbonButtonUp");
        ribbonButtonDown = region("ribbonButtonDown");
        bonusWord = region("bonusWord");
        bonusBadge = region("bonusBadge");
        prizeIcon = region("prizeIcon");
        wordsBackground = region("wordsBackground");
        chest = region("chest");
        rewardPlate = region("rewardPlate");
        progressBack = region("progressBack");
        progressFront = region("progressFront");
        rewardIcon = region("rewardIcon");
        rays = region("rays");
        badge = region("badge");
        shareUp = region("shareUp");
        shareDown = region("shareDown");
        pulseUp = region("pulseUp");
        pulseDown = region("pulseDown");
        DOT = region("DOT");
        RING = region("RING");
        tileBackground = region("tileBackground");
        wheelBackground = region("wheelBackground");
        HINT_UP = region("HINT_UP");
        HINT_DOWN = region("HINT_DOWN");
        FINGER_UP = region("FINGER_UP");
        FINGER_DOWN = region("FINGER_DOWN");
        MULTI_HINT_UP = region("MULTI_HINT_UP");
        MULTI_HINT_DOWN = region("MULTI_HINT_DOWN");
        SINGLE_HINT_ICON = region("SINGLE_HINT_ICON");
        MULTI_HINT_ICON = region("MULTI_HINT_ICON");
        SHUFFLE_UP = region("SHUFFLE_UP");
        SHUFFLE_DOWN = region("SHUFFLE_DOWN");
        HEADER = region("HEADER");
        POINTS = region("POINTS");
        hintPointer = region("hintPointer");
        hintMarker = region("hintMarker");
        counterBackground = region("counterBackground");
        badgeRegion = region("badgeRegion");
        videoButtonUp = region("videoButtonUp");
        videoButtonDown = region("videoButtonDown");
        videoPlayIcon = region("videoPlayIcon");
        countdownBackground = region("countdownBackground");
        countdownSprite = region("countdownSprite");
        COUNTDOWN_BG = region("COUNTDOWN_BG");
        READY_LABEL = region("READY_LABEL");
        GO_LABEL = region("GO_LABEL");
        COUNTER_BG = region("COUNTER_BG");
        monster = region("monster");
        rocket = region("rocket");
        // Frame lists are new arrays made by findRegions, one per field; the regions inside are
        // the atlas's own.
        COUNTDOWN_FRAMES = frames("COUNTDOWN_FRAMES");
        FRAMES = frames("FRAMES");
        SPARK = region("SPARK");
        sparkle = region("sparkle");
        flash = region("flash");
        burstBase = region("burstBase");
        burstParticle = region("burstParticle");
        disc = region("disc");
        star = region("star");
        stripe = region("stripe");
        wheel = region("wheel");
        wheelBase = region("wheelBase");
        wheelPointer = region("wheelPointer");
        ray = region("ray");
        glow = region("glow");
        videoIcon = region("videoIcon");
        // Each patch call builds a new NinePatch from the atlas, so these fields share no objects
        // with each other, apart from bubbleFrame below.
        dialog = patch("dialog");
        button = patch("button");
        buttonPressed = patch("buttonPressed");
        buttonUp = patch("buttonUp");
        buttonDown = patch("buttonDown");
        buttonDisabled = patch("buttonDisabled");
        claimUp = patch("claimUp");
        claimDown = patch("claimDown");
        claimOver = patch("claimOver");
        cardBackground = patch("cardBackground");
        cardInset = patch("cardInset");
        topBar = patch("topBar");
        headerRibbon = patch("headerRibbon");
        rowBackground = patch("rowBackground");
        overlay = patch("overlay");
        bubble = patch("bubble");
        // bubbleFrame is the same object as bubble, not a copy: a color or size change made
        // through one shows through the other.
        bubbleFrame = bubble;
        panelSprite = patch("panelSprite");
        // RevealTable's confetti regions are loaded here too; DEFAULT takes the atlas region named
        // confetti.
        RevealTable.DISC_ALT = region("discAlt");
        RevealTable.STAR_ALT = region("starAlt");
        RevealTable.STRIPE_ALT = region("stripeAlt");
        RevealTable.DEFAULT = region("confetti");
    }

    /** The region {@code name} from whichever atlas holds it. */
    private static TextureAtlas.AtlasRegion region(String name) {
        for (TextureAtlas atlas : atlases) {
            // findRegion returns null on a miss, which lets the loop move on to the next atlas
            // instead of failing.
            TextureAtlas.AtlasRegion found = atlas.findRegion(name);
            if (found != null) return found;
        }
        // Reached only when no atlas has the name; the message carries the name so the missing art
        // can be found.
        throw new GdxRuntimeException("No region in the atlases: " + name);
    }

    private static Array<TextureAtlas.AtlasRegion> frames(String name) {
        for (TextureAtlas atlas : atlases) {
            Array<TextureAtlas.AtlasRegion> found = atlas.findRegions(name);
            // findRegions gives an empty array, not null, on a miss, hence the size test.
            if (found.size > 0) return found;
        }
        throw new GdxRuntimeException("No frames in the atlases: " + name);
    }

    private static NinePatch patch(String name) {
        for (TextureAtlas atlas : atlases) {
            // The name is checked first because createPatch throws when the atlas lacks the
            // region, which would stop the search before the later atlases are tried.
            if (atlas.findRegion(name) != null) {
                // createPatch needs the region's nine-patch splits; a plain region under this name
                // throws here instead of reaching the message below.
                return atlas.createPatch(name);
            }
        }
        throw new GdxRuntimeException("No nine-patch in the atlases: " + name);
    }
}
