/*
 * Shows a colored speech bubble holding a message that pops in, holds, fades and then takes itself
 * off its parent. The constructor splits the localized feedback list on commas and shuffles it
 * once. showNext walks that shuffled order in a loop, while showText sizes the bubble and builds
 * the action chain. The panel starts hidden at scale 0, ignores touches, and must be on a stage
 * whenever showText is called.
 */
package app.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.game.BaseScreen;

import game.puzzle.RevealTable;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.core.AssetPaths;
import app.core.Localization;

public class FeedbackPanel extends Group
{
	private int index;

	private ParallelAction popIn;
	private ScaleToAction zoomIn;
	private ScaleToAction zoomOut;
	private AlphaAction fadeIn;
	private AlphaAction fadeOut;
	private DelayAction delay;
	private RunnableAction callback;
	private SequenceAction sequence;

	/**
	 * Held in a field so every show hands the same Runnable to the callback action.
	 */
	private final Runnable onFinish = () -> onTimeout();
	private final Image bubble;
	private final List words;

	private final Label.LabelStyle style;
	private final Label message;

	public FeedbackPanel(BaseScreen screen)
	{
		setVisible(false);

		// 背景
		bubble = new Image(assets.RevealSkins.bubble);

		addActor(bubble);

		setSize(bubble.getWidth(), bubble.getHeight());
		setOrigin(Align.center);
		setScale(0);

		// Arrays.asList gives a fixed-size list backed by the split array; shuffle only swaps
		// entries, so it works here. Entries are trimmed when shown, so spaces after the commas
		// never appear.
		words =  Arrays.asList( Localization.get("feedback").split(","));
		 Collections.shuffle(words);

		BitmapFont font = screen.game.assets.get(AssetPaths.labelFont,
																		  BitmapFont.class);
		style = new Label.LabelStyle( font, RevealTable.feedbackText);
		message = new Label( ((String)  words.get(0)).trim(),  style);
		message.setFontScale(1.2f);
		addActor(message);

		setTouchable(Touchable.disabled);
	}

	/** Hides the panel on timeout. */
	private void onTimeout()
	{
		setVisible(false);
		remove();
	}

	/** Shows feedback using the next round-robin word. */
	public void showNext(Color color)
	{
		// index wraps with modulo, so with 4 words the shows go 0, 1, 2, 3, 0 through the same
		// shuffled order.
		showText(color, ((String)  words.get(index)).trim());
		index++;
		index %=  words.size();
	}

	/** Shows feedback text with the selected color and animation. */
	public void showText(Color color, String text)
	{
		bubble.setColor(color);
		message.setText(text);

		GlyphLayout layout = Pools.obtain(
			GlyphLayout.class);

		layout.setText(style.font, message.getText());
		// The bubble is as wide as its frame's left and right edges plus 1.1 times the measured
		// text; edges of 20 each and 100 of text give 150.
		bubble.setWidth(assets.RevealSkins.bubbleFrame.getLeftWidth() + assets.RevealSkins.bubbleFrame.getRightWidth() + layout.width * 1.1f);
		setWidth(bubble.getWidth());

		setOrigin(Align.center);
		// getStage() must be non-null here. Because onTimeout removes the panel, it has to be
		// added back to a stage before the next show.
		setX((getStage().getWidth() - getWidth()) * 0.5f);

		// Centers the message in the panel using the text size times the bubble scale.
		message.setX((getWidth() - layout.width * message.getFontScaleX()) * 0.5f);
		message.setY((getHeight() - layout.height * message.getFontScaleY()) * 0.5f);

		Pools.free(layout);

		// Starting at half scale and alpha 0, the chain below grows the panel to 1.05 while it
		// fades in, then settles it at 1.
		setScale(0.5f);

		getColor().a = 0;

		// Each action is made on the first show and reused on later shows after reset(), so repeated
		// shows create no new actions.
		if(zoomIn == null)
		{
			zoomIn = new ScaleToAction();
		}
		else
		{
			zoomIn.reset();
		}

		zoomIn.setScale(1.05f);
		zoomIn.setDuration(0.3f);
		zoomIn.setInterpolation(Interpolation.fastSlow);

		if(fadeIn == null)
		{
			fadeIn = new AlphaAction();
		}
		else
		{
			fadeIn.reset();
		}

		fadeIn.setAlpha(1);
		fadeIn.setDuration(0.3f);
		fadeIn.setInterpolation(Interpolation.fastSlow);

		if(popIn == null)
		{
			popIn = new ParallelAction();
		}
		else
		{
			// reset on a ParallelAction or SequenceAction empties its child list, so the children
			// are added again on every show instead of piling up.
			popIn.reset();
		}

		popIn.addAction(zoomIn);
		popIn.addAction(fadeIn);

		if(zoomOut == null)
		{
			zoomOut = new ScaleToAction();
		}
		else
		{
			zoomOut.reset();
		}

		zoomOut.setScale(1);
		zoomOut.setDuration(0.1f);
		zoomOut.setInterpolation(Interpolation.slowFast);

		if(fadeOut == null)
		{
			fadeOut = new AlphaAction();
		}
		else
		{
			fadeOut.reset();
		}

		fadeOut.setAlpha(0);
		fadeOut.setDuration(0.3f);

		if(delay == null)
		{
			delay = new DelayAction();
		}
		else
		{
			delay.reset();
		}

		delay.setDuration(0.5f);

		if(callback == null)
		{
			callback = new RunnableAction();
		}
		else
		{
			callback.reset();
		}

		// RunnableAction.reset clears the runnable, so it is set again on each show.
		callback.setRunnable(onFinish);

		if(sequence == null)
		{
			sequence = new SequenceAction();
		}
		else
		{
			sequence.reset();
		}

		// Order matters here: the popIn step comes first and callback last, so onTimeout is queued
		// after the fade-out.
		sequence.addAction(popIn);
		sequence.addAction(zoomOut);
		sequence.addAction(delay);
		sequence.addAction(fadeOut);
		sequence.addAction(callback);

		// The chain lasts 0.3 + 0.1 + 0.5 + 0.3 = 1.2 s before onTimeout hides the panel and
		// removes it.
		setVisible(true);
		addAction(sequence);
	}

	// The names the level screen calls these two by.
	public void showPraise(Color color)
	{
		showNext(color);
	}

	public void showMessage(Color color, String text)
	{
		showText(color, text);
	}
}
