package com.mathworks.widgets.action;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.mathworks.mwswing.MJAbstractAction;

/** Stands in for the host's AbstractCopyAction: an action named Copy with its usual shortcut; the subclass copies. */
public abstract class AbstractCopyAction extends MJAbstractAction {
    public AbstractCopyAction() {
        super("&Copy");
        setComponentName("Copy");
        setTip("Copy");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, MENU_SHORTCUT_KEY_MASK));
    }
}
