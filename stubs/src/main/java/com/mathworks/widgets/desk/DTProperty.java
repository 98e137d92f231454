package com.mathworks.widgets.desk;

/**
 * Stands in for the host's DTProperty: a key under which desktop clients and groups keep their
 * title, menu bar, tool bar, tool bar alternative, ... (as client properties of a client component).
 */
public class DTProperty {
    public static final DTProperty TITLE = new DTProperty("Title");
    public static final DTProperty MENU_BAR = new DTProperty("MenuBar");
    public static final DTProperty TOOL_BAR = new DTProperty("ToolBar");
    public static final DTProperty TOOL_BAR_ALTERNATIVE = new DTProperty("ToolBarAlternative");
    public static final DTProperty DONT_MERGE_MENU = new DTProperty("DontMergeMenu");

    private final String fName;

    protected DTProperty(String name) {
        fName = name;
    }

    public String toString() {
        return fName;
    }
}
