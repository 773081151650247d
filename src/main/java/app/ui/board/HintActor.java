/*
 * An overlay banner for finger-hint mode that shows a button image at a filled cell's position.
 * show pushes it onto the screen's stack, fades it in over 0.3 seconds, then re-enables touch on
 * the stage root and shows the tip text under the board. hide is reached through the back key, a
 * tap on the image or close. It removes the tip, turns off the board's selection mode and fades
 * out, then removes the banner and runs the given callback.
 */
package app.ui.board;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.core.Localization;
import app.game.BaseScreen;
import app.util.BackHandler;
import app.level.Banner;
import app.level.TextBanner;

public class HintActor extends Banner implements BackHandler {


    private TextBanner tipBanner;

    @Override
    public boolean onBackPressed() {
        hide(null);
        return true;
    }

    private final AlphaAction fadeInAction = Actions.fadeIn(0.3f);

    private final RunnableAction runAction = new RunnableAction();
    private final SequenceAction sequence = new SequenceAction();
    private final Runnable       showRunnable = new Runnable() {
        @Override
        public void run() {
            if (getStage() != null) {
                getStage().getRoot().setTouchable(Touchable.enabled);
            }
            // The tip's bottom is placed 1.2 tip heights below the board's bottom edge, which
            // leaves a gap of 0.2 tip heights under the board.
            tipBanner = boardGroup.listener.showTip(Localization.get("finger_hint_msg"));
            if (tipBanner != null) tipBanner.setY(boardGroup.getY() - tipBanner.getHeight() * 1.2f);

        }
    };


    private final AlphaAction fadeOutAction = Actions.fadeOut(0.3f);

    private final RunnableAction hideAction = new RunnableAction();
    private final SequenceAction hideSequence = new SequenceAction();
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Touch is enabled again because the board disables it on the stage root while a hint
            // flies; onDone runs only after the banner is removed.
            getStage().getRoot().setTouchable(Touchable.enabled);
            remove();
            if (onDone != null) onDone.run();

        }
    };

    private final BoardGroup boardGroup;
    private final BaseScreen  screen;
    private Runnable      onDone;

    public HintActor(float width, float height, TextureRegion region, Actor filledCell, BoardGroup boardGroup, BaseScreen screen) {
        super(width, height);
        this.boardGroup = boardGroup;
        this.screen = screen;
        Button.ButtonStyle style = new ImageButton.ImageButtonStyle();
        {
            style.up = new TextureRegionDrawable(region);
        }
        Button image = new Button(style);
        image.setPosition(filledCell.getX(), filledCell.getY());
        addActor(image);

        // Alpha starts at 0 so the fade-in in show begins from invisible.
        com.badlogic.gdx.graphics.Color color = getColor();
        color.a = 0;
        setColor(color);

        image.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                hide(null);
            }

        });
    }

    /**
     * The action objects are final and reused; resetting the sequence empties it, so both steps
     * are added again each call, and onDone holds only the latest caller's callback.
     */
    public void hide(Runnable onFinish) {
        if (tipBanner != null) {
            tipBanner.remove();
            tipBanner = null;
        }
        boardGroup.setSelecting(false);
        fadeOutAction.reset();
        hideAction.reset();
        hideSequence.reset();
        hideAction.setRunnable(hideRunnable);
        hideSequence.addAction(fadeOutAction);
        hideSequence.addAction(hideAction);
        onDone = onFinish;
        addAction(hideSequence);
    }


    public void pushTo(BaseScreen target) {
        target.screenStack.push(this);
    }

    /**
     * The pattern matches hide: the fade and the runnable are reset and re-added to the emptied
     * sequence.
     */
    public void show() {
        pushTo(screen);
        fadeInAction.reset();
        runAction.reset();
        sequence.reset();
        runAction.setRunnable(showRunnable);
        sequence.addAction(fadeInAction);
        sequence.addAction(runAction);
        addAction(sequence);
    }

    /** The name the level screen uses for hide. */
    public void close(Runnable onFinish) {
        hide(onFinish);
    }
}
