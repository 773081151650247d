package app.level;

import w1.b_2;

/**
* A small icon that spins while it is shown.
*/
public class FlashIcon extends gdx.scene.Actor
{
	private boolean shown;

	@Override
	public void Y(b_2 r, float a)
	{
		// Nothing is drawn until initAndShow sets shown.
		if(!shown)
		{
			return;
		}

		r.M( K());

		U0( j0() + 4.0f);
		// Half the size is subtracted, so the position is the icon center.
		r.s( assets.RevealSkins.flash, p0() - o0() *
					   0.5f, r0() - e0() * 0.5f, g0()

			, h0(), o0(), e0(), k0(), l0(), j0());
	}

	/** Initializes and shows the icon. */
	public void initAndShow(v1.b_2 color)
	{
		Z0(
			assets.RevealSkins.flash.c(),
			assets.RevealSkins.flash.b());

		 O0(1);
		if(color != null) M(color);
		shown = true;
	}

	/** The name the level screen uses for initAndShow. */
	public void spin(v1.b_2 color)
	{
		initAndShow(color);
	}

	/** The name the shop uses for initAndShow. */
	public void setTint(v1.b_2 color)
	{
		initAndShow(color);
	}
}
