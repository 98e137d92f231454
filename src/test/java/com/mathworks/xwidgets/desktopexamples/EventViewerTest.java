/*
 * Tests the event viewer through the shared viewer helpers. It opens a second frame with a named
 * text field, turns on key and focus logging, and sends key, focus and mouse events. Only the
 * chosen kinds may be logged, each line padding the kind to 20 and the source name to 32
 * characters. The test then checks that the viewer's own events stay out of the log until Own
 * Events is chosen, and runs the Find dialog through repeated and match-case searches. Finally it
 * checks that No Events plus Clear leaves the log empty, and teardown resets the viewer class.
 */
package com.mathworks.xwidgets.desktopexamples;

import static com.mathworks.xwidgets.desktopexamples.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EventViewerTest {
    @AfterEach
    void tearDown() throws Exception {
        reset(EventViewer.class);
    }

    /**
     * Sends a key press of q, key code 81, straight to the component, so focus is not needed.
     */
    private static void press(Component target) throws Exception {
        act(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Q, 'q')));
    }

    @Test
    void logsChosenKindsOfOtherWindowsAndFindsInTheLog() throws Exception {
        EventViewer.main(new String[0]);
        JFrame frame = frame(EventViewer.TITLE);
        JMenuBar bar = frame.getJMenuBar();
        JTextArea log = find(frame, JTextArea.class, t -> true);
        JTextField field = edt(() -> {
            JFrame other = new JFrame("Other");
            JTextField text = new JTextField(10);
            text.setName("OtherField");
            other.add(text);
            other.pack();
            other.setVisible(true);
            return text;
        });
        act(() -> {
            named(frame, AbstractButton.class, "ToggleKeyEvents").doClick(0);
            named(frame, AbstractButton.class, "ToggleFocusEvents").doClick(0);
        });
        // Requests focus again on every poll until the field owns it.
        waitFor(() -> {
            field.requestFocus();
            return field.isFocusOwner(); // a focus-lost event reaches only the focus owner
        });
        press(field);
        act(() -> {
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
            field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        });
        String text = edt(log::getText);
        assertTrue(text.contains(String.format("%-20s on %-32s keyCode=81,", "KEY_PRESSED", "OtherField")), text);
        assertTrue(text.contains(String.format("%-20s on %-32s ", "FOCUS_LOST", "OtherField")), text);
        // Mouse events were not chosen, so none are logged.
        assertFalse(text.contains("MOUSE_CLICKED"), text);

        press(log);
        // Key presses on the viewer's own log are not logged before Own Events is chosen.
        assertFalse(edt(log::getText).contains("on EventViewer") || edt(log::getText).contains("on MJTextArea"));
        click(bar, "View", "Own Events");
        press(log);
        assertTrue(edt(log::getText).contains(String.format("%-20s on %-32s ", "KEY_PRESSED", "MJTextArea")));

        click(bar, "Edit", "Find...");
        // The first search selects an OtherField match; a repeat moves further on; the third, with
        // other options, returns to the first match; with match case the lowercase text finds
        // nothing and the selection stays.
        search("otherfield", false, false, true);
        assertEquals("OtherField", edt(log::getSelectedText));
        int first = edt(log::getSelectionStart);
        search("otherfield", false, false, true);
        assertTrue(edt(log::getSelectionStart) > first);
        search("otherfield", false, true, false);
        assertEquals(first, (int) edt(log::getSelectionStart));
        search("otherfield", true, true, true);
        assertEquals(first, (int) edt(log::getSelectionStart), "no match with match case");

        click(bar, "View", "No Events");
        // No Events also clears the key toggle's selection.
        assertFalse(edt(() -> named(frame, AbstractButton.class, "ToggleKeyEvents").isSelected()));
        act(() -> named(frame, AbstractButton.class, "ClearEvents").doClick(0));
        press(field);
        assertEquals("", edt(log::getText));
    }
}
