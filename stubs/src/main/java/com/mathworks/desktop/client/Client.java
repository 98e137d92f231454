package com.mathworks.desktop.client;

/** Stands in for the host's desktop Client: only the attribute keys used here. */
public interface Client {
    String TITLE = "Title";
    String COLOR = "Color";
    String ICON_PATH = "IconPath";
}
