package com.mathworks.mlwidgets.help;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.mathworks.mwswing.MJMenuItem;
import com.mathworks.mwswing.MJPopupMenu;

/**
 * Stands in for the host's ContextHelpPopupTriggerHandler: a component's popup trigger shows a
 * popup menu whose Help item shows the help at the trigger's point.
 */
public class ContextHelpPopupTriggerHandler extends MouseAdapter {
    private ContextHelpPopupTriggerHandler() {
    }

    public static void attachTo(Component component) {
        component.addMouseListener(new ContextHelpPopupTriggerHandler());
    }

    public void mousePressed(MouseEvent e) {
        showPopup(e);
    }

    public void mouseReleased(MouseEvent e) {
        showPopup(e);
    }

    private static void showPopup(MouseEvent e) {
        if (!e.isPopupTrigger())
            return;
        Component component = e.getComponent();
        int x = e.getX();
        int y = e.getY();
        MJMenuItem item = new MJMenuItem("&Help");
        item.addActionListener(ae -> ContextHelpDispatcher.showHelp(component, x, y));
        MJPopupMenu popup = new MJPopupMenu();
        popup.add(item);
        popup.show(component, x, y);
        e.consume();
    }
}
