/*
 * Shows a table of UI properties for the current or a chosen look and feel, as a PropertyViewer
 * panel that is either hosted or, through main, shown in its own frame. One instance is created
 * lazily by getInstance and released by cleanup. The constructor builds the table, wraps it in
 * UIPropertyActions and installs a menu bar and toolbar whose items depend on sStartedFromMain, so
 * that flag must be set before the first getInstance call. A look-and-feel combo box and the
 * table's model changes keep each other in step.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJCheckBoxMenuItem;
import com.mathworks.mwswing.MJComboBox;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.mwswing.MJToolBar;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.desk.DTClientProperty;
import com.mathworks.widgets.desk.DTMenuMergeTag;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The UIPropertyViewer displays a text table of attributes for a UI
 * component and the LookAndFeel currently in use. It extends the 
 * PropertyViewer class. It implements a menubar and toolbar.
 */
public class UIPropertyViewer extends PropertyViewer 
{    
    public static final String TITLE = "UI Properties";
    
    /**
     * Sole instance, built on the first getInstance call and cleared by cleanup so the next call
     * builds a fresh viewer.
     */
    private static UIPropertyViewer sInstance;
    /**
     * Set only by main and read by the constructor, createToolBar and createMenuBar to add the
     * standalone-only items, so it must be true before the instance is built.
     */
    private static boolean sStartedFromMain;

    /**
     * Private constructor
     */
    private UIPropertyViewer()
    {        
        super(TITLE, new UIPropertyTable(), sStartedFromMain); 
        
        // fActions is always a UIPropertyActions here, which the casts in createMenuBar rely on;
        // it must exist before the menu bar and toolbar are built because both read its actions.
        fActions = new UIPropertyActions((UIPropertyTable)fPropertyTable);
        setName("UIPropertyViewer");
        
        setMenuBar(createMenuBar());
        setToolBar(createToolBar());       
    }
    
    public static synchronized UIPropertyViewer getInstance() {
    	if(sInstance == null)
    		sInstance = new UIPropertyViewer();
    	return sInstance;
    }
    
    static synchronized void cleanup()
    {
        sInstance = null;
    }
        
    /**
     * Create and show the PropertyViewer.  Should only be used when showing
     * the PropertyViewer as a standalone application.
     */
    public static void main(String[] args) {
        NativeJavaSwitch.setLoadingEnabled(false);

        // Initialize the MWSwing package (certain L&F settings)
        MJStartup.init();

        // Method is being called only from the Main method
        sStartedFromMain = true;

        // Create and show the viewer as a standalone application
        getInstance();
        // The frame exits the process on close; a toolbar from createToolBar goes on the panel's
        // north side, and the frame's menu bar is whatever the viewer holds under the MENU_BAR
        // client property.
        JFrame frame = new MJFrame(TITLE);
        frame.setDefaultCloseOperation( WindowConstants.EXIT_ON_CLOSE );
        sInstance.add( sInstance.createToolBar(), BorderLayout.NORTH );
        frame.setContentPane(sInstance);
        frame.setJMenuBar((JMenuBar)sInstance.getClientProperty(DTClientProperty.MENU_BAR));
        frame.pack();
        frame.setVisible(true);
    }

    /**
    * Create the toolbar.
    */
    protected JToolBar createToolBar()
    {
        JToolBar toolBar = new MJToolBar();
        toolBar.setFloatable(false);                
        // Copy, Find and Refresh appear only in the standalone toolbar; when hosted, the toolbar
        // holds just the look-and-feel combo box and the trailing glue.
        if (sStartedFromMain) {
            toolBar.add(fActions.getCopyAction());  
            toolBar.add(fFindAction);
        }
        toolBar.add(createLookAndFeelComboBox());
        if (sStartedFromMain) {
        	toolBar.add(fActions.getRefreshAction());
        }
        toolBar.add(Box.createHorizontalGlue());
        return toolBar;
    }    
    

    /**
    * Create the menubar.
    */
    protected JMenuBar createMenuBar() 
    {
        JMenuBar menuBar = new MJMenuBar();

        // FILE menu
        if (sStartedFromMain) {
            // The File menu, with its single close item, exists only in the standalone window.
            JMenu fileMenu = new MJMenu("&File");
            fileMenu.add(new CloseAction());
            menuBar.add(fileMenu);
        }
                
        // EDIT menu
        JMenu editMenu = new MJMenu("&Edit");
        // The Edit menu and its Copy, Select All and Find items are marked with DTMenuMergeTag and
        // UIExplorerDesktop.MenuMergeTag values whether or not the viewer is standalone.
        DTMenuMergeTag.EDIT.setTag(editMenu);
        DTMenuMergeTag.COPY.setTag(fActions.getCopyAction());
        editMenu.add(fActions.getCopyAction());
        DTMenuMergeTag.SELECT_ALL.setTag(fActions.getSelectAllAction());
        editMenu.add(fActions.getSelectAllAction());                    
        editMenu.addSeparator();        
        UIExplorerDesktop.MenuMergeTag.FIND.setTag(fFindAction);
        editMenu.add(fFindAction);                
        menuBar.add(editMenu);
        
        // VIEW menu
        JMenu viewMenu = new MJMenu("&View");
        UIExplorerDesktop.MenuMergeTag.VIEW.setTag(viewMenu);

        // VIEW > Look and Feel menu
        JMenu lookAndFeelMenu = new MJMenu("&Look and Feel");
        int i;
        // One check box item per look-and-feel action, in the order UIPropertyActions returns
        // them.
        for( i = 0; i < ((UIPropertyActions)fActions).getLookAndFeelActions().length; i++ )
        {
            lookAndFeelMenu.add(new MJCheckBoxMenuItem(((UIPropertyActions)fActions).getLookAndFeelActions()[i]));
        }        
        viewMenu.add(lookAndFeelMenu);
        
        // VIEW > Sort By menu
        JMenu sortByMenu = new MJMenu("&Sort By");
        UIExplorerDesktop.MenuMergeTag.SORT_BY.setTag(sortByMenu);
        
        // One check box item per sortable column, followed after a separator by the ascending and
        // descending choices.
        for( i = 0; i < fActions.getSortColumnActions().length; i++ )
        {
            sortByMenu.add( new MJCheckBoxMenuItem( 
                                   fActions.getSortColumnActions()[i] ));
        }

        sortByMenu.addSeparator();
    
        sortByMenu.add( new MJCheckBoxMenuItem( fActions.getSortAscendingAction() ) );
        sortByMenu.add( new MJCheckBoxMenuItem( fActions.getSortDescendingAction() ) );

        viewMenu.add( sortByMenu );
                
        viewMenu.addSeparator();

        // VIEW > Refresh
        viewMenu.add( fActions.getRefreshAction() );
        menuBar.add( viewMenu );
        
        return menuBar;
    }

    /**
    * Create the Look and Feel combobox.
    */
    private JComboBox createLookAndFeelComboBox() 
    {
        // Combo entry 0 is "Current Settings" and entry i+1 is installed look and feel i; with two
        // installed look and feels the combo holds three entries, and choosing entry 2 selects
        // lookAndFeels[1]. setLookAndFeel and the model listener both rely on this offset of one.
        final UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
        final JComboBox lookAndFeelComboBox = new MJComboBox();

        lookAndFeelComboBox.addItem( "Current Settings" );
    
        for( int i = 0; i < lookAndFeels.length; i++ ) {
            lookAndFeelComboBox.addItem( lookAndFeels[i].getName());
        }
    
        lookAndFeelComboBox.addActionListener(
            new ActionListener() {
                public void actionPerformed( ActionEvent evt ) {
                    // Changes made while the popup is open, such as arrowing through entries, are
                    // skipped here; the popup listener applies the final choice when the popup
                    // closes, so each look and feel is not loaded in turn.
                    if( !lookAndFeelComboBox.isPopupVisible() )
                    {
                        setLookAndFeel( lookAndFeelComboBox );
                    }
                }
            }
        );
    
        lookAndFeelComboBox.addPopupMenuListener(
            new PopupMenuListener() {
                public void popupMenuCanceled( PopupMenuEvent e ) { }
    
                public void popupMenuWillBecomeInvisible( PopupMenuEvent e ) 
                {
                    setLookAndFeel( lookAndFeelComboBox );
                }
                    
                public void popupMenuWillBecomeVisible( PopupMenuEvent e ) { }
            }
        );
    
        // Whenever the table's model changes, the combo selection is set from the table's
        // look-and-feel class name: entry 0 for null, otherwise the matching installed entry plus
        // one; if no installed class name matches, the selection stays as it was.
        fPropertyTable.addPropertyChangeListener( 
            "model", 
            new PropertyChangeListener() {
                public void propertyChange( PropertyChangeEvent evt ) {
                    String lookAndFeel = ((UIPropertyTable)fPropertyTable).getLookAndFeel();
    
                    // If we're using the current settings, reset the comboBox
                    if( lookAndFeel != null ) 
                    {
                        for( int i = 0; i < lookAndFeels.length; i++ )
                        {
                            if( lookAndFeels[i].getClassName().equals( lookAndFeel ) ) 
                            {
                                lookAndFeelComboBox.setSelectedIndex( i + 1 );
    
                                break;
                            }
                        }
                    } 
                    else 
                    {
                        lookAndFeelComboBox.setSelectedIndex( 0 );
                    }
                }
            }
        );
    
        return lookAndFeelComboBox;
    }    
    
    // Update the property viewer with the new LF
    private void setLookAndFeel( JComboBox comboBox ) 
    {
        // Change Look and Feel
        int index = comboBox.getSelectedIndex();
        ((UIPropertyTable)fPropertyTable).setLookAndFeel( 
                index == 0 ? null
                : UIManager.getInstalledLookAndFeels()[ index - 1 ].getClassName());
    }

}
