package com.mathworks.toolstrip.components;

import javax.swing.JCheckBox;

/** Stands in for the host's TSCheckBox: a plain JCheckBox. */
public class TSCheckBox extends JCheckBox implements TSComponent {
    public TSCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
