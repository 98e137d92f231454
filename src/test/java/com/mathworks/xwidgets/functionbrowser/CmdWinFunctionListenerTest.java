/*
 * Tests that typing a function call into a command window opens a popup listing that function's
 * signatures, and that the popup closes when the call ends or the window moves or resizes. Setup
 * writes help pages into a temporary folder, opens one CmdWin shared by all tests, and only then
 * installs the listener. Keystrokes are dispatched straight to the window's text area. The popup
 * is found as a showing window owned by the command window and is checked by polling.
 */
package com.mathworks.xwidgets.functionbrowser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mathworks.jmi.MatlabWorker;
import com.mathworks.mde.cmdwin.CmdWin;

class CmdWinFunctionListenerTest {
    /**
     * Static, so one folder is created before setup and shared by every test in the class.
     */
    @TempDir
    static Path sDocs;
    static CmdWin sWindow;
    static JTextArea sView;

    @BeforeAll
    static void install() throws Exception {
        // Each call also points the help.docroot property at this folder.
        MFunctionSyntaxParserTest.page(sDocs, "max", "C = max(A)", "C = max(A,B)", "C = max(A,[],dim)");
        MFunctionSyntaxParserTest.page(sDocs, "zeros", "B = zeros(n)", "B = zeros(m,n)", "B = zeros(m,n,p,...)");
        SwingUtilities.invokeAndWait(() -> {
            sWindow = new CmdWin();
            sWindow.setLocation(100, 100);
            sWindow.setVisible(true);
            // Assumes the content pane's first child is a scroll pane whose view is the text area
            // that receives typing.
            sView = (JTextArea) ((JScrollPane) sWindow.getContentPane().getComponent(0)).getViewport().getView();
        });
        // Waits up to 250 × 20 ms = 5 s for focus, but carries on without failing if focus never
        // comes.
        for (int i = 0; i < 250 && !sWindow.isFocused(); i++) {
            Thread.sleep(20); // lets the window's first events pass before the listener is installed
        }
        SwingUtilities.invokeAndWait(CmdWinFunctionListener::install);
    }

    @AfterAll
    static void close() throws Exception {
        SwingUtilities.invokeAndWait(() -> sWindow.dispose());
    }

    /** Types keys into the command window as the keyboard does: key pressed, then key typed. */
    static void type(String keys) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (char c : keys.toCharArray()) {
                // A newline is sent only as a VK_ENTER press with no typed event; other characters
                // go as an undefined-key press followed by a typed event. dispatchEvent delivers
                // each event at once on the event thread.
                sView.dispatchEvent(new KeyEvent(sView, KeyEvent.KEY_PRESSED, 0, 0,
                        c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_UNDEFINED, c));
                if (c != '\n') {
                    sView.dispatchEvent(new KeyEvent(sView, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
                }
            }
        });
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        AtomicBoolean met = new AtomicBoolean();
        // Sleeps before each check, for up to 500 × 20 ms = 10 s, and reads the condition on the
        // event thread.
        for (int i = 0; i < 500 && !met.get(); i++) {
            Thread.sleep(20);
            SwingUtilities.invokeAndWait(() -> met.set(condition.getAsBoolean()));
        }
        assertTrue(met.get(), "condition not met");
    }

    /** The signature popup shown, or null. */
    static JWindow popup() {
        for (Window w : sWindow.getOwnedWindows()) {
            if (w.isShowing()) {
                // Takes the first showing owned window; a showing window of another kind would
                // fail this cast.
                return (JWindow) w;
            }
        }
        return null;
    }

    static String popupText() {
        JWindow popup = popup();
        // Gives null when no popup is showing; otherwise the label is the first child of the
        // content pane's first child.
        return popup == null ? null : ((JLabel) ((java.awt.Container) popup.getContentPane().getComponent(0)).getComponent(0)).getText();
    }

    @Test
    void showsTheSignaturesOfTheCallBeingTyped() throws Exception {
        // The leading newline starts a fresh line. After "max(a," the second argument is being
        // typed, so max(A) is left out and each remaining signature bolds its second argument.
        type("\nx = max(a,");
        waitFor(() -> "<html><div>max(A,<b>B</b>)</div><div>max(A,[],dim)</div></html>".equals(popupText()));
        AtomicReference<Point> below = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                // The expected position is the caret's screen point moved down one line height,
                // which places the popup just below the caret line.
                Point caret = sView.modelToView(sView.getCaretPosition()).getLocation();
                SwingUtilities.convertPointToScreen(caret, sView);
                caret.y += sView.getFontMetrics(sView.getFont()).getHeight();
                below.set(caret);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(below.get(), popup().getLocation());
        // The closing parenthesis ends the call, so the popup goes away.
        type(")");
        waitFor(() -> popup() == null);
        // The call inside the expression is found too: zeros(n) has no second argument and is
        // dropped.
        type(" + zeros(m,");
        waitFor(() -> "<html><div>zeros(m,<b>n</b>)</div><div>zeros(m,<b>n</b>,p,...)</div></html>".equals(popupText()));
        // After "n," the third argument is current, and only the signature with a third argument
        // remains.
        type("n,");
        waitFor(() -> "<html><div>zeros(m,n,<b>p</b>,...)</div></html>".equals(popupText()));
        type("\n");
        waitFor(() -> popup() == null);
    }

    @Test
    void windowChangesDismissThePopupAndANameWithoutAPageShowsNone() throws Exception {
        type("\nzeros(");
        waitFor(() -> popup() != null);
        // Moving the window hides the popup, and typing another argument brings it back.
        SwingUtilities.invokeAndWait(() -> sWindow.setLocation(140, 120));
        waitFor(() -> popup() == null);
        type("2,");
        waitFor(() -> popup() != null);
        SwingUtilities.invokeAndWait(() -> sWindow.setSize(640, 420));
        waitFor(() -> popup() == null);
        // The help folder has no page for foo.
        type("\ny = foo(");
        AtomicBoolean done = new AtomicBoolean();
        new MatlabWorker() { // queued after the listener's own work
            public Object runOnMatlabThread() {
                return null;
            }

            public void runOnAWTEventDispatchThread(Object result) {
                // Once this runs, the listener's lookup for foo has already had its turn, so the
                // null check below is meaningful.
                done.set(true);
            }
        }.start();
        waitFor(done::get);
        assertNull(popup());
    }

    @Test
    void countsAndRemovesParentheses() {
        // The count is open minus close parentheses. For example, "f(a, g(b)" has 2 − 1 = 1, "b),
        // " has 0 − 1 = −1, and null counts as 0.
        assertEquals(0, CmdWinFunctionListener.parenCount(null));
        assertEquals(1, CmdWinFunctionListener.parenCount("f(a, g(b)"));
        assertEquals(-1, CmdWinFunctionListener.parenCount("b), "));
        // Each closed group is dropped together with its contents, as in "c()" becoming "c". An
        // unclosed "d(e" stays as written.
        assertEquals("a,c", CmdWinFunctionListener.parenRemove("a(b),c"));
        assertEquals("a,c,d(e", CmdWinFunctionListener.parenRemove("a(b),c(),d(e"));
        assertEquals("", CmdWinFunctionListener.parenRemove(""));
    }
}
