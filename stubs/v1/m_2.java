package v1;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * Stands in for libGDX Texture under its obfuscated name. The compat asset manager builds every texture it loads
 * (also the pages of fonts and atlases) as one of these.
 */
public class m_2 extends Texture {

    public m_2(FileHandle file) {
        super(file);
    }

    public m_2(TextureData data) {
        super(data);
    }

    /** The compat texture a real one is (every texture the compat asset manager loads is one). */
    public static m_2 of(Texture texture) { return (m_2) texture; }
}
