package com.mathworks.mwswing;

import java.awt.Dialog;

/**
 * Stands in for the host's MJDialogParent: an empty, undecorated frame under a title that stands
 * for a modeless dialog among the application's windows; raising it raises the dialog too.
 */
public class MJDialogParent extends MJFrame {
    private Dialog fDialog;

    public MJDialogParent(String title) {
        super(title);
        setUndecorated(true);
        setSize(0, 0);
    }

    public void attachDialog(Dialog dialog) {
        fDialog = dialog;
    }

    public void toFront() {
        super.toFront();
        if (fDialog != null)
            fDialog.toFront();
    }
}
