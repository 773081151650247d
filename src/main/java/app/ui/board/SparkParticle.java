/*
 * A pooled spark image used by BoardCell.spawnParticles. reset returns its position, motion,
 * scale, colour and shape fields to their defaults and sets alpha to 1, so a spark taken from the
 * pool starts fresh.
 */
package app.ui.board;

import com.badlogic.gdx.utils.Pool;

import app.effects.Token;
import assets.RevealSkins;

public class SparkParticle extends Token implements Pool.Poolable {

    public SparkParticle() {
        super(RevealSkins.SPARK);
    }

    @Override
    public void reset() {
        originX = offsetX = offsetY = velocityX = originY = velocityY = 0f;
        scaleX = scaleY = 1f;
        red = green = blue = alpha = 1f;
        spin = rotation = 0f;
        shape = null;
        variant = 0;
        flipped = false;
        speed = 0f;
        setAlpha(1);
    }
}
