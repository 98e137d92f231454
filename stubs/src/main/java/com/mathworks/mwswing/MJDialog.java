package com.mathworks.mwswing;

import javax.swing.JDialog;

/** Stands in for the host's MJDialog: a plain JDialog. */
public class MJDialog extends JDialog {
    public MJDialog() {
        super();
    }

    public MJDialog(java.awt.Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
