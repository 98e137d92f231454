package examples;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Does the host's part for EventQueueMonitor: takes the monitor, shows a window, prints the event
 * count and the number of focus events, and switches the slow event queue on and off.
 */
public class EventQueueMonitor {
    public static void main(String[] args) throws Exception {
        // The monitor is taken before the window opens, so the events of showing it are among
        // those counted.
        com.mathworks.xwidgets.EventQueueMonitor monitor = com.mathworks.xwidgets.EventQueueMonitor.getInstance();
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("EventQueueMonitor example");
            frame.getContentPane().add(new JTextField("Type here", 20));
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
        // Gives the window a second to show and take focus before the counts are read.
        Thread.sleep(1000);
        // Reading the count also resets it; a second read right after gives 0.
        System.out.println("Events: " + monitor.getTotalEventCount());
        // Popping empties the collected focus events.
        System.out.println("Focus events: " + monitor.popFocusEventData().length);
        com.mathworks.xwidgets.EventQueueMonitor.setSlowEventQueue(true);
        System.out.println("Slow event queue on");
        // The slow queue stays on for three seconds.
        Thread.sleep(3000);
        com.mathworks.xwidgets.EventQueueMonitor.setSlowEventQueue(false);
        System.out.println("Slow event queue off");
    }
}
