/*
 * Drives the game from launch and follows the loading screen's progress bar. It checks that the
 * bar never shrinks, grows in more than ten distinct frames, and ends filling its box with an
 * equal margin on each side. After that the home screen must appear.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.HomeScreen;
import app.game.LoadingScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

import support.GameDriver;

public class StartTest {
    @Test
    public void theGameStartsThroughLoadingOnTheHomeScreen() {
        GameDriver driver = new GameDriver();
        assertTrue(driver.app.getScreen() instanceof LoadingScreen);
        // The loading bar (second part of the loading box) starts empty and widens with the progress.
        Group box = (Group) ((LoadingScreen) driver.app.getScreen()).stage.getActors().peek();
        Actor bar = box.getChildren().get(1);
        assertEquals(0, bar.getWidth(), 0);
        float width = 0;
        int steps = 0;
        // The 2000-frame cap stops the loop if loading never finishes. steps counts only the
        // frames in which the bar actually grew.
        while (driver.app.getScreen() instanceof LoadingScreen && steps < 2000) {
            driver.frame(GameDriver.FRAME);
            assertTrue(bar.getWidth() >= width);
            steps += bar.getWidth() > width ? 1 : 0;
            width = bar.getWidth();
        }
        assertTrue(steps > 10);
        // A full bar plus its left margin taken twice equals the box width.
        assertEquals(box.getWidth(), width + 2 * bar.getX(), 0.01f);
        driver.runUntil(HomeScreen.class, 30);
    }
}
