package com.mathworks.mwswing;

import javax.swing.JFormattedTextField;

/** Stands in for the host's MJFormattedTextField: a plain JFormattedTextField. */
public class MJFormattedTextField extends JFormattedTextField {
    public MJFormattedTextField() {
        super();
    }
}
