package app;

import static org.junit.Assert.assertTrue;

import app.game.HomeScreen;

import org.junit.Test;

import support.GameDriver;

public class StartTest {
    @Test
    public void theGameStartsThroughLoadingOnTheHomeScreen() {
        GameDriver driver = new GameDriver();
        assertTrue(driver.app.getScreen() instanceof app.game.LoadingScreen);
        driver.runUntil(HomeScreen.class, 30);
    }
}
