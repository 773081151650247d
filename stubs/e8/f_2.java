package e8;

import org.jsoup.nodes.Document;

// Stand-in for org.jsoup.nodes.Document under its obfuscated name: holds the real jsoup document.
public final class f_2 {
    private final Document document;

    public f_2(Document document) {
        this.document = document;
    }

    public Document document() {
        return document;
    }
}
