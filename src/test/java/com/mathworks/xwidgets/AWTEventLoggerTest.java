/*
 * Drives AWTEventLogger through its example and through open and close, then reads the log file it
 * wrote. The tests check that only the chosen kinds are logged and that enter and exit are left
 * out. They also check that a next-free default file is used when no file is given, and that no
 * listener is registered when the file can't be opened. Each test ends with close, either directly
 * or through the example window's close, because open, close and sListener are static and shared.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.AWTEventListenerProxy;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AWTEventLoggerTest {
    static void press(Component c, int id) {
        // One click with button 1 at (5,6), dispatched straight to c rather than posted, so AWT
        // event listeners see it before the call returns.
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 6, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    void exampleLogsOnlyTheChosenKindsWithoutEnterAndExit(@TempDir Path dir) throws Exception {
        Path log = dir.resolve("events.log");
        SwingUtilities.invokeAndWait(() -> {
            // Run on the event thread so the example's frame is built and then found within the
            // same task; "mouse" limits the log to mouse kinds.
            examples.AWTEventLogger.main(new String[] {log.toString(), "mouse"});
            for (Window w : Window.getWindows())
                if (w.isVisible() && w instanceof JFrame && "AWTEventLogger example".equals(((JFrame) w).getTitle())) {
                    JButton button = (JButton) ((JFrame) w).getContentPane().getComponent(0);
                    press(button, MouseEvent.MOUSE_ENTERED);
                    press(button, MouseEvent.MOUSE_PRESSED);
                    press(button, MouseEvent.MOUSE_EXITED);
                    // A component event, which the "mouse" kind must keep out of the log.
                    button.dispatchEvent(new ComponentEvent(button, ComponentEvent.COMPONENT_MOVED));
                    // With DISPOSE_ON_CLOSE the frame is disposed, and the window-closed event
                    // that follows calls close.
                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                }
        });
        SwingUtilities.invokeAndWait(() -> { }); // the window-closed event closes the log
        List<String> lines = Files.readAllLines(log);
        // Every line starts with a date and time in the form dd/dd/dddd dd:dd:dd followed by a
        // space.
        String date = "\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d ";
        // The pressed line pads the kind and the component name into fixed columns (seven and
        // twenty-six spaces in the pattern) and ends with the point (5,6).
        assertTrue(lines.stream().anyMatch(l -> l.matches(date + "MOUSE_PRESSED {7} on button {26} \\(5,6\\),.*")));
        for (String l : lines) {
            assertTrue(l.matches(date + "MOUSE_\\w+ +on .*"), l);
            assertFalse(l.contains("MOUSE_ENTERED") || l.contains("MOUSE_EXITED"), l);
        }
    }

    @Test
    void withoutAFileTheNextFreeLogIsUsedAndUnknownKindsLogNothing(@TempDir Path dir) throws Exception {
        // awtevent1.log already exists, so open without a file must skip it and take
        // awtevent2.log, which the last check expects to be empty because "nosuch" selects no
        // kind.
        Files.createFile(dir.resolve("awtevent1.log"));
        String userDir = System.getProperty("user.dir");
        // The default log is placed under user.dir, so that property points at the temp folder
        // only around open and is restored even if open throws.
        System.setProperty("user.dir", dir.toString());
        try {
            AWTEventLogger.open(null, new String[] {"nosuch"});
        } finally {
            System.setProperty("user.dir", userDir);
        }
        JButton button = new JButton();
        SwingUtilities.invokeAndWait(() -> {
            press(button, MouseEvent.MOUSE_PRESSED);
            button.dispatchEvent(new ComponentEvent(button, ComponentEvent.COMPONENT_MOVED));
        });
        AWTEventLogger.close();
        assertEquals(0, Files.size(dir.resolve("awtevent2.log")));
    }

    @Test
    void aLogThatCannotBeOpenedLogsNothing(@TempDir Path dir) {
        // The parent folder does not exist, so the file can't be created; no registered listener
        // may then be the logger's.
        AWTEventLogger.open(dir.resolve("missing").resolve("events.log").toString());
        for (AWTEventListener l : Toolkit.getDefaultToolkit().getAWTEventListeners())
            assertNotSame(AWTEventLogger.sListener, ((AWTEventListenerProxy) l).getListener());
        AWTEventLogger.close();
    }
}
