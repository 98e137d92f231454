/*
 * Tests the spell checker dialog on editor files and on help pages, driving every widget on the
 * Swing event thread and polling through waitFor. openAndCheck writes a temp file, opens it in the
 * editor and starts a check. shown then waits until exactly one dialog shows the expected word,
 * the text has that word selected at the given offset, and a suggestion fills the Replace field.
 * Parts of the dialog are found by component name through part and find, and dialogs counts the
 * showing windows named SpellChecker. After each test every window is disposed.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mathworks.mlservices.MLEditorServices;
import com.mathworks.mlwidgets.html.HTMLRenderer;
import com.mathworks.widgets.SyntaxTextPaneUtilities;

/** The spell checker dialog on an editor file and on help pages (jobs 19 and 20). */
class SpellCheckerTest {
    /**
     * A fresh folder for each test, holding the checked files and help pages.
     */
    @TempDir
    Path fDir;

    @AfterEach
    void disposeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    @Test
    void walksTheCommentsOfAnMFileAndChangesTheEditorText() throws Exception {
        // Teh is at offset 2 and quikc at 6; the first brwn sits at m.indexOf("brwn") and the next
        // one 5 characters later, and teh on the code line is never offered.
        String m = "% Teh quikc fox\nteh = 1;\n% quikc brwn brwn\n% brwn\n";
        JTextComponent editor = openAndCheck("demo.m", m);
        shown("Teh", 2, editor);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("The", ((JTextField) part("Replace Field")).getText());
            ListModel<?> suggestions = ((JList<?>) find(SpellCheckerDialog.getReplaceDialog(), c -> c instanceof JList)).getModel();
            assertNotNull(suggestions.getElementAt(suggestions.getSize() - 1), "no blank suggestion row");
        });
        click("Replace Button");
        shown("quikc", 6, editor);
        // Replace changed only the first flagged word.
        assertTrue(editor.getText().startsWith("% The quikc fox\nteh = 1;"));
        SwingUtilities.invokeAndWait(() -> ((JTextField) part("Replace Field")).setText("quick"));
        // Replace All with quick changes both quikc.
        click("ReplaceAll Button");
        // the code line is not checked, the changed word is skipped
        shown("brwn", m.indexOf("brwn"), editor);
        assertEquals("% The quick fox\nteh = 1;\n% quick brwn brwn\n% brwn\n", editor.getText());
        // Find moves on to the second brwn on the same line.
        click("Find Button");
        shown("brwn", m.indexOf("brwn") + 5, editor);
        // Ignore All skips the last line's word; the end message may block the event thread
        SwingUtilities.invokeLater(() -> ((AbstractButton) part("Find Back Button")).doClick());
        Window[] message = new Window[1];
        // Looks for a showing window whose option pane carries the completion message; once it
        // appears, no spell checker dialog may still be showing.
        waitFor("the end message", () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, c -> c instanceof JOptionPane && "The spelling check is complete.".equals(((JOptionPane) c).getMessage())) != null)
                    message[0] = w;
            return message[0] != null;
        });
        assertEquals(0, dialogs());
        SwingUtilities.invokeLater(message[0]::dispose);
        waitFor("the end message closed", () -> !message[0].isShowing());
    }

    @Test
    void checksTheTextOfHtmlAndAllOfTxtAndClosesOnEscapeOrWithTheEditor() throws Exception {
        String html = "<html><body><p title=\"Zorp\">Helo there</p></body></html>\n";
        // Only the visible text Helo is flagged, not the title attribute Zorp.
        shown("Helo", html.indexOf("Helo"), openAndCheck("page.html", html));
        // Escape is delivered through the root pane's key binding, the same path a key press
        // takes.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getRootPane(SpellCheckerDialog.getReplaceDialog())
            .getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(new ActionEvent(this, 0, null)));
        waitFor("Escape closes the dialog", () -> dialogs() == 0);

        // In a txt file all text is checked, so teh is found at 0 even on a code-like line.
        JTextComponent txt = openAndCheck("notes.txt", "teh = 1;\n");
        shown("teh", 0, txt);
        Window editor = SwingUtilities.getWindowAncestor(txt);
        SwingUtilities.invokeAndWait(() -> editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING)));
        waitFor("closing the editor closes the dialog", () -> dialogs() == 0);
    }

    @Test
    void checksEachHelpPageShownAndClosesWithTheFrame() throws Exception {
        Files.writeString(fDir.resolve("one.html"), "<html><head><title>One</title></head><body><p>Helo, see <a href=\"two.html\">the next page</a>.</p></body></html>");
        Files.writeString(fDir.resolve("two.html"), "<html><body><p>A page with a wrd.</p></body></html>");
        MySpellCheckerClient[] client = new MySpellCheckerClient[1];
        // Built with true for a help page, whereas openAndCheck passes false for editor files.
        SwingUtilities.invokeAndWait(() -> client[0] = new MySpellCheckerClient(fDir.resolve("one.html").toUri().toString(), true));
        HTMLRenderer page = client[0].getHelpPanel().getHTMLRenderer();
        Frame frame = (Frame) SwingUtilities.getWindowAncestor(page);
        // Offset -1 skips the position check.
        shown("Helo", -1, page);
        assertEquals("One", frame.getTitle());
        // Following the link loads two.html, which is checked in its turn, and its dialog replaces
        // the first page's.
        SwingUtilities.invokeAndWait(() -> page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, url("two.html"))));
        shown("wrd", -1, page);
        assertEquals(1, dialogs(), "the first page's dialog is replaced");
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        waitFor("closing the frame closes the dialog", () -> dialogs() == 0 && !frame.isDisplayable());
    }

    /**
     * File URL of a page in the temp folder, with the checked exception rethrown unchecked for use
     * inside lambdas.
     */
    private java.net.URL url(String name) {
        try {
            return fDir.resolve(name).toUri().toURL();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Opens the file in the editor and spell checks it there; returns the editor's text. */
    private JTextComponent openAndCheck(String name, String text) throws Exception {
        File file = fDir.resolve(name).toFile();
        Files.writeString(file.toPath(), text);
        SwingUtilities.invokeAndWait(() -> {
            try {
                MLEditorServices.getEditorApplication().openEditor(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            new MySpellCheckerClient(file.getPath(), false);
        });
        // Read after the event-thread task has finished, as the last active syntax pane.
        return SyntaxTextPaneUtilities.getLastActiveComponent();
    }

    /** Waits until the dialog shows the word with a suggestion in Change to and it is selected in the text (at that offset). */
    private static void shown(String word, int at, JTextComponent text) throws Exception {
        // The clauses short-circuit, so part is only called once the dialog exists.
        waitFor(word + " shown", () -> SpellCheckerDialog.getReplaceDialog() != null && dialogs() == 1
            && word.equals(SpellCheckerDialog.getReplaceDialog().getText()) && word.equals(text.getSelectedText())
            && (at < 0 || text.getSelectionStart() == at) && !((JTextField) part("Replace Field")).getText().isEmpty());
    }

    private static void click(String button) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) part(button)).doClick());
    }

    private static Component part(String name) {
        return find(SpellCheckerDialog.getReplaceDialog(), c -> name.equals(c.getName()));
    }

    /**
     * Depth-first search that returns the first matching component, the root included, or null if
     * none matches.
     */
    private static Component find(Component c, Predicate<Component> which) {
        if (which.test(c))
            return c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                if (find(child, which) != null)
                    return find(child, which);
        return null;
    }

    /**
     * Only showing windows count, so a hidden or disposed dialog is not counted.
     */
    private static int dialogs() {
        int n = 0;
        for (Window w : Window.getWindows())
            if (w.isShowing() && "SpellChecker".equals(w.getName()))
                n++;
        return n;
    }

    /**
     * Polls on the event thread every 50 ms for up to 400 tries, about 20 seconds, and fails with
     * the description if the condition never held.
     */
    private static void waitFor(String what, BooleanSupplier condition) throws Exception {
        boolean[] met = new boolean[1];
        for (int i = 0; i < 400 && !met[0]; i++) {
            SwingUtilities.invokeAndWait(() -> met[0] = condition.getAsBoolean());
            if (!met[0])
                Thread.sleep(50);
        }
        assertTrue(met[0], what);
    }
}
