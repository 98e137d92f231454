package com.mathworks.mwswing;

import javax.swing.JFrame;

/** Stands in for the host's MJFrame: a plain JFrame. */
public class MJFrame extends JFrame {
    public MJFrame() {
        super();
    }

    public MJFrame(String title) {
        super(title);
    }
}
