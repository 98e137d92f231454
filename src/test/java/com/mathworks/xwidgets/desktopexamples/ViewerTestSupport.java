/*
 * Helpers shared by the viewer tests. edt and act run work on the event thread and rethrow its
 * failures to the caller. waitFor polls such a check for a bounded time. find walks the component
 * tree, including menus whose items are not yet shown; click, named and search build on it to
 * drive menus and the find dialog by their visible text or component name. frame and findDialog
 * wait until a window is showing before returning it. reset is the teardown step that disposes
 * windows and clears viewer state through reflection.
 */
package com.mathworks.xwidgets.desktopexamples;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.mathworks.widgets.find.FindDialog;

/** Event-thread calls, bounded waits and component look-ups shared by the viewer tests. */
final class ViewerTestSupport {
    /**
     * A Runnable that may throw checked exceptions, so act can pass them on through edt.
     */
    interface Task {
        void run() throws Exception;
    }

    /** Calls on the event thread, or at once when already on it. */
    static <T> T edt(Callable<T> callable) throws Exception {
        // invokeAndWait throws an Error when called from the event thread, so such calls run
        // directly.
        if (SwingUtilities.isEventDispatchThread())
            return callable.call();
        // These carry the value or the exception back from the event thread to the waiting caller.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    static void act(Task task) throws Exception {
        // Returns null only to fit Callable.
        edt(() -> {
            task.run();
            return null;
        });
    }

    /** Waits up to 20 s for the condition, checked on the event thread. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 400 tries at 50 ms each make the 20 s. The loop stops as soon as the condition holds,
        // and the final check runs it once more so a timeout fails with a message.
        for (int i = 0; i < 400 && !edt(condition); i++)
            Thread.sleep(50);
        assertTrue(edt(condition), "condition not met in time");
    }

    /** The first component under root (menus included) of the type that passes the test. */
    static <T> T find(Component root, Class<T> type, Predicate<T> test) {
        // The root is tested before its children, so the outermost match in depth-first order
        // wins.
        if (type.isInstance(root) && test.test(type.cast(root)))
            return type.cast(root);
        // A JMenu keeps its items in its popup menu, so getMenuComponents reaches them even while
        // the menu is closed. A component that is not a container has no children.
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component child : children) {
            T found = find(child, type, test);
            if (found != null)
                return found;
        }
        return null;
    }

    static <T extends Component> T named(Component root, Class<T> type, String name) {
        // Components without a name never match, since name.equals(null) is false.
        return find(root, type, c -> name.equals(c.getName()));
    }

    /** Clicks the menu item reached by the texts, e.g. "View", "Sort By", "Descending". */
    static void click(JMenuBar bar, String... path) throws Exception {
        // Each text is looked up under the previous match, descending from menu to submenu to
        // item. If a text is missing, at becomes null and the doClick call fails with a
        // NullPointerException that edt rethrows.
        act(() -> {
            Component at = bar;
            for (String text : path)
                at = find(at, AbstractButton.class, b -> text.equals(b.getText()));
            ((AbstractButton) at).doClick(0);
        });
    }

    static JFrame frame(String title) throws Exception {
        // The match is looked up again after the wait, because waitFor keeps only whether the
        // condition held.
        waitFor(() -> showing(title) != null);
        return edt(() -> showing(title));
    }

    /**
     * Returns the first showing JFrame with exactly this title, in the order of Frame.getFrames.
     */
    private static JFrame showing(String title) {
        for (Frame frame : Frame.getFrames())
            if (frame instanceof JFrame && frame.isShowing() && title.equals(frame.getTitle()))
                return (JFrame) frame;
        return null;
    }

    /** The open find dialog. */
    static FindDialog findDialog() throws Exception {
        waitFor(() -> dialog() != null);
        return edt(ViewerTestSupport::dialog);
    }

    private static FindDialog dialog() {
        for (Window window : Window.getWindows())
            if (window instanceof FindDialog && window.isShowing())
                return (FindDialog) window;
        return null;
    }

    /** Searches through the open find dialog. */
    static void search(String text, boolean matchCase, boolean wrap, boolean forward) throws Exception {
        // Waits for the dialog, then sets the text and both options and clicks in a single
        // event-thread task, so the search sees all settings at once.
        FindDialog dialog = findDialog();
        act(() -> {
            named(dialog, JTextField.class, "FindText").setText(text);
            named(dialog, AbstractButton.class, "MatchCase").setSelected(matchCase);
            named(dialog, AbstractButton.class, "WrapAround").setSelected(wrap);
            named(dialog, AbstractButton.class, forward ? "FindNext" : "FindPrevious").doClick(0);
        });
    }

    static String clipboard() throws Exception {
        // Throws UnsupportedFlavorException when the clipboard holds no text.
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /** Lets the frame's closing be seen instead of ending the test's JVM, and returns whether a closing came. */
    static boolean[] keepOpen(JFrame frame) throws Exception {
        // A one-element array lets the anonymous listener set a flag that the caller reads later.
        boolean[] closing = new boolean[1];
        act(() -> {
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    closing[0] = true;
                }
            });
        });
        return closing;
    }

    /** Disposes every window, drops the viewers' instances and clears the flag their mains set. */
    static void reset(Class<?>... viewers) throws Exception {
        // Disposes every window, including open find dialogs.
        act(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
        });
        for (Class<?> viewer : viewers) {
            // Each class must declare the private static sStartedFromMain field and a static
            // no-argument cleanup method; otherwise reflection throws NoSuchFieldException or
            // NoSuchMethodException.
            java.lang.reflect.Field field = viewer.getDeclaredField("sStartedFromMain");
            field.setAccessible(true);
            field.setBoolean(null, false);
            java.lang.reflect.Method cleanup = viewer.getDeclaredMethod("cleanup");
            cleanup.setAccessible(true);
            cleanup.invoke(null);
        }
    }
}
