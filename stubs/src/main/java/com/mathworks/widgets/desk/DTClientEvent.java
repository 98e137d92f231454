package com.mathworks.widgets.desk;

import java.awt.Component;
import java.util.EventObject;

/** Stands in for the host's DTClientEvent: an event in the life of a desktop client. */
public class DTClientEvent extends EventObject {
    private final Component fClient;

    public DTClientEvent(Object source, Component client) {
        super(source);
        fClient = client;
    }

    public Component getClient() {
        return fClient;
    }
}
