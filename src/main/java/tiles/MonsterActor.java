/*
 * Draws a single monster image and moves it between board cells with a timed jump action. walkTo
 * records the new cell, cancels any jump in progress, and starts a Jump that interpolates the
 * position each frame. It plays a sound through the board's listener when the cell sits in a
 * BoardGroup. hit is never set anywhere in this class.
 */
package tiles;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.board.BoardCell;
import app.ui.board.BoardGroup;
import game.puzzle.RevealUtils;

/**
 * The monster on the board (also called Bubble, RightOverlay and TargetOverlay by its callers): it
 * sits on a hidden cell, jumps to another hidden cell when a word misses it, and a word through its
 * cell hits it. It is sized and placed by its cell (BoardCell) and the level screen.
 */
public class MonsterActor extends Actor {

    /** The cell the monster sits on. */
    public BoardCell cell;
    /** Set when a submitted word covers the monster's cell. */
    public boolean hit;

    private final TextureRegionDrawable image = new TextureRegionDrawable(assets.RevealSkins.monster);

    public MonsterActor() {
        // The field initialiser runs before this body, so the size is the monster image's own
        // size.
        setSize(image.getMinWidth(), image.getMinHeight());
    }

    /**
     * Jumps from (fromX, fromY) to (toX, toY) on an arc half a cell high, over 0.5 s, and plays the
     * jump sound unless sounds are muted.
     */
    public void walkTo(BoardCell next, float fromX, float fromY, float toX, float toY) {
        // cell changes at once, before the jump plays, so checks against it see the destination
        // immediately.
        cell = next;
        // Cancels a jump still in progress, so two jumps do not fight over the position.
        clearActions();
        setPosition(fromX, fromY);
        addAction(new Jump(fromX, fromY, toX, toY, next.getHeight() * 0.5f));
        // A cell not yet added to a BoardGroup gets no sound.
        if (!RevealUtils.muted && next.getParent() instanceof BoardGroup) {
            BoardGroup board = (BoardGroup) next.getParent();
            board.listener.game.assets.get("sfx/monster_jump.mp3", Sound.class).play(1f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        image.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        // Resets the batch colour so the tint does not carry into later draws.
        batch.setColor(Color.WHITE);
    }

    /** Moves in a straight line on x and on a parabola on y: at the middle it is height above the line. */
    static class Jump extends TemporalAction {
        private final float fromX, fromY, toX, toY, height;

        Jump(float fromX, float fromY, float toX, float toY, float height) {
            super(0.5f, Interpolation.linear);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
            this.height = height;
        }

        @Override
        protected void update(float percent) {
            // From (0,0) to (100,0) with height 40, percent 0.25 gives x 25 and lift 40 times
            // sin(pi/4), about 28.3; the lift peaks at 0.5 and comes back near 0 at the end.
            float lift = MathUtils.sin(percent * MathUtils.PI) * height;
            target.setPosition(fromX + (toX - fromX) * percent, fromY + (toY - fromY) * percent + lift);
        }
    }
}
