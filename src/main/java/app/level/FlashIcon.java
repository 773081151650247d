package app.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
* A small icon that spins while it is shown.
*/
public class FlashIcon extends Actor
{
	private boolean shown;

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// Nothing is drawn until initAndShow sets shown.
		if(!shown)
		{
			return;
		}

		batch.setColor(getColor());

		setRotation(getRotation() + 4.0f);
		// Half the size is subtracted, so the position is the icon center.
		batch.draw(assets.RevealSkins.flash, getX() - getWidth() *
					0.5f, getY() - getHeight() * 0.5f, getOriginX()

			, getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}

	/** Initializes and shows the icon. */
	public void initAndShow(Color color)
	{
		setSize(
			assets.RevealSkins.flash.getRegionWidth(),
			assets.RevealSkins.flash.getRegionHeight());

		setOrigin(Align.center);
		if(color != null) setColor(color);
		shown = true;
	}

	/** The name the level screen uses for initAndShow. */
	public void spin(Color color)
	{
		initAndShow(color);
	}

	/** The name the shop uses for initAndShow. */
	public void setTint(Color color)
	{
		initAndShow(color);
	}
}
