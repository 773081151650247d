/*
 * Plugs WordList into AssetManager's two-phase loading. loadAsync reads and parses the file off
 * the render thread and keeps the result in list; loadSync then hands that result over and clears
 * the field.
 */
package app.util;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/** Loads a language's word list (UTF-8 text, one word a line) as a {@link WordList}. */
public class WordListLoader extends AsynchronousAssetLoader<WordList, WordListLoader.Parameters> {
    /**
     * Holds one parsed list between loadAsync and loadSync, so the two calls for one file must
     * pair up before the next file starts.
     */
    private WordList list;

    public WordListLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
        list = new WordList(file.readString("UTF-8"));
    }

    @Override
    public WordList loadSync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
        WordList loaded = list;
        // Cleared so the loader does not keep the list after handing it over.
        list = null;
        return loaded;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
        return null;
    }

    public static class Parameters extends AssetLoaderParameters<WordList> {
    }
}
