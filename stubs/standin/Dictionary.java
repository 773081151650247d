package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.screens.DictionaryScreen;
import dictionary.DictionaryProvider;

/** Stands in for the online dictionary: looks words up in the definitions file beside it (definitions_en.txt...). */
public class Dictionary implements DictionaryProvider {

    @Override
    public Lookup create(String languageCode) {
        Map<String, String> definitions = read(languageCode);
        return (String word, DictionaryScreen.ResultListener listener) ->
                listener.handle(word, definitions.getOrDefault(word.toUpperCase(Locale.ROOT), NO_RESULTS));
    }

    private static Map<String, String> read(String languageCode) {
        Map<String, String> definitions = new HashMap<>();
        InputStream in = Dictionary.class.getResourceAsStream("definitions_" + languageCode + ".txt");
        if (in == null) {
            return definitions;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab > 0) {
                    definitions.put(line.substring(0, tab).toUpperCase(Locale.ROOT), line.substring(tab + 1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return definitions;
    }
}
