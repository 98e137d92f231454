/*
 * Shows the component tree of one window, either as a client in a desktop group or, when no
 * desktop is given, in a frame of its own, with a status bar giving the selected component's
 * class, depth and position. open looks up or creates one viewer per window through a static map.
 * Each viewer registers its tree with the shared ComponentTreeActions and closes itself when its
 * window closes. LocalSelectionListener fills the status bar and passes the selection to
 * ComponentPropertyViewer when that client is showing. LocalClientListener.clientClosed undoes the
 * registration: window listener, map entry and tree. A viewer saves its window title so that it
 * can be rebuilt on restore if a visible frame with that title exists.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJOptionPane;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.mwswing.MJStatusBar;
import com.mathworks.mwswing.MJToolBar;
import com.mathworks.mwswing.SimpleElement;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.action.AbstractOpenAction;
import com.mathworks.widgets.desk.DTClientAdapter;
import com.mathworks.widgets.desk.DTClientBase;
import com.mathworks.widgets.desk.DTClientEvent;
import com.mathworks.widgets.desk.DTClientProperty;
import com.mathworks.widgets.desk.DTGroupBase;
import com.mathworks.widgets.desk.DTMenuBoundary;
import com.mathworks.widgets.desk.DTMenuMergeTag;
import com.mathworks.widgets.desk.DTProperty;
import com.mathworks.widgets.desk.DTRecoverable;
import com.mathworks.widgets.desk.DTUnableToOpenException;
import com.mathworks.widgets.desk.Desktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HierarchyViewer extends DTClientBase implements DTRecoverable
{
    /**
     * Built from the window in init; menus, actions, the status bar and the property viewer all
     * read its selection.
     */
    private ComponentTree fComponentTree;
    /**
     * Key under which this viewer sits in the viewer map; clientClosed removes that entry.
     */
    private Window fWindow;
    private WindowListener fWindowListener;
    /**
     * Three cells (depth, child index, child count), filled in by LocalSelectionListener.
     */
    private MJStatusBar.LabeledField fSelectionInfoField;
    /**
     * Shared by every viewer, so toggles act on all trees; created lazily by getActions and
     * cleared by cleanup.
     */
    private static ComponentTreeActions sActions;
    /**
     * Maps each viewed Window to its viewer; callers synchronize on the map object itself.
     */
    private static Map sViewerMap;
    /**
     * Set only by main; it makes standalone frames exit on close and adds a File menu with Exit.
     */
    private static boolean sStartedFromMain;
    public final static String GROUP_TITLE = "Hierarchies";
    
    /**
     * The attribute written by saveState and read by the restoring constructor.
     */
    private final static String TITLE_ATTRIBUTE = "Title";

    private HierarchyViewer(Window aWindow)
    {
        init(aWindow);
    }
    
    /**
     * Rebuilds a viewer from saved state by finding a frame whose title equals the stored one. It
     * throws DTUnableToOpenException when no such frame exists or it is not visible.
     */
    public HierarchyViewer(SimpleElement toRestore) throws DTUnableToOpenException
    {
        String lTitle = toRestore.getAttribute(TITLE_ATTRIBUTE);
        Frame lFrame = findFrame(lTitle);
        if (lFrame == null)
        {
            throw new DTUnableToOpenException(lTitle + " Window not found");
        }
        else if (!lFrame.isVisible())
        {
            throw new DTUnableToOpenException(lTitle + " Window not visible");
        }

        init(lFrame);
    }
    
    /**
     * Order matters here: the tree must exist before createMenuBar(this) reads fComponentTree, and
     * createStatusBar must run before any selection event uses fSelectionInfoField.
     */
    private void init(Window aWindow)
    {
        setName("HierarchyViewer");

        fWindow = aWindow;
        fComponentTree = new ComponentTree(aWindow);
        fComponentTree.addTreeSelectionListener(new LocalSelectionListener());
        getActions().addComponentTree(fComponentTree);
        MJScrollPane lTreeScroller = new MJScrollPane(fComponentTree);
        
        setLayout(new BorderLayout());
        add(lTreeScroller, BorderLayout.CENTER);

        // Frames use their title and other windows, such as dialogs, use their component name.
        setTitle(aWindow instanceof Frame ? ((Frame) aWindow).getTitle() : aWindow.getName());
        // Allows several viewers at once, one per window.
        setMultipleInstances(true);
        setGroup(Group.getInstance());
        setMenuBar(createMenuBar(this));
        setStatusBar(createStatusBar());

        // Registered so that open and highlightEvent can find this viewer from its window.
        synchronized (getViewerMap()) {
            getViewerMap().put(aWindow, this);
        }

        fWindowListener = new WindowAdapter()
        {
            public void windowClosed(WindowEvent e)
            {
                // Closing the viewed window closes this client; this does nothing when there is no
                // parent desktop.
                close();
            }
        };
        aWindow.addWindowListener(fWindowListener);
    }

    public void saveState(Document toStore, Element entry)
    {
        // Stores the title so the SimpleElement constructor can find the same frame later.
        entry.setAttribute(TITLE_ATTRIBUTE, (String) getClientProperty(DTClientProperty.TITLE));
    }

    public void restoreState(SimpleElement element)
    {
        // Don't need to do anything at this point
    }
    
    /**
     * A null window is rejected. With no desktop, a new viewer and frame are built every time and
     * the map lookup goes unused. With a desktop, an existing viewer for the window is selected,
     * and otherwise a new one is added as a client.
     */
    public static HierarchyViewer open(Window aWindow, Desktop aDesktop)
    {
        if (aWindow == null)
        {
            throw new IllegalArgumentException("Cannot view hierarchy of null Window");
        }
        
        HierarchyViewer lViewer = null;
        synchronized (getViewerMap())
        {
            lViewer = (HierarchyViewer) getViewerMap().get(aWindow);

            if (aDesktop == null)
            {
                String lWindowTitle = aWindow instanceof Frame 
                    ? ((Frame) aWindow).getTitle() : aWindow.getName();
                JFrame lFrame = new MJFrame("Hierarchies-" + lWindowTitle);
                // Exits the VM only when launched from main; otherwise only the frame is disposed.
                lFrame.setDefaultCloseOperation(sStartedFromMain ? 
                                    WindowConstants.EXIT_ON_CLOSE :
                                        WindowConstants.DISPOSE_ON_CLOSE);
    
                lViewer = new HierarchyViewer(aWindow);
                // A null desktop gives a tool bar with the toggles but no open action.
                lViewer.add(createToolBar(null), BorderLayout.NORTH);
                // The menu bar and status bar made in init are mounted on the frame directly,
                // since there is no desktop to host them.
                lFrame.setJMenuBar((JMenuBar) lViewer.getClientProperty(DTClientProperty.MENU_BAR));
                lFrame.getContentPane().add(lViewer, BorderLayout.CENTER);
                lFrame.getContentPane().add(
                    (MJStatusBar) lViewer.getClientProperty(DTClientProperty.STATUS_BAR),
                    BorderLayout.SOUTH);
                lFrame.pack();
                lFrame.setVisible(true);
                // Closing the frame releases the viewer as closing its desktop client does.
                final LocalClientListener lCleanup = lViewer.new LocalClientListener();
                lFrame.addWindowListener(new WindowAdapter()
                {
                    public void windowClosed(WindowEvent e)
                    {
                        // clientClosed does not read its event argument, so null is passed.
                        lCleanup.clientClosed(null);
                    }
                });
            }
            else
            {
                if (lViewer != null)
                {
                    // Reuses the existing viewer rather than making a second one for the same
                    // window.
                    aDesktop.setClientSelected(lViewer, true);
                }
                else
                {
                    lViewer = new HierarchyViewer(aWindow);
                    aDesktop.addClient(lViewer, null, true, null, true);
                }
            }
        }
        return lViewer;
    }

    /**
     * Throws IllegalArgumentException when no frame has exactly this title, including when the
     * title is null.
     */
    public static HierarchyViewer open(String aWindowTitle, Desktop aDesktop)
    {
        Frame lWindow = findFrame(aWindowTitle);
        if (lWindow == null) {
            throw new IllegalArgumentException(aWindowTitle + " Window not found");
        }
        else {
            return open(lWindow, aDesktop);
        }
    }

    public void close()
    {
        Desktop lDesktop = getParentDesktop();
        if (lDesktop != null)
        {
            lDesktop.closeClient(this);
        }
    }

    protected void setParentDesktop(Desktop aDesktop)
    {
        super.setParentDesktop(aDesktop);
        if (aDesktop != null)
        {
            // Each non-null desktop gets a new listener, which handles activation and the teardown
            // on close.
            aDesktop.addClientListener(this, new LocalClientListener());
        }
    }
    
    public void requestFocus()
    {
        // Focus requests go to the tree, so keyboard actions reach it.
        fComponentTree.requestFocus();
    }
    
    public boolean requestFocusInWindow()
    {
        return fComponentTree.requestFocusInWindow();
    }
    
    public Object getLazyProperty(DTProperty aProperty)
    {
        // Only the context menu is built on demand, fresh on each request; every other property
        // yields null.
        return aProperty == DTClientProperty.CONTEXT_MENU
               ? createContextMenu() : null;
    }
    
    /**
     * Synchronized on the class, so concurrent callers get one shared instance.
     */
    private static synchronized ComponentTreeActions getActions()
    {
        if (sActions == null)
        {
            sActions = new ComponentTreeActions();
        }
        return sActions;
    }
    
    private static synchronized Map getViewerMap()
    {
        if (sViewerMap == null)
        {
            sViewerMap = new HashMap();
        }
        return sViewerMap;
    }
    
    /**
     * Drops the shared actions, map and group; the next getActions, getViewerMap or
     * Group.getInstance call makes new ones.
     */
    static synchronized void cleanup()
    {
        sActions = null;
        sViewerMap = null;
        Group.cleanup();
    }
    
    public static void main(String[] args)
    {
        // The flag is set before any menu bar is built so that createMenuBar adds the File menu.
        // The sample frame is a 2x2 grid with 10 px horizontal and 5 px vertical gaps, holding
        // named and unnamed MJButtons and JButtons.
        NativeJavaSwitch.setLoadingEnabled(false);
        MJStartup.init();
        sStartedFromMain = true;
        JFrame lFrame = new MJFrame("Sample GUI");
        JPanel lPanel = new MJPanel(new GridLayout(2, 2, 10, 5));
        lPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));
        MJButton lButton1 = new MJButton("Named, MJButton");
        lButton1.setName("NamedMJButton");
        lPanel.add(lButton1);
        lPanel.add(new MJButton("Unnamed, MJButton"));
        JButton lButton3 = new JButton("Named, JButton");
        lButton3.setName("NamedJButton");
        lPanel.add(lButton3);
        lPanel.add(new JButton("Unnamed, JButton"));
        lFrame.setContentPane(lPanel);
        lFrame.pack();
        lFrame.setVisible(true);
        // A null desktop opens the viewer in its own frame, titled "Hierarchies-Sample GUI".
        open(lFrame, null);
    }
    
    /**
     * Returns the first frame from Frame.getFrames whose title equals aTitle exactly. It returns
     * null for a null title or no match; frames with a null title never match.
     */
    private static Frame findFrame(String aTitle)
    {
        if (aTitle == null) {
            return null;
        }
        else {
            Frame[] lFrames = Frame.getFrames();
            for (int i = 0; i < lFrames.length; i++) {
                if (aTitle.equals(lFrames[i].getTitle())) {
                    return lFrames[i];
                }
            }
        }
        return null;
    } 

    private static JToolBar createToolBar(Desktop aDesktop)
    {
        MJToolBar lBar = new MJToolBar();
        lBar.setFloatable(false);
        // The open action needs a desktop to open viewers into, so it appears only when one is
        // given.
        if (aDesktop != null) 
        {
            lBar.add(getOpenAction(aDesktop));
            lBar.addSeparator();
        }
        // The toggles come from the shared actions, so toggling in one viewer affects every
        // viewer.
        lBar.addToggle(getActions().getToggleUnnamedFlagsAction());
        lBar.addToggle(getActions().getToggleBareSwingFlagsAction());
        lBar.addToggle(getActions().getToggleEventHighlightsAction());
        return lBar;
    }
    
    /**
     * A null viewer is passed for the group's menu bar, so its actions get a null tree. The Edit
     * and View menus are tagged so the desktop can merge them.
     */
    private static JMenuBar createMenuBar(HierarchyViewer aViewer)
    {
        JMenuBar lBar = new MJMenuBar();

        if (sStartedFromMain)
        {
            JMenu lFileMenu = new MJMenu("&File");
            lFileMenu.add(new CloseAction(aViewer));
            lBar.add(lFileMenu);
        }
        
        // The null tree is handed to the shared actions when the group's menu bar is built.
        ComponentTree lTree = aViewer == null ? null : aViewer.fComponentTree;
        
        JMenu lEditMenu = new MJMenu("&Edit");
        DTMenuMergeTag.EDIT.setTag(lEditMenu);
        lEditMenu.add(getActions().getCopyAction(lTree));
        lEditMenu.add(getActions().getSelectAllAction(lTree));
        lBar.add(lEditMenu);
        
        JMenu lViewMenu = new MJMenu("&View");
        UIExplorerDesktop.MenuMergeTag.VIEW.setTag(lViewMenu);
        lViewMenu.add(new DTMenuBoundary(DTMenuMergeTag.START_OF_MENU));
        lViewMenu.add(getActions().getExpandAllAction(lTree));
        lViewMenu.add(getActions().getCollapseAllAction(lTree));
        lViewMenu.addSeparator();
        lViewMenu.add(getActions().getRefreshAction(lTree));
        lBar.add(lViewMenu);
        
        return lBar;
    }
    
    private MJStatusBar createStatusBar()
    {
        // Indexes 0, 1 and 2 match the setValue calls in LocalSelectionListener; each cell is 20
        // wide.
        fSelectionInfoField = new MJStatusBar.LabeledField(
                new String[] {"Depth", "Child", "of"}, 
                new int[] {20, 20, 20}, true);
        MJStatusBar lBar = new MJStatusBar();
        lBar.add(fSelectionInfoField);
        return lBar;
    }

    private JMenu createContextMenu()
    {
        JMenu lContextMenu = new MJMenu();
        // The boundary marks where desktop close and select items merge in, above Refresh.
        lContextMenu.add(new DTMenuBoundary(DTMenuMergeTag.CLOSE_SELECT));
        lContextMenu.addSeparator();
        lContextMenu.add(getActions().getRefreshAction(fComponentTree));
        return lContextMenu;
    }
    
    static Action getOpenAction(Desktop aDesktop)
    {
        // A new action is made on each call, bound to the given desktop.
        return new OpenViewerAction(aDesktop);
    }
    
    /** If the event highlight toggle is on, show event <tt>aComponent</tt>
     *  in the branch corresponding to it. 
     */
    static void highlightEvent(Component aComponent)
    {
        // The toggle is checked first; the event is shown only if the component's window has a
        // viewer open.
        if (getActions().getToggleEventHighlightsAction().isSelected())
        {
            Window lWindow = 
                SwingUtilities.windowForComponent(aComponent);
            HierarchyViewer lViewer = null;
            synchronized (getViewerMap()) {
                lViewer = (HierarchyViewer) getViewerMap().get(lWindow);
            }
            if (lViewer != null)
            {
                lViewer.fComponentTree.highlightEvent(aComponent);
            }
        }
    }

    public static class Group extends DTGroupBase
    {
        /**
         * Created by getInstance and cleared by cleanup.
         */
        static Group sGroupInstance;
        
        private Group()
        {
            setTitle(GROUP_TITLE);
            // The group's menu bar has no viewer, so its actions start with a null tree.
            setMenuBar(createMenuBar(null));
            setReopenEvenIfEmpty(true);
        }
        
        protected void setParentDesktop(Desktop aDesktop)
        {
            super.setParentDesktop(aDesktop);
            // The tool bar is rebuilt on each desktop change so its open action targets the
            // current desktop, or is left out when the desktop is null.
            setToolBar(createToolBar(aDesktop));
        }
        
        public static synchronized Group getInstance()
        {
            if (sGroupInstance == null)
            {
                sGroupInstance = new Group();
            }
            return sGroupInstance;
        }
        
        static synchronized void cleanup()
        {
            sGroupInstance = null;
        }
    }
    
    private class LocalSelectionListener implements TreeSelectionListener 
    {
        public void valueChanged(TreeSelectionEvent aEvent)
        {
            // The defaults cover no selection or several: blank class and depth, shown as child "1
            // of 1".
            String lClassName = "";
            String lDepth = "";
            String lChildNum = "1";
            String lTotalChildren = "1";
            Component lSelected = null;
            
            if (fComponentTree.getSelectionCount() == 1)
            {
                TreePath lPath = fComponentTree.getSelectionPath();
                lSelected = (Component) lPath.getLastPathComponent();
                lClassName = lSelected.getClass().toString();
                // The path count includes the root, so window, panel, button gives depth 3.
                lDepth = Integer.toString(lPath.getPathCount());
                Container lParent = lSelected.getParent();
                if (lParent != null)
                {
                    // A linear search for the selected component's index. For the third of four
                    // children, i ends at 2, shown as "3 of 4".
                    int lChildCount = lParent.getComponentCount();
                    int i = 0;
                    while (lParent != null && i < lChildCount 
                            && lParent.getComponent(i) != lSelected) 
                    {
                        i++;
                    }
                    lChildNum = Integer.toString(i+1);
                    lTotalChildren = Integer.toString(lChildCount);
                }
            }
            
            ((MJStatusBar) getClientProperty(DTClientProperty.STATUS_BAR)).setText(lClassName);
            fSelectionInfoField.setValue(0, lDepth);
            fSelectionInfoField.setValue(1, lChildNum);
            fSelectionInfoField.setValue(2, lTotalChildren);
            
            // The selection, or null, goes to the property viewer only when it exists and is
            // showing in this viewer's desktop; instanceExists is tested first so that getInstance
            // is reached only then.
            Desktop lDesktop = HierarchyViewer.this.getParentDesktop();
            if (lDesktop != null
                && ComponentPropertyViewer.instanceExists()
                && lDesktop.isClientShowing(ComponentPropertyViewer.getInstance()))
            {
                ComponentPropertyViewer.getInstance().setComponent(lSelected);
            }
        }
    }

    private class LocalClientListener extends DTClientAdapter
    {
        /**
         * Set on activation and cleared on close; when null, clientClosed leaves the property
         * viewer alone.
         */
        private Desktop iDesktop;

        public void clientActivated(DTClientEvent aEvent)
        {
            Component lSelected = fComponentTree.getSelectionCount() == 1
                ? (Component) fComponentTree.getSelectionPath().getLastPathComponent()
                : null;
            // Recorded here so clientClosed knows this viewer sat in a desktop.
            iDesktop = HierarchyViewer.this.getParentDesktop();
            if (iDesktop != null
                && ComponentPropertyViewer.instanceExists()
                && iDesktop.isClientShowing(ComponentPropertyViewer.getInstance()))
            {
                ComponentPropertyViewer.getInstance().setComponent(lSelected);
            }
        }
        
        /**
         * The property viewer is cleared only if it shows this viewer's selection. The teardown
         * then removes the window listener, the map entry and the tree's registration with the
         * actions, and finally cleans up the tree, which is used above before that.
         */
        public void clientClosed(DTClientEvent aEvent)
        {
            Component lSelected = fComponentTree.getSelectionCount() == 1
                ? (Component) fComponentTree.getSelectionPath().getLastPathComponent()
                : null;
            if (iDesktop != null
                && ComponentPropertyViewer.instanceExists()
                && lSelected == ComponentPropertyViewer.getInstance().getComponent())
            {
                ComponentPropertyViewer.getInstance().setComponent(null);
            }
            iDesktop = null;
            fWindow.removeWindowListener(fWindowListener);
            fWindowListener = null;
            synchronized (getViewerMap()) {
                getViewerMap().remove(fWindow);
            }
            getActions().removeComponentTree(fComponentTree);
            fComponentTree.cleanup();
        }
    }
    
    /**
     * The dialog's option list shows each frame by its title through toString.
     */
    private static class FrameWrapper
    {
        Frame fFrame;
        
        FrameWrapper(Frame aFrame)
        {
            fFrame = aFrame;
        }
        
        public String toString()
        {
            return fFrame.getTitle();
        }
    }

    private static class OpenViewerAction extends AbstractOpenAction
    {
        Desktop fDesktop;

        OpenViewerAction(Desktop aDesktop)
        {
            setName("&Open Window Hierarchy");
            setTip("Open Window Hierarchy");
            fDesktop = aDesktop;
        }

        public void actionPerformed(ActionEvent anEvent)
        {
            // Lists only displayable frames with a non-empty title.
            Frame[] lFrames = Frame.getFrames();
            List lFrameList = new ArrayList(lFrames.length);
            for (int i = 0; i < lFrames.length; i++)
            {
                FrameWrapper lFrame = new FrameWrapper(lFrames[i]);
                if (lFrames[i].isDisplayable()
                        && lFrame.toString() != null 
                        && lFrame.toString().length() > 0) {
                    lFrameList.add(lFrame);
                }
            }
            Object lObj = MJOptionPane.showInputDialog(
                getFrame(anEvent),
                "Choose Window",
                "Open Hierarchy View",
                MJOptionPane.PLAIN_MESSAGE, null, lFrameList.toArray(), null);
            // A cancelled dialog returns null, which fails this test, so nothing opens.
            if (lObj instanceof FrameWrapper)
            {
                open(((FrameWrapper) lObj).fFrame, fDesktop);
            }
        }
    }
    
    static class CloseAction extends MJAbstractAction
    {
        HierarchyViewer iViewer;
        
        CloseAction(HierarchyViewer aViewer)
        {
            super("E&xit");
            setComponentName("Exit");
            iViewer = aViewer;
        }
        
        /**
         * Posting WINDOW_CLOSING lets the window's default close operation apply, which exits the
         * VM when launched from main. Nothing happens if the viewer is in no window.
         */
        public void actionPerformed(ActionEvent anEvent)
        {
            Window lWindow = SwingUtilities.windowForComponent(iViewer);
            if (lWindow != null)
            {
                WindowEvent lEvent = new WindowEvent(lWindow, WindowEvent.WINDOW_CLOSING);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(lEvent);
            }
        }
    }
}
