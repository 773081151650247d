/*
 * Shows the screen for a completed bonus-word goal, where the player collects the coin reward. On
 * each show it clears the saved bonus words, adds 20 to the wallet and fills the bar to 50 of 50.
 * The constructor stacks the actors so that each one is placed relative to the one before it.
 * Pressing claim moves the hud coin counter into this screen and animates 20 coins toward the
 * rays. Then stepRunnable fades the counter out and completeAction puts it back in the hud at the
 * position saved in savedX and savedY, and returns to the previous screen. A back press after
 * claiming skips the animation and runs completeAction at once.
 */
package app.bonus;

import app.screens.BaseScreen;

import app.core.Localization;

import app.bonus2.ResultWindow;

import app.level.BobbingImage;
import app.level.MaskedFrame;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import com.badlogic.gdx.utils.Pools;

import services.Wallet;
import assets.RevealSkins;

import app.assets.Assets;

import app.words.Prefs;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.graphics.g2d.Batch;

public class CompletedWordsScreen extends BaseScreen {
    /**
     * Its disabled state is the flag for a claim in progress: claimBonus sets it, onBackPressed
     * reads it and updateCollected clears it.
     */
    private final TextButton claimButton;
    private final ResultWindow hud;
    private final Label collectedLabel;
    /**
     * Together with savedX, holds the coin counter's position in hud coordinates from just before
     * claimBonus moves it into content.
     */
    private float savedY;
    private float savedX;
    private final MaskedFrame progressBar;
    /**
     * Runs after the coin animation, or straight from onBackPressed, and uses the coordinates
     * claimBonus saved before moving the counter; setFrozen(false) pairs with the setFrozen(true)
     * in onBackPressed.
     */
    private final Runnable completeAction = new Runnable() {
        @Override
        public void run() {
            // Detaches the counter from content, where claimBonus put it, before it is added back
            // to the hud.
            hud.coinCounter.remove();
            hud.coinCounter.setPosition(savedX, savedY);
            if (hud.coinCounter.plusButton != null) {
                hud.coinCounter.plusButton.setDisabled(true);
            }

            // Alpha goes back to 1 because the fadeOut in stepRunnable leaves the counter
            // transparent.
            hud.coinCounter.getColor().a = 1;

            hud.addActor(hud.coinCounter);
            hud.coinCounter.setFrozen(false);
            returnToPrevious();
        }
    };

    private final Image raysImage;
    /**
     * Passed to animateCoins as its end callback, so the 0.1 second fade and the return to the
     * previous screen come after the coins have flown.
     */
    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            hud.coinCounter.addAction(new SequenceAction(Actions.fadeOut(0.1f),
                    Actions.run(completeAction)));
        }
    };

    public CompletedWordsScreen(float width, float height, app.game.BaseScreen previousScreen, ResultWindow hud) {
        super(width, height, previousScreen);

        this.hud = hud;
        // Content covers 80% of the screen in each direction, e.g. 1080 by 1920 gives 864 by 1536,
        // and the sizes below are fractions of that.
        content.setSize(width * 0.8f, height * 0.8f);
        centerContent();

        buildBackground();
        setBackgroundColor(RevealTable.iconColor);

        Label.LabelStyle labelStyle = new Label.LabelStyle(previousScreen.game.assets.get(Assets.titleFont,
                BitmapFont.class), RevealTable.textColor);

        buildTitle(Localization.get("extra_words_complete"));

        buildBackButton();
        // The change listener below stays attached, but the corner button is not shown on this
        // screen.
        cornerButton.setVisible(false);

        // Touch is set to disabled before leaving; onClosed and onOpened set it back to enabled.
        cornerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });

        progressBar = new MaskedFrame(RevealSkins.progressBack,
                RevealSkins.progressFront);

        progressBar.setOrigin(Align.center);
        progressBar.setX((content.getWidth() - progressBar.getWidth()) * 0.5f);
        // The bar sits at 40% of content height, and the label, plate and rays are placed above or
        // below it.
        progressBar.setY(content.getHeight() * 0.40f);
        content.addActor(progressBar);

        collectedLabel = new Label(Localization.get("extra_words_collected"), labelStyle);

        // Scales the text so it is as wide as the bar, e.g. a 600 wide bar and a 400 wide label
        // give scale 1.5.
        collectedLabel.setFontScale(progressBar.getWidth() / collectedLabel.getWidth());
        collectedLabel.getStyle().fontColor = RevealTable.collectedColor;
        // Puts the label below the bar with a gap of 0.3 of its own height.
        collectedLabel.setY(progressBar.getY() - collectedLabel.getHeight() * 1.3f);

        content.addActor(collectedLabel);

        TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
        btnStyle.font = previousScreen.game.assets.get(Assets.titleFont, BitmapFont.class);
        btnStyle.up = new NinePatchDrawable(RevealSkins.claimUp);
        btnStyle.down = new NinePatchDrawable(RevealSkins.claimDown);
        // This drawable is what shows while a claim runs, since claimBonus disables the button.
        btnStyle.disabled = new NinePatchDrawable(RevealSkins.claimOver);

        claimButton = new TextButton(Localization.get("claim"), btnStyle);
        claimButton.setWidth(progressBar.getWidth());
        claimButton.setOrigin(Align.center);
        claimButton.setX((content.getWidth() - claimButton.getWidth()) * 0.5f);
        // Measured from the screen's height, not content's, so the button sits 3% up from the
        // bottom.
        claimButton.setY(getHeight() * 0.03f);
        claimButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                claimBonus();
            }
        });
        content.addActor(claimButton);

        Image rewardPlate = new Image(RevealSkins.rewardPlate);
        rewardPlate.setOrigin(Align.center);
        rewardPlate.setX((content.getWidth() - rewardPlate.getWidth()) * 0.5f);

        // Top edge of the claim button, the lower end of the gap that the plate is centred in.
        float start = claimButton.getY() + claimButton.getHeight();
        // Places the plate from start toward collectedLabel.getY(), halfway through the gap left
        // after its own getHeight(), e.g. start 100, top 300, height 80 gives 160.
        rewardPlate.setY(start + (collectedLabel.getY() - start - rewardPlate.getHeight()) * 0.5f);
        content.addActor(rewardPlate);

        Image rewardIcon = new Image(RevealSkins.rewardIcon);

        rewardIcon.setOrigin(Align.center);
        // Icon starts 7% into the plate from its left edge and is centred vertically on it.
        rewardIcon.setX(rewardPlate.getX() + rewardPlate.getWidth() * 0.07f);
        rewardIcon.setY(rewardPlate.getY() + (rewardPlate.getHeight() - rewardIcon.getHeight()) * 0.5f);

        content.addActor(rewardIcon);

        Label.LabelStyle greenStyle = new Label.LabelStyle(labelStyle);
        greenStyle.fontColor = Color.GREEN;
        // The amount shown matches the 20 that show adds to the wallet and the 20 coins claimBonus
        // animates.
        Label plusLabel = new Label("+20", greenStyle);

        // The group gives the label a size and a centre origin, and its placement at 46% of the
        // plate puts it right of the icon.
        Group container = new Group();
        container.addActor(plusLabel);
        container.setSize(plusLabel.getWidth(), plusLabel.getHeight());
        container.setOrigin(Align.center);
        container.setX(rewardPlate.getX() + rewardPlate.getWidth() * 0.46f);
        container.setY(rewardPlate.getY() + (rewardPlate.getHeight() - container.getHeight()) * 0.5f);

        content.addActor(container);

        raysImage = new Image(RevealSkins.rays);
        raysImage.setOrigin(Align.center);
        raysImage.setX((content.getWidth() - raysImage.getWidth()) * 0.5f);

        float titleTop = progressBar.getY() + progressBar.getHeight();
        // Centres the rays in the gap between the bar's top and panel.getY(), e.g. bar top 700,
        // panel at 1300 and rays 400 high give y 800.
        raysImage.setY(titleTop + (panel.getY() - titleTop - raysImage.getHeight()) * 0.5f);

        content.addActor(raysImage);

        Image chestImage = new Image(RevealSkins.chest);
        chestImage.setOrigin(Align.center);
        // The chest is offset from the rays' corner by 8% of its own size.
        chestImage.setX(raysImage.getX() + chestImage.getWidth() * 0.08f);
        chestImage.setY(raysImage.getY() + chestImage.getHeight() * 0.08f);
        content.addActor(chestImage);

        float chestX;
        float chestY;

        // Adds content's offset so the stars get the chest's position in content's parent
        // coordinates.
        chestX = content.getX() + chestImage.getX();
        chestY = content.getY() + chestImage.getY();

        // Stars start inactive and are switched on after a delay
        for (int i = 0; i < 5; i++) {
            // Each of the five stars gets the chest's rectangle and is added inactive.
            BobbingImage star = new BobbingImage(chestX, chestY, chestImage.getWidth(), chestImage.getHeight());
            // activateStars finds the stars by this name.
            star.setName("s");
            content.addActor(star);
            star.active = false;
        }

        // The action on claimButton only serves as a one second timer before the stars start.
        claimButton.addAction(Actions.sequence(Actions.delay(1f), Actions.run(() -> {
            activateStars();
        })));

    }

    private void claimBonus() {
        // Clicks are ignored unless claimButton.isVisible() holds.
        if (!claimButton.isVisible())
            return;

        // Blocks all input on the stage while the coins fly; onClosed and onOpened enable it
        // again.
        getStage().getRoot().setTouchable(Touchable.disabled);

        // This is the state onBackPressed checks to finish the claim early.
        claimButton.setDisabled(true);

        // Saved in hud coordinates before the counter leaves the hud, so completeAction can put it
        // back in the same place.
        savedX = hud.coinCounter.getX();
        savedY = hud.coinCounter.getY();

        // Move the coin counter into the content group, keeping its screen position
        Vector2 counterPos = hud.coinCounter.localToActorCoordinates(content, new Vector2());
        hud.coinCounter.remove();

        hud.coinCounter.setPosition(counterPos.x, counterPos.y);

        if (hud.coinCounter.plusButton != null) {
            hud.coinCounter.plusButton.setDisabled(true);
        }

        content.addActor(hud.coinCounter);

        Vector2 raysCenter;
        // The rays' origin is their centre, expressed here in the counter's own coordinates, which
        // are the coordinates passed to animateCoins.
        raysCenter = raysImage.localToActorCoordinates(hud.coinCounter, new Vector2(raysImage.getOriginX(),
                raysImage.getOriginY()));

        // Animates 20 coins toward the rays' centre and runs stepRunnable when done.
        hud.coinCounter.animateCoins(20, raysCenter.x, raysCenter.y, stepRunnable);
    }

    private void activateStars() {
        // Goes through every content child, and only those named "s" are treated as stars.
        for(Actor child : content.getChildren()) {
            if (child.getName() != null) {
                if (child.getName().equals("s")) {
                    ((BobbingImage)child).active = true;
                }
            }
        }
    }


    @Override
    public boolean onBackPressed() {
        // The button is disabled only once claimBonus has started, so this ends a claim in
        // progress: the counter is frozen, set to the wallet total (already raised by show) and
        // restored.
        if (claimButton.isDisabled()) {
            hud.coinCounter.setFrozen(true);
            hud.coinCounter.setCoins(Wallet.get());
            completeAction.run();

            return true;
        }

        // With no claim in progress, the base screen handles the back press.
        return super.onBackPressed();
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        getStage().getRoot().setTouchable(Touchable.enabled);
        // The screen takes itself off the stage once it has closed.
        remove();
    }

    @Override
    protected void onOpened() {
        super.onOpened();
        getStage().getRoot().setTouchable(Touchable.enabled);
    }

    @Override
    public void show() {
        super.show();

        // Every show clears the collected bonus words and saves before crediting the reward.
        Prefs.clearBonusWords();
        Prefs.save();

        Wallet.set(Wallet.get() + 20);

        // Always shows a full bar at 50 of 50.
        updateCollected(1f, 50, 50);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isVisible()) {
            if (raysImage != null && raysImage.isVisible()) {
                // Turns the rays 0.5 degrees on each draw call, so the speed follows the frame
                // rate, e.g. 30 degrees per second at 60 frames.
                raysImage.setRotation(raysImage.getRotation() + 0.5f);
            }
        }
    }

    /**
     * Measures the message in a pooled GlyphLayout at the font's own size and scales the label to
     * the bar's width. For example, bar 600 and text 300 give scale 2, and in content 864 wide x
     * is (864 - 600) / 2 = 132. It then re-enables the claim button.
     */
    public void updateCollected(float fraction, int collected, int target) {
        progressBar.setFraction(fraction);

        String msg = Localization.format("extra_words_collected", collected, target);
        collectedLabel.setText(msg);

        GlyphLayout layout = Pools.obtain(GlyphLayout.class);
        layout.setText(collectedLabel.getStyle().font, msg);
        collectedLabel.setFontScale(progressBar.getWidth() / layout.width);

        collectedLabel.setX((content.getWidth() - layout.width * collectedLabel.getFontScaleX()) * 0.5f);
        // The layout goes back to the pool only after its width has been used for both the scale
        // and the x position.
        Pools.free(layout);
        claimButton.setDisabled(false);
    }
}
