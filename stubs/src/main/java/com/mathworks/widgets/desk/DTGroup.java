package com.mathworks.widgets.desk;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJTabbedPane;

/**
 * Stands in for the host's DTGroup: the desktop's record of one group of clients, shown as an
 * area with the group's tool bar over the tabs of its clients, docked in the desktop or in a frame
 * of its own.
 */
public class DTGroup {
    private final DTGroupBase fGroup;
    final MJPanel fArea = new MJPanel(new BorderLayout());
    final MJPanel fHeader = new MJPanel(new BorderLayout());
    final MJTabbedPane fTabs = new MJTabbedPane();
    JComponent fShownBar;
    DTFrame fFrame;

    DTGroup(DTGroupBase group) {
        fGroup = group;
        fArea.add(fHeader, BorderLayout.NORTH);
        fArea.add(fTabs, BorderLayout.CENTER);
    }

    public DTGroupBase getGroupBase() {
        return fGroup;
    }
}
