/*
 * Drives the memory monitor dialog end to end on the Swing event thread. main opens the dialog,
 * and the test finds the visible instance among all windows. It collects the dialog's labels and
 * buttons in depth-first order and checks that the three memory figures agree. It then clicks
 * Force GC and Close, blanking the first label after each click so that fresh text can be told
 * apart from stale text: after Force GC the label must fill again, and after Close it must stay
 * empty. A finally block disposes the dialog and its owner window.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JavaMemoryMonitorTest {
    /**
     * Collects each descendant of the container that is an instance of type, depth-first in
     * component order, so list indexes follow the layout order; a matching container comes before
     * its own children.
     */
    static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                found.addAll(all((Container) k, type));
        }
        return found;
    }

    /**
     * Evaluates the condition on the event thread, where Swing state must be read, and hands back
     * the result; any exception from invokeAndWait, including one thrown by the condition, is
     * rethrown unchecked.
     */
    static boolean onEdt(BooleanSupplier condition) {
        boolean[] result = new boolean[1];
        try {
            SwingUtilities.invokeAndWait(() -> result[0] = condition.getAsBoolean());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result[0];
    }

    /**
     * Polls up to 100 times with 100 ms sleeps, about ten seconds, then asserts the condition once
     * more so a timeout fails the test instead of passing silently.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !onEdt(condition); i++)
            Thread.sleep(100);
        assertTrue(onEdt(condition));
    }

    @Test
    void mainShowsFiguresForceGcKeepsTheDialogCloseStopsIt() throws Exception {
        JavaMemoryMonitor[] dialog = new JavaMemoryMonitor[1];
        // main runs on the event thread, so the dialog already exists when the window scan runs;
        // if several monitors are visible, the last one found is used.
        SwingUtilities.invokeAndWait(() -> {
            JavaMemoryMonitor.main(new String[0]);
            for (Window w : Window.getWindows())
                if (w instanceof JavaMemoryMonitor && w.isVisible())
                    dialog[0] = (JavaMemoryMonitor) w;
        });
        JavaMemoryMonitor d = dialog[0];
        try {
            assertEquals("Java Memory Monitor", d.getTitle());
            List<JLabel> labels = all(d.getContentPane(), JLabel.class);
            List<JButton> buttons = all(d.getContentPane(), JButton.class);
            assertEquals("Force GC", buttons.get(0).getText());
            assertEquals("Close", buttons.get(1).getText());
            // Labels 0, 1 and 2 are read as free, total and used, in that order; group 2 holds the
            // figure in K.
            Pattern figure = Pattern.compile("(Free|Total|Used) Memory: (\\d+) K");
            long[] k = new long[3];
            waitFor(() -> {
                for (int i = 0; i < 3; i++) {
                    Matcher m = figure.matcher(labels.get(i).getText());
                    if (!m.matches())
                        return false;
                    k[i] = Long.parseLong(m.group(2));
                }
                return true;
            });
            // Used must equal total minus free; for example, total 65536 K and free 16384 K must
            // give used 49152 K.
            assertEquals(k[1] - k[0], k[2]);
            // The label is blanked in the same event-thread task as the click, so any later
            // non-empty text was written after the click.
            SwingUtilities.invokeAndWait(() -> {
                buttons.get(0).doClick();
                labels.get(0).setText("");
            });
            assertTrue(d.isDisplayable());
            // The dialog stays displayable after Force GC, and the label filling again shows the
            // figures are still refreshed.
            waitFor(() -> !labels.get(0).getText().isEmpty());
            SwingUtilities.invokeAndWait(() -> {
                buttons.get(1).doClick();
                labels.get(0).setText("");
            });
            assertFalse(d.isDisplayable());
            // After Close the dialog is no longer displayable; the label still being blank after
            // 1.5 s shows that the refreshing has stopped.
            Thread.sleep(1500);
            assertTrue(onEdt(() -> labels.get(0).getText().isEmpty()));
        } finally {
            SwingUtilities.invokeAndWait(() -> {
                d.dispose();
                d.getOwner().dispose();
            });
        }
    }
}
