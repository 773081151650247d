package geom;

/** Stands in for libGDX Vector2 under the name the game state uses (as g2.k_2, so it goes where the code takes one). */
public class Point extends g2.k_2 {

    public Point() {
    }

    public Point(float x, float y) {
        super(x, y);
    }
}
