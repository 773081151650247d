package util;

/** A typed libGDX Array, as n2.a_2. */
public class ObjectArray<T> extends n2.a_2<T> {
}
