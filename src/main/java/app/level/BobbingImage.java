/*
 * Draws the sparkle region as a sprite that waits at a random spot, then grows and shrinks away
 * before moving somewhere else. The timer, duration and phase fields form one cycle that only draw
 * advances, by the frame delta, so the effect runs only while the actor is drawn and active.
 */
package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;

import util.MathUtils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
* An image that appears at random positions, grows and shrinks again.
*/
public class BobbingImage extends Actor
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

		// The actor takes the sparkle region's size, so the centered origin is the middle of the
		// region when it scales.
		float width = assets.RevealSkins.sparkle.getRegionWidth();
		float height = assets.RevealSkins.sparkle.getRegionHeight();

		setSize(width, height);
		setOrigin(Align.center);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);

		if(!active) return;

		// timer is exactly 0 only after construction and right after a cycle ends. A new wait and
		// position are therefore picked once per cycle, and subtracting half the size puts the
		// sprite's center on the picked point.
		if( timer == 0)
		{
			duration = MathUtils.random() * 1.2f;

			float posX = originX + rangeX * MathUtils.random();
			float posY = originY + rangeY * MathUtils.random();

			float halfWidth = getWidth() * 0.5f;
			float halfHeight = getHeight() * 0.5f;

			setX(posX - halfWidth);
			setY(posY - halfHeight);
		}

		if( timer >= duration)
		{
			phase += Gdx.graphics.getDeltaTime();
			float scale;

			// One second of phase makes one pop: the first 0.2 uses the 0-to-1 mapping and the
			// remaining 0.8 the 1-to-0 mapping.
			if( phase < 0.2f)
			{
				scale =  MathUtils.map( phase, 0.0f, 0.2f, 0, 1);
			}
			else
			{
				scale =  MathUtils.map( phase, 0.2f, 1, 1, 0);
			}

			setScale(scale);

			if( phase >= 1)
			{
				phase = 0;
				timer = 0;
			}
		}
		else
		{
			timer += Gdx.graphics.getDeltaTime();
		}

		com.badlogic.gdx.graphics.Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		batch.draw(assets.RevealSkins.sparkle, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		// Alpha goes back to 1 so later draws on the batch are not faded by parentAlpha; the tint
		// stays this actor's rgb.
		batch.setColor(color.r, color.g, color.b, 1);
	}
}
