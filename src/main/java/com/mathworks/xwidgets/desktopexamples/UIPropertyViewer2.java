/*
 * Shows a UIPropertyTable in a scroll pane as one shared viewer instance, with a toolbar and menus
 * built from the table's UIPropertyActions. The viewer can be docked in the MATLAB desktop through
 * showViewer, or shown standalone by main in its own frame. The static flag sStartedFromMain must
 * be set before getInstance first runs, because the constructor reads it to decide whether to add
 * a File menu and build the find client. Find requests travel from FindAction through FindDialog
 * to FindClient, which forwards them to the table's findForward and findBack. A look-and-feel
 * combo box and the table keep each other in step: a combo choice sets the table's look and feel,
 * and a table model change moves the combo selection.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mde.desk.MLMenuMergeTag;
import com.mathworks.mlservices.MatlabDesktopServices;
import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.mwswing.MJCheckBoxMenuItem;
import com.mathworks.mwswing.MJComboBox;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.mwswing.MJToolBar;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.action.AbstractFindAction;
import com.mathworks.widgets.desk.DTClientBase;
import com.mathworks.widgets.desk.DTClientProperty;
import com.mathworks.widgets.desk.DTMenuMergeTag;
import com.mathworks.widgets.desk.Desktop;
import com.mathworks.widgets.find.FindDialog;
import com.mathworks.widgets.find.FindEvent;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * This is a UI properties viewer meant to be added to the MATLAB desktop
 * as a DeskTop application.
 */
public class UIPropertyViewer2 extends DTClientBase
{
    // GUI components
    private UIPropertyTable   fPropertyTable;
    /**
     * Holds the copy, select-all, refresh, sort and look-and-feel actions bound to fPropertyTable;
     * the toolbar and menus add the same Action objects, so each control shares its action's
     * state.
     */
    private UIPropertyActions fActions;
    private Action            fFindAction;
    /**
     * Stays null until the constructor (standalone) or setParentDesktop creates it; FindAction
     * passes it to FindDialog as it is.
     */
    private FindClient        fFindClient;

    // Other static data.
    public static final String TITLE = "UI Properties";

    // Static instance of the class
    private static UIPropertyViewer2 sInstance;

    // Whether we started from main.
    private static boolean sStartedFromMain;
    
    /**
     * Constructor
     */
    private UIPropertyViewer2()
    {
        // Set the name
        setName("UIPropertyViewer");
        
        // Instantiate the main comps
        fPropertyTable = new UIPropertyTable();
        // The actions must exist before createToolBar and createMenuBar run below, since both read
        // them.
        fActions       = new UIPropertyActions(fPropertyTable);
        fFindAction    = new FindAction();
        
        // Put the property table in a scroll pane
        MJScrollPane sp = new MJScrollPane(fPropertyTable);
        
        // Create the UI
        setLayout(new BorderLayout());
        add(sp, BorderLayout.CENTER);
        this.setTitle(TITLE);
        // main later reads these back through getClientProperty with DTClientProperty.TOOL_BAR and
        // MENU_BAR to place them in its own frame.
        setToolBar(createToolBar());
        setMenuBar(createMenuBar());
        // When started standalone, setParentDesktop is not expected to run, so the find client is
        // made here; main sets sStartedFromMain before calling getInstance for this reason.
        if (sStartedFromMain) {
            fFindClient = new FindClient();
        }
    }

    /**
     * Sets the parent desktop for our client.
     */
    @Override
    protected void setParentDesktop(Desktop parentDesktop)
    {
        super.setParentDesktop(parentDesktop);
        // Built after super so that getParentDesktop, read in FindClient's constructor, returns
        // the new desktop; any earlier find client is replaced.
        fFindClient = new FindClient();
    }

    /**
     * Returns the singleton viewer instance, creating it if needed
     */
    public synchronized static UIPropertyViewer2 getInstance()
    {
        // The method is synchronized, so the null check and the creation happen together and
        // concurrent callers receive one instance.
        if (sInstance == null) {
            sInstance = new UIPropertyViewer2(); 
        }
        return sInstance;
    }
    
    
    /**
     * Shows the UI property viewer
     */
    public static void showViewer()
    {
        // Show the DeskTop application
        getInstance();
        // getInstance is called only so that sInstance is set before it is passed to addClient.
        MatlabDesktopServices.getDesktop().addClient(sInstance, TITLE, true, null, true);
    }
    
    /**
     * Hides the UI property viewer
     */
    public static void hideViewer()
    {
        // The client is removed by the same TITLE string used when it was added.
        MatlabDesktopServices.getDesktop().removeClient(TITLE);
    }


    /**
     * Request focus.
     */
    @Override
    public void requestFocus()
    {
        // Focus is forwarded to the table, so keyboard actions such as copy act on it rather than
        // on the outer panel.
        fPropertyTable.requestFocus();
    }
    
    /**
     * Request focus in window.
     */
    @Override
    public boolean requestFocusInWindow()
    {
        return fPropertyTable.requestFocusInWindow();
    }

    
    /**
     * Main
     */
    public static void main(String[] args) {
        // Disable native loading
        NativeJavaSwitch.setLoadingEnabled(false);
        
        MJStartup.init();
    
        // Retain whether we have been started from main.
        sStartedFromMain = true;

        // Create the viewer
        getInstance();

        // And show it in an MJFrame
        JFrame viewerFrame = new MJFrame(TITLE);
        // Closing this frame ends the JVM; CloseAction reaches this by posting a WINDOW_CLOSING
        // event.
        viewerFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // With no desktop to host the toolbar, it is placed on the panel's north edge; the scroll
        // pane already fills CENTER.
        sInstance.add((JToolBar) sInstance.getClientProperty(DTClientProperty.TOOL_BAR), BorderLayout.NORTH);
        viewerFrame.setContentPane(sInstance);
        viewerFrame.setJMenuBar((JMenuBar) sInstance.getClientProperty(DTClientProperty.MENU_BAR));
        viewerFrame.pack();
        viewerFrame.setVisible(true);
    }
    
//----------------------------------------------------------------------
//  Tool bar and menu bar creation
//----------------------------------------------------------------------
    /**
     * Creates the tool bar
     */
    private JToolBar createToolBar()
    {
        JToolBar tb = new MJToolBar();
        tb.setFloatable(false);
        tb.add(fActions.getCopyAction());
        tb.add(fFindAction);
        tb.add(createLookAndFeelComboBox());
        tb.add(fActions.getRefreshAction());
        tb.add(Box.createHorizontalGlue());
        return tb;
    }
    
    /**
     * Creates the menu bar
     */
    private JMenuBar createMenuBar()
    {
        JMenuBar mb = new MJMenuBar();
        
        // File menu
        if (sStartedFromMain) {
            // The Exit item is added only in standalone mode, where the panel sits in the frame
            // made by main.
            JMenu fileMenu = new MJMenu("&File");
            fileMenu.add(new CloseAction());
            mb.add(fileMenu);
        }

        // Edit menu
        JMenu editMenu = new MJMenu("&Edit");
        DTMenuMergeTag.EDIT.setTag(editMenu);
        Action a = fActions.getCopyAction();
        DTMenuMergeTag.COPY.setTag(a);
        editMenu.add(a);
        a = fActions.getSelectAllAction();
        DTMenuMergeTag.SELECT_ALL.setTag(a);
        editMenu.add(a);
        editMenu.addSeparator();
        MLMenuMergeTag.FIND.setTag(fFindAction);
        editMenu.add(fFindAction);
        mb.add(editMenu);

        // View menu
        JMenu viewMenu = new MJMenu("&View");
        
        JMenu laf = new MJMenu("&Look and Feel");
        // Each look-and-feel action becomes a check-box item, so the item's checked state comes
        // from the action it wraps.
        for (int i = 0; i < fActions.getLookAndFeelActions().length; i++) {
            laf.add(new MJCheckBoxMenuItem(fActions.getLookAndFeelActions()[i]));
        }
        viewMenu.add(laf);
        
        JMenu sortMenu = new MJMenu("&Sort By");
        for (int i = 0; i < fActions.getSortColumnActions().length; i++) {
            sortMenu.add(new MJCheckBoxMenuItem(fActions.getSortColumnActions()[i]));
        }
        // The separator splits the column choices from the ascending and descending direction
        // items.
        sortMenu.addSeparator();
        sortMenu.add(new MJCheckBoxMenuItem(fActions.getSortAscendingAction()));
        sortMenu.add(new MJCheckBoxMenuItem(fActions.getSortDescendingAction()));
        viewMenu.add(sortMenu);
        
        viewMenu.addSeparator();
        viewMenu.add(fActions.getRefreshAction());
        mb.add(viewMenu);
        
        return mb;
    }
    
    /**
     * Creates the look-and-feel combo box
     */
    private JComboBox createLookAndFeelComboBox()
    {
        // The installed list is captured once; combo index i+1 stands for lafs[i], and index 0
        // stands for "Current Settings".
        final UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
        final JComboBox lafCb = new MJComboBox();
        lafCb.addItem("Current Settings");
        for (int i = 0; i < lafs.length; i++) {
            lafCb.addItem(lafs[i].getName());
        }
        
        // Add action listener for the enter key when popup list not displayed
        lafCb.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Ignored while the popup is open, so a choice made from the list is applied by
                // the popup listener below, while Enter with the list closed still applies the
                // selection.
                if (!lafCb.isPopupVisible()) {
                    setLookAndFeel(lafCb);
                }
            }
        });
        // Add listener for combo box popup list
        lafCb.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
            }
            
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                // This also runs when the popup closes without a new choice, which reapplies the
                // current selection.
                setLookAndFeel(lafCb);
            }
            
            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }
        });

        // Add listener for change in look and feel
        fPropertyTable.addPropertyChangeListener("model", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e)
            {
                String laf = fPropertyTable.getLookAndFeel();
                if (laf != null) {
                    for (int i = 0; i < lafs.length; i++) {
                        if (lafs[i].getClassName().equals(laf)) {
                            // Example: if the table reports the class name of the second installed
                            // look and feel, the match is at i = 1, so index 2 is selected.
                            lafCb.setSelectedIndex(i + 1);
                            return;
                        }
                    }
                } else {
                    lafCb.setSelectedIndex(0);
                }
            }
        });
        
        return lafCb;
    }

    /**
     * Set the look and feel
     */
    private void setLookAndFeel(JComboBox lafCb)
    {
        int    idx = lafCb.getSelectedIndex();
        // Example: index 0 gives null, which means current settings; index 3 gives the class name
        // of installed entry 2. The installed list is read again here rather than taken from the
        // captured array.
        String laf = (idx == 0) ? null : UIManager.getInstalledLookAndFeels()[idx-1].getClassName();
        fPropertyTable.setLookAndFeel(laf);
    }
    
    /**
     * Action class for "Find"
     */
    private class FindAction extends AbstractFindAction
    {
        /**
         * Constructor
         */
        FindAction()
        {
            MLMenuMergeTag.FIND.setTag(this);
            setEnabled(true);
        }
        
        /**
         * Respond
         */
        public void actionPerformed(ActionEvent e)
        {
            FindDialog.invoke(fFindClient, "", 0);
        }
    }
    
    /**
     * FindClient
     */
    private class FindClient extends DesktopFindClient
    {
        /**
         * Constructor
         */
        FindClient()
        {
            // Uses the TITLE client property and whatever getParentDesktop returns at the moment
            // of construction, so creation order decides which desktop the client is tied to.
            super((String) UIPropertyViewer2.this.getClientProperty(DTClientProperty.TITLE), UIPropertyViewer2.this,
                  UIPropertyViewer2.this.getParentDesktop());
        }

        /**
         * Find forward
         */
        public void findForward(FindEvent event)
        {
            // Option bit 1: match case, bit 2: wrap search
            fPropertyTable.findForward(event.getFindString(), (event.getOptions() & 1) != 0,
                                       (event.getOptions() & 2) != 0);
        }

        /**
         * Find backward
         */
        public void findBack(FindEvent event)
        {
            // Uses the same option bits as findForward; for example, options 3 give match case
            // with wrap, and options 2 give a case-insensitive search with wrap.
            fPropertyTable.findBack(event.getFindString(), (event.getOptions() & 1) != 0,
                                    (event.getOptions() & 2) != 0);
        }

        // No replace
        public void replace(FindEvent event) {}
        /**
         * Replace and replace-all requests do nothing.
         */
        public void replaceAll(FindEvent event) {}
    }
    
    /**
     * Action class to close the UIViewer app
     */
    private class CloseAction extends MJAbstractAction {
	CloseAction() {
            super("E&xit");
            setComponentName("Exit");
        }
        
	public void actionPerformed(ActionEvent e) {
            // Posting WINDOW_CLOSING, rather than disposing the window directly, lets the frame's
            // close operation run, which is EXIT_ON_CLOSE when started from main; if the panel is
            // not in a window, nothing happens.
            Window win = SwingUtilities.windowForComponent(sInstance);
            if (win != null) {
                WindowEvent wev = new WindowEvent(win, WindowEvent.WINDOW_CLOSING);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(wev);
            }
        }
    }
 }
