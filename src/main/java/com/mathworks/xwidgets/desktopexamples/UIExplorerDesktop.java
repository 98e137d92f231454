/*
 * Builds a single-instance desktop window that hosts several property viewers, together with its
 * menus, a toolbar and mostly placeholder actions. openDesktop creates the instance under the
 * class lock and initializes its main frame on the event dispatch thread; close cleans up the
 * viewers and clears the instance, so a later openDesktop builds a new one. The menu bar and
 * toolbar come from the Desktop factory methods. The toolbar points its Find and Refresh buttons
 * at tagged actions found in the active client's menu bar, and resets them to the desktop's own
 * actions whenever the client changes. main marks the launch as standalone, so the instance is
 * neither added to nor removed from the shared window registry's activators.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJOptionPane;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.action.AbstractCopyAction;
import com.mathworks.widgets.action.AbstractFindAction;
import com.mathworks.widgets.desk.DTClient;
import com.mathworks.widgets.desk.DTFrame;
import com.mathworks.widgets.desk.DTGroup;
import com.mathworks.widgets.desk.DTLayoutLibrary;
import com.mathworks.widgets.desk.DTMenu;
import com.mathworks.widgets.desk.DTMenuBar;
import com.mathworks.widgets.desk.DTMenuMergeTag;
import com.mathworks.widgets.desk.DTToolBar;
import com.mathworks.widgets.desk.DTWindowRegistry;
import com.mathworks.widgets.desk.Desktop;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * A {@link Desktop} that hosts views of various Java runtime properties and UI information.
 * <p>
 * Only one instance of this desktop exists at a time; opening it again brings the existing main
 * frame to the front.  The desktop offers "Default" and "All Tabbed" factory layouts, and its
 * toolbar picks up the find and refresh actions that the active client plugs into its menus.
 */
public class UIExplorerDesktop extends Desktop {

    /**
     * A registry private to this desktop, returned by getWindowRegistry; it is separate from the
     * shared DTWindowRegistry.getInstance() used for activator registration.
     */
    private DTWindowRegistry fWindowRegistry = new DTWindowRegistry();

    /**
     * Built during instance initialization, after the Desktop constructor has returned, with this
     * desktop passed in; it becomes the first item of the File menu.
     */
    private Action fOpenHierarchyAction = HierarchyViewer.getOpenAction(this);
    private Action fCloseExplorerAction = new CloseExplorerAction();

    /**
     * The Copy, Find and Refresh actions are shared by the menus and the toolbar buttons, so
     * enabling or disabling one affects both places.
     */
    private Action fCopyAction = new CopyAction();
    private Action fSelectAllAction = new SelectAllAction();
    private Action fFindAction = new FindAction();
    private Action fRefreshAction = new RefreshAction();

    private Action fAboutAction = new AboutAction();

    /**
     * Guarded by the class lock: set only in openDesktop and cleared only in close.
     */
    private static UIExplorerDesktop sInstance;
    /**
     * Set by main before openDesktop is queued; openDesktop and close both read it to decide
     * whether to touch the shared registry's activators.
     */
    private static boolean sStartedFromMain;

    private static final String TITLE = "Java UI Explorer";

    /**
     * Private, so openDesktop is the only way to obtain a desktop.
     */
    private UIExplorerDesktop() {
        super(TITLE, false);
    }

    /**
     * The instance is assigned before its frame exists; a second call made before the queued
     * initialization runs finds no main frame and does nothing.
     */
    public static synchronized void openDesktop() {
        if (sInstance == null) {
            sInstance = new UIExplorerDesktop();

            if (!sStartedFromMain) {
                // Add the desktop to the set of auto-disposable activators.
                DTWindowRegistry.getInstance().addActivator(sInstance);
            }

            // Show the desktop; this is done on the event dispatch thread.

            if (EventQueue.isDispatchThread()) {
                // Already on the dispatch thread, so the frame is built at once while the class
                // lock is still held.
                sInstance.initMainFrame(false);
            } else {
                // We aren't in the EDT, so go there for initializing Desktops.

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // close may clear sInstance before this queued task runs, so it is checked
                        // again under the same lock that close uses.
                        synchronized (UIExplorerDesktop.class) {
                            if (sInstance != null) {
                                sInstance.initMainFrame(false);
                            }
                        }
                    }
                });
            }
        } else {
            // Bring the existing instance to the front only if it has a main frame.
            if (sInstance.hasMainFrame()) {
                sInstance.getMainFrame().toFront();
            }
        }
    }

    /**
     * Does nothing when no desktop is open; otherwise the close goes through attemptClose rather
     * than calling close directly.
     */
    public static synchronized void closeDesktop() {
        if (sInstance != null) {
            sInstance.attemptClose();
        }
    }

    /**
     * The superclass close runs first, then the unregistering that mirrors openDesktop, then the
     * viewer cleanup. The singleton is cleared last so that openDesktop cannot hand out a
     * half-closed desktop.
     */
    public void close(boolean isInternal) {
        super.close(isInternal);

        if (!sStartedFromMain) {
            DTWindowRegistry.getInstance().removeActivator(this);
        }

        // Tear down all views and release the singleton instance.
        EventViewer.cleanup();
        SystemPropertyViewer.cleanup();
        DesktopPropertyViewer.cleanup();
        UIPropertyViewer.cleanup();
        ComponentPropertyViewer.cleanup();
        // HierarchyViewer is cleaned up as well, even though the default client list below never
        // adds it.
        HierarchyViewer.cleanup();

        synchronized (UIExplorerDesktop.class) {
            sInstance = null;
        }
    }

    /**
     * The resource name is resolved relative to this class's package, so the XML file must sit in
     * a resources folder next to the class.
     */
    public void setDefaultDesktop() {
        // If there is an InitialLayout XML file, restore that instead of a default layout
        URL xmlLayout = UIExplorerDesktop.class.getResource("resources/InitialLayout.xml");

        // With no XML file, the five viewers are added as clients with these titles; the hierarchy
        // viewer is opened only through the File menu action.
        if (xmlLayout == null) {
            // Add all windows to the middle box.

            addClient(EventViewer.getInstance(), "Events");
            addClient(SystemPropertyViewer.getInstance(), "System Properties");
            addClient(DesktopPropertyViewer.getInstance(), "Desktop Properties");
            addClient(UIPropertyViewer.getInstance(), "UI Properties");
            addClient(ComponentPropertyViewer.getInstance(), "Component Properties");
        } else {
            try {
                InputStream xmlInput = xmlLayout.openStream();
                restoreLayout(xmlInput);
                xmlInput.close();
            } catch (IOException ex) {
                // A read failure is reported on standard output and not rethrown.
                System.out.println("Error reading initial layout");
            }
        }
    }

    protected DTLayoutLibrary getLayoutLibrary() {
        // This is captured before the superclass call, so the two factory layouts are added only
        // on a call that finds fLayoutLibrary unset, not again on later calls.
        boolean installXML = fLayoutLibrary == null;

        DTLayoutLibrary layoutLibrary = super.getLayoutLibrary();

        if (installXML) {
            layoutLibrary.addFactoryLayout("&Default", UIExplorerDesktop.class.getResource(
                    "resources/DefaultLayout.xml"));
            layoutLibrary.addFactoryLayout("All &Tabbed", UIExplorerDesktop.class.getResource(
                    "resources/AllTabbedLayout.xml"));
        }

        return layoutLibrary;
    }

    public DTWindowRegistry getWindowRegistry() {
        return fWindowRegistry;
    }

    protected DTMenuBar createMenuBar(DTFrame frame, DTClient initialClient, DTGroup perspective) {
        return new UIExplorerMenuBar(this, frame, initialClient, perspective);
    }

    protected DTToolBar createToolBar(DTFrame frame) {
        return new UIExplorerToolBar(this, frame);
    }

    public boolean isDockedMinMaxEnabled() {
        return true;
    }

    public boolean accommodateHeavyweightClients() {
        return false;
    }

    /**
     * Built through createMenuBar for each frame, so each frame gets its own menus that share the
     * desktop's action fields.
     */
    private class UIExplorerMenuBar extends DTMenuBar {
        public UIExplorerMenuBar(Desktop desktop, DTFrame frame, DTClient activeClient,
                DTGroup perspective) {
            super(desktop, frame, activeClient, perspective);
        }

        /**
         * Menus appear in this order: File, Edit, View, the frame's Desktop and Window menus, then
         * Help.
         */
        protected void populate() {
            add(new FileMenu());
            add(new EditMenu());
            add(new ViewMenu());
            add(fFrame.getDesktopMenu());
            add(fFrame.getWindowMenu());
            add(new HelpMenu());
        }

        private class FileMenu extends DTMenu {
            FileMenu() {
                super(UIExplorerDesktop.this.getString("menu.File"));
                // The merge tag lets menus that carry the same tag be matched to this one.
                DTMenuMergeTag.FILE.setTag(this);
            }

            protected void populate() {
                add(fOpenHierarchyAction);

                addFileCloseItems(this);

                // Only the main frame gets the exit item, so the CloseExplorer accelerator exists
                // only there.
                if (fFrame.isMainFrame()) {
                    // Don't allow the viewer to be exited if it is embedded.
                    addSeparator();
                    add(fCloseExplorerAction);
                }
            }
        }

        private class EditMenu extends DTMenu {
            EditMenu() {
                super(UIExplorerDesktop.this.getString("menu.Edit"));
                DTMenuMergeTag.EDIT.setTag(this);
            }

            protected void populate() {
                add(fCopyAction);
                add(fSelectAllAction);
                addSeparator();
                add(fFindAction);
            }
        }

        private class ViewMenu extends DTMenu {
            ViewMenu() {
                super("&View");
                // Uses this class's own VIEW tag, which the toolbar's merge looks for when it
                // searches for a plugged-in Refresh action.
                MenuMergeTag.VIEW.setTag(this);
            }

            protected void populate() {
                // Tagged so that a client's Sort By menu takes its place.
                JMenu sortBy = new MJMenu("&Sort By");
                MenuMergeTag.SORT_BY.setTag(sortBy);

                // No pluggable items are supplied for the Sort By submenu, so it is disabled.

                sortBy.setEnabled(false);
                add(sortBy);

                addSeparator();
                add(fRefreshAction);
            }
        }

        private class HelpMenu extends DTMenu {
            HelpMenu() {
                super("&Help");
                DTMenuMergeTag.HELP.setTag(this);
            }

            protected void populate() {
                add(fAboutAction);
            }
        }
    }

    /**
     * The constructor is private, so these constants are the only instances. They add View, Sort
     * By, Refresh and About tags alongside the DTMenuMergeTag ones.
     */
    static class MenuMergeTag extends DTMenuMergeTag {
        private MenuMergeTag(String label) {
            super(label);
        }

        public static final MenuMergeTag VIEW = new MenuMergeTag("View");
        public static final MenuMergeTag SORT_BY = new MenuMergeTag("SortBy");
        public static final MenuMergeTag REFRESH = new MenuMergeTag("Refresh");
        public static final MenuMergeTag ABOUT = new MenuMergeTag("About");
    }

    private class UIExplorerToolBar extends DTToolBar {
        /**
         * Kept so that setClient, merge and dispose can swap the actions these buttons show.
         */
        MJButton fFindButton, fRefreshButton;

        UIExplorerToolBar(Desktop desktop, DTFrame frame) {
            super(desktop, frame);
        }

        protected void populate() {
            // The cast gives access to the desktop's private action fields, which this toolbar
            // shares with the menus.
            UIExplorerDesktop desktop = (UIExplorerDesktop) fDesktop;

            fCopyButton = addTo(fWestBox, desktop.fCopyAction);
            fFindButton = addTo(fWestBox, desktop.fFindAction);
            fRefreshButton = addTo(fWestBox, desktop.fRefreshAction);
        }

        /**
         * The buttons go back to the desktop's actions only when the client actually changes. A
         * new client whose menus hold no tagged Find or Refresh action therefore shows the
         * defaults, not the previous client's actions.
         */
        protected void setClient(DTClient client) {
            if (client != fClient) {
                // Set the client but allow the clients the ability to install new "pluggable" objects by
                // first forcing them to their default state.

                if (fFindButton != null) {
                    // The null checks cover a call that comes before populate has created the
                    // buttons.
                    fFindButton.setAction(fFindAction);
                }

                if (fRefreshButton != null) {
                    fRefreshButton.setAction(fRefreshAction);
                }
            }

            super.setClient(client);
        }

        /**
         * Only top-level items of Edit-tagged and View-tagged menus are scanned, without
         * descending into submenus. If a menu holds several tagged items, the last one scanned is
         * the one a button keeps.
         */
        protected void merge(JMenuBar clientMenuBar) {
            // Find the client's plugged in components and make sure they take precendence
            // over the default action.
            super.merge(clientMenuBar);

            for (int clientMenuIndex = 0; clientMenuIndex < clientMenuBar.getMenuCount(); clientMenuIndex++) {
                JMenu menu = clientMenuBar.getMenu(clientMenuIndex);
                DTMenuMergeTag mergeTag = DTMenuMergeTag.getTag(menu);

                if (mergeTag == DTMenuMergeTag.EDIT) {
                    // Check for plugged in find action.
                    for (int itemIndex = 0; itemIndex < menu.getItemCount(); itemIndex++) {
                        JMenuItem item = menu.getItem(itemIndex);
                        // getItem gives null for entries that are not menu items, such as
                        // separators.
                        if (item != null) {
                            Action action = item.getAction();
                            if (action != null && DTMenuMergeTag.getTag(action) == MenuMergeTag.FIND) {
                                fFindButton.setAction(action);
                            }
                        }
                    }
                } else if (mergeTag == MenuMergeTag.VIEW) {  // Check for plugged in refresh action.
                    for (int itemIndex = 0; itemIndex < menu.getItemCount(); itemIndex++) {
                        JMenuItem item = menu.getItem(itemIndex);
                        if (item != null) {
                            Action action = item.getAction();
                            if (action != null && DTMenuMergeTag.getTag(action) == MenuMergeTag.REFRESH) {
                                fRefreshButton.setAction(action);
                            }
                        }
                    }
                }
            }
        }

        protected void dispose() {
            super.dispose();
            // Clearing the actions after disposal detaches the buttons from actions that the
            // desktop and its clients keep using.
            fFindButton.setAction(null);
            fRefreshButton.setAction(null);
        }
    }

    /**
     * Bound to Q with the platform menu shortcut mask. The EXIT tag lets it stand in the place of
     * the standard exit item.
     */
    private class CloseExplorerAction extends MJAbstractAction {
        CloseExplorerAction() {
            super("&Close UI Explorer");

            setComponentName("CloseExplorer");

            putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                    MENU_SHORTCUT_KEY_MASK));
            DTMenuMergeTag.EXIT.setTag(this);
        }

        public void actionPerformed(ActionEvent e) {
            attemptClose();
        }
    }

    /**
     * Placeholder copy action; the COPY tag lets it sit in the standard copy position of the Edit
     * menu.
     */
    private class CopyAction extends AbstractCopyAction {
        CopyAction() {
            DTMenuMergeTag.COPY.setTag(this);
        }

        public void actionPerformed(ActionEvent e) {
            // Not implemented: For demo purposes only.
        }
    }

    /**
     * Placeholder that starts disabled, so its Select All menu item cannot be chosen.
     */
    private class SelectAllAction extends MJAbstractAction {
        SelectAllAction() {
            super("Select &All");

            setComponentName("SelectAll");

            putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A,
                    MENU_SHORTCUT_KEY_MASK));
            DTMenuMergeTag.SELECT_ALL.setTag(this);

            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            // Not implemented: For demo purposes only.
        }
    }

    /**
     * The desktop's own find action. It carries the FIND tag that merge uses to pick out a
     * client's replacement.
     */
    private class FindAction extends AbstractFindAction {
        FindAction() {
            MenuMergeTag.FIND.setTag(this);
        }

        public void actionPerformed(ActionEvent e) {
            // Not implemented: For demo purposes only.
        }
    }

    /**
     * Starts disabled with a button-only icon; a client's REFRESH-tagged action found by merge
     * replaces it on the toolbar button.
     */
    private class RefreshAction extends MJAbstractAction {
        RefreshAction() {
            super("&Refresh");

            setTip("Refresh");
            setComponentName("Refresh");
            setButtonOnlyIcon(new ImageIcon(RefreshAction.class.getResource("resources/refresh.gif")));

            setEnabled(false);

            MenuMergeTag.REFRESH.setTag(this);
        }

        public void actionPerformed(ActionEvent e) {
            // Not implemented: For demo purposes only.
        }
    }

    private class AboutAction extends MJAbstractAction {
        public AboutAction() {
            super("&About Java UI Explorer");

            setComponentName("About");
        }

        /**
         * The event source is cast to Component so it can serve as the parent of the plain-message
         * dialog.
         */
        public void actionPerformed(ActionEvent event) {
            MJOptionPane.showMessageDialog((Component) event.getSource(), "Java UI Explorer" + "\n"
                    + "Copyright 2005" + "\n" + "Acme Widgets Ltd." + "  " + "All Rights Reserved",
                    "About", JOptionPane.PLAIN_MESSAGE);
        }
    }

    public static void main(String[] args) {
        // Both startup calls run on the launching thread before any Swing work is queued.
        NativeJavaSwitch.setLoadingEnabled(false);
        MJStartup.init();

        // Set before queueing, so that openDesktop, running later on the dispatch thread, skips
        // registering with the shared window registry and builds the frame directly.
        sStartedFromMain = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                UIExplorerDesktop.openDesktop();
            }
        });
    }
}
