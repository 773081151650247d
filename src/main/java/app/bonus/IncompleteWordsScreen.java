package app.bonus;

import app.screens.BaseScreen;

import app.core.Localization;
import app.game.LevelScreen;

import app.level.MaskedFrame;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import j2.Actor;
import j2.Group;

import g2.Vector2;

import game.puzzle.RevealTable;

import l2.Image;
import l2.Label;
import l2.Table;
import l2.ScrollPane;

import m2.ChangeListener;
import m2.k_2;

import n2.Array;
import n2.Pools;
import n2.StringBuilder;

import assets.RevealSkins;

import app.assets.Assets;

import app.words.Prefs;

import screens.SpeechScreen;
import tutorials.Tutorial;

import j2.Touchable;

/**
 * Lists the bonus words found so far and shows progress toward 50.
 */
public class IncompleteWordsScreen extends BaseScreen {
    private final MaskedFrame titleLabel3;
    private final Label collectedLabel;
    private final LevelScreen gameScreen;
    private SpeechScreen tutorialDialog;
    private final Label levelWordsLabel;

    public IncompleteWordsScreen(float width, float height, app.game.BaseScreen previousScreen) {
        super(width, height, previousScreen);
        // previousScreen must be a LevelScreen or this cast throws ClassCastException;
        // showTutorial uses its tutorial fields.
        gameScreen = (LevelScreen)previousScreen;
        content.Z0(width * 0.8f, height *  0.8f);

        centerContent();
        buildHeaderIcon();

        Label.LabelStyle labelStyle = new Label.LabelStyle(previousScreen.game.assets.m(Assets.mainFont,
                BitmapFont.class), RevealTable.textColor);
        buildTitle(Localization.get("extra_words_incomplete"));

        buildBackButton();

        cornerButton.S(new ChangeListener() {
            @Override
            public void b(ChangeListener.ChangeEvent event, Actor actor) {
                m0().d0().b1(Touchable.disabled);
                returnToPrevious();
            }
        });

        Image diamondIcon = new Image(RevealSkins.prizeIcon);
        diamondIcon.O0(1);
        diamondIcon.e1((content.o0() - diamondIcon.o0()) * 0.5f);
        diamondIcon.f1(panel.r0() - diamondIcon.e0() * 1.3f);
        content.j1(diamondIcon);

        Image ic1 = new Image(RevealSkins.bonusBadge);
        Group container = new Group();
        container.Z0(ic1.o0(), ic1.e0());
        container.O0(1);
        container.j1(ic1);
        container.e1((diamondIcon.p0() - container.o0()) * 0.5f);
        container.f1(diamondIcon.r0() + (diamondIcon.e0() - container.e0()) * 0.5f);

        Label.LabelStyle greenStyle = new Label.LabelStyle(previousScreen.game.assets.m(Assets.accentFont,
                BitmapFont.class), RevealTable.bonusColor);

        // Shows the same 20-coin reward that CompletedWordsScreen grants.
        Label plusLabel = new Label("+20", greenStyle);
        plusLabel.q1(1);
        plusLabel.e1((container.o0() - plusLabel.o0()) * 0.5f);
        plusLabel.f1(container.e0() * 0.15f);
        container.j1(plusLabel);
        container.U0(20f);

        content.j1(container);

        titleLabel3 = new MaskedFrame(RevealSkins.progressBack,
                RevealSkins.progressFront);

        titleLabel3.O0(1);
        titleLabel3.e1((content.o0() - titleLabel3.o0()) * 0.5f);
        titleLabel3.f1(diamondIcon.r0() - titleLabel3.e0() * 1.5f);
        content.j1(titleLabel3);

        collectedLabel = new Label(Localization.get("extra_words_collected"), labelStyle);

        collectedLabel.s1(titleLabel3.o0() / collectedLabel.o0());
        collectedLabel.f1(titleLabel3.r0() - collectedLabel.e0() * 1.3f);

        content.j1(collectedLabel);

        Actor btnContainer = new Image(RevealSkins.panelBackground);
        btnContainer.M(RevealTable.panelColor);

        Group btnContainer2 = new Group();
        btnContainer2.j1(btnContainer);
        btnContainer2.d1(titleLabel3.o0());
        btnContainer2.L0(collectedLabel.r0() * 0.85f);
        btnContainer2.O0(1);
        btnContainer2.e1((content.o0() - btnContainer2.o0()) * 0.5f);
        btnContainer2.f1((collectedLabel.r0() - btnContainer2.e0()) * 0.5f);

        content.j1(btnContainer2);

        btnContainer.Z0(btnContainer2.o0(), btnContainer2.e0());

        Label.LabelStyle labelStyle2 = new Label.LabelStyle();
        labelStyle2.a = previousScreen.game.assets.m(Assets.mainFont, BitmapFont.class);

        labelStyle2.b = RevealTable.captionColor;

        Label wordsLabel = new Label(Localization.get("extra_words_in_this_level"), labelStyle2);
        wordsLabel.s1(0.8f);
        wordsLabel.q1(1);

        float labelHeight = btnContainer2.o0() * 0.90f;

        wordsLabel.d1(labelHeight);
        wordsLabel.x1(true);

        Table flowGroup = new Table();
        flowGroup.d1(labelHeight);
        flowGroup.G1(wordsLabel).n(labelHeight);
        flowGroup.F1();

        flowGroup.e1((btnContainer2.o0() - flowGroup.o0()) * 0.5f);
        flowGroup.f1(btnContainer2.e0() - flowGroup.e0() * 1.05f);

        btnContainer2.j1(flowGroup);

        Label.LabelStyle greenStyle2 = new Label.LabelStyle(previousScreen.game.assets.m(Assets.mainFont,
                BitmapFont.class), RevealTable.wordsColor);

        // The placeholder text is replaced with joinWords() on every updateCollected.
        levelWordsLabel = new Label(" ", greenStyle2);
        levelWordsLabel.q1(1);
        levelWordsLabel.x1(true);

        if (levelWordsLabel.o0() > btnContainer2.o0()) {
            levelWordsLabel.s1(btnContainer2.o0() * 0.9f);
        }

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.f = new k_2(RevealSkins.wordsBackground);

        ScrollPane bubble = new ScrollPane(levelWordsLabel, style);
        bubble.X1(false);
        bubble.Z0(btnContainer2.o0(), flowGroup.r0() * 0.9f);
        bubble.f1(btnContainer2.e0() * 0.03f);
        bubble.Y1(0, 0);

        btnContainer2.j1(bubble);
    }

    // One found word per line
    private String joinWords() {
        Array words = Prefs.getBonusWords();

        StringBuilder b = new StringBuilder();

        String s = "";

        for (int i = 0; i < words.c; i++) {
            b.m(s);
            b.m((String)words.get(i));

            if (s.isEmpty())
                s = "\n";
        }

        return b.toString();
    }


    /**
     * tutorialDialog is set in showTutorial before onDismiss points here, so it is non-null when
     * this runs; the flag stops showTutorial building the tutorial again.
     */
    private void dismissTutorial() {
        tutorialDialog.speechBubble.h2(true);

        Prefs.setBonusTutorialShown();
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        m0().d0().b1(Touchable.enabled);
        F0();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        m0().d0().b1(Touchable.enabled);

        // Runs on every onHidden; the two Prefs checks in showTutorial keep the tutorial to one
        // showing.
        showTutorial();
    }

    @Override
    public void show() {
        super.show();
        int wordCount = Prefs.getBonusWordCount();

        // The fraction is count over 50, e.g. 35 words give 0.7; more than 50 words give over 1.
        updateCollected(wordCount / 50f, wordCount, 50);
    }


    public void showTutorial() {
        // Only after the main tutorial is complete, and only until the bonus tutorial is recorded
        // as shown.
        if (Prefs.isTutorialComplete()) {
            if (!Prefs.isBonusTutorialShown()) {
                // The dialog is stored on the level screen; tutorialDialog refers to the same
                // object.
                gameScreen.tutorial = new SpeechScreen(game);
                game.stage.N(gameScreen.tutorial);
                gameScreen.tutorial.highlightScaleX = 1.05f;
                gameScreen.tutorial.highlightScaleY = 1.4f;

                // Invisible actor over the progress bar, used as the highlight target
                Actor fakeButton = new gdx.scene.Actor();
                fakeButton.Z0(titleLabel3.o0(), titleLabel3.e0());
                fakeButton.S0(titleLabel3.p0(), titleLabel3.r0());
                content.j1(fakeButton);

                gameScreen.tutorial.highlight(fakeButton, Tutorial.Shape.RECT);
                // This 50 must match the target used in show().
                gameScreen.tutorial.setMessage(Localization.format("bonus_word_tutorial_2", 50));

                Vector2 v2 = titleLabel3.x0(gameScreen.tutorial, new Vector2());

                Actor label = gameScreen.tutorial.messageLabel;
                label.f1(v2.y - label.e0() - titleLabel3.e0());

                tutorialDialog = (SpeechScreen) gameScreen.tutorial;

                tutorialDialog.showSpeech(Localization.get("got_it"));
                // The button and onDismiss both record the tutorial as shown, so either way of
                // closing counts; only the button also calls moveTo on tutorialTarget.
                gameScreen.tutorial.setCloseListener(null);
                tutorialDialog.onClose = () -> dismissTutorial();

                tutorialDialog.setButtonListener(new ChangeListener() {
                    @Override
                    public void b(ChangeListener.ChangeEvent event, Actor actor) {
                        tutorialDialog.speechBubble.h2(true);
                        Prefs.setBonusTutorialShown();
                        gameScreen.tutorial.moveTo(gameScreen.tutorialTarget, true);
                    }
                });
            }
        }
    }

    public void updateCollected(float fraction, int collected, int totalTry) {
        titleLabel3.setFraction(fraction);

        String msg = Localization.format("extra_words_collected", collected, totalTry);
        collectedLabel.v1(msg);

        GlyphLayout layout = (GlyphLayout) Pools.e(GlyphLayout.class);
        layout.setText(collectedLabel.n1().a, msg);
        collectedLabel.s1(titleLabel3.o0() / collectedLabel.o0());
        Pools.a(layout);

        collectedLabel.e1((content.o0() - collectedLabel.o0() * collectedLabel.l1()) * 0.5f);
        if (levelWordsLabel != null) {
            levelWordsLabel.v1(joinWords());
        }
    }
}
