package com.mathworks.mwswing;

import javax.swing.JSpinner;

/** Stands in for the host's MJSpinner: a plain JSpinner. */
public class MJSpinner extends JSpinner {
    public MJSpinner() {
        super();
    }
}
