package com.mathworks.mwswing;

import javax.swing.*;

/** Stands in for the host's MJCheckBox: a plain JCheckBox showing and changing its action's selected state. */
public class MJCheckBox extends JCheckBox {
    public MJCheckBox() {
        super();
    }

    public MJCheckBox(String text) {
        super(MJUtilities.stripMnemonic(text));
        setMnemonic(MJUtilities.mnemonicOf(text));
    }

    public MJCheckBox(Action action) {
        super(action);
    }

    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);
        MJAbstractAction.nameFromAction(this, action);
    }
}
