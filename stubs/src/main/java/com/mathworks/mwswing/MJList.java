package com.mathworks.mwswing;

import javax.swing.JList;

/** Stands in for the host's MJList: a plain JList. */
public class MJList extends JList {
    public MJList() {
        super();
    }
}
