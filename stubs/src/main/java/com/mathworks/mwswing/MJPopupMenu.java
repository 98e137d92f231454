package com.mathworks.mwswing;

import javax.swing.JPopupMenu;

/** Stands in for the host's MJPopupMenu: a plain JPopupMenu. */
public class MJPopupMenu extends JPopupMenu {
    public MJPopupMenu() {
        super();
    }

    public MJPopupMenu(String label) {
        super(label);
    }
}
