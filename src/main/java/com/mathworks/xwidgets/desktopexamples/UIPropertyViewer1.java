/*
 * Shows a table of UI properties in its own frame with a menu bar, a toolbar and a look-and-feel
 * combo box, and serves as the find target for that table. One instance at a time lives in
 * sInstance: show creates it and calls showIt, or raises the existing frame; hide posts a
 * window-closing event, and the frame's windowClosed handler runs cleanup, which unregisters from
 * FindDialog and clears the instance. showIt must create the table, the find action and
 * UIPropertyActions before the toolbar and menu bar, which read them. Find requests arrive through
 * the FindClientInterface methods and are passed on to the table.
 */
package com.mathworks.xwidgets.desktopexamples;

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
import com.mathworks.widgets.find.FindClientInterface;
import com.mathworks.widgets.find.FindDialog;
import com.mathworks.widgets.find.FindEvent;
import com.mathworks.widgets.find.FindParentListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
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
import javax.swing.WindowConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The UIPropertyViewer displays a text table of attributes for a UI
 * component and the LookAndFeel currently in use. It shows the table in a
 * com.mathworks.mwswing.MJFrame with a menubar and toolbar.
 */
public class UIPropertyViewer1 implements FindClientInterface
{
    /**
     * Created in showIt; this is the frame hide closes and show brings to front.
     */
    private JFrame                      fFrame;
    private UIPropertyTable             fPropertyTable;   // Actual table with properties
    private UIPropertyActions           fActions;  // Actions
    private Action                      fFindAction;
    
    public static final String TITLE = "UI Properties";
    
    private static UIPropertyViewer1 sInstance;
    /**
     * True only when launched through main; it picks exit versus dispose on close and the Exit
     * versus Close label, so it must be set before showIt runs.
     */
    private static boolean sStartedFromMain;
    
    /**
     * Private constructor
     */
    private UIPropertyViewer1()
    {        
    }
    
    /**
     * Create and show the PropertyViewer
     */
    public static synchronized void show() {
        // A repeated show while the viewer exists only raises its frame; being synchronized with
        // hide and cleanup keeps the check and assignment from interleaving.
        if (sInstance != null)  
            sInstance.fFrame.toFront();
        else {
            sInstance = new UIPropertyViewer1();
            sInstance.showIt();
        }
    }
    
    // Bring up the property viewer 
    private void showIt() 
    {        
        // Frame
        fFrame = new MJFrame(TITLE);
        // Disposing, rather than exiting, fires windowClosed and so runs cleanup when the viewer
        // is not standalone.
        fFrame.setDefaultCloseOperation(sStartedFromMain ? WindowConstants.EXIT_ON_CLOSE : WindowConstants.DISPOSE_ON_CLOSE);
        
        // Order matters: UIPropertyActions wraps the table, and createToolBar and createMenuBar
        // both read fActions and fFindAction.
        fPropertyTable = new UIPropertyTable();
        fFindAction = new FindAction();
        fActions = new UIPropertyActions(fPropertyTable);
     
        // Main view
        MJScrollPane scrollPane = new MJScrollPane( fPropertyTable );        
        fFrame.getContentPane().add(scrollPane, BorderLayout.CENTER);

        fFrame.getContentPane().add(createToolBar(), BorderLayout.NORTH);
        fFrame.setJMenuBar(createMenuBar());        
        fFrame.pack();
        fFrame.setVisible(true);
        
        // Registers this object as a find client under the viewer's title; cleanup undoes it.
        FindDialog.registerComponent(this, new String[]{TITLE}, 2);
        
        fFrame.addWindowListener(
                new WindowAdapter() {
                    public void windowClosed(WindowEvent evt) {
                        cleanup();
                    }
                });
    }    

    public static synchronized void hide() {
        if (sInstance != null) {
            // Posting WINDOW_CLOSING instead of disposing directly makes the close follow the
            // frame's default operation: exit when started from main, otherwise dispose, which
            // then triggers cleanup. The event is queued, so sInstance is still set when this
            // returns.
            WindowEvent wev = new WindowEvent(sInstance.fFrame, WindowEvent.WINDOW_CLOSING);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(wev);
        }
    }

    private static synchronized void cleanup()
    {
        // The null check makes a second close event a no-op.
        if (sInstance != null) {
            FindDialog.unregister(sInstance);
            sInstance = null;
        }
    }
    
    /**
     * Create and show the PropertyViewer.  Should only be used when showing
     * the PropertyViewer as a standalone application.
     */
    public static void main(String[] args) 
    {
        NativeJavaSwitch.setLoadingEnabled(false);

        // Initialize the MWSwing package (certain L&F settings)
        MJStartup.init();

        // Create and show the viewer
        sStartedFromMain = true;
        // main bypasses show and assigns the instance directly after setting the flag, so closing
        // the frame exits the application.
        sInstance = new UIPropertyViewer1();
        sInstance.showIt();        
    }

    /**
    * Create the toolbar.
    */
    private JToolBar createToolBar()
    {
        JToolBar toolBar = new MJToolBar();
        toolBar.setFloatable(false);                
        toolBar.add(fActions.getCopyAction());  
        toolBar.add(fFindAction);
        // Building the combo box also registers its model listener on the table.
        toolBar.add(createLookAndFeelComboBox());
        toolBar.add(fActions.getRefreshAction());
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }    
    

    /**
    * Create the menubar.
    */
    private JMenuBar createMenuBar() 
    {
        JMenuBar menuBar = new MJMenuBar();

        // FILE menu
        JMenu fileMenu = new MJMenu("&File");
        // The single File item's label comes from sStartedFromMain.
        fileMenu.add(new CloseAction());
        menuBar.add(fileMenu);
        
        // EDIT menu
        JMenu editMenu = new MJMenu("&Edit");

        // EDIT > Copy
        editMenu.add( fActions.getCopyAction() );
        
        // EDIT > Select all
        editMenu.add( fActions.getSelectAllAction());
        
        editMenu.addSeparator();
        editMenu.add(fFindAction);
        menuBar.add(editMenu);

        // VIEW menu
        JMenu viewMenu = new MJMenu("&View");

        // VIEW > Look and Feel
        JMenu lookAndFeelMenu = new MJMenu("&Look and Feel");
        // One check box item per look-and-feel action, in the order UIPropertyActions returns
        // them.
        for( int i = 0; i < fActions.getLookAndFeelActions().length; i++ ) {
            lookAndFeelMenu.add(new MJCheckBoxMenuItem(fActions.getLookAndFeelActions()[i]));
        }        
        viewMenu.add(lookAndFeelMenu);

        // VIEW > Sort By
        JMenu sortByMenu = new MJMenu("&Sort By");
        
        for( int i = 0; i < fActions.getSortColumnActions().length; i++ ) {
            sortByMenu.add( new MJCheckBoxMenuItem( 
                                   fActions.getSortColumnActions()[i] ));
        }

        sortByMenu.addSeparator();
    
        sortByMenu.add( new MJCheckBoxMenuItem( fActions.getSortAscendingAction() ) );
        sortByMenu.add( new MJCheckBoxMenuItem( fActions.getSortDescendingAction() ) );

        viewMenu.add( sortByMenu );

        // VIEW > Refresh
        viewMenu.addSeparator();
        viewMenu.add( fActions.getRefreshAction() );
        menuBar.add(viewMenu);

        return menuBar;
    }

    /**
    * Create the Look and Feel combobox.
    */
    private JComboBox createLookAndFeelComboBox() 
    {
        // Entry 0 is "Current Settings" and entry j+1 stands for installed look and feel j, so
        // with three installed look and feels choosing entry 3 passes the class name of
        // lookAndFeels[2]; setLookAndFeel and the model listener below depend on this offset.
        final UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
        final JComboBox lookAndFeelComboBox = new MJComboBox();

        lookAndFeelComboBox.addItem( "Current Settings" );
    
        for( int i = 0; i < lookAndFeels.length; i++ )
        {
            lookAndFeelComboBox.addItem(             lookAndFeels[i].getName());
        }
    
        lookAndFeelComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed( ActionEvent evt ) {
                    // Selections made while the popup is open are skipped; the popup listener
                    // applies the final one when the popup closes, so browsing does not load each
                    // look and feel.
                    if( !lookAndFeelComboBox.isPopupVisible() ) {
                        setLookAndFeel( lookAndFeelComboBox );
                    }
                }
            }
        );
    
        lookAndFeelComboBox.addPopupMenuListener(
            new PopupMenuListener() {
                public void popupMenuCanceled( PopupMenuEvent e ) { }
    
                public void popupMenuWillBecomeInvisible( PopupMenuEvent e ) {
                    setLookAndFeel( lookAndFeelComboBox );
                }
                    
                public void popupMenuWillBecomeVisible( PopupMenuEvent e ) { }
            }
        );
    
        // Whenever the table's model changes, the combo selection is set from the table's
        // look-and-feel class name: entry 0 for null, otherwise the matching entry; with no match
        // the selection stays as it was.
        fPropertyTable.addPropertyChangeListener( 
            "model", 
            new PropertyChangeListener() {
                public void propertyChange( PropertyChangeEvent evt ) {
                    String lookAndFeel = fPropertyTable.getLookAndFeel();
    
                    // If we're using the current settings, reset the comboBox
                    if( lookAndFeel != null ) {
                        for( int j = 0; j < lookAndFeels.length; j++ ) {
                            if( lookAndFeels[j].getClassName().equals( lookAndFeel ) ) {
                                lookAndFeelComboBox.setSelectedIndex( j + 1 );
    
                                break;
                            }
                        }
                    } else {
                        lookAndFeelComboBox.setSelectedIndex( 0 );
                    }
                }
            }
        );
    
        return lookAndFeelComboBox;
    }    

    /**
     * Window close menu (File > Close). 
     */
    private class CloseAction extends MJAbstractAction 
    {
        CloseAction() 
        {
            // Standalone the item reads Exit, since closing ends the application; otherwise it
            // reads Close.
            super(sStartedFromMain ? "E&xit" : "&Close");
            setComponentName("Close");
        }
    
        public void actionPerformed(ActionEvent e) 
        {
            // Close the property viewer
            hide();
        }
    }

    // Update the property viewer with the new LF
    private void setLookAndFeel( JComboBox comboBox ) 
    {
        // Change Look and Feel
        int index = comboBox.getSelectedIndex();
        // Re-reads the installed look and feels on each call, relying on the same order used to
        // fill the combo box; entry 0 passes null.
        fPropertyTable.setLookAndFeel( 
                index == 0 ? null
                : UIManager.getInstalledLookAndFeels()[ index - 1 ].getClassName());
    }


    private class FindAction extends AbstractFindAction
    {
        FindAction()
        {
            setEnabled(true);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // The FindDialog handles opening of the dialog and sharing of search strings appropriately
            FindDialog.invoke(UIPropertyViewer1.this, "", 0);
        }
    }
    // FindClientInterface interface implementation
    public void addFindParentListener(FindParentListener lsnr){}
    public void removeFindParentListener(FindParentListener lsnr){}

    // Object doing the actual finding is the property table; option bits 1 and 2 are passed on as flags
    public void findForward(FindEvent findevt)
    {
        // For example, options 3 sets both flags, 2 sets only the second and 0 sets neither.
        fPropertyTable.findForward(findevt.getFindString(),(findevt.getOptions()&1)!=0,(findevt.getOptions()&2) != 0);
    }
        
    public void findBack(FindEvent findevt)
    {
        // Same option decoding as findForward, searching in the other direction.
        fPropertyTable.findBack(findevt.getFindString(),(findevt.getOptions()&1) !=0,(findevt.getOptions() & 2) != 0);
    }
    
    public void replace(FindEvent findevt){}
    public void replaceAll(FindEvent findevt){}
    
    // Find support
    public Component getInvoker()
    {
        // Returns the singleton's table, the component the find dialog works against.
        return sInstance.fPropertyTable;
    }
    
    private Frame getParentFrame()
    {
        Window parent;
        Frame frame = null;
        // Looks up the window holding the table; the result stays null when that window is not a
        // Frame.
        parent = SwingUtilities.windowForComponent(sInstance.fPropertyTable);
        if (parent instanceof Frame)
        {
            frame = (Frame) parent;
        }
        return frame;
    }
    
    public void bringForward()
    {
        // Raises the frame that holds the table.
        getParentFrame().toFront();
    }
    
}
