/*
 * Drives a BonusTag by hand with act calls. It checks that added points run their callback exactly
 * once, and only after clearCombo. It also checks that setPoints(0) cancels a pending count-up, so
 * that count-up's callback never runs. scoreFont is loaded through Skins and Assets before the tag
 * is built.
 */
package app.bonus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import app.assets.Assets;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import org.junit.Test;
import support.Skins;

public class BonusTagTest {

    @Test
    public void pointsCountUpThenTheCallbackRunsOnceAndANewLevelDropsTheCount() {
        Assets assets = Skins.load();
        assets.load(Assets.scoreFont, BitmapFont.class);
        assets.finishLoading();
        BonusTag tag = new BonusTag(assets);
        AtomicInteger done = new AtomicInteger();
        tag.addPoints(10, done::incrementAndGet);
        tag.act(0.1f);
        assertEquals(0, done.get());
        // The callback has still not run after 0.1 s. It runs once within two short frames after
        // clearCombo.
        tag.clearCombo();
        tag.act(0.01f);
        tag.act(0.01f);
        assertEquals(1, done.get());
        assertEquals(10, tag.getPoints());

        tag.addPoints(30, done::incrementAndGet);
        // Resetting to zero drops the pending 30 points together with their actions, while the tag
        // keeps a positive width.
        tag.setPoints(0);
        tag.act(2f);
        assertEquals(1, done.get());
        assertEquals(0, tag.getPoints());
        assertFalse(tag.hasActions());
        assertTrue(tag.getWidth() > 0);
    }
}
