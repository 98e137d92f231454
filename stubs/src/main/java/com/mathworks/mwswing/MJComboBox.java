package com.mathworks.mwswing;

import javax.swing.JComboBox;

/** Stands in for the host's MJComboBox: a plain JComboBox. */
public class MJComboBox extends JComboBox {
    public MJComboBox() {
        super();
    }

    public MJComboBox(Object[] items) {
        super(items);
    }
}
