package com.mathworks.widgets.desk;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import com.mathworks.mwswing.MJButton;

/**
 * Stands in for the host's DTToolBar: a desktop frame's tool bar, filled by populate(), that
 * follows the active client.
 */
public class DTToolBar extends JPanel {
    protected Desktop fDesktop;
    protected DTFrame fFrame;
    protected DTClient fClient;
    protected Box fWestBox = Box.createHorizontalBox();
    protected MJButton fCopyButton;

    public DTToolBar(Desktop desktop, DTFrame frame) {
        super(new BorderLayout());
        fDesktop = desktop;
        fFrame = frame;
        add(fWestBox, BorderLayout.WEST);
        populate();
    }

    protected void populate() {
    }

    protected MJButton addTo(Box box, Action action) {
        MJButton button = new MJButton(action);
        button.setFocusable(false);
        box.add(button);
        return button;
    }

    protected void setClient(DTClient client) {
        fClient = client;
        if (client != null && client.getComponent() instanceof javax.swing.JComponent) {
            Object menuBar = ((javax.swing.JComponent) client.getComponent()).getClientProperty(DTClientProperty.MENU_BAR);
            if (menuBar instanceof JMenuBar)
                merge((JMenuBar) menuBar);
        }
    }

    protected void merge(JMenuBar clientMenuBar) {
    }

    protected void dispose() {
        fClient = null;
    }
}
