package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.desk.DTClientProperty;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * Viewer for showing the properties of a Component.
 */
public class ComponentPropertyViewer extends PropertyViewer {
    public static final String TITLE = "Component Properties";    
    private static ComponentPropertyViewer sInstance;
    /**
     * The constructor reads this flag, so it must be set before the first getInstance call.
     */
    private static boolean sStartedFromMain;

    private ComponentPropertyViewer() {
        super(TITLE, new ComponentPropertyTable(), sStartedFromMain);
        setName("ComponentPropertyViewer");
        setShortTitle(TITLE);
        setGroup(HierarchyViewer.Group.getInstance());
        setOnTopWhenUndocked(true);
    }

    /**
     * Returns whether the instance exists, but does not create it.
     * 
     * @return whether or not the instance exists.
     */
    public static synchronized boolean instanceExists() {
        return (sInstance != null);
    }
    
    /**
     * Created on first use. After cleanup, the next call builds a new instance.
     */
    public static synchronized ComponentPropertyViewer getInstance() {
        if (sInstance == null) {
            sInstance = new ComponentPropertyViewer();
        }
        return sInstance;
    }

    static synchronized void cleanup() {
        sInstance = null;
    }

    /**
     * Set the Component for which properties will be shown. Set the Component to <code>null</code>
     * to turn off viewing of properties.
     */
    public void setComponent(Component component) {
        ((ComponentPropertyTable) fPropertyTable).setComponent(component);
        String title = TITLE;
        if (component != null) {
            String name = component.getName();
            if (name == null || name.length() == 0) {
                // getClass().toString() yields the "class "-prefixed form, not getName().
                name = UIExplorerUtilities.getUnqualifiedClassName(component.getClass().toString());
            }
            // If the fallback still gives null, the title stays as TITLE alone.
            if (name != null) {
                title += " - " + name;
            }
        }
        setTitle(title);
    }

    /**
     * @return the Component for which this viewer is displaying properties, null if no Component set.
     */
    Component getComponent() {
        return ((ComponentPropertyTable) fPropertyTable).getComponent();
    }
    /**
     * Starts the viewer in its own frame, showing its own property table.
     *
     * @param args not used.
     */
    public static void main(String[] args) {
        // Native loading is turned off before MJStartup.init runs.
        NativeJavaSwitch.setLoadingEnabled(false);
        MJStartup.init();

        // Lets the Viewer, and thus its included components, know that the Viewer was opened
        // via its main method.
        sStartedFromMain = true;

        // Creates the instance after MJStartup.init() has run.
        getInstance();

        final JFrame frame= new MJFrame(TITLE);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // getInstance above has set sInstance. The toolbar is added only on this standalone path.
        sInstance.add(sInstance.createToolBar(), BorderLayout.NORTH);
        
        frame.setContentPane(sInstance);
        // The menu bar is read from a client property and cast to JMenuBar.
        frame.setJMenuBar((JMenuBar)sInstance.getClientProperty(DTClientProperty.MENU_BAR));
        frame.pack();
        frame.setVisible(true);
        // Deferred until after the frame is shown. The viewer then lists the properties of its own
        // table.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                sInstance.setComponent(sInstance.fPropertyTable);
            }
        });
    }
}
