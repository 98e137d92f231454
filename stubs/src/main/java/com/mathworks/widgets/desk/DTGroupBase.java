package com.mathworks.widgets.desk;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * Stands in for the host's DTGroupBase: a group of desktop clients, named by its group name (else
 * its title), with its own tool bar or a component shown in its place, and its parent desktop.
 */
public class DTGroupBase {
    private final Map<DTProperty, Object> fProperties = new HashMap<>();
    private String fGroupName;
    private Desktop fParentDesktop;

    public void setGroupName(String name) {
        fGroupName = name;
    }

    public void setTitle(String title) {
        fProperties.put(DTProperty.TITLE, title);
    }

    public void setMenuBar(JMenuBar menuBar) {
        fProperties.put(DTProperty.MENU_BAR, menuBar);
    }

    public void setToolBar(JToolBar toolBar) {
        fProperties.put(DTProperty.TOOL_BAR, toolBar);
    }

    public void setToolBarAlternative(JComponent alternative) {
        fProperties.put(DTProperty.TOOL_BAR_ALTERNATIVE, alternative);
    }

    public void setDontMergeMenu(boolean dontMerge) {
        fProperties.put(DTProperty.DONT_MERGE_MENU, dontMerge);
    }

    /** A guest of another program: nothing changes here. */
    public void setIsGuest(boolean guest) {
    }

    /** The desktop keeps a group that has no clients left in any case. */
    public void setReopenEvenIfEmpty(boolean reopen) {
    }

    protected void setParentDesktop(Desktop desktop) {
        fParentDesktop = desktop;
    }

    public Desktop getParentDesktop() {
        return fParentDesktop;
    }

    Object getProperty(DTProperty property) {
        return fProperties.get(property);
    }

    String getGroupName() {
        return fGroupName != null ? fGroupName : (String) getProperty(DTProperty.TITLE);
    }
}
