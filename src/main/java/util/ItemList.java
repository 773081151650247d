package util;

/** The game's list of board items (cells, words): a libGDX Array. */
public class ItemList<T> extends com.badlogic.gdx.utils.Array<T> {
}
