package com.mathworks.widgets.desk;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Stands in for the host's DTMenuMergeTag: a tag on a menu, menu item or action saying where it
 * merges into the desktop's menus; tags are compared by identity.
 */
public class DTMenuMergeTag {
    private static final String KEY = "DTMenuMergeTag";

    public static final DTMenuMergeTag FILE = new DTMenuMergeTag("File");
    public static final DTMenuMergeTag EDIT = new DTMenuMergeTag("Edit");
    public static final DTMenuMergeTag HELP = new DTMenuMergeTag("Help");
    public static final DTMenuMergeTag COPY = new DTMenuMergeTag("Copy");
    public static final DTMenuMergeTag SELECT_ALL = new DTMenuMergeTag("SelectAll");
    public static final DTMenuMergeTag FIND = new DTMenuMergeTag("Find");
    public static final DTMenuMergeTag EXIT = new DTMenuMergeTag("Exit");
    public static final DTMenuMergeTag START_OF_MENU = new DTMenuMergeTag("StartOfMenu");
    public static final DTMenuMergeTag CLOSE_SELECT = new DTMenuMergeTag("CloseSelect");

    private final String fLabel;

    protected DTMenuMergeTag(String label) {
        fLabel = label;
    }

    public void setTag(JComponent component) {
        component.putClientProperty(KEY, this);
    }

    public void setTag(Action action) {
        action.putValue(KEY, this);
    }

    public static DTMenuMergeTag getTag(JComponent component) {
        return (DTMenuMergeTag) component.getClientProperty(KEY);
    }

    public static DTMenuMergeTag getTag(Action action) {
        return (DTMenuMergeTag) action.getValue(KEY);
    }

    public String toString() {
        return fLabel;
    }
}
