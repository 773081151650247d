package f8;

import e8.f_2;
import org.jsoup.parser.Parser;

// Stand-in for org.jsoup.parser.Parser under its obfuscated name.
public final class g_2 {
    private g_2() {
    }

    /** parse(html, baseUri) with the real jsoup HTML parser. */
    public static f_2 b(String html, String baseUri) {
        return new f_2(Parser.parse(html, baseUri));
    }
}
