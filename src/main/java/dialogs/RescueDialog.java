/*
 * Builds a two-button dialog over the level screen and reports the player's choice once it has
 * closed. A button stores its choice, locks input and starts the close; onClosed then unlocks
 * input and calls the listener. show clears the choice each time, so a close that no button
 * started reports false.
 */
package dialogs;

import app.core.AssetPaths;
import app.core.Localization;
import app.game.LevelScreen;

import assets.RevealSkins;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Offered when the bomb reaches zero turns: watch a video for more turns, or give up. The choice is reported to
 * the listener once the dialog has closed; the back key counts as giving up. One dialog is reused for every
 * rescue of a level.
 */
public class RescueDialog extends app.screens.BaseScreen
{
    /** The turns a watched video gives the bomb. */
    public static final int TURNS = 5;

    /** Told whether the player chose to watch the video. */
    @FunctionalInterface
    public interface Listener
    {
        void onChoice(boolean watchVideo);
    }

    private Listener listener;
    private boolean watchVideo;

    public RescueDialog(float width, float height, LevelScreen screen)
    {
        super(width, height, screen);
        content.setWidth(width * 0.8F);

        Label label = new Label(Localization.format("rescue_offer", TURNS), new Label.LabelStyle(
                screen.game.assets.get(AssetPaths.body, BitmapFont.class), RevealTable.textColor));
        label.setWrap(true);
        label.setWidth(content.getWidth() * 0.8F);
        label.setAlignment(Align.center);
        // Height is the label plus four and a half button heights, leaving room for title and
        // buttons: a 120-high label and a 60-high button patch give 390.
        content.setHeight(label.getHeight() + RevealSkins.button.getTotalHeight() * 4.5F);

        buildBackground();
        buildTitle(Localization.get("failed_bomb"));

        // The label's bottom edge sits at the vertical middle, so it fills the upper half above
        // the buttons.
        label.setPosition((content.getWidth() - label.getWidth()) * 0.5F, content.getHeight() * 0.5F);
        content.addActor(label);

        float half = content.getWidth() * 0.5F;
        TextButton watch = choiceButton(Localization.get("watch"), true);
        TextButton giveUp = choiceButton(Localization.get("no"), false);
        watch.setWidth(content.getWidth() * 0.4F);
        giveUp.setWidth(content.getWidth() * 0.4F);
        giveUp.setPosition((half - giveUp.getWidth()) * 0.5F, getHeight() * 0.03F);
        // Each button is 40% of the width and centred in its own half, give up on the left: for
        // 500 wide, half is 250 and width 200, so give up starts at 25 and watch at 275. Their y
        // uses the dialog's height, not the content's.
        watch.setPosition(half + (half - watch.getWidth()) * 0.5F, getHeight() * 0.03F);
        content.addActor(giveUp);
        content.addActor(watch);
    }

    private TextButton choiceButton(String text, final boolean watch)
    {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = screen.game.assets.get(AssetPaths.title, BitmapFont.class);
        style.up = new NinePatchDrawable(RevealSkins.button);
        style.down = new NinePatchDrawable(RevealSkins.buttonPressed);
        TextButton button = new TextButton(text, style);
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                watchVideo = watch;
                // Touch is turned off for the whole stage so a second tap during the close cannot
                // change the stored choice.
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });
        return button;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    public void show()
    {
        watchVideo = false;
        super.show();
    }

    @Override
    protected void onOpened()
    {
        super.onOpened();
        getStage().getRoot().setTouchable(Touchable.enabled);
    }

    @Override
    protected void onClosed()
    {
        // Touch is restored before the listener runs, so whatever the listener opens next can be
        // tapped.
        getStage().getRoot().setTouchable(Touchable.enabled);
        super.onClosed();
        if (listener != null)
            listener.onChoice(watchVideo);
    }
}
