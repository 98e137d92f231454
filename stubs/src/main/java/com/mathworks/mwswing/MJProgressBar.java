package com.mathworks.mwswing;

import javax.swing.JProgressBar;

/** Stands in for the host's MJProgressBar: a plain JProgressBar. */
public class MJProgressBar extends JProgressBar {
    public MJProgressBar() {
        super();
    }
}
