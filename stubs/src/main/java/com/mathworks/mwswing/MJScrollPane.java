package com.mathworks.mwswing;

import javax.swing.JScrollPane;

/** Stands in for the host's MJScrollPane: a plain JScrollPane. */
public class MJScrollPane extends JScrollPane {
    public MJScrollPane() {
        super();
    }

    public MJScrollPane(java.awt.Component view) {
        super(view);
    }

    public MJScrollPane(java.awt.Component view, int vertical, int horizontal) {
        super(view, vertical, horizontal);
    }
}
