/*
 * A Color subclass with only a forwarding constructor; NONE is a shared mutable instance, so
 * changing its components changes it for every user.
 */
package model;

import com.badlogic.gdx.graphics.Color;

/** A level's reveal colour: the colour the letters of its solved words are drawn in. */
public class RevealType extends Color {
    /** No reveal colour (transparent). */
    public static final RevealType NONE = new RevealType(0f, 0f, 0f, 0f);

    public RevealType(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
