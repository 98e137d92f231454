/*
 * Runs the DebugOutputWindow example and checks the "Debug Window" frame it shows. println appends
 * lines, and the text area's Clear Text popup item empties it. After the window is closed, the
 * next println shows a different frame. Frames are found by title among the visible windows, and
 * both are disposed in the finally block whatever the outcome.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DebugOutputWindowTest {
    /**
     * The first visible JFrame titled "Debug Window", or null when there is none.
     */
    static JFrame shownDebugWindow() {
        for (Window w : Window.getWindows())
            if (w.isVisible() && w instanceof JFrame && "Debug Window".equals(((JFrame) w).getTitle()))
                return (JFrame) w;
        return null;
    }

    @Test
    void printlnAppendsClearTextEmptiesAndAClosedWindowIsReopened() throws Exception {
        JFrame[] frames = new JFrame[2];
        JTextArea[] areas = new JTextArea[2];
        try {
            SwingUtilities.invokeAndWait(() -> {
                examples.DebugOutputWindow.main(new String[0]);
                frames[0] = shownDebugWindow();
                // The first JTextArea in the content pane, found with JavaMemoryMonitorTest's
                // helper.
                areas[0] = JavaMemoryMonitorTest.all(frames[0].getContentPane(), JTextArea.class).get(0);
            });
            assertEquals("Debug output example\nline 1\nline 2\nline 3\n", areas[0].getText());
            SwingUtilities.invokeAndWait(() -> {
                // A right-button press marked as the popup trigger opens the area's popup, which
                // then heads the menu selection path.
                areas[0].dispatchEvent(new MouseEvent(areas[0], MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, true,
                    MouseEvent.BUTTON3));
                JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
                // Clear Text is expected to be the popup's first item.
                JMenuItem clear = (JMenuItem) popup.getComponent(0);
                assertEquals("Clear Text", clear.getText());
                clear.doClick();
                // Clearing the selection closes the popup so it is not left open for the steps
                // that follow.
                MenuSelectionManager.defaultManager().clearSelectedPath();
            });
            assertEquals("", areas[0].getText());
            SwingUtilities.invokeAndWait(() -> {
                // Once the window is closed, println must show a different frame holding only the
                // new line.
                frames[0].dispatchEvent(new WindowEvent(frames[0], WindowEvent.WINDOW_CLOSING));
                DebugOutputWindow.println("again");
                frames[1] = shownDebugWindow();
                areas[1] = JavaMemoryMonitorTest.all(frames[1].getContentPane(), JTextArea.class).get(0);
            });
            assertNotSame(frames[0], frames[1]);
            assertEquals("again\n", areas[1].getText());
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                for (JFrame f : frames)
                    if (f != null)
                        f.dispose();
            });
        }
    }
}
