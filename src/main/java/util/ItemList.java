package util;

/** The game's list of board items (cells, words): a libGDX Array, as n2.a_2 so it goes where the code takes one. */
public class ItemList<T> extends n2.a_2<T> {
}
