package com.mathworks.mwswing;

import javax.swing.JSplitPane;

/** Stands in for the host's MJSplitPane: a plain JSplitPane. */
public class MJSplitPane extends JSplitPane {
    public MJSplitPane() {
        super();
    }
}
