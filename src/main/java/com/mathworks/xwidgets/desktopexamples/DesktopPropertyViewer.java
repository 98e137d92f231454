/*
 * Provides one lazily created viewer of toolkit desktop properties and, when run as a program,
 * shows it in its own frame with a toolbar and menu bar; closing that frame exits. The constructor
 * passes sStartedFromMain to the base class, so main sets that flag before the first getInstance
 * call; an instance created earlier keeps the value it saw. cleanup drops the instance so the next
 * getInstance builds a new one.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.desk.DTClientProperty;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

/**
 * Application to display properties obtained from Toolkit.getDesktopProperty().
 */
public class DesktopPropertyViewer extends PropertyViewer {

    public static final String TITLE = "Desktop Properties";

    private static DesktopPropertyViewer sInstance = null;
    private static boolean sStartedFromMain = false;

    private DesktopPropertyViewer() {
        // Tell the base class whether we're running as a standalone JFrame.
        super(TITLE, new DesktopPropertyTable(), sStartedFromMain);
        setName("DesktopPropertyViewer");
    }

    public static synchronized DesktopPropertyViewer getInstance() {
        if (sInstance == null) {
            sInstance = new DesktopPropertyViewer();
        }
        return sInstance;
    }

    /*package*/ static synchronized void cleanup() {
        sInstance = null;
    }

    public static void main(String[] argv) {
        NativeJavaSwitch.setLoadingEnabled(false);
        MJStartup.init();

        // Must come before getInstance, because the constructor reads this flag.
        sStartedFromMain = true;
        getInstance();

        // Create the frame
        JFrame frame = new MJFrame(TITLE);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        // Add the instance to the frame
        sInstance.add(sInstance.createToolBar(), BorderLayout.NORTH);
        frame.setContentPane(sInstance);
        // The menu bar is read back from the MENU_BAR client property; a null there leaves the
        // frame without one.
        frame.setJMenuBar((JMenuBar)sInstance.getClientProperty(DTClientProperty.MENU_BAR));

        // Set the JFrame visible
        frame.pack();
        frame.setVisible(true);
    }
}
