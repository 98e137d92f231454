package com.mathworks.widgets.action;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import com.mathworks.mwswing.MJAbstractAction;

/** Stands in for the host's AbstractOpenAction: an action named Open... with its usual shortcut; the subclass opens. */
public abstract class AbstractOpenAction extends MJAbstractAction {
    public AbstractOpenAction() {
        super("&Open...");
        setComponentName("Open");
        setTip("Open");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, MENU_SHORTCUT_KEY_MASK));
    }

    /** The frame the event's source is in (through menus to the component they were opened on), or null. */
    protected Frame getFrame(ActionEvent event) {
        Object source = event.getSource();
        while (source instanceof Component && !(source instanceof Window)) {
            Component component = (Component) source;
            source = component instanceof JPopupMenu ? ((JPopupMenu) component).getInvoker() : component.getParent();
        }
        return source instanceof Frame ? (Frame) source : null;
    }
}
