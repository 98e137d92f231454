package com.mathworks.mwswing;

import javax.swing.JLayeredPane;

/** Stands in for the host's MJLayeredPane: a plain JLayeredPane. */
public class MJLayeredPane extends JLayeredPane {
    public MJLayeredPane() {
        super();
    }
}
