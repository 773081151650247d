/*
 * Moves an actor carrying a PathRotationAction along a cubic Bézier from (0, 0) over (0, 100) and
 * (100, 100) to (100, 0) in one second. Its position and rotation are checked at half, at three
 * quarters and at the end.
 */
package actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PathRotationActionTest {

    @Test
    public void movesItsActorAlongTheCurveAndTurnsItToTheHeading() {
        Actor actor = new Actor();
        PathRotationAction path = new PathRotationAction();
        path.setStartPoint(0, 0);
        path.setControlPoint1(0, 100);
        path.setControlPoint2(100, 100);
        path.setEndPoint(100, 0);
        path.setDuration(1f);
        actor.addAction(path);

        // Half way: the cubic weights 1/8, 3/8, 3/8, 1/8 give (50, 75). The first step seeds the previous
        // position from where the actor stood before it, (0, 0), so the heading is that of the first move.
        actor.act(0.5f);
        assertEquals(50, actor.getX(), 1e-3f);
        assertEquals(75, actor.getY(), 1e-3f);
        assertEquals(Math.toDegrees(Math.atan2(75, 50)), actor.getRotation(), 0.05);

        // At 3/4: (84.375, 56.25), heading from the last point.
        actor.act(0.25f);
        // At t = 0.75 the weights are 1/64, 9/64, 27/64 and 27/64: x = 100 × 54/64 = 84.375 and y
        // = 100 × 36/64 = 56.25.
        assertEquals(84.375f, actor.getX(), 1e-3f);
        assertEquals(56.25f, actor.getY(), 1e-3f);
        assertEquals(Math.toDegrees(Math.atan2(56.25 - 75, 84.375 - 50)), actor.getRotation(), 0.05);

        // The end point is placed exactly and the finished action leaves the actor.
        actor.act(0.25f);
        // Exact equality: the last step lands on the end point with no rounding left.
        assertEquals(100, actor.getX(), 0);
        assertEquals(0, actor.getY(), 0);
        assertEquals(Math.toDegrees(Math.atan2(-56.25, 100 - 84.375)), actor.getRotation(), 0.05);
        // No actions remain, so the finished action has removed itself from the actor.
        assertEquals(0, actor.getActions().size);
    }
}
