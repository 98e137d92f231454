package com.mathworks.widgets.desk;

import java.awt.Component;

/** Stands in for the host's DTClient: the desktop's record of one client component. */
public class DTClient {
    private final Component fComponent;

    DTClient(Component component) {
        fComponent = component;
    }

    public Component getComponent() {
        return fComponent;
    }
}
