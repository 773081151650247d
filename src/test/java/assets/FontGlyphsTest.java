/*
 * Loads the glyph tables of the four game fonts, then scans every file in the resources data
 * folder for characters that any of those fonts cannot draw. Each miss is collected as font, file
 * and character, so one run reports all of them instead of stopping at the first.
 */
package assets;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;

import app.core.AssetPaths;
import support.Headless;

public class FontGlyphsTest {

    /** The bundles, levels and word lists of every language: each character they hold is drawn by each game font. */
    @Test
    public void everyFontHasAGlyphForEveryCharacterOfEveryLanguage() throws IOException {
        Headless.start();
        Map<String, BitmapFont.BitmapFontData> fonts = new LinkedHashMap<>();
        for (String font : new String[]{AssetPaths.titleFont, AssetPaths.bodyFont, AssetPaths.smallFont,
                AssetPaths.labelFont}) {
            // Only the font description is parsed here, unflipped; no textures are loaded.
            fonts.put(font, new BitmapFont.BitmapFontData(Gdx.files.classpath(font), false));
        }
        Set<String> missing = new TreeSet<>();
        // The path is relative to the working directory, so the test has to run from the module
        // root, and only the folder's top level is listed.
        try (DirectoryStream<Path> data = Files.newDirectoryStream(Paths.get("src/main/resources/data"))) {
            for (Path file : data) {
                String text = Files.readString(file);
                fonts.forEach((font, glyphs) -> text.chars()
                        .filter(c -> c >= ' ' && glyphs.getGlyph((char) c) == null).forEach(c -> missing.add(font + " " + file.getFileName() + " '" + (char) c + "'")));
            }
        }
        // The TreeSet keeps the failure message sorted, and comparing it with an empty set prints
        // every miss at once.
        assertEquals(Set.of(), missing);
    }
}
