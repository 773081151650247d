package app.level;

import n1.g_2;

import util.MathUtils;

import w1.b_2;

/**
* An image that appears at random positions, grows and shrinks again.
*/
public class BobbingImage extends gdx.scene.Actor
{
	public boolean active = true;

	private final float originX,originY;
	private final float rangeX,rangeY;

	private float phase;
	private float duration;
	private float timer;

	public BobbingImage(float originX, float originY, float rangeX, float rangeY)
	{
		this.originX = originX;
		this.originY = originY;

		this.rangeX = rangeX;
		this.rangeY = rangeY;

		float width =  assets.RevealSkins.sparkle.c();
		float height =  assets.RevealSkins.sparkle.b();

		Z0( width, height);
		 O0(1);
	}

	@Override
	public void Y(b_2 r, float a)
	{
		super.Y(r, a);

		if(!active) return;

		// timer is exactly 0 only at the start and after the reset below. So a new spot and wait
		// are picked once per cycle.
		if( timer == 0)
		{
			duration =  g2.f_2.k() * 1.2f;

			float posX = originX + rangeX *  g2.f_2.k();
			float posY = originY + rangeY *  g2.f_2.k();

			float i = o0() * 0.5f;
			float j = e0() * 0.5f;

			// Half the size is taken off, so (posX, posY) becomes the image center.
			e1(posX - i);
			f1(posY - j);
		}

		if( timer >= duration)
		{
			phase +=  g_2.b.d();
			float scale;

			// Scale rises from 0 to 1 up to phase 0.2, then falls back to 0 at phase 1. Phase 0.6
			// gives 0.5.
			if( phase < 0.2f)
			{
				scale =  MathUtils.map( phase, 0.0f, 0.2f, 0, 1);
			}
			else
			{
				scale =  MathUtils.map( phase, 0.2f, 1, 1, 0);
			}

			V0(scale);

			if( phase >= 1)
			{
				phase = 0;
				timer = 0;
			}
		}
		else
		{
			timer +=  g_2.b.d();
		}

		com.badlogic.gdx.graphics.Color color =  K();
		r.I(color.r, color.g, color.b, color.a * a );

		r.s( assets.RevealSkins.sparkle, p0(), r0(), g0(), h0(), o0(), e0(), k0(), l0(),  j0());
		r.I(color.r, color.g, color.b, 1);
	}
}
