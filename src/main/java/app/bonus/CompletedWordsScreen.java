package app.bonus;

import app.screens.BaseScreen;

import app.core.Localization;

import app.bonus2.ResultWindow;

import app.level.BobbingImage;
import app.level.MaskedFrame;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import j2.Actor;
import j2.Group;

import g2.Vector2;

import k2.Actions;
import k2.SequenceAction;

import game.puzzle.RevealTable;

import l2.Image;
import l2.Label;
import l2.TextButton;

import m2.ChangeListener;
import m2.h_2;

import n2.Pools;

import services.Wallet;
import assets.RevealSkins;

import app.assets.Assets;

import app.words.Prefs;

import v1.Color;

import j2.Touchable;

import w1.Batch;

/**
 * show() adds the 20 coins and clears the saved bonus words; the claim button only plays the coin
 * animation.
 */
public class CompletedWordsScreen extends BaseScreen {
    private final TextButton claimButton;
    private final ResultWindow level;
    private final Label collectedLabel;
    private float savedY;
    private float savedX;
    private final MaskedFrame titleLabel2;
    /**
     * Runs after the coin animation, or straight from tryClaim, and uses the coordinates
     * claimBonus saved before moving the counter; setFrozen(false) pairs with the setFrozen(true)
     * in tryClaim.
     */
    private final Runnable completeAction = new Runnable() {
        @Override
        public void run() {
            level.coinCounter.F0();
            level.coinCounter.S0(savedX, savedY);
            if (level.coinCounter.plusButton != null) {
                level.coinCounter.plusButton.h2(true);
            }

            level.coinCounter.K().a = 1;

            level.j1(level.coinCounter);
            level.coinCounter.setFrozen(false);
            returnToPrevious();
        }
    };

    private final Image progressImage;
    /**
     * Handed to animateCoins in claimBonus; queues completeAction on the counter as the last step
     * of a sequence.
     */
    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            level.coinCounter.Q(new SequenceAction(Actions.i(0.1f),
                    Actions.v(completeAction)));
        }
    };

    public CompletedWordsScreen(float width, float height, app.game.BaseScreen previousScreen, ResultWindow level) {
        super(width, height, previousScreen);

        this.level = level;
        // Both arguments are 0.8 of the screen size, e.g. 1000 x 1600 gives 800 x 1280.
        content.Z0(width * 0.8f, height *  0.8f);
        centerContent();

        buildHeaderIcon();
        setIconColor(RevealTable.iconColor);

        Label.LabelStyle labelStyle = new Label.LabelStyle(previousScreen.game.assets.m(Assets.mainFont,
                BitmapFont.class), RevealTable.textColor);

        buildTitle(Localization.get("extra_words_complete"));

        buildBackButton();
        cornerButton.c1(false);

        // Touch is set to disabled before leaving; onEnter and onHidden set it back to enabled.
        cornerButton.S(new ChangeListener() {
            @Override
            public void b(ChangeListener.ChangeEvent event, Actor actor) {
                m0().d0().b1(Touchable.disabled);
                returnToPrevious();
            }
        });

        titleLabel2 = new MaskedFrame(RevealSkins.progressBack,
                RevealSkins.progressFront);

        titleLabel2.O0(1);
        titleLabel2.e1((content.o0() - titleLabel2.o0()) * 0.5f);
        titleLabel2.f1(content.e0() * 0.40f);
        content.j1(titleLabel2);

        collectedLabel = new Label(Localization.get("extra_words_collected"), labelStyle);

        collectedLabel.s1(titleLabel2.o0() / collectedLabel.o0());
        collectedLabel.n1().b = RevealTable.collectedColor;
        collectedLabel.f1(titleLabel2.r0() - collectedLabel.e0() * 1.3f);

        content.j1(collectedLabel);

        TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
        btnStyle.o = previousScreen.game.assets.m(Assets.mainFont, BitmapFont.class);
        btnStyle.a = new h_2(RevealSkins.claimUp);
        btnStyle.b = new h_2(RevealSkins.claimDown);
        btnStyle.h = new h_2(RevealSkins.claimOver);

        claimButton = new TextButton(Localization.get("claim"), btnStyle);
        claimButton.d1(titleLabel2.o0());
        claimButton.O0(1);
        claimButton.e1((content.o0() - claimButton.o0()) * 0.5f);
        claimButton.f1(e0() * 0.03f);
        claimButton.S(new ChangeListener() {
            @Override
            public void b(ChangeListener.ChangeEvent event, Actor actor) {
                claimBonus();
            }
        });
        content.j1(claimButton);

        Image rankBubble = new Image(RevealSkins.rewardPlate);
        rankBubble.O0(1);
        rankBubble.e1((content.o0() - rankBubble.o0()) * 0.5f);

        float start = claimButton.r0() + claimButton.e0();
        // Places the plate from start toward collectedLabel.r0(), halfway through the gap left
        // after its own e0(), e.g. start 100, top 300, e0 80 gives 160.
        rankBubble.f1(start + (collectedLabel.r0() - start - rankBubble.e0()) * 0.5f);
        content.j1(rankBubble);

        Image ic1 = new Image(RevealSkins.rewardIcon);

        ic1.O0(1);
        ic1.e1(rankBubble.p0() + rankBubble.o0() * 0.07f);
        ic1.f1(rankBubble.r0() + (rankBubble.e0() - ic1.e0()) * 0.5f);

        content.j1(ic1);

        Label.LabelStyle greenStyle = new Label.LabelStyle(labelStyle);
        greenStyle.b = Color.i;
        // This 20 must match the 20 added in show() and the 20 passed to animateCoins.
        Actor plusLabel = new Label("+20", greenStyle);

        Group container = new Group();
        container.j1(plusLabel);
        container.Z0(plusLabel.o0(), plusLabel.e0());
        container.O0(1);
        container.e1(rankBubble.p0() + rankBubble.o0() * 0.46f);
        container.f1(rankBubble.r0() + (rankBubble.e0() - container.e0()) * 0.5f);

        content.j1(container);

        progressImage = new Image(RevealSkins.rays);
        progressImage.O0(1);
        progressImage.e1((content.o0() - progressImage.o0()) * 0.5f);

        float titleTop = titleLabel2.r0() + titleLabel2.e0();
        progressImage.f1(titleTop + (panel.r0() - titleTop - progressImage.e0()) * 0.5f);

        content.j1(progressImage);

        Actor sparkleImage = new Image(RevealSkins.chest);
        sparkleImage.O0(1);
        sparkleImage.e1(progressImage.p0() + sparkleImage.o0() * 0.08f);
        sparkleImage.f1(progressImage.r0() + sparkleImage.e0() * 0.08f);
        content.j1(sparkleImage);

        float ignoreX;
        float ignoreY;

        ignoreX = content.p0() + sparkleImage.p0();
        ignoreY = content.r0() + sparkleImage.r0();

        // Stars start inactive and are switched on after a delay
        for (int i = 0; i < 5; i++) {
            BobbingImage star = new BobbingImage(ignoreX, ignoreY, sparkleImage.o0(), sparkleImage.e0());
            star.M0("s");
            content.j1(star);
            star.active = false;
        }

        // activateStars runs as the last step of a sequence queued on claimButton.
        claimButton.Q(Actions.y(Actions.g(1f), Actions.v(() -> {
            activateStars();
        })));

    }

    private void claimBonus() {
        // Clicks are ignored unless claimButton.w0() holds.
        if (!claimButton.w0())
            return;

        m0().d0().b1(Touchable.disabled);

        claimButton.h2(true);

        // Saved before the move below; completeAction returns the counter to these coordinates.
        savedX = level.coinCounter.p0();
        savedY = level.coinCounter.r0();

        // Move the coin counter into the content group, keeping its screen position
        Vector2 a = level.coinCounter.x0(content, new Vector2());
        level.coinCounter.F0();

        level.coinCounter.S0(a.x, a.y);

        if (level.coinCounter.plusButton != null) {
            level.coinCounter.plusButton.h2(true);
        }

        content.j1(level.coinCounter);

        Vector2 v1;
        v1 = progressImage.x0(level.coinCounter, new Vector2(progressImage.g0(),
                progressImage.h0()));

        float fx = v1.x;
        float fy = v1.y;

        // Animates the same 20 coins that show() has already added.
        level.coinCounter.animateCoins(20, fx, fy, stepRunnable);
    }

    private void activateStars() {
        for(Actor img : content.u1()) {
            if (img.f0() != null) {
                if (img.f0().equals("s")) {
                    ((BobbingImage)img).active = true;
                }
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        // Shortcut without the animation: the counter shows the current Coins total, which already
        // includes the 20 from show().
        if (claimButton.d2()) {
            level.coinCounter.setFrozen( true);
            level.coinCounter.setCoins( Wallet.get());
            completeAction.run();

            return true;
        }

        return super.onBackPressed();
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
    }

    @Override
    public void show() {
        super.show();

        // Progress is cleared and saved on showing, whether or not the claim is tapped.
        Prefs.clearBonusWords();
        Prefs.save();

        Wallet.set(Wallet.get() + 20);

        // Full bar at 50 of 50; the same target of 50 is used in IncompleteWordsScreen.
        updateCollected(1f, 50, 50);
    }

    @Override
    public void Y(Batch batch, float dt) {
        super.Y(batch, dt);

        if (w0()) {
            if (progressImage != null && progressImage.w0()) {
                // The step is 0.5 per draw call, not scaled by dt, so its rate follows the frame
                // rate.
                progressImage.U0(progressImage.j0() + 0.5f);
            }
        }
    }

    public void updateCollected(float fraction, int collected, int totalTry) {
        titleLabel2.setFraction(fraction);

        String msg = Localization.format("extra_words_collected", collected, totalTry);
        collectedLabel.v1(msg);

        GlyphLayout layout = (GlyphLayout) Pools.e(GlyphLayout.class);
        layout.setText(collectedLabel.n1().a, msg);
        collectedLabel.s1(titleLabel2.o0() / layout.width);

        collectedLabel.e1((content.o0() - layout.width * collectedLabel.l1()) * 0.5f);
        Pools.a(layout);
        claimButton.h2(false);
    }
}
