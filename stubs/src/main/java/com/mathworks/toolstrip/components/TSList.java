package com.mathworks.toolstrip.components;

import javax.swing.JList;

/** Stands in for the host's TSList: a plain JList. */
public class TSList extends JList<Object> implements TSComponent {
    public TSList(Object[] items) {
        super(items);
    }
}
