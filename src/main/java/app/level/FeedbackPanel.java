package app.level;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.b_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.game.BaseScreen;

import game.puzzle.RevealTable;

import k2.m_2;

import l2.g_2;

import n2.z_2;

import app.core.AssetPaths;
import app.core.Localization;

public class FeedbackPanel extends b_2
{
	private int index;

	private k2.h_2 group;
	private m_2 zoomIn;
	private m_2 zoomOut;
	private k2.b_2 fadeIn;
	private k2.b_2 fadeOut;
	private k2.c_2 delay;
	private k2.l_2 callback;
	private k2.n_2 sequence;

	/**
	 * This Runnable is built once, so every show hands the same instance to the reused callback.
	 */
	private final Runnable onFinish = () -> onTimeout();
	private final l2.d_2 label;
	private final List words;

	private final g_2.a_2 style;
	private final g_2 message;

	public FeedbackPanel(BaseScreen screen)
	{
		 c1(false);

		// 背景
		com.badlogic.gdx.graphics.g2d.c_2 region = assets.RevealSkins.bubble;
		label = new l2.d_2(region);

		j1( label);

		Z0( label.o0(),  label.e0());
		 O0(1);
		 V0(0);

		words =  Arrays.asList( Localization.get("feedback").split(","));
		 Collections.shuffle(words);

		String name =  AssetPaths.labelFont;
		com.badlogic.gdx.graphics.g2d.a_2 font =  screen.game.assets.m(name,
																		  com.badlogic.gdx.graphics.g2d.a_2.class);
		style = new g_2.a_2( font, RevealTable.feedbackText);
		message = new g_2( ((String)  words.get(0)).trim(),  style);
		message.s1(1.2f);
		j1( message);

		b1(j2.d_2.disabled);
	}

	/** Hides the panel on timeout. */
	private void onTimeout()
	{
		 c1(false);
		 F0();
	}

	/** Shows feedback using the next round-robin word. */
	public void showNext(v1.b_2 color)
	{
		showText(color, ((String)  words.get(index)).trim());
		// Wraps at the list size, so with three words the index goes 0, 1, 2, 0. The first
		// showNext repeats the word the constructor already set.
		index++;
		index %=  words.size();
	}

	/** Shows feedback text with the selected color and animation. */
	public void showText(v1.b_2 color, String text)
	{
		label.M(color);
		message.v1(text);

		GlyphLayout layout = z_2.e(
			GlyphLayout.class);

		layout.setText(style.a,  message.o1());
		// The bubble width is both frame measures plus 110% of the text width. With 8, 8 and a
		// 100-wide text it is 126.
		label.d1(assets.RevealSkins.bubbleFrame.e() + assets.RevealSkins.bubbleFrame.j() + layout.width * 1.1f);
		d1(label.o0());

		 O0(1);
		e1((m0().e0() - o0()) * 0.5f);

		// Centers the message in the panel using the text size times the label scale.
		message.e1((o0()          - layout.width * message.l1()) * 0.5f);
		message.f1((e0() - layout.height * message.m1()) * 0.5f);

		z_2.a(layout);

		V0(0.5f);

		 K().a = 0;

		// Each action is made on the first show and reused on later shows after i(), so repeated
		// shows create no new actions.
		if(zoomIn == null)
		{
			zoomIn = new m_2();
		}
		else
		{
			zoomIn.i();
		}

		zoomIn.n(1.05f);
		zoomIn.k(0.3f);
		zoomIn.l( g2.e_2.j);

		if(fadeIn == null)
		{
			fadeIn = new k2.b_2();
		}
		else
		{
			fadeIn.i();
		}

		fadeIn.n(1);
		fadeIn.k(0.3f);
		fadeIn.l( g2.e_2.j);

		if(group == null)
		{
			group = new k2.h_2();
		}
		else
		{
			group.i();
		}

		group.h( zoomIn);
		group.h( fadeIn);

		if(zoomOut == null)
		{
			zoomOut = new m_2();
		}
		else
		{
			zoomOut.i();
		}

		zoomOut.n(1);
		zoomOut.k(0.1f);
		zoomOut.l( g2.e_2.h);

		if(fadeOut == null)
		{
			fadeOut = new k2.b_2();
		}
		else
		{
			fadeOut.i();
		}

		fadeOut.n(0);
		fadeOut.k(0.3f);

		if(delay == null)
		{
			delay = new k2.c_2();
		}
		else
		{
			delay.i();
		}

		delay.l(0.5f);

		if(callback == null)
		{
			callback = new k2.l_2();
		}
		else
		{
			callback.i();
		}

		callback.j( onFinish);

		if(sequence == null)
		{
			sequence = new k2.n_2();
		}
		else
		{
			sequence.i();
		}

		// Order matters here: the group step comes first and callback last, so onTimeout is queued
		// after the fade-out.
		sequence.h( group);
		sequence.h( zoomOut);
		sequence.h( delay);
		sequence.h( fadeOut);
		sequence.h(callback);

		c1(true);
		Q(sequence);
	}

	// The names the level screen calls these two by.
	public void showPraise(v1.b_2 color)
	{
		showNext(color);
	}

	public void showMessage(v1.b_2 color, String text)
	{
		showText(color, text);
	}
}
