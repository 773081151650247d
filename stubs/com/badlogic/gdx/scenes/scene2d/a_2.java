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
}
