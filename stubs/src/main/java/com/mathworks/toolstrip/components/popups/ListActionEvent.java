package com.mathworks.toolstrip.components.popups;

/** Stands in for the host's ListActionEvent: the choice of an item in a popup list. */
public class ListActionEvent {
    private final ListItem fItem;

    public ListActionEvent(ListItem item) {
        fItem = item;
    }

    public ListItem getListItem() {
        return fItem;
    }
}
