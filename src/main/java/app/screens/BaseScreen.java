package app.screens;

import actions.Interpolations;

import assets.RevealSkins;
import app.level.Banner;
import game.puzzle.RevealTable;
import app.core.AssetPaths;
import app.util.BackHandler;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.graphics.Color;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Base class for dialog screens.
 * Scales the content in when shown and out when closed.
 * Subclasses add their own content.
 */
public abstract class BaseScreen extends Group implements BackHandler
{
    /** The game screen that shows this dialog. */
    protected app.game.BaseScreen screen;
    /** Full-screen overlay behind the dialog */
    protected Banner overlay;
    /** Content container that holds all dialog widgets */
    protected Group content;
    protected Button cornerButton;
    protected Image background;
    protected Label titleLabel;
    protected Group panel;
    /**
     * The starting scale of content in show(); it grows from 0.6 to 1.
     */
    protected float openScale = 0.6F;
    protected Image banner;

    public BaseScreen(float width, float height, app.game.BaseScreen owner)
    {
        setSize(width, height);
        screen = owner;
        // Overlay first, so it is drawn behind the content group.
        addActor(overlay = new Banner(getWidth(), getHeight()));
        addActor(content = new Group());
    }

    private void closeAfterDelay()
    {
        // Runs after the shrink ends: a 0.1 s delay, then onClosed hides this group.
        overlay.addAction(new CloseDelayAction());
    }

    @Override
    public boolean onBackPressed()
    {
        // Returning true marks the back event as consumed.
        return handleBack();
    }

    /** The back key: closes the dialog. */
    public boolean handleBack()
    {
        returnToPrevious();
        return true;
    }

    protected void animateClose()
    {
        RunnableAction done = Actions.run(() -> BaseScreen.this.closeAfterDelay());
        // Closing animation: shrink to 0 over 0.6 s, so a full close takes about 0.7 s before
        // onClosed.
        content.addAction(new SequenceAction(Actions.scaleTo(0.0F, 0.0F, 0.6F, Interpolations.easeInBack), done));
    }

    public int getNextScreenIndex()
    {
        return -1;
    }

    public void returnToPrevious()
    {
        // Pops only when the stack is non-empty, so a second close never pops another dialog.
        if (screen.screenStack != null && screen.screenStack.size() > 0)
            screen.screenStack.pop();
        // Clears a running open animation so it cannot fight the shrink.
        content.clearActions();
        animateClose();
    }

    protected void onClosed()
    {
        setVisible(false);
        if (screen instanceof app.game.LevelScreen)
            ((app.game.LevelScreen) screen).resetIdleTimer();
    }

    public void pushTo(app.game.BaseScreen target)
    {
        // Requires screenStack to be non-null, unlike returnToPrevious.
        target.screenStack.push(this);
    }

    protected void onOpened()
    {
    }

    protected void animateOpen()
    {
        RunnableAction done = Actions.run(BaseScreen.this::onOpened);
        // Opening animation: grow to 1 over 0.4 s, then onOpened.
        content.addAction(new SequenceAction(Actions.scaleTo(1.0F, 1.0F, 0.4F, Interpolations.easeOutBack), done));
    }

    protected void buildBackButton()
    {
        ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(RevealSkins.backButtonUp);
        buttonStyle.down = new TextureRegionDrawable(RevealSkins.backButtonDown);
        buttonStyle.disabled = new TextureRegionDrawable(RevealSkins.backButtonIcon);
        cornerButton = new ImageButton(buttonStyle);
        cornerButton.setOrigin(Align.center);
        cornerButton.setTransform(true);
        // Top-right corner, inset by 5% of the button size; content must be sized first.
        cornerButton.setX(content.getWidth() - cornerButton.getWidth() * 1.05F);
        cornerButton.setY(content.getHeight() - cornerButton.getHeight() * 1.05F);
        content.addActor(cornerButton);
    }

    protected void buildBackground()
    {
        background = new Image(new NinePatchDrawable(RevealSkins.dialog));
        // Fills content, so content must already have its final size.
        background.setSize(content.getWidth(), content.getHeight());
        setBackgroundColor(RevealTable.iconTint);
        content.addActor(background);
    }

    public void setBackgroundColor(Color color)
    {
        background.setColor(color);
    }

    protected void centerContent()
    {
        // A centered origin, so scaling grows and shrinks from the middle.
        content.setOrigin(Align.center);
        content.setX((getWidth() - content.getWidth()) * 0.5F);
        content.setY((getHeight() - content.getHeight()) * 0.5F);
    }

    public void register(int id)
    {
        screen.dialogsById.put(id, this);
    }

    public void setBannerColor(Color color)
    {
        // Requires buildTitle to have run, since banner is created there.
        banner.setColor(color);
    }

    protected void buildTitle(String text)
    {
        // Only the first call builds the panel; later calls just change the text.
        if (titleLabel == null)
        {
            banner = new Image(RevealSkins.titleBanner);
            panel = new Group();
            panel.setSize(banner.getWidth(), banner.getHeight());
            panel.setOrigin(Align.center);
            panel.setX((content.getWidth() - panel.getWidth()) * 0.5F);
            panel.addActor(banner);
            Label.LabelStyle titleStyle = new Label.LabelStyle(screen.game.assets.get(AssetPaths.title, BitmapFont.class), RevealTable.titleText);
            titleLabel = new Label(text, titleStyle);
            titleLabel.setFontScale(1.0F);
            titleLabel.setAlignment(Align.center);
            titleLabel.setWidth(panel.getWidth() * 0.8F);
            titleLabel.setWrap(true);
            // Caps getPrefHeight() at 65% of the panel height: panel 100 and getPrefHeight() 80 give scale 65 / 80 =
            // 0.8125.
            if (titleLabel.getPrefHeight() > panel.getHeight() * 0.65F)
                titleLabel.setFontScale(panel.getHeight() * 0.65F / titleLabel.getPrefHeight());
            titleLabel.setX((panel.getWidth() - titleLabel.getWidth()) * 0.5F);
            titleLabel.setY(panel.getHeight() * 0.37F);
            panel.addActor(titleLabel);
            // Positioned so the panel sticks out above the content top by 17% of its height.
            panel.setY(content.getHeight() - panel.getHeight() * 0.83F);
            content.addActor(panel);
        }
        else
            titleLabel.setText(text);

        setBannerColor(RevealTable.bannerTint);
    }

    public void show()
    {
        pushTo(screen);
        // Center before scaling so the origin is already the middle when growth starts.
        if (screen instanceof app.game.LevelScreen)
            ((app.game.LevelScreen) screen).pauseIdleTimer();
        setVisible(true);
        centerContent();
        content.setScale(openScale);
        // Makes the overlay opaque at once; it does not fade in.
        overlay.getColor().a = 1.0F;
        content.clearActions();
        animateOpen();
    }

    /** register, under the name the level screen uses. */
    public void setLayer(int id)
    {
        register(id);
    }

    /** show, under the name the level screen uses. */
    public void open()
    {
        show();
    }

    /** Waits briefly, then finishes closing the dialog. */
    private class CloseDelayAction extends SequenceAction
    {
        private CloseDelayAction()
        {
            addAction(Actions.delay(0.1F));
            RunnableAction done = new RunnableAction();
            done.setRunnable(BaseScreen.this::onClosed);
            addAction(done);
        }
    }
}
