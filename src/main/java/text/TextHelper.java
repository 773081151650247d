/*
 * Parses an HTML string into a jsoup Document with an empty base URI.
 */
package text;

import org.jsoup.nodes.Document;

import org.jsoup.parser.Parser;

public abstract class TextHelper {
    public static Document of(String html) {
        return Parser.parse(html, "");
    }
}
