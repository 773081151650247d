package n2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/** Stands in for libGDX JsonReader under its obfuscated name. */
public class o_2 extends JsonReader {

    /** parse */
    public JsonValue a(FileHandle file) { return parse(file); }
}
