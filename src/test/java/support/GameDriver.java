package support;

import app.GameApp;
import app.game.BaseScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import standin.Ads;
import standin.Billing;
import standin.Dictionary;
import standin.PhoneIntents;
import standin.Platform;
import standin.Ranks;
import standin.Rewards;

/**
 * Runs the whole game headless as the desktop launcher joins it (GameApp with the stand-in services), one frame
 * at a time, and feeds it input through the screen's own input processor, as a player's touches and keys arrive.
 */
public final class GameDriver {
    public static final float FRAME = 1f / 30f;
    public final GameApp app;
    public final Ads ads = new Ads();
    public final Billing billing = new Billing();

    /** A new game on a first run (no saved progress), started and left on its first screen. */
    public GameDriver() {
        this(true);
    }

    /** A new game; with {@code fresh} false it keeps what earlier games saved, as a restarted game does. */
    public GameDriver(boolean fresh) {
        Headless.start();
        if (fresh) {
            Gdx.app.getPreferences("wordconnect").clear();
            Gdx.app.getPreferences("wordconnect").flush();
        }
        PhoneIntents phone = new PhoneIntents();
        app = new GameApp(ads, new Rewards(), billing, phone, phone, phone, new Ranks(), new Platform(),
                new Dictionary(), "1.0");
        app.create();
    }

    /** A game with English chosen, started and run until its home screen shows. */
    public static GameDriver home() {
        Gdx.app.getPreferences("wordconnect").clear();
        Gdx.app.getPreferences("wordconnect").putString("KEY_LANGUAGE", "en").flush();
        GameDriver driver = new GameDriver(false);
        driver.runUntil(app.game.HomeScreen.class, 30);
        return driver;
    }

    /** Runs one frame of {@code seconds}. */
    public void frame(float seconds) {
        ((HeadlessApplication) Gdx.app).executeRunnables();
        Headless.delta = seconds;
        Screen before = app.getScreen();
        app.render();
        if (app.getScreen() != before && app.getScreen() != null) {
            app.resize(Headless.WIDTH, Headless.HEIGHT);
        }
    }

    /** Runs frames for {@code seconds} of game time. */
    public void run(float seconds) {
        for (float t = 0; t < seconds; t += FRAME) {
            frame(FRAME);
        }
    }

    /** Runs frames until the current screen is of {@code type}; fails after {@code maxSeconds} of game time. */
    public <T extends Screen> T runUntil(Class<T> type, float maxSeconds) {
        for (float t = 0; t < maxSeconds; t += FRAME) {
            if (type.isInstance(app.getScreen())) {
                return type.cast(app.getScreen());
            }
            frame(FRAME);
        }
        throw new AssertionError("no " + type.getSimpleName() + " after " + maxSeconds + " s, but "
                + app.getScreen());
    }

    public BaseScreen screen() {
        return (BaseScreen) app.getScreen();
    }

    public Stage stage() {
        return screen().stage;
    }

    /** Touches the middle of {@code actor} and lets go, as a tap on the screen. */
    public void tap(Actor actor) {
        Vector2 p = toScreen(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        input().touchDown((int) p.x, (int) p.y, 0, 0);
        input().touchUp((int) p.x, (int) p.y, 0, 0);
        frame(FRAME);
    }

    /** Drags one finger through the middles of {@code actors}, in order, and lets go on the last. */
    public void drag(Actor... actors) {
        Vector2 p = null;
        for (int i = 0; i < actors.length; i++) {
            Actor a = actors[i];
            p = toScreen(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
            if (i == 0) {
                input().touchDown((int) p.x, (int) p.y, 0, 0);
            } else {
                input().touchDragged((int) p.x, (int) p.y, 0);
            }
            frame(FRAME);
        }
        input().touchUp((int) p.x, (int) p.y, 0, 0);
        frame(FRAME);
    }

    /** Presses and releases a key (e.g. Input.Keys.BACK). */
    public void key(int keycode) {
        input().keyDown(keycode);
        input().keyUp(keycode);
        frame(FRAME);
    }

    private InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    private Vector2 toScreen(Vector2 stagePoint) {
        return stage().stageToScreenCoordinates(stagePoint);
    }
}
