package e2;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** Stands in for libGDX ShaderProgram under its obfuscated name. */
public class m_2 extends ShaderProgram {

    public m_2(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }
}
