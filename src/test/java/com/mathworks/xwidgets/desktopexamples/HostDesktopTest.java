package com.mathworks.xwidgets.desktopexamples;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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
    @AfterAll
    static void stop() throws Exception {
        edt(() -> {
            MLDesktop.getInstance().attemptClose();
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    /** Standalone from main with its own menus, tool bar and Find; in the desktop through showViewer(), its Find there too. */
    @Test
    void uiPropertyViewer2() throws Exception {
        edt(() -> UIPropertyViewer2.main(new String[0]));
        JFrame frame = frame("UI Properties");
        assertNotNull(find(frame, c -> c instanceof AbstractButton && "Find...".equals(((AbstractButton) c).getText())));
        JTable table = (JTable) find(frame, c -> c instanceof JTable);
        findNext(frame, "button.font");
        assertEquals("Button.font", table.getValueAt(table.getSelectedRow(), 0));
        edt(() -> ((AbstractButton) find(findDialog(), c -> "Close".equals(c.getName()))).doClick());
        edt(frame::dispose);

        UIPropertyViewer2Example.main(new String[0]);
        JFrame example = frame("UIPropertyViewer2 Example");
        UIPropertyViewer2 viewer = UIPropertyViewer2.getInstance();
        assertTrue(MLDesktop.getInstance().isClientShowing(viewer));
        JFrame desktop = MLDesktop.getInstance().getMainFrame();
        edt(() -> table.clearSelection());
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
        JTabbedPane documents = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class,
                GroupWithToolBarAlternative.SingletonClient.getInstance());
        assertEquals(List.of("Singleton", "Document 1", "Document 2", "Document 3"), titles(documents));

        select(documents, "Document 2");
        assertEquals(List.of("Document 2 Selected", "Document 2 Selected"), labels(group));
        select(documents, "Singleton");
        assertEquals(List.of("Document 2 Selected", "Document 2 Selected"), labels(group));
        select(documents, "Document 3");
        assertEquals(List.of("Document 3 Selected", "Document 3 Selected", "Document 3 Selected"), labels(group));
        Component controls = find(group, c -> "CloseGroup".equals(c.getName())).getParent();
        Container strip = controls.getParent();
        assertTrue(Boolean.TRUE.equals(((JComponent) strip).getClientProperty("HandlesDesktopControls")));
        waitFor(() -> strip.getWidth() > 0 && strip.getWidth() == controls.getX() + controls.getWidth() && controls.getY() < 10);

        click(example, "Open");
        assertEquals(7, documents.getTabCount());
        assertEquals(1, titles(documents).stream().filter("Singleton"::equals).count());
        click(example, "Close");
        assertFalse(desktop.hasGroup("GroupWithToolBarAlternative"));
        assertFalse(group.isDisplayable());
        assertFalse(desktop.isClientShowing(GroupWithToolBarAlternative.SingletonClient.getInstance()));
    }

    @Test
    void helloClient() throws Exception {
        HelloClientExample.main(new String[0]);
        edt(() -> { });
        HelloClient hello = (HelloClient) find(MLDesktop.getInstance().getMainFrame(), c -> c instanceof HelloClient);
        assertTrue(MLDesktop.getInstance().isClientShowing(hello));
        assertEquals("Hello World!", hello.getText());
        assertEquals(SwingConstants.CENTER, hello.getHorizontalAlignment());
    }

    private static void findNext(JFrame frame, String text) throws Exception {
        edt(() -> {
            JMenu edit = (JMenu) find(frame.getJMenuBar(), c -> c instanceof JMenu && "Edit".equals(((JMenu) c).getText()));
            edit.setSelected(true);
            for (Component c : edit.getMenuComponents())
                if (c instanceof AbstractButton && "Find...".equals(((AbstractButton) c).getText()))
                    ((AbstractButton) c).doClick();
            edit.setSelected(false);
        });
        Window dialog = findDialog();
        edt(() -> {
            ((JTextField) find(dialog, c -> "FindText".equals(c.getName()))).setText(text);
            ((AbstractButton) find(dialog, c -> "FindNext".equals(c.getName()))).doClick();
        });
    }

    private static Window findDialog() {
        for (Window w : Window.getWindows())
            if (w instanceof FindDialog && w.isDisplayable())
                return w;
        return null;
    }

    private static void select(JTabbedPane tabs, String title) throws Exception {
        edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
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
        find(root, c -> {
            if (c instanceof JLabel && ((JLabel) c).getText().endsWith(" Selected"))
                labels.add(((JLabel) c).getText());
            return false;
        });
        return labels;
    }

    private static void click(JFrame frame, String text) throws Exception {
        edt(((AbstractButton) find(frame, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))::doClick);
    }

    private static JFrame frame(String title) throws Exception {
        JFrame[] found = new JFrame[1];
        waitFor(() -> {
            for (Frame f : Frame.getFrames())
                if (f.isShowing() && title.equals(f.getTitle()))
                    found[0] = (JFrame) f;
            return found[0] != null;
        });
        return found[0];
    }

    private static Component find(Component root, Predicate<Component> test) {
        if (test.test(root))
            return root;
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents()) {
                Component found = find(child, test);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }
}
