package com.mathworks.toolstrip.components;

import javax.swing.JTextField;

/** Stands in for the host's TSTextField: a plain JTextField. */
public class TSTextField extends JTextField implements TSComponent {
    public TSTextField(String text, int columns) {
        super(text, columns);
    }
}
