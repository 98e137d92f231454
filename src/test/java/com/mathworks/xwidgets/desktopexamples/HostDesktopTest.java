/*
 * Starts three example programs through their main methods and checks the windows they leave in
 * the shared MLDesktop. The property viewer runs first standalone and then docked in the desktop,
 * with its Find working in both. The tool bar group's strip labels follow the active document, and
 * the group opens and closes as one. The hello client shows in the main frame. Windows stay open
 * between tests, so the shutdown after all tests closes the desktop and disposes every window that
 * remains.
 */
package com.mathworks.xwidgets.desktopexamples;

import static com.mathworks.xwidgets.desktopexamples.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import com.mathworks.mde.desk.MLDesktop;
import com.mathworks.widgets.find.FindDialog;

import examples.GroupWithToolBarAlternativeExample;
import examples.HelloClientExample;
import examples.UIPropertyViewer2Example;

/** The pieces the host's desktop loads, each started by its example. */
class HostDesktopTest {
    /**
     * The desktop is closed first, and every window is disposed after it, including any the close
     * left open.
     */
    @AfterAll
    static void stop() throws Exception {
        act(() -> {
            MLDesktop.getInstance().attemptClose();
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    /** Standalone from main with its own menus, tool bar and Find; in the desktop through showViewer(), its Find there too. */
    @Test
    void uiPropertyViewer2() throws Exception {
        // Unlike the example runs later in the class, this main call goes through act.
        act(() -> UIPropertyViewer2.main(new String[0]));
        JFrame frame = frame("UI Properties");
        // Only the content pane is searched, so this Find... button is the tool bar one and not
        // the Edit menu item.
        assertNotNull(find(frame.getContentPane(), AbstractButton.class, b -> "Find...".equals(b.getText())));
        JTable table = find(frame, JTable.class, t -> true);
        // The lowercase text still selects the row keyed "Button.font", so the dialog's default
        // settings here match regardless of case.
        findNext(frame, "button.font");
        assertEquals("Button.font", table.getValueAt(table.getSelectedRow(), 0));
        // The dialog is closed through its own button before the frame goes away, so the desktop
        // run below starts without a dialog.
        act(() -> named(findDialog(), AbstractButton.class, "Close").doClick());
        act(frame::dispose);

        UIPropertyViewer2Example.main(new String[0]);
        JFrame example = frame("UIPropertyViewer2 Example");
        // The desktop run is expected to show the same table found in the standalone frame,
        // because the assertions below read that table.
        UIPropertyViewer2 viewer = UIPropertyViewer2.getInstance();
        assertTrue(MLDesktop.getInstance().isClientShowing(viewer));
        JFrame desktop = MLDesktop.getInstance().getMainFrame();
        // Clearing the selection first means the next assertion can only pass if the desktop's
        // Find selects the row again.
        act(() -> table.clearSelection());
        findNext(desktop, "activeCaptionBorder");
        assertEquals("activeCaptionBorder", table.getValueAt(table.getSelectedRow(), 0));
        // The find client made with the desktop hears the viewer close and closes the dialog.
        click(example, "Hide Viewer");
        assertFalse(MLDesktop.getInstance().isClientShowing(viewer));
        assertFalse(findDialog().isVisible());
        click(example, "Show Viewer");
        assertTrue(viewer.isShowing());
    }

    /** The group opens undocked; the strip's labels follow the active document; Document 3 has its own strip. */
    @Test
    void groupWithToolBarAlternative() throws Exception {
        GroupWithToolBarAlternativeExample.main(new String[0]);
        JFrame example = frame("GroupWithToolBarAlternative Example");
        JFrame group = frame("Group With Tool Bar Alternative");
        MLDesktop desktop = MLDesktop.getInstance();
        assertNotSame(desktop.getMainFrame(), group);
        // The document tabs are reached as the JTabbedPane that holds the singleton client.
        JTabbedPane documents = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class,
                GroupWithToolBarAlternative.SingletonClient.getInstance());
        assertEquals(List.of("Singleton", "Document 1", "Document 2", "Document 3"), titles(documents));

        select(documents, "Document 2");
        // Two labels both show the active document.
        assertEquals(List.of("Document 2 Selected", "Document 2 Selected"), labels(group));
        select(documents, "Singleton");
        // Selecting the singleton leaves the labels at the last document selected.
        assertEquals(List.of("Document 2 Selected", "Document 2 Selected"), labels(group));
        select(documents, "Document 3");
        // Document 3 adds its own strip, so a third label appears.
        assertEquals(List.of("Document 3 Selected", "Document 3 Selected", "Document 3 Selected"), labels(group));
        // CloseGroup sits in a controls panel, and that panel's parent is the strip that carries
        // the HandlesDesktopControls flag.
        Component controls = named(group, Component.class, "CloseGroup").getParent();
        Container strip = controls.getParent();
        assertTrue(Boolean.TRUE.equals(((JComponent) strip).getClientProperty("HandlesDesktopControls")));
        // The wait ends once the controls end at the strip's right edge and sit near its top. The
        // strip must also have a width, or an empty layout would pass.
        waitFor(() -> strip.getWidth() > 0 && strip.getWidth() == controls.getX() + controls.getWidth() && controls.getY() < 10);

        click(example, "Open");
        // A second Open adds Documents 1 to 3 again (4 + 3 = 7 tabs) but does not add a second
        // Singleton.
        assertEquals(7, documents.getTabCount());
        assertEquals(1, titles(documents).stream().filter("Singleton"::equals).count());
        // Close removes the group, disposes its frame and hides the singleton.
        click(example, "Close");
        assertFalse(desktop.hasGroup("GroupWithToolBarAlternative"));
        assertFalse(group.isDisplayable());
        assertFalse(desktop.isClientShowing(GroupWithToolBarAlternative.SingletonClient.getInstance()));
        click(example, "Open");
        // After a close, Open builds the original four tabs again.
        assertEquals(List.of("Singleton", "Document 1", "Document 2", "Document 3"), titles((JTabbedPane) SwingUtilities
                .getAncestorOfClass(JTabbedPane.class, GroupWithToolBarAlternative.SingletonClient.getInstance())));
    }

    @Test
    void helloClient() throws Exception {
        HelloClientExample.main(new String[0]);
        // The empty act separates main from the search of the main frame.
        act(() -> { });
        HelloClient hello = find(MLDesktop.getInstance().getMainFrame(), HelloClient.class, c -> true);
        assertTrue(MLDesktop.getInstance().isClientShowing(hello));
        assertEquals("Hello World!", hello.getText());
        assertEquals(SwingConstants.CENTER, hello.getHorizontalAlignment());
    }

    /**
     * Opens Edit > Find... in the given frame, types the text into the dialog and clicks Find Next
     * once.
     */
    private static void findNext(JFrame frame, String text) throws Exception {
        act(() -> {
            JMenu edit = find(frame.getJMenuBar(), JMenu.class, m -> "Edit".equals(m.getText()));
            // The menu is selected around the scan, as when a user opens it, and then deselected
            // so it does not stay open.
            edit.setSelected(true);
            for (Component c : edit.getMenuComponents())
                if (c instanceof AbstractButton && "Find...".equals(((AbstractButton) c).getText()))
                    ((AbstractButton) c).doClick();
            edit.setSelected(false);
        });
        Window dialog = findDialog();
        act(() -> {
            named(dialog, JTextField.class, "FindText").setText(text);
            named(dialog, AbstractButton.class, "FindNext").doClick();
        });
    }

    /** The find dialog, shown or not, without waiting (unlike ViewerTestSupport's). */
    private static Window findDialog() {
        // Returns the first displayable FindDialog in the window list, or null when there is none.
        for (Window w : Window.getWindows())
            if (w instanceof FindDialog && w.isDisplayable())
                return w;
        return null;
    }

    private static void select(JTabbedPane tabs, String title) throws Exception {
        // Selects the tab by its title.
        act(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
    }

    private static List<String> titles(JTabbedPane tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            titles.add(tabs.getTitleAt(i));
        return titles;
    }

    /** The context labels of the strip the group's frame shows. */
    private static List<String> labels(Container root) {
        List<String> labels = new ArrayList<>();
        // The predicate always returns false, so no label counts as found. It only collects the
        // text of each visited label that ends in " Selected", in visit order.
        find(root, JLabel.class, l -> {
            if (l.getText().endsWith(" Selected"))
                labels.add(l.getText());
            return false;
        });
        return labels;
    }

    private static void click(JFrame frame, String text) throws Exception {
        // The receiver of the method reference is evaluated at once, so find runs on the calling
        // thread and only doClick goes through act.
        act(find(frame, AbstractButton.class, b -> text.equals(b.getText()))::doClick);
    }
}
