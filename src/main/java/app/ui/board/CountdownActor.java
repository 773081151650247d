package app.ui.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import actions.BezierMotionAction;
import actions.Interpolations;
import actions.PathRotationAction;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import app.game.LevelScreen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.words.Prefs;
import assets.RevealSkins;

// Countdown actor: flies along a Bezier path onto its host cell, counts
// down while active and, once the time has run out, leaves the screen
// along a curved path.
public class CountdownActor extends Group
{
	/**
	 * Callbacks in the order the actor fires them: onHit when the intro flight lands, onExpire
	 * when the ten seconds run out, and onFinish when the departure path or the fade-out ends.
	 */
	public interface Listener
	{
		void onHit();
		void onFinish();
		void onExpire(BoardCell cell);
	}

	private final LevelScreen screen;
	public BoardCell host;
	private Listener listener;

	private final Image sprite;
	/**
	 * Kept between flights and reset before reuse, so a RunnableAction that already ran will run
	 * again in the next intro sequence.
	 */
	private RunnableAction callbackAction;

	/**
	 * Seconds counted in draw while active; only begin sets it back to zero.
	 */
	private float elapsed;
	private boolean active;

	public CountdownActor(LevelScreen screen)
	{
		this.screen = screen;

		Image background = new Image(RevealSkins.countdownBackground);
		this.addActor(background);
		this.setSize(background.getWidth(), background.getHeight());
		// origin at the center
		this.setOrigin(Align.center);

		sprite = new Image(RevealSkins.countdownSprite);
		// The sprite is centred horizontally and hangs fully below the background, with its origin
		// at its top middle where the two meet.
		sprite.setX((this.getWidth() - sprite.getWidth()) * 0.5f);
		sprite.setY(-sprite.getHeight());
		sprite.setOriginX(sprite.getWidth() * 0.5f);
		sprite.setOriginY(sprite.getHeight());
		this.addActor(sprite);
	}

	// ----------------------- Begin Animation ---------------------
	private void playIntro()
	{
		float startY = screen.stage.getHeight();

		this.setX(0);
		this.setY(startY);

		// Scales the group so its width matches the cell, e.g. a 64-wide cell and a 128-wide actor
		// give 0.5.
		float scale = host.getWidth() / this.getWidth();
		this.setScale(scale, scale);

		screen.stage.addActor(this);

		BezierMotionAction bezier = new BezierMotionAction();

		com.badlogic.gdx.math.Vector2 hostPos = host.localToStage();
		// Centres the unscaled box over the cell; since scaling happens about the centre origin,
		// the scaled actor also ends up centred on the cell.
		hostPos.x += (host.getWidth() - this.getWidth()) * 0.50f;
		hostPos.y += (host.getHeight() - this.getHeight()) * 0.50f;

		bezier.setStartPoint(0, startY);
		// The first control point sits straight below the start and the second sits level with the
		// target, so the path drops down the left edge and then sweeps right.
		bezier.setControlPoint1(0, hostPos.y + ((startY - hostPos.y) * 0.5f));
		bezier.setControlPoint2(hostPos.x * 0.5f, hostPos.y);
		bezier.setEndPoint(hostPos.x, hostPos.y);
		bezier.setDuration(1.5f);
		bezier.setInterpolation(Interpolation.sineOut);

		if (this.callbackAction == null)
		{
			this.callbackAction = new RunnableAction();
		}
		else
		{
			this.callbackAction.reset();
		}

		this.callbackAction.setRunnable(this.hitRunnable);
		// Once the 1.5 s flight completes, hitRunnable runs.
		this.addAction(Actions.sequence(bezier, this.callbackAction));
	}

	/**
	 * The sprite fades back in, and the group jumps up and left by 30% of its width and 20% of its
	 * height while tilting -10 degrees; launchRunnable runs after the move.
	 */
	private void playLaunch()
	{
		sprite.addAction(Actions.fadeIn(0.2f));
		float amountX = -getWidth() * 0.30f;
		float amountY = getHeight() * 0.20f;

		MoveByAction action = Actions.moveBy(amountX, amountY, 0.2f, Interpolations.easeOutCubic);
		RunnableAction callback = new RunnableAction();
		callback.setRunnable(this.launchRunnable);
		this.addAction(new SequenceAction(action, callback));
		this.addAction(Actions.rotateBy(-10.0f, 0.2f, Interpolations.easeOutCubic));
	}

	/**
	 * Only places the actor and starts its flight; the countdown begins when startTimer is called.
	 */
	public void begin(BoardCell cell, Listener listener)
	{
		this.host = cell;
		this.cell = cell;
		this.listener = listener;
		// A new flight counts its ten seconds from zero.
		this.elapsed = 0;
		this.playIntro();
	}

	// ── Fade out ──────────────────────────────────────────────
	public void fadeOut()
	{
		ScaleToAction vanish = Actions.scaleTo(0.0f, 0.0f, 0.5f, Interpolation.sineIn);
		RunnableAction remove = new RunnableAction();
		remove.setRunnable(this.endRunnable);
		this.addAction(new SequenceAction(vanish, remove));
	}

	// ── Start timer ───────────────────────────────────────────────
	public void startTimer()
	{
		this.active = true;
	}

	// ── Stop timer ────────────────────────────────────────────────
	public void stopTimer()
	{
		this.active = false;
	}

	/**
	 * The timer advances only when the actor is drawn, by the frame's delta time.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);

		// ── Timer ticking ─────────────────────────────────────────
		if (!active) return;

		elapsed += Gdx.graphics.getDeltaTime();
		if (elapsed >= 10.0f)
		{
			host.cellData.setState(0);
			Prefs.markUfoEscaped();
			// Cleared before launching so that expiry is handled a single time.
			active = false;
			playLaunch();
			listener.onExpire(host);
		}
	}

	/**
	 * Runs at the end of the intro: it notifies the listener and hides the sprite over 0.3 s.
	 */
	private final Runnable hitRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			listener.onHit();
			sprite.addAction(Actions.fadeOut(0.3f));
		}
	};

	/**
	 * Undoes the launch tilt with a 10 degree turn in 0.05 s, then starts the departure path.
	 */
	private final Runnable launchRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			RunnableAction callback = new RunnableAction();
			callback.setRunnable(pathRunnable);

			CountdownActor.this.addAction(new SequenceAction(Actions.rotateBy(10.0f, 0.05f), callback));
		}
	};

	private final Runnable pathRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			float endX = screen.stage.getWidth();
			float endY = screen.stage.getHeight() - getHeight();

			float dx = endX - getX();
			float dy = endY - getY();
			// Duration is 0.0007 s per unit of straight-line distance to the top-right corner,
			// e.g. 1000 units gives 0.7 s.
			float duration = (float) Math.sqrt(dx * dx + dy * dy) * 0.0007f;

			PathRotationAction pathAction = new PathRotationAction();

			pathAction.setStartPoint(getX(), getY());
			pathAction.setControlPoint1(getX() + (endX - getX()) * 0.5f, getY());
			pathAction.setControlPoint2(endX, getY() + (endY - getY()) * 0.5f);
			// The path ends at 1.3 times the stage width, so the actor leaves past the right edge.
			pathAction.setEndPoint(screen.stage.getWidth() * 1.3f, endY);
			pathAction.setDuration(duration);
			pathAction.setInterpolation(Interpolations.easeInCubic);

			RunnableAction callback = new RunnableAction();
			callback.setRunnable(endRunnable);
			CountdownActor.this.addAction(new SequenceAction(pathAction, callback));

			// Runs in parallel with the path, so the actor grows back to full size as it leaves.
			ScaleToAction scale = Actions.scaleTo(1.0f, 1.0f, duration, Interpolations.easeInCubic);
			CountdownActor.this.addAction(scale);
		}
	};

	/**
	 * Shared by fadeOut and the departure path.
	 */
	private final Runnable endRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			listener.onFinish();
		}
	};

	// The names the level screen uses.

	/** The cell the actor flies to; the same as host. */
	public BoardCell cell;

	/**
	 * Alias for begin.
	 */
	public void flyTo(BoardCell cell, Listener listener)
	{
		begin(cell, listener);
	}

	/**
	 * Alias for startTimer.
	 */
	public void takeOff()
	{
		startTimer();
	}

	/**
	 * Alias for fadeOut.
	 */
	public void capture()
	{
		fadeOut();
	}
}
