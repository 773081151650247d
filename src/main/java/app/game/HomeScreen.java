/*
 * The home screen is built in show, not in the constructor. With no language set, show adds only
 * the language menu, passing BaseScreen's restartRunnable so the choice can restart the screen,
 * and returns before any HUD or button exists. Otherwise it creates the HUD, stacks the centred
 * play and how-to-play buttons, and ends with showWheelSpinIfDue once the buttons exist. The rules
 * dialog is created on first use and reused after that.
 */
package app.game;

import app.GameApp;
import app.core.AssetPaths;
import app.core.Localization;
import app.screen.LanguageMenuScreen;
import app.screens.HowToPlayScreen;

import assets.RevealSkins;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * The home screen: the background, the HUD (coins, menu, shop), a play button that opens the level screen and
 * a how-to-play entry. On a first run, before any language is chosen, only the language menu opens: it cannot
 * be closed without a choice, and the choice restarts the home screen in that language.
 */
public class HomeScreen extends BaseScreen
{
    private TextButton playButton;
    private TextButton howToPlayButton;
    private HowToPlayScreen howToPlay;

    public HomeScreen(final GameApp game)
    {
        super(game);
    }

    @Override
    public void show()
    {
        super.show();
        // The background goes first so that later actors draw over it.
        setBackground(RevealTable.backgroundColor, AssetPaths.themeTexture);
        // Language is the test because the localized buttons below cannot be built until a
        // language is chosen.
        if (Localization.language == null)
        {
            final LanguageMenuScreen languageMenu = new LanguageMenuScreen(stage.getWidth(), stage.getHeight(), this, restartRunnable);
            stage.addActor(languageMenu);
            languageMenu.show();
            // Returning here skips the HUD and the buttons; the restart builds them after the
            // choice.
            return;
        }
        createHud();

        playButton = button(Localization.get("play"));
        // Centred horizontally, with the bottom edge at 45% of the stage height.
        playButton.setPosition((stage.getWidth() - playButton.getWidth()) * 0.5F, stage.getHeight() * 0.45F);
        playButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Each tap makes a fresh LevelScreen.
                game.setScreen(new LevelScreen(game));
            }
        });
        stage.addActor(playButton);

        howToPlayButton = button(Localization.get("how_to_play"));
        howToPlayButton.setPosition((stage.getWidth() - howToPlayButton.getWidth()) * 0.5F,
                playButton.getY() - howToPlayButton.getHeight() * 1.5F);
        howToPlayButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                showHowToPlay();
            }
        });
        stage.addActor(howToPlayButton);

        showWheelSpinIfDue();
    }

    private TextButton button(String text)
    {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        // Every button uses the title font, and each one gets its own new style.
        style.font = game.assets.get(AssetPaths.title, BitmapFont.class);
        style.up = new NinePatchDrawable(RevealSkins.buttonUp);
        style.down = new NinePatchDrawable(RevealSkins.buttonDown);
        TextButton button = new TextButton(text, style);
        // The width is 60% of the stage; the height stays the button's preferred one.
        button.setWidth(stage.getWidth() * 0.6F);
        return button;
    }

    /** The rules dialog, built once with its three rules and their icons. */
    private void showHowToPlay()
    {
        // Re-adding the dialog to the stage moves it to the top of the stage's children, so
        // repeated opens draw it above everything.
        if (howToPlay == null)
        {
            howToPlay = new HowToPlayScreen(stage.getWidth(), stage.getHeight(), this);
            howToPlay.layoutEntries(Localization.get("rule_1"), Localization.get("rule_2"), Localization.get("rule_3"),
                    RevealSkins.hintPointer, RevealSkins.tileBackground, RevealSkins.bonusButtonUp);
        }
        stage.addActor(howToPlay);
        howToPlay.show();
    }
}
