package com.mathworks.mwswing;

import javax.swing.*;

/** Stands in for the host's MJMenuItem: a plain JMenuItem; a label's '&' marks the mnemonic. */
public class MJMenuItem extends JMenuItem {
    public MJMenuItem() {
        super();
    }

    public MJMenuItem(String text) {
        super(MJUtilities.stripMnemonic(text));
        setMnemonic(MJUtilities.mnemonicOf(text));
    }

    public MJMenuItem(Action action) {
        super(action);
    }

    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);
        MJAbstractAction.nameFromAction(this, action);
    }
}
