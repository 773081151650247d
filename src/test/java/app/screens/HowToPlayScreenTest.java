/*
 * Opens the how-to-play screen from the home screen's button. It checks that the screen shows its
 * three rule texts and three skin icons, and that its close button hides it again.
 */
package app.screens;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.Localization;

import assets.RevealSkins;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import support.GameDriver;

public class HowToPlayScreenTest {

    /**
     * Walks the actor tree depth first and collects the texture region of every Image drawn from a
     * TextureRegionDrawable. Images with other drawables are skipped, so only region-backed icons
     * can match.
     */
    private static void icons(Actor actor, Set<TextureRegion> into) {
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
            into.add(((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion());
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                icons(child, into);
            }
        }
    }

    @Test
    public void theHomeEntryListsTheRulesWithTheirIconsAndBackClosesIt() {
        GameDriver d = GameDriver.homeWith();
        d.tap(d.button(Localization.get("how_to_play")));
        d.run(1);
        HowToPlayScreen rules = d.find(HowToPlayScreen.class);
        assertTrue(rules.isVisible());
        assertTrue(d.shows(Localization.get("rule_1")));
        assertTrue(d.shows(Localization.get("rule_2")));
        assertTrue(d.shows(Localization.get("rule_3")));
        Set<TextureRegion> shown = new HashSet<>();
        icons(rules, shown);
        assertTrue(shown.contains(RevealSkins.hintPointer));
        assertTrue(shown.contains(RevealSkins.tileBackground));
        assertTrue(shown.contains(RevealSkins.bonusButtonUp));

        // The screen's first ImageButton is taken as its close button. After the tap, the rule
        // text must be gone from the stage as well.
        d.tap(GameDriver.find(rules, ImageButton.class));
        d.run(1);
        assertFalse(rules.isVisible());
        assertFalse(d.shows(Localization.get("rule_1")));
    }
}
