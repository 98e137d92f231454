package com.mathworks.widgets.desk;

import java.awt.BorderLayout;
import java.awt.Component;

import com.mathworks.mwswing.MJPanel;

/**
 * Stands in for the host's DTClient: the desktop's record of one open client component, with the
 * panel that shows it (its own tool bar above it, its status bar below) and its group.
 */
public class DTClient {
    private final Component fComponent;
    final MJPanel fHolder = new MJPanel(new BorderLayout());
    String fTitle;
    DTGroup fGroup;

    DTClient(Component component, String title) {
        fComponent = component;
        fTitle = title;
    }

    public Component getComponent() {
        return fComponent;
    }
}
