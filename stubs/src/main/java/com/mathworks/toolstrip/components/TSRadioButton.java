package com.mathworks.toolstrip.components;

import javax.swing.JRadioButton;

/** Stands in for the host's TSRadioButton: a plain JRadioButton. */
public class TSRadioButton extends JRadioButton implements TSComponent {
    public TSRadioButton(String text) {
        super(text);
    }
}
