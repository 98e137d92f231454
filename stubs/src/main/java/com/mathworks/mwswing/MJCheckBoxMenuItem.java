package com.mathworks.mwswing;

import javax.swing.*;

/** Stands in for the host's MJCheckBoxMenuItem: a plain JCheckBoxMenuItem showing and changing its action's selected state. */
public class MJCheckBoxMenuItem extends JCheckBoxMenuItem {
    public MJCheckBoxMenuItem() {
        super();
    }

    public MJCheckBoxMenuItem(String text) {
        super(MJUtilities.stripMnemonic(text));
        setMnemonic(MJUtilities.mnemonicOf(text));
    }

    public MJCheckBoxMenuItem(Action action) {
        super(action);
    }

    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);
        MJAbstractAction.nameFromAction(this, action);
    }
}
