package standin;

import app.GameApp;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** Stands in for the Android launcher: starts the game in a portrait desktop window with the stand-in services. */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word wheel");
        config.setWindowedMode(480, 800);
        config.setForegroundFPS(60);
        PhoneIntents phone = new PhoneIntents();
        Ads ads = new Ads();
        new Lwjgl3Application(new GameApp(ads, new Rewards(ads), new Billing(), phone, phone, phone, new Ranks(),
                new Platform(), new Dictionary(), "1.0"), config);
    }
}
