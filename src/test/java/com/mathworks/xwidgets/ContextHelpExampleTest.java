/*
 * Builds ContextHelpExample on the event thread, finds its "Context Help Test" frame and checks
 * its help from outside. Help mode can be entered from the Help menu or the tool bar toggle; in
 * that mode a press shows the pressed component's topic and does not act. The tests also check
 * popup menus whose last item shows the same help. Mouse events are posted to the system queue at
 * the heavyweight ancestor, so the example's own routing must find the target. Help appears as a
 * JOptionPane dialog, which shownHelp polls for, reads and disposes.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContextHelpExampleTest {
    /**
     * The example's frame, shared by both tests and disposed once after them.
     */
    private static JFrame sFrame;

    @BeforeAll
    static void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The constructor is expected to show the frame itself; the frame is then picked out
            // by its title among the showing frames.
            new ContextHelpExample();
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && "Context Help Test".equals(f.getTitle()))
                    sFrame = (JFrame) f;
        });
    }

    @AfterAll
    static void stop() throws Exception {
        SwingUtilities.invokeAndWait(() -> sFrame.dispose());
    }

    /** Help mode from the Help menu and the tool bar alike; a press shows the pressed component's help and does not act. */
    @Test
    void helpModeShowsTheTopicOfThePressedComponent() throws Exception {
        // The first item of the second menu, which serves as the help-mode item.
        AbstractButton menuItem = sFrame.getJMenuBar().getMenu(1).getItem(0);
        JToolBar toolBar = (JToolBar) find(sFrame, c -> c instanceof JToolBar);
        AbstractButton toggle = (AbstractButton) find(toolBar, c -> c instanceof JToggleButton);
        AbstractButton button1 = (AbstractButton) find(sFrame, c -> c instanceof AbstractButton && "Button 1".equals(((AbstractButton) c).getText()));
        Component button2 = find(sFrame, c -> c instanceof AbstractButton && "Button 2".equals(((AbstractButton) c).getText()));
        // Button 3 is the only AWT Button in the frame, so it is found by class rather than by
        // text.
        Component button3 = find(sFrame, c -> c instanceof Button);
        Component button4 = find(sFrame, c -> c instanceof AbstractButton && ((AbstractButton) c).getText().startsWith("Button 4"));
        Component list = find(sFrame, c -> c instanceof JList);
        // Counts button 1's actions; presses made in help mode must leave this at zero.
        AtomicInteger clicks = new AtomicInteger();
        button1.addActionListener(e -> clicks.incrementAndGet());

        // Each row gives the way into help mode, the target, the press height as a fraction of the
        // target's height, and the expected help. For the list, 0.25 lands in the top half and
        // 0.75 in the bottom half, which picks the topic key. The tool bar has no topic of its
        // own.
        Object[][] cases = {
            {menuItem, button1, 0.5, "Topic map: button-map\nTopic key: button-1-key"},
            {toggle, button2, 0.5, "Topic map: button-map\nTopic key: button-2-key"},
            {menuItem, button3, 0.5, "Topic map: button-map\nTopic key: button-3-key"},
            {toggle, button4, 0.5, "Topic map: button-map\nTopic key: button-4-key"},
            {menuItem, list, 0.25, "Topic map: list-map\nTopic key: top-half-key"},
            {toggle, list, 0.75, "Topic map: list-map\nTopic key: bottom-half-key"},
            {menuItem, toolBar, 0.5, "There is no help for this component."},
        };
        for (Object[] c : cases) {
            // Both the menu item and the toggle must select the toggle and set the frame's cursor
            // named "Help".
            SwingUtilities.invokeAndWait(() -> ((AbstractButton) c[0]).doClick());
            assertTrue(toggle.isSelected());
            assertEquals("Help", sFrame.getCursor().getName());
            Component target = (Component) c[1];
            // Pressed at the horizontal centre; for a list 200 px high, a fraction of 0.75 gives y
            // = 150, which is in the bottom half.
            press(target, target.getWidth() / 2, (int) (target.getHeight() * (double) c[2]), false);
            assertEquals(c[3], shownHelp());
            // Lets the events queued by the press run before the check that help mode has ended.
            SwingUtilities.invokeAndWait(() -> { });
            assertFalse(toggle.isSelected());
        }
        assertEquals(0, clicks.get());
        assertNotEquals("Help", sFrame.getCursor().getName());
        // Out of help mode the button acts again.
        press(button1, 5, 5, false);
        // The action arrives through the queue, so this waits up to 200 × 50 ms for it.
        for (int i = 0; i < 200 && clicks.get() == 0; i++)
            Thread.sleep(50);
        assertEquals(1, clicks.get());
    }

    /** Button 1's and the list's popup triggers and button 2's context menu show the help there. */
    @Test
    void popupMenusShowTheHelp() throws Exception {
        Component button1 = find(sFrame, c -> c instanceof AbstractButton && "Button 1".equals(((AbstractButton) c).getText()));
        Component button2 = find(sFrame, c -> c instanceof AbstractButton && "Button 2".equals(((AbstractButton) c).getText()));
        Component list = find(sFrame, c -> c instanceof JList);

        press(button1, 5, 5, true);
        assertEquals("Topic map: button-map\nTopic key: button-1-key", clickLastPopupItem());
        // Pressed 5 px above the list's bottom edge, so the bottom-half key is expected.
        press(list, 5, list.getHeight() - 5, true);
        assertEquals("Topic map: list-map\nTopic key: bottom-half-key", clickLastPopupItem());
        press(button2, 5, 5, true);
        assertEquals("Topic map: button-map\nTopic key: button-2-key", clickLastPopupItem());
    }

    /** Posts a press (and, unless a popup trigger, release and click) to c's heavyweight, as the system would. */
    private static void press(Component c, int x, int y, boolean popupTrigger) {
        // Climbs to the nearest heavyweight ancestor, since the system delivers mouse events
        // there, and converts the point into its coordinates.
        Component h = c;
        while (h.isLightweight())
            h = h.getParent();
        Point p = SwingUtilities.convertPoint(c, x, y, h);
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        long now = System.currentTimeMillis();
        int button = popupTrigger ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
        int mask = popupTrigger ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
        queue.postEvent(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, now, mask, p.x, p.y, 1, popupTrigger, button));
        // A popup trigger stops after the press, so no release or click reaches the popup it
        // opened.
        if (popupTrigger)
            return;
        // Release and click carry no down mask, since the button is up by then.
        queue.postEvent(new MouseEvent(h, MouseEvent.MOUSE_RELEASED, now, 0, p.x, p.y, 1, false, button));
        queue.postEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, now, 0, p.x, p.y, 1, false, button));
    }

    private static String clickLastPopupItem() throws Exception {
        JPopupMenu[] popup = new JPopupMenu[1];
        // Polls the menu selection path up to 200 times at 50 ms; an open popup is the first
        // element of that path.
        for (int i = 0; i < 200 && popup[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                Object[] path = MenuSelectionManager.defaultManager().getSelectedPath();
                if (path.length > 0 && path[0] instanceof JPopupMenu)
                    popup[0] = (JPopupMenu) path[0];
            });
        }
        assertNotNull(popup[0], "no popup menu");
        SwingUtilities.invokeAndWait(() -> {
            AbstractButton item = (AbstractButton) popup[0].getComponent(popup[0].getComponentCount() - 1);
            // The selection is cleared before the click, so no popup is still selected when the
            // help dialog appears.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick();
        });
        return shownHelp();
    }

    /** Waits for the help window, closes it and gives its text. */
    private static String shownHelp() throws Exception {
        Object[] message = new Object[1];
        // Polls the showing windows for a dialog whose first content child is a JOptionPane; that
        // pane's message is the help text.
        for (int i = 0; i < 200 && message[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                        message[0] = ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
                        // Disposed at once, so the next case can't find this dialog again.
                        w.dispose();
                    }
            });
        }
        assertNotNull(message[0], "no help shown");
        return (String) message[0];
    }

    private static Component find(Container parent, Predicate<Component> p) {
        for (Component c : parent.getComponents()) {
            // Depth first: a matching component is returned without searching inside it; otherwise
            // containers are searched recursively, and null comes back if nothing matches.
            Component found = p.test(c) ? c : c instanceof Container ? find((Container) c, p) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
