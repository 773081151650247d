/*
 * An image button that plays a quick pulse. pulse queues a fresh sequence that scales it to 1.2 in
 * 0.03 s and back to 1 in 0.07 s, then runs the given finish Runnable if one is passed. The
 * centered origin makes it grow from the middle.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public class PulseButton extends ImageButton
{
	public boolean enabled;

	public PulseButton()
	{
		super(new TextureRegionDrawable(
			assets.RevealSkins.pulseUp),
			new TextureRegionDrawable(
			assets.RevealSkins.pulseDown)
		);

		setOrigin(Align.center);
	}

	public void pulse(Runnable finish)
	{
		SequenceAction seq = new SequenceAction();

		seq.addAction(Actions.scaleTo(
			1.2f,
			1.2f,
			0.03f)
		);

		seq.addAction(Actions.scaleTo(
			1.0f,
			1.0f,
			0.07f)
		);

		if(finish != null)
		{
			//完了リスナーを作成
			RunnableAction callback = new RunnableAction();
			callback.setRunnable(finish);
			//完了リスナーをセット
			seq.addAction(callback);
		}

		addAction(seq);
	}
}
