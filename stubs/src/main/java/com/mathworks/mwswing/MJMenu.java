package com.mathworks.mwswing;

import javax.swing.*;

/** Stands in for the host's MJMenu: a plain JMenu; a label's '&' marks the mnemonic. */
public class MJMenu extends JMenu {
    public MJMenu() {
        super();
    }

    public MJMenu(String text) {
        super(MJUtilities.stripMnemonic(text));
        setMnemonic(MJUtilities.mnemonicOf(text));
    }

    public JMenuItem add(Action action) {
        return add(new MJMenuItem(action));
    }
}
