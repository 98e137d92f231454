package com.mathworks.widgets.find;

/** Stands in for the host's FindParentListener: what a find client tells the find dialog about itself. */
public interface FindParentListener {
    void focusGained(FindClientInterface client);

    void closing(FindClientInterface client);

    void docked(FindClientInterface client);

    void undocked(FindClientInterface client);
}
