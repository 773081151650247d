package util;

/** A typed libGDX Array. */
public class ObjectArray<T> extends com.badlogic.gdx.utils.Array<T> {
}
