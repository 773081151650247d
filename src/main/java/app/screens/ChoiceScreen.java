/*
 * Builds a modal dialog with a wrapped question, a title banner and two scaled text buttons side
 * by side, and reports one answer through SelectionListener. A click stores the clicked button's
 * text, disables stage input and starts the close inherited from BaseScreen. When the close
 * finishes, onClosed restores input, calls the listener and asks the owner screen to dismiss the
 * dialog. Closing by the back key skips the click, so the stored default answer is reported
 * instead.
 */
package app.screens;

import assets.RevealSkins;
import game.puzzle.RevealTable;
import app.core.AssetPaths;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Dialog that presents two choice buttons to the player.
 * Returns the selected answer via a SelectionListener callback.
 */
public class ChoiceScreen extends BaseScreen
{
    private TextButton.TextButtonStyle buttonStyle;
    private String selected;
    private SelectionListener listener;

    public ChoiceScreen(float width, float height, app.game.BaseScreen owner, String title,
                         String question, String choiceA, String choiceB)
    {
        super(width, height, owner);
        buttonStyle = new TextButton.TextButtonStyle();

        content.setSize(width * 0.7F, height * 0.6F);

        Label.LabelStyle labelStyle = new Label.LabelStyle(
                screen.game.assets.get(AssetPaths.body, BitmapFont.class),
                RevealTable.bodyText);
        Label label = new Label(question, labelStyle);
        label.setFontScale(0.8F);
        label.setWrap(true);
        label.setWidth(content.getWidth() * 0.8F);
        label.setAlignment(Align.center);

        // Content height is the wrapped label height plus getTotalHeight() * 3.5.
        content.setHeight(label.getHeight() + RevealSkins.button.getTotalHeight() * 3.5F);

        // Both builders size themselves from content, so they must run after the height change.
        // The background is added first so it is drawn under the title and the later widgets.
        buildBackground();
        buildTitle(title);

        label.setX((content.getWidth() - label.getWidth()) * 0.5F);
        label.setY(content.getHeight() * 0.5F);

        buttonStyle.font = screen.game.assets.get(AssetPaths.title,
                BitmapFont.class);
        buttonStyle.up = new NinePatchDrawable(RevealSkins.button);
        buttonStyle.down = new NinePatchDrawable(RevealSkins.buttonPressed);

        content.addActor(label);

        float halfW = content.getWidth() * 0.4F;
        float half = content.getWidth() * 0.5F;

        // With a content width of 500, halfW is 200 and half is 250. Each button draws 0.85 * 200
        // = 170 wide, so btn1 sits at (250 - 170) / 2 = 40 and btn2 at 250 + 40 = 290.
        Actor btn1 = createChoiceButton(choiceA);
        btn1.setWidth(halfW);
        // Buttons are scaled to 0.85, so getScaleX() enters the offset that centers each one in its half.
        btn1.setX((half - btn1.getScaleX() * halfW) * 0.5F);
        // Y is 3% of the whole dialog's height, not of content's height.
        btn1.setY(getHeight() * 0.03F);
        content.addActor(btn1);

        Actor btn2 = createChoiceButton(choiceB);
        btn2.setWidth(halfW);
        btn2.setX(half + (half - halfW * btn2.getScaleX()) * 0.5F);
        btn2.setY(btn1.getY());
        content.addActor(btn2);

        ChangeListener clickListener = new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor)
            {
                // Disables all stage input until onClosed, so a second click cannot change the
                // choice.
                getStage().getRoot().setTouchable(Touchable.disabled);
                TextButton btn = (TextButton) actor;
                // The clicked button's own label text becomes the answer, so the strings passed to
                // the constructor are what the listener receives.
                selected = btn.getLabel().getText().toString();
                returnToPrevious();
            }
        };

        btn1.addListener(clickListener);
        btn2.addListener(clickListener);
        // This is the answer reported when the dialog closes without a click, as through the back
        // key.
        selected = choiceB;
    }

    private TextButton createChoiceButton(String text)
    {
        TextButton btn = new TextButton(text, buttonStyle);
        btn.setTransform(true);
        btn.setScale(0.85F);
        btn.getLabel().setFontScale(1.0F);
        return btn;
    }

    @Override
    protected void onClosed()
    {
        super.onClosed();
        // Restores the input that the click handler disabled. The listener runs only after the
        // group has been hidden.
        getStage().getRoot().setTouchable(Touchable.enabled);
        if (listener != null)
            listener.onSelected(selected);
        screen.dismissDialog(getNextScreenIndex());
    }

    public void setListener(SelectionListener listener)
    {
        this.listener = listener;
    }

    public interface SelectionListener
    {
        void onSelected(String answer);
    }
}
