package com.mathworks.toolstrip.components.popups;

import javax.swing.Icon;

/** Stands in for the host's ListItem: an item of a popup list, or a header over the items after it. */
public class ListItem {
    final String fName;
    final String fText;
    final String fDescription;
    final Icon fIcon;
    /** A header's style, which the items under it show at most; null for an item. */
    final ListStyle fHeaderStyle;

    private ListItem(String name, String text, String description, Icon icon, ListStyle headerStyle) {
        fName = name;
        fText = text;
        fDescription = description;
        fIcon = icon;
        fHeaderStyle = headerStyle;
    }

    public static ListItem newHeader(String text, ListStyle style) {
        return new ListItem(text, text, null, null, style);
    }

    public static ListItem newItem(String name, String text, String description, Icon icon) {
        return new ListItem(name, text, description, icon, null);
    }

    public static ListItem newItem(String name, String text, Icon icon) {
        return new ListItem(name, text, null, icon, null);
    }

    public String toString() {
        return fName;
    }
}
