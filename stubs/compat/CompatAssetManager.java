package compat;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

/**
 * Stands in for libGDX AssetManager as the compat asset manager. Its loader builds the compat atlases
 * and their regions, and each asset answers to both its real and its
 * obfuscated class key. It adds the game's obfuscated member names.
 */
public class CompatAssetManager extends AssetManager {
    private final Map<Class<?>, Class<?>> keys = new HashMap<>();

    public CompatAssetManager() {
        this(new InternalFileHandleResolver());
    }

    public CompatAssetManager(FileHandleResolver resolver) {
        super(resolver);
    }

    /** Makes {@code otherKey} a second class key for the assets of the real class key {@code realKey}. */
    public void alias(Class<?> realKey, Class<?> otherKey) {
        keys.put(otherKey, realKey);
    }

    private Class<?> key(Class<?> type) {
        Class<?> real = keys.get(type);
        return real != null ? real : type;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
        super.load(fileName, (Class) key(type), (AssetLoaderParameters) parameter);
    }

    @Override
    public synchronized <T> T get(String fileName, Class<T> type) {
        return get(fileName, type, true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String fileName, Class<T> type, boolean required) {
        return (T) super.get(fileName, key(type), required);
    }

    @Override
    public synchronized boolean isLoaded(String fileName, Class type) {
        return super.isLoaded(fileName, key(type));
    }

    @Override
    public synchronized boolean contains(String fileName, Class type) {
        return super.contains(fileName, key(type));
    }

    /** get */
    public <T> T m(String fileName, Class<T> type) { return get(fileName, type); }

    /** load */
    public void x(String fileName, Class<?> type) { load(fileName, type); }

    /** load with parameters */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void D(String fileName, Class type, AssetLoaderParameters parameter) { load(fileName, type, parameter); }

    /** finishLoading */
    public void i() { finishLoading(); }

    /** setLoader */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void J(Class type, AssetLoader loader) { setLoader(type, loader); }
}
