package n2;

import com.badlogic.gdx.utils.Array;

/** Stands in for libGDX Array under its obfuscated name. */
public class a_2<T> extends Array<T> {
}
