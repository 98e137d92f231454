package com.mathworks.widgets.desk;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComponent;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJTabbedPane;

/**
 * Stands in for the host's DTGroup: the desktop's record of one group of clients, shown as an
 * area with the group's tool bar (and its controls: undock or dock, close) over the tabs of its
 * clients, docked in the desktop or in a frame of its own.
 */
public class DTGroup {
    private final DTGroupBase fGroup;
    final MJPanel fArea = new MJPanel(new BorderLayout());
    final MJPanel fHeader = new MJPanel(new BorderLayout());
    final MJTabbedPane fTabs = new MJTabbedPane();
    final MJPanel fControls = new MJPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    final MJButton fDock = new MJButton("Undock");
    final MJButton fClose = new MJButton("Close");
    JComponent fShownBar;
    DTFrame fFrame;

    DTGroup(DTGroupBase group) {
        fGroup = group;
        fArea.add(fHeader, BorderLayout.NORTH);
        fArea.add(fTabs, BorderLayout.CENTER);
        fDock.setName("DockGroup");
        fClose.setName("CloseGroup");
        fControls.add(fDock);
        fControls.add(fClose);
    }

    public DTGroupBase getGroupBase() {
        return fGroup;
    }
}
