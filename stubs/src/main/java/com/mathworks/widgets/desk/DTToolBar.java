package com.mathworks.widgets.desk;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJPanel;

/**
 * Stands in for the host's DTToolBar: the main frame's tool bar, filled by populate(), that
 * follows the active client: its copy button takes the COPY-tagged action of the client's menus.
 */
public class DTToolBar extends MJPanel {
    protected Desktop fDesktop;
    protected DTFrame fFrame;
    protected DTClient fClient;
    protected Box fWestBox = Box.createHorizontalBox();
    protected MJButton fCopyButton;
    private Action fCopyAction;

    public DTToolBar(Desktop desktop, DTFrame frame) {
        super(new BorderLayout());
        fDesktop = desktop;
        fFrame = frame;
        add(fWestBox, BorderLayout.WEST);
        populate();
        fCopyAction = fCopyButton == null ? null : fCopyButton.getAction();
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
        if (fCopyButton != null && client != fClient)
            fCopyButton.setAction(fCopyAction);
        fClient = client;
        JMenuBar menuBar = client == null ? null : fDesktop.menuBarOf(client);
        if (menuBar != null)
            merge(menuBar);
    }

    protected void merge(JMenuBar clientMenuBar) {
        for (int i = 0; i < clientMenuBar.getMenuCount() && fCopyButton != null; i++) {
            JMenu menu = clientMenuBar.getMenu(i);
            for (Component item : menu == null ? new Component[0] : menu.getMenuComponents()) {
                Action action = item instanceof AbstractButton ? ((AbstractButton) item).getAction() : null;
                if (action != null && DTMenuMergeTag.getTag(action) == DTMenuMergeTag.COPY)
                    fCopyButton.setAction(action);
            }
        }
    }

    protected void dispose() {
        fClient = null;
    }
}
