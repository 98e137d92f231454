package com.mathworks.mwswing;

import javax.swing.*;

/** Stands in for the host's MJToggleButton: a plain JToggleButton showing and changing its action's selected state. */
public class MJToggleButton extends JToggleButton {
    public MJToggleButton() {
        super();
    }

    public MJToggleButton(String text) {
        super(MJUtilities.stripMnemonic(text));
        setMnemonic(MJUtilities.mnemonicOf(text));
    }

    public MJToggleButton(Action action) {
        super(action);
    }

    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);
        MJAbstractAction.nameFromAction(this, action);
    }
}
