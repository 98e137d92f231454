package com.mathworks.widgets.action;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.mathworks.mwswing.MJAbstractAction;

/** Stands in for the host's AbstractNewAction: a "New" action with its mnemonic and shortcut; subclasses say what it does. */
public abstract class AbstractNewAction extends MJAbstractAction {
    public AbstractNewAction() {
        super("&New");
        setTip("New");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, MENU_SHORTCUT_KEY_MASK));
    }
}
