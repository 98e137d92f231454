package com.mathworks.mwswing;

import javax.swing.JScrollBar;

/** Stands in for the host's MJScrollBar: a plain JScrollBar. */
public class MJScrollBar extends JScrollBar {
    public MJScrollBar() {
        super();
    }
}
