package com.mathworks.toolstrip.components.popups;

/** Stands in for the host's ListStyle: what a popup list shows of its items. */
public enum ListStyle {
    ICON_TEXT_DESCRIPTION, ICON_TEXT, TEXT_ONLY
}
