package com.mathworks.widgets.desk;

/** Stands in for the host's DTClientAdapter: a listener to a desktop client's life, doing nothing by default. */
public class DTClientAdapter {
    public void clientOpened(DTClientEvent event) {
    }

    public void clientActivated(DTClientEvent event) {
    }

    public void clientDeactivated(DTClientEvent event) {
    }

    public void clientDocked(DTClientEvent event) {
    }

    public void clientUndocked(DTClientEvent event) {
    }

    public void clientClosing(DTClientEvent event) {
    }

    public void clientClosed(DTClientEvent event) {
    }
}
