package com.mathworks.widgets.desk;

/**
 * Stands in for the host's DTProperty: a key under which desktop clients and groups keep their
 * title, menu bar and tool bar (as client properties of a client component).
 */
public class DTProperty {
    public static final DTProperty TITLE = new DTProperty("Title");
    public static final DTProperty MENU_BAR = new DTProperty("MenuBar");
    public static final DTProperty TOOL_BAR = new DTProperty("ToolBar");

    private final String fName;

    protected DTProperty(String name) {
        fName = name;
    }

    public String toString() {
        return fName;
    }
}
