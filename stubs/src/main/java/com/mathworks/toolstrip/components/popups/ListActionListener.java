package com.mathworks.toolstrip.components.popups;

/** Stands in for the host's ListActionListener: told of the item chosen in a popup list. */
public interface ListActionListener {
    void listItemSelected(ListActionEvent event);
}
