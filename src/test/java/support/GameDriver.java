/*
 * Drives GameApp from the test's own thread. The constructors clear or keep the saved preferences,
 * seed the shared random generator and create the game. frame() then renders exactly one frame
 * with a fixed delta and resizes any screen that this render put in place. Taps, drags and keys go
 * straight to the processor that the current screen installed, at screen points computed from the
 * middle of the target actor, and each is followed by a frame. The finders walk the actor tree of
 * the current screen's stage.
 */
package support;

import app.GameApp;
import app.core.Localization;
import app.effects.LetterTile;
import app.effects.WordWheel;
import app.game.BaseScreen;
import app.game.HomeScreen;
import app.game.LevelScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.List;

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
    /**
     * Every frame the driver runs advances game time by this much, so run(1) takes about 30
     * frames.
     */
    public static final float FRAME = 1f / 30f;
    public final GameApp app;
    /**
     * Both are kept as fields so a test can work with the same objects the game was given.
     */
    public final Ads ads = new Ads();
    public final Billing billing = new Billing();

    /** A new game on a first run (no saved progress), started and left on its first screen. */
    public GameDriver() {
        this(true);
    }

    /** A new game; with {@code fresh} false it keeps what earlier games saved, as a restarted game does. */
    public GameDriver(boolean fresh) {
        // Must come first: it creates Gdx.app, its preferences folder, the GL and the input that
        // everything below uses.
        Headless.start();
        if (fresh) {
            // Clearing alone only changes the in-memory values; the flush writes the empty file,
            // so GameApp finds no progress from earlier tests.
            Gdx.app.getPreferences("wordconnect").clear();
            Gdx.app.getPreferences("wordconnect").flush();
        }
        MathUtils.random.setSeed(1); // the same cells, letters and prizes on every run
        Localization.language = null; // a new process: no language until the loading screen reads the saved one
        // The one object is passed for three parameters, so all three share its state.
        PhoneIntents phone = new PhoneIntents();
        app = new GameApp(ads, new Rewards(ads), billing, phone, phone, phone, new Ranks(), new Platform(),
                new Dictionary(), "1.0");
        // create() runs the game's startup and sets its first screen, which is left there with no
        // frame run yet.
        app.create();
    }

    /** A game with English chosen, started and run until its home screen shows. */
    public static GameDriver home() {
        Headless.start();
        Gdx.app.getPreferences("wordconnect").clear();
        // The language is saved before the game is built, and the constructor is called with fresh
        // false so that it keeps this value instead of clearing it.
        Gdx.app.getPreferences("wordconnect").putString("KEY_LANGUAGE", "en").flush();
        GameDriver driver = new GameDriver(false);
        // Up to 30 s of game time; frames spent waiting for assets do not count (see runUntil).
        driver.runUntil(HomeScreen.class, 30);
        return driver;
    }

    /** Runs one frame of {@code seconds}. */
    public void frame(float seconds) {
        ((HeadlessApplication) Gdx.app).executeRunnables();
        // Set before render, because Headless' graphics reports this value as the delta time for
        // the whole frame.
        Headless.delta = seconds;
        // Remembered so that a screen switch made during this render can be detected below.
        Screen before = app.getScreen();
        if (!app.assets.isFinished()) {
            // The asset manager loads on its own thread in real time; give it that time, as a real frame would.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        app.render();
        // A screen set during render gets the 480×800 size at once, so its stage viewport is sized
        // before the next input arrives. A switch to no screen is not resized.
        if (app.getScreen() != before && app.getScreen() != null) {
            app.resize(Headless.WIDTH, Headless.HEIGHT);
        }
    }

    /** Runs frames for {@code seconds} of game time. */
    public void run(float seconds) {
        // Time is summed as floats, so the count can be one frame more than seconds / FRAME;
        // run(3) runs about 90 frames.
        for (float t = 0; t < seconds; t += FRAME) {
            frame(FRAME);
        }
    }

    /** Runs frames until the current screen is of {@code type}; fails after {@code maxSeconds} of game time. */
    public <T extends Screen> T runUntil(Class<T> type, float maxSeconds) {
        // A wall-clock limit of two minutes, because game time does not grow while assets load,
        // and without it a load that never finishes would loop forever.
        long deadline = System.currentTimeMillis() + 120_000;
        // The screen is checked before each frame, so a screen that is already of the type is
        // returned with no frame run.
        for (float t = 0; t < maxSeconds && System.currentTimeMillis() < deadline; ) {
            if (type.isInstance(app.getScreen())) {
                return type.cast(app.getScreen());
            }
            // Assets load in real time on their own thread: frames spent waiting for them count no game time.
            boolean loading = !app.assets.isFinished();
            frame(FRAME);
            if (!loading) {
                t += FRAME;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " after " + maxSeconds + " s, but "
                + app.getScreen());
    }

    /**
     * Assumes the current screen is a BaseScreen; any other screen throws ClassCastException, and
     * no screen gives null, which stage() then dereferences.
     */
    public BaseScreen screen() {
        return (BaseScreen) app.getScreen();
    }

    public Stage stage() {
        return screen().stage;
    }

    /** Touches the middle of {@code actor} and lets go, as a tap on the screen. */
    public void tap(Actor actor) {
        // Stage coordinates are turned into screen coordinates, the form the screen's input
        // processor expects, and then cut to whole pixels.
        Vector2 p = toScreen(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Down and up arrive in the same frame, on pointer 0; the frame after them lets the game
        // act on the tap.
        input().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        input().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        frame(FRAME);
    }

    /** Drags one finger through the middles of {@code actors}, in order, and lets go on the last. */
    public void drag(Actor... actors) {
        // Needs at least one actor: with none, p stays null and the final touchUp dereferences it.
        Vector2 p = null;
        for (int i = 0; i < actors.length; i++) {
            Actor actor = actors[i];
            p = toScreen(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            if (i == 0) {
                input().touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
            } else {
                input().touchDragged((int) p.x, (int) p.y, 0);
            }
            // One frame after each point, so the game handles each move before the next one
            // arrives.
            frame(FRAME);
        }
        // The finger lifts where it last was, on the middle of the last actor.
        input().touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
        frame(FRAME);
    }

    /** Presses and releases a key (e.g. Input.Keys.BACK). */
    public void key(int keycode) {
        input().keyDown(keycode);
        input().keyUp(keycode);
        frame(FRAME);
    }

    /**
     * The processor that the current screen set, which Headless' input keeps; null if no screen
     * has set one.
     */
    private InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    private Vector2 toScreen(Vector2 stagePoint) {
        return stage().stageToScreenCoordinates(stagePoint);
    }

    /** The first actor of {@code type} in the current screen's stage (depth first), or null. */
    public <T extends Actor> T find(Class<T> type) {
        return find(stage().getRoot(), type);
    }

    /** The first actor of {@code type} at or under {@code root} (depth first), or null. */
    public static <T extends Actor> T find(Actor root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                T found = find(child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text button labelled {@code text} on the stage (the last, i.e. topmost, one), or null. */
    public TextButton button(String text) {
        return button(stage().getRoot(), text);
    }

    /**
     * A hidden actor hides its whole subtree. An actor that matches is returned without looking
     * inside it. Otherwise each later child's match replaces an earlier one, so the last match in
     * drawing order wins.
     */
    private static TextButton button(Actor actor, String text) {
        if (!actor.isVisible()) {
            return null;
        }
        if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
            return (TextButton) actor;
        }
        TextButton found = null;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                TextButton button = button(child, text);
                found = button != null ? button : found;
            }
        }
        return found;
    }

    /** Whether a label showing {@code text} is on the stage with it and all its parents visible. */
    public boolean shows(String text) {
        return shows(stage().getRoot(), text);
    }

    /** Whether a label showing {@code text} is at or under {@code actor}, with it and its parents there visible. */
    public static boolean shows(Actor actor, String text) {
        if (!actor.isVisible()) {
            return false;
        }
        if (actor instanceof Label && ((Label) actor).getText().toString().trim().equals(text)) {
            return true;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                if (shows(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A restarted game with English chosen, the lucky wheel spun today, and {@code saved} (key, value pairs: Integer,
     * Long, Boolean or String) in its preferences, run until its home screen shows.
     */
    public static GameDriver homeWith(Object... saved) {
        Headless.start();
        Preferences prefs = Gdx.app.getPreferences("wordconnect");
        prefs.clear();
        // Set first, so a pair in saved with the same key overrides them.
        prefs.putString("KEY_LANGUAGE", "en").putLong("KEY_LAST_WHEEL_SPIN_TIME", System.currentTimeMillis());
        for (int i = 0; i < saved.length; i += 2) {
            String key = (String) saved[i];
            Object value = saved[i + 1];
            if (value instanceof Integer) {
                prefs.putInteger(key, (Integer) value);
            } else if (value instanceof Long) {
                prefs.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                prefs.putBoolean(key, (Boolean) value);
            } else {
                prefs.putString(key, (String) value);
            }
        }
        prefs.flush();
        // Built with fresh false, so the values written above are the ones the game starts with.
        GameDriver driver = new GameDriver(false);
        driver.runUntil(HomeScreen.class, 30);
        return driver;
    }

    /** Taps the home screen's play button and runs until the level screen has shown its level and takes input. */
    public LevelScreen play() {
        // Only the stage's top-level actors are searched, and the last one labelled with the
        // localized play text wins. If none is found, tap is given null and throws.
        TextButton play = null;
        for (Actor actor : stage().getActors()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(Localization.get("play"))) {
                play = (TextButton) actor;
            }
        }
        tap(play);
        // Up to 5 s of game time for the switch, then 3 s more so that the level has shown and
        // takes input.
        LevelScreen level = runUntil(LevelScreen.class, 5);
        run(3);
        return level;
    }

    /** Swipes {@code word} on the level's letter wheel: through one tile per letter, in order, then lets go. */
    public void swipe(String word) {
        WordWheel wheel = ((LevelScreen) screen()).wheel;
        List<Actor> path = new ArrayList<>();
        // Each letter takes the first tile with that letter that is not yet on the path, so
        // repeated letters use different tiles: "ALL" needs two L tiles on the wheel.
        for (char letter : word.toCharArray()) {
            for (LetterTile tile : wheel.letterButtons) {
                if (tile.getLetter() == letter && !path.contains(tile)) {
                    path.add(tile);
                    break;
                }
            }
        }
        // A letter with no unused tile adds nothing to the path, and the length check catches
        // that.
        if (path.size() != word.length()) {
            throw new AssertionError("the wheel has no letters for " + word);
        }
        drag(path.toArray(new Actor[0]));
    }
}
