/*
 * Shows progress toward the 50-word bonus goal while it is not yet reached: a reward icon with a
 * tilted +20 badge, a progress bar, a caption and a scrollable list of the bonus words saved in
 * Prefs. The constructor builds the layout from top to bottom, with each actor placed relative to
 * the one above it. show reads the saved word count and passes it to updateCollected, which fills
 * the bar, the label and the word list. onOpened may start a one-time tutorial that highlights the
 * bar. It lives on the LevelScreen it came from, so that screen's closeTutorialRunnable can close
 * it.
 */
package app.bonus;

import app.screens.BaseScreen;

import app.core.Localization;
import app.game.LevelScreen;

import app.level.MaskedFrame;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.math.Vector2;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.StringBuilder;

import assets.RevealSkins;

import app.assets.Assets;

import app.words.Prefs;

import screens.SpeechScreen;
import tutorials.Tutorial;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class IncompleteWordsScreen extends BaseScreen {
    private final MaskedFrame progressBar;
    private final Label collectedLabel;
    /**
     * previousScreen cast to LevelScreen; the tutorial is stored on it and closed through its
     * closeTutorialRunnable.
     */
    private final LevelScreen gameScreen;
    /**
     * Set by showTutorial, and read by dismissTutorial and the button listener.
     */
    private SpeechScreen tutorialDialog;
    /**
     * Placeholder text until updateCollected fills in the saved words, one per line.
     */
    private final Label levelWordsLabel;

    public IncompleteWordsScreen(float width, float height, app.game.BaseScreen previousScreen) {
        super(width, height, previousScreen);
        // Throws ClassCastException if the screen opened from is not a LevelScreen.
        gameScreen = (LevelScreen)previousScreen;
        content.setSize(width * 0.8f, height * 0.8f);

        centerContent();
        buildBackground();

        Label.LabelStyle labelStyle = new Label.LabelStyle(previousScreen.game.assets.get(Assets.titleFont,
                BitmapFont.class), RevealTable.textColor);
        buildTitle(Localization.get("extra_words_incomplete"));

        buildBackButton();

        cornerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });

        Image diamondIcon = new Image(RevealSkins.prizeIcon);
        diamondIcon.setOrigin(Align.center);
        diamondIcon.setX((content.getWidth() - diamondIcon.getWidth()) * 0.5f);
        // The icon hangs below the panel by 1.3 of its own height, and the bar goes below it.
        diamondIcon.setY(panel.getY() - diamondIcon.getHeight() * 1.3f);
        content.addActor(diamondIcon);

        Image badge = new Image(RevealSkins.bonusBadge);
        Group container = new Group();
        container.setSize(badge.getWidth(), badge.getHeight());
        container.setOrigin(Align.center);
        container.addActor(badge);
        // Centres the badge in the space left of the icon, e.g. icon at x 300 and badge 100 wide
        // give x 100.
        container.setX((diamondIcon.getX() - container.getWidth()) * 0.5f);
        container.setY(diamondIcon.getY() + (diamondIcon.getHeight() - container.getHeight()) * 0.5f);

        Label.LabelStyle greenStyle = new Label.LabelStyle(previousScreen.game.assets.get(Assets.accentFont,
                BitmapFont.class), RevealTable.bonusColor);

        Label plusLabel = new Label("+20", greenStyle);
        plusLabel.setAlignment(Align.center);
        plusLabel.setX((container.getWidth() - plusLabel.getWidth()) * 0.5f);
        // Puts the +20 label 15% up inside the badge, centred across it.
        plusLabel.setY(container.getHeight() * 0.15f);
        container.addActor(plusLabel);
        // Tilts the badge 20 degrees about its centre, the origin set above.
        container.setRotation(20f);

        content.addActor(container);

        progressBar = new MaskedFrame(RevealSkins.progressBack,
                RevealSkins.progressFront);

        progressBar.setOrigin(Align.center);
        progressBar.setX((content.getWidth() - progressBar.getWidth()) * 0.5f);
        // The bar sits below the icon with a gap of half a bar height.
        progressBar.setY(diamondIcon.getY() - progressBar.getHeight() * 1.5f);
        content.addActor(progressBar);

        collectedLabel = new Label(Localization.get("extra_words_collected"), labelStyle);

        // Scales the label's text to the bar's width, as in updateCollected.
        collectedLabel.setFontScale(progressBar.getWidth() / collectedLabel.getWidth());
        collectedLabel.setY(progressBar.getY() - collectedLabel.getHeight() * 1.3f);

        content.addActor(collectedLabel);

        Image panelImage = new Image(RevealSkins.panelBackground);
        panelImage.setColor(RevealTable.panelColor);

        Group wordsPanel = new Group();
        wordsPanel.addActor(panelImage);
        wordsPanel.setWidth(progressBar.getWidth());
        // The panel takes 85% of the height under the label and is centred in it, e.g. label at y
        // 400 gives height 340 and y 30.
        wordsPanel.setHeight(collectedLabel.getY() * 0.85f);
        wordsPanel.setOrigin(Align.center);
        wordsPanel.setX((content.getWidth() - wordsPanel.getWidth()) * 0.5f);
        wordsPanel.setY((collectedLabel.getY() - wordsPanel.getHeight()) * 0.5f);

        content.addActor(wordsPanel);

        // The background image is sized only after the group has its final size, so it fills the
        // panel.
        panelImage.setSize(wordsPanel.getWidth(), wordsPanel.getHeight());

        Label.LabelStyle captionStyle = new Label.LabelStyle();
        captionStyle.font = previousScreen.game.assets.get(Assets.titleFont, BitmapFont.class);

        captionStyle.fontColor = RevealTable.captionColor;

        Label wordsLabel = new Label(Localization.get("extra_words_in_this_level"), captionStyle);
        wordsLabel.setFontScale(0.8f);
        wordsLabel.setAlignment(Align.center);

        // Caption and table use 90% of the panel width, so a long caption wraps onto more lines.
        float labelWidth = wordsPanel.getWidth() * 0.90f;

        wordsLabel.setWidth(labelWidth);
        wordsLabel.setWrap(true);

        Table captionTable = new Table();
        captionTable.setWidth(labelWidth);
        captionTable.add(wordsLabel).width(labelWidth);
        // pack sets the table's height from the wrapped label, which the y placement and the
        // scroll pane height depend on.
        captionTable.pack();

        captionTable.setX((wordsPanel.getWidth() - captionTable.getWidth()) * 0.5f);
        // Caption sits at the panel's top with a margin of 5% of its own height.
        captionTable.setY(wordsPanel.getHeight() - captionTable.getHeight() * 1.05f);

        wordsPanel.addActor(captionTable);

        Label.LabelStyle wordsStyle = new Label.LabelStyle(previousScreen.game.assets.get(Assets.titleFont,
                BitmapFont.class), RevealTable.wordsColor);

        levelWordsLabel = new Label(" ", wordsStyle);
        levelWordsLabel.setAlignment(Align.center);
        levelWordsLabel.setWrap(true);

        if (levelWordsLabel.getWidth() > wordsPanel.getWidth()) {
            levelWordsLabel.setFontScale(wordsPanel.getWidth() * 0.9f);
        }

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        // Only the vertical knob is set, so the list scrolls up and down.
        style.vScrollKnob = new TextureRegionDrawable(RevealSkins.wordsBackground);

        ScrollPane scrollPane = new ScrollPane(levelWordsLabel, style);
        scrollPane.setVariableSizeKnobs(false);
        // The list takes 90% of the height under the caption and starts 3% up from the panel's
        // bottom.
        scrollPane.setSize(wordsPanel.getWidth(), captionTable.getY() * 0.9f);
        scrollPane.setY(wordsPanel.getHeight() * 0.03f);
        scrollPane.setupFadeScrollBars(0, 0);

        wordsPanel.addActor(scrollPane);
    }

    // One found word per line
    private String joinWords() {
        // Raw Array, so each element is cast to String when it is added.
        Array words = Prefs.getBonusWords();

        StringBuilder builder = new StringBuilder();

        // The separator stays empty for the first word, so no newline comes first. For example
        // ["cat", "dog"] gives "cat\ndog", and an empty array gives "".
        String separator = "";

        for (int i = 0; i < words.size; i++) {
            builder.append(separator);
            builder.append((String)words.get(i));

            if (separator.isEmpty())
                separator = "\n";
        }

        return builder.toString();
    }


    /**
     * tutorialDialog is set in showTutorial before onClose points here, so it is non-null when
     * this runs; the flag stops showTutorial building the tutorial again.
     */
    private void dismissTutorial() {
        tutorialDialog.speechBubble.setDisabled(true);

        Prefs.setBonusTutorialShown();
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        getStage().getRoot().setTouchable(Touchable.enabled);
        remove();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        getStage().getRoot().setTouchable(Touchable.enabled);

        // Runs on every onOpened; the two Prefs checks in showTutorial keep the tutorial to one
        // showing.
        showTutorial();
    }

    @Override
    public void show() {
        super.show();
        // The count comes from Prefs on every show, so words found since the last show appear.
        int wordCount = Prefs.getBonusWordCount();

        // Fraction is count over 50, e.g. 12 words gives 0.24; a count above 50 gives a fraction
        // above 1.
        updateCollected(wordCount / 50f, wordCount, 50);
    }


    public void showTutorial() {
        // Runs only after the main tutorial is done and before this tutorial has been marked
        // shown.
        if (Prefs.isTutorialComplete()) {
            if (!Prefs.isBonusTutorialShown()) {
                gameScreen.tutorial = new SpeechScreen(screen);
                screen.stage.addActor(gameScreen.tutorial);
                // The highlight is 5% wider and 40% taller than its target.
                gameScreen.tutorial.highlightScaleX = 1.05f;
                gameScreen.tutorial.highlightScaleY = 1.4f;

                // Invisible actor over the progress bar, used as the highlight target
                Actor highlightTarget = new Actor();
                highlightTarget.setSize(progressBar.getWidth(), progressBar.getHeight());
                highlightTarget.setPosition(progressBar.getX(), progressBar.getY());
                content.addActor(highlightTarget);

                gameScreen.tutorial.highlight(highlightTarget, Tutorial.Shape.RECT);
                // The message takes 50, the same goal used in show.
                gameScreen.tutorial.setMessage(Localization.format("bonus_word_tutorial_2", 50));

                // Bar's bottom-left corner in the tutorial's coordinates, so the message can be
                // placed against it.
                Vector2 barPos = progressBar.localToActorCoordinates(gameScreen.tutorial, new Vector2());

                Label label = gameScreen.tutorial.messageLabel;
                // Puts the message one bar height below the bar, e.g. bar at 800, bar 40 high and
                // label 60 high give y 700.
                label.setY(barPos.y - label.getHeight() - progressBar.getHeight());

                // Kept as a SpeechScreen so dismissTutorial and the listener can reach
                // speechBubble.
                tutorialDialog = (SpeechScreen) gameScreen.tutorial;

                tutorialDialog.showSpeech(Localization.get("got_it"));
                // The button and onClose both record the tutorial as shown, so either way of
                // closing counts; only the button also calls moveTo on closeTutorialRunnable.
                gameScreen.tutorial.setCloseListener(null);
                tutorialDialog.onClose = () -> dismissTutorial();

                tutorialDialog.setButtonListener(new ChangeListener() {
                    @Override
                    public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                        tutorialDialog.speechBubble.setDisabled(true);
                        Prefs.setBonusTutorialShown();
                        // Closes the tutorial through the level screen's runnable.
                        gameScreen.tutorial.moveTo(gameScreen.closeTutorialRunnable, true);
                    }
                });
            }
        }
    }

    /**
     * Fills the bar, formats the collected/target message and scales the label by the bar's width
     * over the label's current width. It then centres the label in content using that width times
     * the scale. On every call it also rebuilds the word list from Prefs through joinWords.
     */
    public void updateCollected(float fraction, int collected, int target) {
        progressBar.setFraction(fraction);

        String msg = Localization.format("extra_words_collected", collected, target);
        collectedLabel.setText(msg);

        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(collectedLabel.getStyle().font, msg);
        collectedLabel.setFontScale(progressBar.getWidth() / collectedLabel.getWidth());
        Pools.free(layout);

        collectedLabel.setX((content.getWidth() - collectedLabel.getWidth() * collectedLabel.getFontScaleX()) * 0.5f);
        if (levelWordsLabel != null) {
            levelWordsLabel.setText(joinWords());
        }
    }
}
