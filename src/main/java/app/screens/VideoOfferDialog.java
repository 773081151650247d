/*
 * Builds the coin offer inside the BaseScreen dialog frame and records in watchChosen whether the
 * watch button closed it. Both buttons turn stage input off and start closing. onClosed turns
 * input back on and only then runs onWatch, and only after the watch button. show clears the
 * choice every time the dialog opens again.
 */
package app.screens;

import app.core.AssetPaths;
import app.core.Localization;

import assets.RevealSkins;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Offers coins for a rewarded video: a title, the offer and a watch button. The button closes the dialog and
 * then runs the watch action (which plays the video, or tells that none is loaded).
 */
public class VideoOfferDialog extends BaseScreen
{
    /** The coins a watched video gives (the screen's reward listener adds them). */
    public static final int COINS = 50;

    private final Runnable onWatch;
    private boolean watchChosen;

    public VideoOfferDialog(float width, float height, app.game.BaseScreen owner, Runnable onWatch)
    {
        super(width, height, owner);
        this.onWatch = onWatch;
        content.setWidth(width * 0.8F);

        Label label = new Label(Localization.format("video_offer", COINS), new Label.LabelStyle(
                screen.game.assets.get(AssetPaths.body, BitmapFont.class), RevealTable.textColor));
        label.setWrap(true);
        label.setWidth(content.getWidth() * 0.8F);
        label.setAlignment(Align.center);
        // The content height is the wrapped label plus four and a half button heights of space
        // around it.
        content.setHeight(label.getHeight() + RevealSkins.button.getTotalHeight() * 4.5F);

        buildBackground();
        buildTitle(Localization.get("coins"));

        // The label's bottom edge sits at half the content height, which leaves the lower half for
        // the button.
        label.setPosition((content.getWidth() - label.getWidth()) * 0.5F, content.getHeight() * 0.5F);
        content.addActor(label);

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = screen.game.assets.get(AssetPaths.title, BitmapFont.class);
        style.up = new NinePatchDrawable(RevealSkins.button);
        style.down = new NinePatchDrawable(RevealSkins.buttonPressed);
        TextButton watch = new TextButton(Localization.get("watch"), style);
        watch.setWidth(content.getWidth() * 0.7F);
        // Its vertical offset is 3% of the dialog's height, not of the content's height.
        watch.setPosition((content.getWidth() - watch.getWidth()) * 0.5F, getHeight() * 0.03F);
        content.addActor(watch);
        watch.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                watchChosen = true;
                // Input stays off while the dialog closes, so a second tap cannot start the close
                // again; onClosed turns it back on.
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });

        buildBackButton();
        // The corner button closes without setting watchChosen, so onWatch is not run.
        cornerButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });
    }

    @Override
    public void show()
    {
        // Reset on each show, so a watch chosen at an earlier opening does not run onWatch when
        // this one closes.
        watchChosen = false;
        super.show();
    }

    @Override
    protected void onOpened()
    {
        super.onOpened();
        // Input comes back once the dialog is open, so its buttons respond even when the path that
        // opened it left input off.
        getStage().getRoot().setTouchable(Touchable.enabled);
    }

    @Override
    protected void onClosed()
    {
        // The shop-close path that opens this offer leaves input off: closing always gives it back.
        getStage().getRoot().setTouchable(Touchable.enabled);
        super.onClosed();
        // Runs after super.onClosed, so the watch action starts only once the dialog's own close
        // handling is done.
        if (watchChosen)
            onWatch.run();
    }
}
