package com.mathworks.mwswing;

import javax.swing.*;

/** Stands in for the host's MJButton: a plain JButton; a label's '&' marks the mnemonic and an action's component name names it. */
public class MJButton extends JButton {
    public MJButton() {
        super();
    }

    public MJButton(String text) {
        super(MJUtilities.stripMnemonic(text));
        setMnemonic(MJUtilities.mnemonicOf(text));
    }

    public MJButton(Action action) {
        super(action);
    }

    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);
        MJAbstractAction.nameFromAction(this, action);
    }
}
