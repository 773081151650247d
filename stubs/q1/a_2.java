package q1;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

/** Stands in for libGDX InternalFileHandleResolver under its obfuscated name. */
public class a_2 extends InternalFileHandleResolver {
}
