package com.mathworks.widgets.desk;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

import com.mathworks.mwswing.MJPanel;

/**
 * Stands in for the host's DTClientBase: a panel that keeps its desktop properties (title, menu
 * bar, tool bar, status bar, group, ...) as client properties and knows its parent desktop.
 */
public class DTClientBase extends MJPanel {
    private Desktop fParentDesktop;

    public void setTitle(String title) {
        putClientProperty(DTClientProperty.TITLE, title);
    }

    public void setShortTitle(String title) {
        putClientProperty(DTClientProperty.SHORT_TITLE, title);
    }

    public void setMenuBar(JMenuBar menuBar) {
        putClientProperty(DTClientProperty.MENU_BAR, menuBar);
    }

    public void setToolBar(JToolBar toolBar) {
        putClientProperty(DTClientProperty.TOOL_BAR, toolBar);
    }

    public void setStatusBar(JComponent statusBar) {
        putClientProperty(DTClientProperty.STATUS_BAR, statusBar);
    }

    public void setGroup(DTGroupBase group) {
        putClientProperty(DTClientProperty.GROUP, group);
    }

    public void setMultipleInstances(boolean multiple) {
        putClientProperty(DTClientProperty.MULTIPLE_INSTANCES, multiple);
    }

    public void setOnTopWhenUndocked(boolean onTop) {
        putClientProperty(DTClientProperty.ON_TOP_WHEN_UNDOCKED, onTop);
    }

    /** A guest of another program's group: nothing changes here. */
    public void setIsGuest(boolean guest) {
    }

    protected void setParentDesktop(Desktop desktop) {
        fParentDesktop = desktop;
    }

    public Desktop getParentDesktop() {
        return fParentDesktop;
    }

    /** A property made only when the desktop asks for it; none here. */
    public Object getLazyProperty(DTProperty property) {
        return null;
    }
}
