/*
 * Builds a modal message dialog with a title, wrapped text and one centered button. A click
 * disables stage input and starts the inherited close. When the close finishes, onClosed restores
 * input, runs the optional onDone callback and asks the owner screen to dismiss the dialog. The
 * back key reaches the same onClosed path.
 */
package app.screens;

import assets.RevealSkins;
import game.puzzle.RevealTable;
import app.core.AssetPaths;
import app.util.Device;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Confirmation dialog with a single dismiss button.
 * Shows a title, message text, and a single button that returns
 * to the previous screen.
 */
public class ConfirmScreen extends BaseScreen
{
    /** Callback executed when the dialog closes */
    protected Runnable onDone;

    public ConfirmScreen(float width, float height, app.game.BaseScreen owner, String title,
                            String question, String confirmText, Runnable done)
    {
        super(width, height, owner);
        // May be null, in which case onClosed skips the callback.
        onDone = done;

        boolean tablet = Device.isTablet();
        // Tablet-like screens get 70% of the width, others 80%.
        content.setWidth(tablet ? width * 0.7F : width * 0.8F);

        Label.LabelStyle labelStyle = new Label.LabelStyle(
                screen.game.assets.get(AssetPaths.body, BitmapFont.class),
                RevealTable.bodyText);
        Label label = new Label(question, labelStyle);
        label.setWrap(true);
        label.setWidth(content.getWidth() * 0.8F);
        label.setAlignment(Align.center);

        // Adds four and a half button heights to the text height, one more than ChoiceScreen uses.
        // Text 100 and button 40 give a content height of 280.
        content.setHeight(label.getHeight() + RevealSkins.button.getTotalHeight() * 4.5F);

        buildBackground();
        buildTitle(title);

        label.setX((content.getWidth() - label.getWidth()) * 0.5F);
        label.setY(content.getHeight() * 0.5F);
        content.addActor(label);

        TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle();
        btnStyle.font = screen.game.assets.get(AssetPaths.title,
                BitmapFont.class);
        btnStyle.up = new NinePatchDrawable(RevealSkins.button);
        btnStyle.down = new NinePatchDrawable(RevealSkins.buttonPressed);

        TextButton btn = new TextButton(confirmText, btnStyle);
        btn.getLabel().setFontScale(1.0F);
        // The button is centered at 70% of the content width: content 400 gives a 280-wide button
        // at X 60.
        btn.setWidth(content.getWidth() * 0.7F);
        btn.setX((content.getWidth() - btn.getWidth()) * 0.5F);
        btn.setY(getHeight() * 0.03F);
        content.addActor(btn);

        btn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor)
            {
                // Blocks all stage input during the close animation; onClosed enables it again.
                getStage().getRoot().setTouchable(Touchable.disabled);
                returnToPrevious();
            }
        });
    }

    @Override
    protected void onClosed()
    {
        super.onClosed();
        getStage().getRoot().setTouchable(Touchable.enabled);
        // Runs after the dialog is hidden and input is enabled, but before dismissDialog.
        if (onDone != null)
            onDone.run();
        screen.dismissDialog(getNextScreenIndex());
    }

    @Override
    protected void onOpened()
    {
        // Re-enables root input once the scale-in finishes, whatever state an earlier dialog's
        // click left it in.
        super.onOpened();
        getStage().getRoot().setTouchable(Touchable.enabled);
    }
}
