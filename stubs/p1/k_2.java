package p1;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.ShaderProgramLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Stands in for libGDX ShaderProgramLoader under its obfuscated name: the compat loader, which reads
 * the vertex file from the game's parameter field {@code b}.
 */
public class k_2 extends ShaderProgramLoader {

    public k_2(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public ShaderProgram loadSync(AssetManager manager, String fileName, FileHandle file,
            ShaderProgramParameter parameter) {
        if (parameter instanceof a_2 && ((a_2) parameter).b != null) parameter.vertexFile = ((a_2) parameter).b;
        return super.loadSync(manager, fileName, file, parameter);
    }

    /** Stands in for ShaderProgramLoader.ShaderProgramParameter under its obfuscated name. */
    public static class a_2 extends ShaderProgramLoader.ShaderProgramParameter {
        /** vertexFile */
        public String b;
    }
}
