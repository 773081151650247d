/*
 * Plays level 4 (index 3) and counts the sprites the wheel glow draws. This shows that the glow
 * throws confetti once the combo reaches two.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.LevelScreen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.junit.Test;

import support.GameDriver;
import support.RecordingBatch;

/** Level 4's words are HEART, EARTH, HATE, RATE and THE. */
public class ConfettiEmitterTest {

    /** The confetti pieces the wheel's glow draws in one frame (the pieces draw with the screen's batch). */
    private static int confettiDrawn(LevelScreen level) {
        // Swaps in a stage whose getBatch returns the recording batch, so the glow's pieces are
        // drawn into it. The finally block restores the real stage even if drawing throws.
        RecordingBatch batch = new RecordingBatch();
        Stage real = level.stage;
        level.stage = new Stage(new ScreenViewport()) {
            @Override
            public Batch getBatch() {
                return batch;
            }
        };
        try {
            batch.begin();
            level.glow.draw(batch, 1f);
            batch.end();
        } finally {
            level.stage = real;
        }
        return batch.sprites;
    }

    @Test
    public void aComboOfTwoOrMoreThrowsConfettiOffTheWheel() {
        GameDriver d = GameDriver.homeWith("KEY_LEVEL_en", 3);
        LevelScreen level = d.play();
        d.swipe("HEART");
        d.run(2);
        d.swipe("EARTH");
        d.run(2);
        // Combo 1: the glow shows, no confetti yet.
        assertTrue(level.glow.isVisible());
        assertEquals(0, confettiDrawn(level));

        // The third word in a row raises the combo to two, and more than ten pieces are drawn.
        d.swipe("HATE");
        d.run(2);
        assertTrue(confettiDrawn(level) > 10);
    }
}
