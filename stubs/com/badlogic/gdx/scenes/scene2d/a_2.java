package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Stands in for libGDX Actor under its obfuscated name: an interface that every compat actor implements, each
 * obfuscated member a default forward to the real Actor member. The concrete compat actor is gdx.scene.Actor.
 */
public interface a_2 {

    // The real Actor members the forwards use; every Actor subclass has them.
    void addAction(Action action);
    boolean addListener(EventListener listener);
    void clearActions();
    Array<Action> getActions();
    float getHeight();
    float getWidth();
    float getX();
    float getY();
    float getOriginX();
    float getOriginY();
    float getRotation();
    float getScaleX();
    float getScaleY();
    String getName();
    Group getParent();
    Stage getStage();
    int getZIndex();
    boolean isVisible();
    Vector2 localToActorCoordinates(Actor actor, Vector2 localCoords);
    Vector2 localToStageCoordinates(Vector2 localCoords);
    boolean remove();
    boolean removeListener(EventListener listener);
    Color getColor();
    void setColor(Color color);
    void setColor(float r, float g, float b, float a);
    void setHeight(float height);
    void setWidth(float width);
    void setName(String name);
    void setOrigin(int alignment);
    void setOriginX(float originX);
    void setOriginY(float originY);
    void setPosition(float x, float y);
    void setPosition(float x, float y, int alignment);
    void setRotation(float degrees);
    void setScale(float scaleXY);
    void setScale(float scaleX, float scaleY);
    void setScaleX(float scaleX);
    void setScaleY(float scaleY);
    void setSize(float width, float height);
    void setTouchable(Touchable touchable);
    void setVisible(boolean visible);
    void setX(float x);
    void setY(float y);
    boolean setZIndex(int index);

    /** addListener */
    default boolean S(EventListener listener) { return addListener(listener); }

    /** clearActions */
    default void U() { clearActions(); }

    /** getActions */
    default Array<Action> c0() { return getActions(); }

    /** getHeight */
    default float e0() { return getHeight(); }

    /** getName */
    default String f0() { return getName(); }

    /** getOriginX */
    default float g0() { return getOriginX(); }

    /** getOriginY */
    default float h0() { return getOriginY(); }

    /** getParent, as the compat group it is. */
    @SuppressWarnings("unchecked")
    default <T extends gdx.scene.Parent> T i0() { return (T) getParent(); }

    /** getRotation */
    default float j0() { return getRotation(); }

    /** getScaleX */
    default float k0() { return getScaleX(); }

    /** getScaleY */
    default float l0() { return getScaleY(); }

    /** getStage, as the compat stage it is. */
    default j2.Stage m0() { return (j2.Stage) getStage(); }

    /** getWidth */
    default float o0() { return getWidth(); }

    /** getX */
    default float p0() { return getX(); }

    /** getY */
    default float r0() { return getY(); }

    /** isVisible */
    default boolean w0() { return isVisible(); }

    /** localToActorCoordinates */
    @SuppressWarnings("unchecked")
    default <V extends Vector2> V x0(Actor actor, V localCoords) { return (V) localToActorCoordinates(actor, localCoords); }

    /** localToStageCoordinates */
    @SuppressWarnings("unchecked")
    default <V extends Vector2> V A0(V localCoords) { return (V) localToStageCoordinates(localCoords); }

    /** remove */
    default boolean F0() { return remove(); }

    /** setColor */
    default void I(float r, float g, float b, float a) { setColor(r, g, b, a); }

    /** getColor */
    default Color K() { return getColor(); }

    /** setColor; a compat colour goes to the compat overload, which the game overrides. */
    default void M(Color color) {
        if (color instanceof v1.b_2) M((v1.b_2) color);
        else setColor(color);
    }

    /** setColor */
    default void M(v1.b_2 color) { setColor(color); }

    /** setHeight */
    default void L0(float height) { setHeight(height); }

    /** setName */
    default void M0(String name) { setName(name); }

    /** setOrigin(alignment) */
    default void O0(int alignment) { setOrigin(alignment); }

    /** setPosition */
    default void S0(float x, float y) { setPosition(x, y); }

    /** setRotation */
    default void U0(float degrees) { setRotation(degrees); }

    /** setScale */
    default void V0(float scaleXY) { setScale(scaleXY); }

    /** setScaleX */
    default void X0(float scaleX) { setScaleX(scaleX); }

    /** setScaleY */
    default void Y0(float scaleY) { setScaleY(scaleY); }

    /** setSize */
    default void Z0(float width, float height) { setSize(width, height); }

    /** setTouchable */
    default void b1(Touchable touchable) { setTouchable(touchable); }

    /** setVisible */
    default void c1(boolean visible) { setVisible(visible); }

    /** setWidth */
    default void d1(float width) { setWidth(width); }

    /** setX */
    default void e1(float x) { setX(x); }

    /** setY */
    default void f1(float y) { setY(y); }
}
