package com.mathworks.mwswing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Stands in for the host's MJToolBar: a plain JToolBar whose buttons show their action's tool bar
 * icon, without text when there is one.
 */
public class MJToolBar extends JToolBar {
    public MJToolBar() {
        setFloatable(false);
    }

    public JButton add(Action action) {
        return (JButton) add(dress(new MJButton(action), action));
    }

    /** Adds a toggle button showing and changing the action's selected state. */
    public MJToggleButton addToggle(Action action) {
        return (MJToggleButton) add(dress(new MJToggleButton(action), action));
    }

    private static <T extends javax.swing.AbstractButton> T dress(T button, Action action) {
        Icon icon = (Icon) action.getValue(MJAbstractAction.BUTTON_ONLY_ICON);
        if (icon != null) {
            button.setIcon(icon);
            button.setHideActionText(true);
        }
        button.setFocusable(false);
        return button;
    }
}
