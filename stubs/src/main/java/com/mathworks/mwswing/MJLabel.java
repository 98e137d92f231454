package com.mathworks.mwswing;

import javax.swing.Icon;
import javax.swing.JLabel;

/** Stands in for the host's MJLabel: a plain JLabel. */
public class MJLabel extends JLabel {
    public MJLabel() {
        super();
    }

    public MJLabel(String text) {
        super(text);
    }

    public MJLabel(String text, int alignment) {
        super(text, alignment);
    }

    public MJLabel(Icon icon) {
        super(icon);
    }
}
