package com.mathworks.mwswing;

import javax.swing.JTextArea;

/** Stands in for the host's MJTextArea: a plain JTextArea. */
public class MJTextArea extends JTextArea {
    public MJTextArea() {
        super();
    }

    public MJTextArea(String text) {
        super(text);
    }
}
