/*
 * Writes small reference pages into a temporary folder and checks the HTML that
 * MFunctionSyntaxParser builds from their synopsis lines: which signatures are kept for a given
 * argument position, and which argument is bolded. It also checks that a missing page gives null.
 */
package com.mathworks.xwidgets.functionbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mathworks.mlwidgets.help.search.DocSearchResult;

class MFunctionSyntaxParserTest {
    @TempDir
    static Path sDocs;

    /** Writes dir/NAME.html, a reference page with these synopsis lines, and names dir as the help folder. */
    static void page(Path dir, String name, String... syntax) throws IOException {
        // Each synopsis line goes into its own synopsis paragraph.
        StringBuilder html = new StringBuilder("<html><head><title>" + name + " :: Functions (Base)</title></head>"
                + "<body><h1>" + name + "</h1><p>Purpose</p><h2>Syntax</h2>");
        for (String line : syntax) {
            html.append("<p class=\"synopsis\"><tt>").append(line).append("</tt></p>\n");
        }
        Files.writeString(dir.resolve(name + ".html"), html + "<h2>Description</h2><p>Text</p></body></html>");
        // This sets a JVM-wide property, so the folder of the most recent call wins for every test
        // in the same JVM.
        System.setProperty("help.docroot", dir.toString());
    }

    @BeforeAll
    static void writePages() throws IOException {
        page(sDocs, "zeros", "B = zeros(n)", "B = zeros(m,n)", "B = zeros(m,n,p,...)", "B = zeros([m n])");
        page(sDocs, "rand", "r = rand()", "r = rand(n)");
    }

    @Test
    void listsTheSignaturesTakingTheArgumentWithItInBold() {
        // At position 1, zeros(n) is dropped because it has no second argument. The two forms that
        // name a second argument bold n, and the bracket form is kept unbolded. The output lines
        // also drop the "B = " part.
        assertEquals("<html><div>zeros(m,<b>n</b>)</div><div>zeros(m,<b>n</b>,p,...)</div><div>zeros([m n])</div></html>",
                MFunctionSyntaxParser.createSignatureString("zeros", 1));
        // At position 3, no signature bolds an argument; only the forms with "..." or brackets
        // stay.
        assertEquals("<html><div>zeros(m,n,p,...)</div><div>zeros([m n])</div></html>",
                MFunctionSyntaxParser.createSignatureString("zeros", 3));
        assertEquals("<html><div>rand()</div><div>rand(<b>n</b>)</div></html>", MFunctionSyntaxParser.createSignatureString("rand", 0));
    }

    @Test
    void givesNothingWithoutAReadablePage() {
        // An unknown name and a URI to a file that does not exist both give null rather than an
        // exception.
        assertNull(MFunctionSyntaxParser.createSignatureString("nosuchfunction", 0));
        assertNull(MFunctionSyntaxParser.getParser(new DocSearchResult(sDocs.resolve("gone.html").toUri().toString())));
    }
}
