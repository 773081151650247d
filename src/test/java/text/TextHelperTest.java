/*
 * Checks that TextHelper.of parses HTML: text() joins the text of nested elements with their
 * spacing kept, and select("b") narrows the result to the bold element.
 */
package text;

import static org.junit.Assert.*;

import org.junit.Test;

public class TextHelperTest {
    @Test
    public void parsesHtmlIntoADocument() {
        assertEquals("Hello world", TextHelper.of("<p>Hello <b>world</b></p>").text());
        assertEquals("world", TextHelper.of("<p>Hello <b>world</b></p>").select("b").text());
    }
}
