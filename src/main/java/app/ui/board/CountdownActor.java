package app.ui.board;

import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.b_2;

import actions.BezierMotionAction;
import actions.Interpolations;
import actions.PathRotationAction;
import g2.e_2;
import g2.k_2;
import app.game.LevelScreen;
import k2.a_2;
import k2.l_2;
import k2.m_2;
import k2.n_2;
import l2.d_2;
import app.words.Prefs;
import assets.RevealSkins;

// Countdown actor: flies along a Bezier path onto its host cell, counts
// down while active and, once the time has run out, leaves the screen
// along a curved path.
public class CountdownActor extends b_2
{
	public interface Listener
	{
		void onHit();
		void onFinish();
		void onExpire(BoardCell cell);
	}

	private final LevelScreen game;
	public BoardCell host;
	private Listener listener;

	private final d_2 sprite;
	private l_2 callbackAction;

	private float elapsed;
	private boolean active;

	public CountdownActor(LevelScreen game)
	{
		this.game = game;

		d_2 background = new d_2(RevealSkins.countdownBackground);
		this.j1(background);
		this.Z0(background.o0(), background.e0());
		// origin at the center
		this.O0(1);

		sprite = new d_2(RevealSkins.countdownSprite);
		sprite.e1((this.o0() - sprite.o0()) * 0.5f);
		sprite.f1(-sprite.e0());
		sprite.P0(sprite.o0() * 0.5f);
		sprite.Q0(sprite.e0());
		this.j1(sprite);
	}

	// ----------------------- Begin Animation ---------------------
	private void playIntro()
	{
		float startY = game.stage.c0();

		this.e1(0);
		this.f1(startY);

		float scale = host.o0() / this.o0();
		this.W0(scale, scale);

		game.stage.N(this);

		l_2 action = this.callbackAction;

		BezierMotionAction bezier = new BezierMotionAction();

		com.badlogic.gdx.math.Vector2 hostPos = host.localToStage();
		// Offset by half the size difference so the actor lands centered on the host; a host of
		// 100 and an actor of 60 gives +20.
		hostPos.x += (host.o0() - this.o0()) * 0.50f;
		hostPos.y += (host.e0() - this.e0()) * 0.50f;

		bezier.setStartPoint(0, startY);
		// The first control point sits above the start, halfway down to the target; the second is
		// at target height, halfway across. With start (0, 800) and target (200, 300): cp1 (0,
		// 550), cp2 (100, 300).
		bezier.setControlPoint1(0, hostPos.y + ((startY - hostPos.y) * 0.5f));
		bezier.setControlPoint2(0 + ((hostPos.x - 0) * 0.5f), hostPos.y);
		bezier.setEndPoint(hostPos.x, hostPos.y);
		bezier.k(1.5f);
		bezier.l(e_2.z);

		// Created once and reused by later intros; the hit runnable is set again on every call.
		if (action == null)
		{
			this.callbackAction = new l_2();
		}
		else
		{
			action.i();
		}

		this.callbackAction.j(this.hitRunnable);
		this.Q(a_2.y(bezier, this.callbackAction));
	}

	private void playLaunch()
	{
		sprite.Q(a_2.h(0.2f));
		float startX = -o0() * 0.30f;
		float startY = e0() * 0.20f;

		MoveByAction action = a_2.l(startX, startY, 0.2f, Interpolations.easeOutCubic);
		l_2 callbackAction = new l_2();
		callbackAction.j(this.launchRunnable);
		this.Q(new n_2(action, callbackAction));
		this.Q(a_2.s(-10.0f, 0.2f, Interpolations.easeOutCubic));
	}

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
		m_2 vanish = a_2.x(0.0f, 0.0f, 0.5f, e_2.y);
		l_2 remove = new l_2();
		remove.j(this.endRunnable);
		this.Q(new n_2(vanish, remove));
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

	@Override
	public void Y(w1.b_2 batch, float parentAlpha)
	{
		super.Y(batch, parentAlpha);

		// ── Timer ticking ─────────────────────────────────────────
		if (!active) return;

		elapsed += n1.g_2.b.d();
		// Expiry fires once ten seconds have built up; elapsed is kept across stopTimer and
		// startTimer, so pausing does not restart the count.
		if (elapsed >= 10.0f)
		{
			// The cell state is cleared before the listener receives the cell, so onExpire sees
			// the cell already reset.
			host.cellData.setState(0);
			Prefs.onCountdownExpired();
			// Cleared before the launch and the listener call so this branch cannot run again on a
			// later frame.
			active = false;
			playLaunch();
			listener.onExpire(host);
		}
	}

	private final Runnable hitRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			listener.onHit();
			sprite.Q(a_2.i(0.3f));
		}
	};

	private final Runnable launchRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			l_2 callback = new l_2();
			callback.j(pathRunnable);

			CountdownActor.this.Q(new n_2(a_2.r(10.0f, 0.05f), callback));
		}
	};

	private final Runnable pathRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			float endX = game.stage.e0();
			float endY = game.stage.c0() - e0();

			float dx = endX - p0();
			float dy = endY - r0();
			// Duration grows with distance: 1000 units gives 0.7 seconds.
			float duration = (float) Math.sqrt(dx * dx + dy * dy) * 0.0007f;

			PathRotationAction pathAction = new PathRotationAction();

			pathAction.setStartPoint(p0(), r0());
			pathAction.setControlPoint1(p0() + (endX - p0()) * 0.5f, r0());
			pathAction.setControlPoint2(endX, r0() + (endY - r0()) * 0.5f);
			pathAction.setEndPoint(game.stage.e0() * 1.3f, endY);
			pathAction.k(duration);
			pathAction.l(Interpolations.easeInCubic);

			l_2 callback = new l_2();
			callback.j(endRunnable);
			CountdownActor.this.Q(new n_2(pathAction, callback));

			float TO_SCALE = 1.0f;

			m_2 scale = a_2.x(TO_SCALE, TO_SCALE, duration, Interpolations.easeInCubic);
			CountdownActor.this.Q(scale);
		}
	};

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

	public void flyTo(BoardCell cell, Listener listener)
	{
		begin(cell, listener);
	}

	public void takeOff()
	{
		startTimer();
	}

	public void capture()
	{
		fadeOut();
	}
}
