package com.mathworks.mwswing;

import javax.swing.JPanel;

/** Stands in for the host's MJPanel: a plain JPanel. */
public class MJPanel extends JPanel {
    public MJPanel() {
        super();
    }

    public MJPanel(java.awt.LayoutManager layout) {
        super(layout);
    }
}
