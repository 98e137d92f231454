/*
 * Opens the Java UI Explorer desktop once for the class, with user.home pointed at a temporary
 * directory so saved layouts land there. The ordered tests check the client menus and tool bar,
 * hierarchy viewers with Component Properties, Events logging, layouts, and then About, close and
 * reopen. Menu items are found by opening a menu and collecting its visible buttons, and
 * clickLater plus answer handle items that open a modal option pane. sFrame holds the current
 * explorer frame and is replaced after the last test reopens it.
 */
package com.mathworks.xwidgets.desktopexamples;

import static com.mathworks.xwidgets.desktopexamples.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.AWTEventListenerProxy;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.mathworks.widgets.desk.DTToolBar;
import com.mathworks.widgets.desk.Desktop;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UIExplorerDesktopTest {
    private static final String TITLE = "Java UI Explorer";
    private static String sHome;
    private static JFrame sFrame;
    private static JFrame sSample;

    @BeforeAll
    static void start() throws Exception {
        sHome = System.getProperty("user.home");
        // The old home is kept in sHome and restored after all tests.
        System.setProperty("user.home", Files.createTempDirectory("explorer").toString());
        UIExplorerDesktop.main(new String[0]);
        // null matches any showing explorer frame.
        sFrame = waitForFrame(null);
    }

    @AfterAll
    static void stop() throws Exception {
        // sSample is only set by the layouts test, so it may still be null here.
        UIExplorerDesktop.closeDesktop();
        act(() -> { if (sSample != null) sSample.dispose(); });
        System.setProperty("user.home", sHome);
    }

    /** The five clients open; the menus and the tool bar's Copy/Find/Refresh follow the active client. */
    @Test
    @Order(1)
    void menusAndToolBarFollowTheActiveClient() throws Exception {
        Desktop desktop = desktop();
        PropertyViewer system = SystemPropertyViewer.getInstance();
        for (Component c : new Component[] {EventViewer.getInstance(), system, DesktopPropertyViewer.getInstance(),
                UIPropertyViewer.getInstance(), ComponentPropertyViewer.getInstance()})
            assertTrue(desktop.isClientShowing(c));

        click("Window", "System Properties");
        assertEquals(List.of("Copy", "Select All", "Find..."), texts("Edit"));
        // The desktop's menu items carry the viewer's own action objects, not copies.
        assertSame(system.fActions.getCopyAction(), item("Edit", "Copy").getAction());
        assertSame(system.fFindAction, item("Edit", "Find...").getAction());
        assertEquals(List.of("Sort By", "Refresh"), texts("View"));
        JMenu sortBy = (JMenu) item("View", "Sort By");
        assertTrue(sortBy.isEnabled() && sortBy.getItemCount() > 3);
        assertSame(system.fActions.getRefreshAction(), item("View", "Refresh").getAction());
        assertTrue(toolBarActions().containsAll(List.of(system.fActions.getCopyAction(), system.fFindAction,
                system.fActions.getRefreshAction())));

        // Activating Events gives it its own Clear item and Find action. Its Sort By and Refresh
        // are disabled, and the tool bar drops the system viewer's Find.
        click("Window", "Events");
        assertTrue(texts("Edit").contains("Clear"));
        assertTrue(texts("View").containsAll(List.of("Own Events", "Sort By", "Refresh")));
        assertFalse(item("View", "Sort By").isEnabled());
        assertFalse(item("View", "Refresh").isEnabled());
        Action eventsFind = item("Edit", "Find...").getAction();
        assertNotSame(system.fFindAction, eventsFind);
        assertTrue(toolBarActions().contains(eventsFind));
        assertFalse(toolBarActions().contains(system.fFindAction));
        // The System Properties client has its own items back.
        JMenu ownEdit = ((javax.swing.JMenuBar) system.getClientProperty(com.mathworks.widgets.desk.DTClientProperty.MENU_BAR)).getMenu(0);
        assertEquals(4, ownEdit.getMenuComponentCount());
    }

    /** Open Window Hierarchy adds a viewer to the Hierarchies group; its selection shows in Component Properties. */
    @Test
    @Order(2)
    void hierarchySelectionShowsInComponentProperties() throws Exception {
        HierarchyViewer viewer = openHierarchy(TITLE);
        Component properties = ComponentPropertyViewer.getInstance();
        // The viewer and Component Properties share one tab pane, and the tab holding that pane in
        // the outer pane carries the group title.
        JTabbedPane group = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, viewer);
        assertSame(group, SwingUtilities.getAncestorOfClass(JTabbedPane.class, properties));
        JTabbedPane outer = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, group);
        assertEquals(HierarchyViewer.GROUP_TITLE, outer.getTitleAt(outer.indexOfComponent(group.getParent())));

        JTree tree = find(viewer, JTree.class, t -> true);
        // Row 1 is the first node under the root; selecting it passes that component to Component
        // Properties.
        act(() -> tree.setSelectionRow(1));
        Component selected = (Component) tree.getSelectionPath().getLastPathComponent();
        assertSame(selected, ComponentPropertyViewer.getInstance().getComponent());
        assertTrue(ComponentPropertyViewer.getInstance().fPropertyTable.getRowCount() > 0);

        JPopupMenu menu = contextMenu(viewer);
        // Only button entries are listed, so separators do not count.
        assertEquals(List.of("Close", "Refresh"), edt(() -> {
            List<String> texts = new ArrayList<>();
            for (Component c : menu.getComponents())
                if (c instanceof AbstractButton)
                    texts.add(((AbstractButton) c).getText());
            return texts;
        }));
        Object model = edt(tree::getModel);
        act(() -> {
            find(menu, AbstractButton.class, b -> "Refresh".equals(b.getText())).doClick();
            menu.setVisible(false);
        });
        // Refresh replaces the tree's model, so the old model object is no longer the current one.
        assertNotSame(model, edt(tree::getModel));
        // The first menu was hidden, so a new right-click opens the menu again for Close.
        JPopupMenu again = contextMenu(viewer);
        act(() -> find(again, AbstractButton.class, b -> "Close".equals(b.getText())).doClick());
        assertFalse(desktop().isClientShowing(viewer));
    }

    /** Closing Events stops its logging, and opening it again starts it again. */
    @Test
    @Order(2)
    void closingEventsStopsItsLogging() throws Exception {
        click("Window", "Events");
        // Choosing Key starts logging, so there is a listener to look for.
        click("View", "Key");
        assertTrue(eventsLogging());
        click("File", "Close");
        assertFalse(desktop().isClientShowing(EventViewer.getInstance()));
        assertFalse(eventsLogging());
        // Default reopens Events, and its logging resumes.
        click("Desktop", "Default");
        assertTrue(eventsLogging());
        click("Window", "Events");
        // No Events turns logging off again for the tests that follow.
        click("View", "No Events");
    }

    private static boolean eventsLogging() {
        // Toolkit returns each listener wrapped in an AWTEventListenerProxy. A match is any
        // listener whose class is declared inside EventViewer.
        for (AWTEventListener l : Toolkit.getDefaultToolkit().getAWTEventListeners())
            if (((AWTEventListenerProxy) l).getListener().getClass().getEnclosingClass() == EventViewer.class)
                return true;
        return false;
    }

    /** Right-clicks the client's tab and returns the context menu that shows. */
    private static JPopupMenu contextMenu(Component client) throws Exception {
        act(() -> {
            // Each client sits in a wrapper that is the tab's component, so the tab pane is two
            // levels up.
            JTabbedPane tabs = (JTabbedPane) client.getParent().getParent();
            Rectangle tab = tabs.getBoundsAt(tabs.indexOfComponent(client.getParent()));
            // A right-button press marked as a popup trigger, five pixels inside the tab.
            tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, tab.x + 5, tab.y + 5, 1, true, MouseEvent.BUTTON3));
        });
        JPopupMenu[] shown = new JPopupMenu[1];
        // The array lets the lambda keep the first showing popup found across polls.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (shown[0] == null)
                    shown[0] = find(w, JPopupMenu.class, JPopupMenu::isShowing);
            return shown[0] != null;
        });
        return shown[0];
    }

    /** All Tabbed and Default; a saved layout rebuilds a closed hierarchy viewer, and skips it once its window is gone. */
    @Test
    @Order(3)
    void layouts() throws Exception {
        click("Desktop", "All Tabbed");
        // All Tabbed puts Events and System Properties in one tab pane, and Default splits them
        // and the two other viewers apart again.
        assertSame(tile(EventViewer.getInstance()), tile(SystemPropertyViewer.getInstance()));
        click("Desktop", "Default");
        assertNotSame(tile(EventViewer.getInstance()), tile(SystemPropertyViewer.getInstance()));
        assertNotSame(tile(UIPropertyViewer.getInstance()), tile(DesktopPropertyViewer.getInstance()));

        // A separate frame gives a hierarchy whose window the test can later dispose.
        act(() -> {
            sSample = new JFrame("Layout Sample");
            sSample.setSize(200, 100);
            sSample.setVisible(true);
        });
        HierarchyViewer viewer = openHierarchy("Layout Sample");
        clickLater("Desktop", "Save Layout...");
        answer("Mine");
        // The layout is saved under user.home as .desktop-layouts/<title>/<name>.xml.
        assertTrue(new File(System.getProperty("user.home"), ".desktop-layouts/" + TITLE + "/Mine.xml").isFile());
        // File > Close closes the active client, here the new hierarchy viewer.
        click("File", "Close");
        assertFalse(desktop().isClientShowing(viewer));

        // Loading the layout builds a new viewer for the same window instead of reusing the closed
        // one.
        click("Desktop", "Mine");
        HierarchyViewer restored = hierarchy("Layout Sample");
        assertNotNull(restored);
        assertNotSame(viewer, restored);
        assertTrue(desktop().isClientShowing(restored));

        act(() -> sSample.dispose());
        // Once its window is disposed, the restored viewer leaves the desktop.
        waitFor(() -> !desktop().isClientShowing(restored));
        click("Desktop", "Mine");
        // With the window gone, loading the layout skips that viewer, while the other clients
        // still come back.
        assertNull(hierarchy("Layout Sample"));
        assertTrue(desktop().isClientShowing(EventViewer.getInstance()));
    }

    /** About shows its dialog; opening again raises the desktop; Close UI Explorer closes it and the next open makes a new one. */
    @Test
    @Order(4)
    void aboutCloseAndReopen() throws Exception {
        clickLater("Help", "About Java UI Explorer");
        JOptionPane about = answer(null);
        assertTrue(about.getMessage().toString().startsWith(TITLE));

        // Opening while a frame is up does not make a second frame.
        UIExplorerDesktop.openDesktop();
        act(() -> { });
        assertEquals(1, frames().size());

        // Close UI Explorer disposes the frame, so no explorer frame stays displayable.
        click("File", "Close UI Explorer");
        assertFalse(sFrame.isDisplayable());
        assertTrue(frames().isEmpty());
        UIExplorerDesktop.openDesktop();
        JFrame old = sFrame;
        // The next open is expected to build a new frame, and sFrame now points to it.
        sFrame = waitForFrame(old);
        assertNotSame(old, sFrame);
    }

    private static Desktop desktop() {
        return SystemPropertyViewer.getInstance().getParentDesktop();
    }

    private static HierarchyViewer openHierarchy(String window) throws Exception {
        clickLater("File", "Open Window Hierarchy");
        answer(window);
        waitFor(() -> hierarchy(window) != null);
        return hierarchy(window);
    }

    private static HierarchyViewer hierarchy(String title) {
        // Viewers are matched by their title client property, which equals the inspected window's
        // title.
        return find(sFrame, HierarchyViewer.class, v -> title.equals(v.getClientProperty(com.mathworks.widgets.desk.DTProperty.TITLE)));
    }

    private static Component tile(Component client) {
        return SwingUtilities.getAncestorOfClass(JTabbedPane.class, client);
    }

    private static List<Action> toolBarActions() {
        List<Action> actions = new ArrayList<>();
        // Each child of the tool bar is a container of buttons, and each button's action is
        // collected.
        for (Component c : find(sFrame, DTToolBar.class, t -> true).getComponents())
            for (Component b : ((Container) c).getComponents())
                actions.add(((AbstractButton) b).getAction());
        return actions;
    }

    private static JMenu menu(String text) {
        for (int i = 0; i < sFrame.getJMenuBar().getMenuCount(); i++)
            if (text.equals(sFrame.getJMenuBar().getMenu(i).getText()))
                return sFrame.getJMenuBar().getMenu(i);
        // The message names the missing menu.
        throw new AssertionError(text);
    }

    /** The visible items of the menu as it shows them. */
    private static List<AbstractButton> items(String menu) throws Exception {
        List<AbstractButton> items = new ArrayList<>();
        act(() -> {
            // menu is looked up again for each call, and it stays selected only while its items
            // are read.
            menu(menu).setSelected(true);
            for (Component c : menu(menu).getMenuComponents())
                if (c instanceof AbstractButton && c.isVisible())
                    items.add((AbstractButton) c);
            menu(menu).setSelected(false);
        });
        return items;
    }

    private static List<String> texts(String menu) throws Exception {
        List<String> texts = new ArrayList<>();
        for (AbstractButton item : items(menu))
            texts.add(item.getText());
        return texts;
    }

    private static AbstractButton item(String menu, String text) throws Exception {
        for (AbstractButton item : items(menu))
            if (text.equals(item.getText()))
                return item;
        // The message names the menu and the item, as in "Edit > Find...".
        throw new AssertionError(menu + " > " + text);
    }

    private static void click(String menu, String text) throws Exception {
        AbstractButton item = item(menu, text);
        act(item::doClick);
    }

    /** Clicks an item that opens a modal dialog. */
    private static void clickLater(String menu, String text) throws Exception {
        AbstractButton item = item(menu, text);
        // invokeLater returns at once, so the test thread can go on to answer the modal dialog
        // while the click waits for it to close.
        SwingUtilities.invokeLater(item::doClick);
    }

    /** Answers the showing option pane with the choice (an offered value or text), or just closes it. */
    private static JOptionPane answer(String choice) throws Exception {
        JOptionPane[] pane = new JOptionPane[1];
        // Polls until a showing dialog holds an option pane; when several qualify, the last in
        // window order wins.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    pane[0] = find(w, JOptionPane.class, p -> true);
            return pane[0] != null;
        });
        act(() -> {
            Object value = choice;
            // A text choice is swapped for the offered value whose toString equals it, so a list
            // pane receives one of its own values.
            for (Object offered : pane[0].getSelectionValues() == null ? new Object[0] : pane[0].getSelectionValues())
                if (offered.toString().equals(choice))
                    value = offered;
            // With a null choice, no input is set and the pane only gets OK.
            if (choice != null)
                pane[0].setInputValue(value);
            pane[0].setValue(JOptionPane.OK_OPTION);
        });
        // The empty act comes after the pane is answered and before it is returned.
        act(() -> { });
        return pane[0];
    }

    private static List<Frame> frames() {
        // Counts only displayable frames with the explorer's title, so a disposed frame drops out.
        List<Frame> frames = new ArrayList<>();
        for (Frame f : Frame.getFrames())
            if (f.isDisplayable() && TITLE.equals(f.getTitle()))
                frames.add(f);
        return frames;
    }

    private static JFrame waitForFrame(JFrame old) throws Exception {
        // Waits for a showing explorer frame other than old, then returns the first displayable
        // one that is not old.
        waitFor(() -> frames().stream().anyMatch(f -> f != old && f.isShowing()));
        act(() -> { });
        return (JFrame) frames().stream().filter(f -> f != old).findFirst().get();
    }
}
