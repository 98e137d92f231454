/*
 * Checks EventQueueMonitor's event count, its focus event collection, stop, and the slow event
 * queue. countTwice reads the count twice in one event-thread task, so the second read shows
 * whether reading resets the count. The slow-queue test counts SlowEventQueue frames on the stack
 * during a listener call to see how often that queue sits in the dispatch path.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EventQueueMonitorTest {
    /**
     * Both reads run in one task on the event thread, so no event is dispatched between them; the
     * tests expect the second read to be 0.
     */
    static long[] countTwice(EventQueueMonitor monitor) throws Exception {
        long[] counts = new long[2];
        SwingUtilities.invokeAndWait(() -> {
            counts[0] = monitor.getTotalEventCount();
            counts[1] = monitor.getTotalEventCount();
        });
        return counts;
    }

    @Test
    void countsComponentEventsCollectsFocusEventsAndStops() throws Exception {
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        JPanel panel = new JPanel();
        panel.setName("watched");
        EventQueueMonitor monitor = EventQueueMonitor.getInstance();
        // Read and thrown away, so the count starts from zero for the events posted below.
        countTwice(monitor);
        for (int i = 0; i < 5; i++)
            queue.postEvent(new ComponentEvent(panel, ComponentEvent.COMPONENT_MOVED));
        queue.postEvent(new FocusEvent(panel, FocusEvent.FOCUS_LOST));
        // The task is queued after the five moves and the focus event, so all six are dispatched
        // first; other events may push the count above 6.
        long[] counts = countTwice(monitor);
        assertTrue(counts[0] >= 6, "count " + counts[0]);
        assertEquals(0, counts[1]);
        // The popped data must include an EventData of type "Focus" with the panel's name and
        // class.
        assertTrue(Arrays.stream(monitor.popFocusEventData()).map(o -> (EventData) o).anyMatch(e ->
            "Focus".equals(e.Type) && "watched".equals(e.Name) && JPanel.class.getName().equals(e.Component)));
        // A second pop is empty, so popping removes the collected data.
        assertEquals(0, monitor.popFocusEventData().length);
        monitor.stop();
        queue.postEvent(new ComponentEvent(panel, ComponentEvent.COMPONENT_MOVED));
        // After stop, a posted move is no longer counted.
        assertEquals(0, countTwice(monitor)[0]);
    }

    @Test
    void theSlowQueueIsPushedOnceAndStillDispatches() throws Exception {
        JPanel panel = new JPanel();
        List<Long> slowFrames = new ArrayList<>();
        panel.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                // The number of SlowEventQueue frames on the stack while the listener runs; 1
                // means that queue is in the dispatch path exactly once.
                slowFrames.add(Arrays.stream(new Throwable().getStackTrace())
                    .filter(f -> f.getClassName().equals(SlowEventQueue.class.getName())).count());
            }
        });
        try {
            // On, off, on: a single frame afterwards shows that switching on again does not push a
            // second queue.
            EventQueueMonitor.setSlowEventQueue(true);
            EventQueueMonitor.setSlowEventQueue(false);
            EventQueueMonitor.setSlowEventQueue(true);
            for (int i = 0; i < 3; i++)
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new ComponentEvent(panel, ComponentEvent.COMPONENT_MOVED));
            // Queued after the three moves, so the list is complete when it is checked.
            SwingUtilities.invokeAndWait(() -> assertEquals(List.of(1L, 1L, 1L), slowFrames));
        } finally {
            // Always switched off, so later tests run on the normal queue.
            EventQueueMonitor.setSlowEventQueue(false);
        }
    }
}
