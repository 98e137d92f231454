package com.mathworks.widgets.desk;

import javax.swing.JMenu;
import javax.swing.WindowConstants;

import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJMenu;

/** Stands in for the host's DTFrame: a frame of a desktop, with its Desktop and Window menus. */
public class DTFrame extends MJFrame {
    private final Desktop fDesktop;
    private final boolean fMainFrame;

    DTFrame(Desktop desktop, String title, boolean mainFrame) {
        super(title);
        fDesktop = desktop;
        fMainFrame = mainFrame;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                fDesktop.attemptClose();
            }
        });
    }

    public boolean isMainFrame() {
        return fMainFrame;
    }

    public JMenu getDesktopMenu() {
        return new MJMenu("&Desktop");
    }

    public JMenu getWindowMenu() {
        return new MJMenu("&Window");
    }
}
