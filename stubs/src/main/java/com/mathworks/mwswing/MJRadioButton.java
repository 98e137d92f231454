package com.mathworks.mwswing;

import javax.swing.*;

/** Stands in for the host's MJRadioButton: a plain JRadioButton. */
public class MJRadioButton extends JRadioButton {
    public MJRadioButton() {
        super();
    }

    public MJRadioButton(String text) {
        super(MJUtilities.stripMnemonic(text));
        setMnemonic(MJUtilities.mnemonicOf(text));
    }

    public MJRadioButton(Action action) {
        super(action);
    }

    protected void configurePropertiesFromAction(Action action) {
        super.configurePropertiesFromAction(action);
        MJAbstractAction.nameFromAction(this, action);
    }
}
