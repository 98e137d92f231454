/*
 * Feeds HTML strings to NekoHtmlSaxParser and checks what it extracts: title, section, synopsis
 * lines, description and body text. It also checks whether a page is a reference page and whether
 * it is ready to index. The pages cover marker comments, title forms, contents pages and
 * framesets.
 */
package com.mathworks.xwidgets.functionbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

class NekoHtmlSaxParserTest {
    /**
     * Parses from a string reader, so no file or help folder is needed.
     */
    static NekoHtmlSaxParser parse(String html) throws Exception {
        NekoHtmlSaxParser parser = new NekoHtmlSaxParser();
        parser.parse(new InputSource(new StringReader(html)));
        return parser;
    }

    @Test
    void readsAReferencePage() throws Exception {
        NekoHtmlSaxParser p = parse("<html><head><title>max :: Data Analysis (Base)</title>"
                + "<meta name=chunktype content=refpage></head><body>"
                + "<table><tr><td><a href=min.html><img src=b_prev.gif> min</a></td><td>mode</td></tr></table>"
                + "<h1>max</h1><p>Largest elements</p><h2>Syntax</h2>"
                + "<p class=synopsis><tt>C = max(A)</tt></p><p class=synopsis><tt>C = max(A,B)</tt></p>"
                + "<h2>Description</h2><p>Returns the largest.</p><script>hide()</script>"
                + "<table><tr><td>kept cell</td></tr></table>"
                + "<a name=seeal_sec></a><!-- H2 --><h2>See Also</h2><p>min</p>"
                + "<!-- H2 --><h2>Examples</h2><p>max(1:3)</p><p class=copy>&copy; 2005 Maker</p></body></html>");
        // The title comes from the text before " :: ", and the section from the text after it with
        // " (Base)" removed.
        assertEquals("max", p.getTitle());
        assertEquals("Data Analysis", p.getSection());
        // Synopsis lines are joined with newlines, without their paragraph markup.
        assertEquals("C = max(A)\nC = max(A,B)", p.getSyntax());
        // The description is the first paragraph after the h1 heading.
        assertEquals("Largest elements", p.getDescription());
        // The body joins text with spaces. It leaves out the navigation table before the h1, the
        // script, the See Also section after the seeal_sec anchor and the copy paragraph, but
        // keeps the table after the description.
        assertEquals(" max Largest elements Syntax C = max(A) C = max(A,B) Description Returns the largest. "
                + "kept cell Examples max(1:3) ", p.getBody());
        // The chunktype meta with content refpage marks a reference page.
        assertTrue(p.isReferencePage());
        assertTrue(p.readyToIndex());
        // A synopsis paragraph without tt text is read as well, and reading stops at the next
        // plain paragraph.
        assertEquals("r = rand(n)", parse("<html><body><h2>Syntax</h2><p class=synopsis>r = rand(n)</p>"
                + "<p>Uniform numbers.</p><h2>Description</h2></body></html>").getSyntax());
    }

    @Test
    void takesTitleAndSectionFromMarkerCommentsThenFromTheTitle() throws Exception {
        NekoHtmlSaxParser p = parse("<!-- DOCNAME: Base Reference --><!-- CHAPNAME: Functions :: Base -->"
                + "<!-- chunkname: zeros :: ref --><html><head><title>other :: Thing</title></head><body></body></html>");
        // The chunkname marker, in any case, overrides the page title, and the section is the
        // CHAPNAME text before " :: ".
        assertEquals("zeros", p.getTitle());
        assertEquals("Functions", p.getSection());
        // When CHAPNAME has no " :: ", the section falls back to the DOCNAME marker.
        p = parse("<!-- DOCNAME: Base Reference --><!-- CHAPNAME: ones --><!-- CHUNKNAME: ones --><html></html>");
        assertEquals("ones", p.getTitle());
        assertEquals("Base Reference", p.getSection());
        // The "name (section)" title form is split at the parenthesis. Without the refpage meta
        // the page is not a reference page.
        p = parse("<html><head><title>plot (Graphics)</title></head><body></body></html>");
        assertEquals("plot", p.getTitle());
        assertEquals("Graphics", p.getSection());
        assertFalse(p.isReferencePage());
    }

    @Test
    void doesNotIndexContentsPagesOrFramesets() throws Exception {
        // A contents title or a frameset both keep a page out of the index.
        assertFalse(parse("<html><head><title>Base: Table of Contents</title></head><body>x</body></html>").readyToIndex());
        assertFalse(parse("<html><head><title>a :: b</title></head><frameset><frame src=x.html></frameset></html>")
                .readyToIndex());
    }
}
