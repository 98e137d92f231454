package com.mathworks.mwswing;

import javax.swing.JMenuBar;

/** Stands in for the host's MJMenuBar: a plain JMenuBar. */
public class MJMenuBar extends JMenuBar {
    public MJMenuBar() {
        super();
    }
}
