package com.mathworks.toolstrip.components;

import javax.swing.JComboBox;

/** Stands in for the host's TSComboBox: a plain JComboBox. */
public class TSComboBox extends JComboBox<Object> implements TSComponent {
    public TSComboBox() {
    }

    public TSComboBox(Object[] items) {
        super(items);
    }
}
