package com.mathworks.mwswing;

import javax.swing.JTextField;

/** Stands in for the host's MJTextField: a plain JTextField. */
public class MJTextField extends JTextField {
    public MJTextField() {
        super();
    }

    public MJTextField(String text, int columns) {
        super(text, columns);
    }
}
