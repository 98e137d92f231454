package com.mathworks.widgets.action;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.mathworks.mwswing.MJAbstractAction;

/** Stands in for the host's AbstractFindAction: an action named Find... with its usual shortcut; the subclass finds. */
public abstract class AbstractFindAction extends MJAbstractAction {
    public AbstractFindAction() {
        super("&Find...");
        setComponentName("Find");
        setTip("Find");
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, MENU_SHORTCUT_KEY_MASK));
    }
}
