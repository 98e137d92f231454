package com.mathworks.mwswing;

import javax.swing.JTabbedPane;

/** Stands in for the host's MJTabbedPane: a plain JTabbedPane. */
public class MJTabbedPane extends JTabbedPane {
    public MJTabbedPane() {
        super();
    }
}
