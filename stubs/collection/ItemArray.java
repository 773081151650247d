package collection;

/** Stands in for libGDX Array under the name the confetti emitter uses. */
public class ItemArray<T> extends n2.a_2<T> {
}
