package com.mathworks.toolstrip.components;

import java.awt.Component;

import javax.swing.JScrollPane;

/** Stands in for the host's TSScrollPane: a JScrollPane with the given scroll bar policies. */
public class TSScrollPane extends JScrollPane implements TSComponent {
    public TSScrollPane(Component view, int verticalPolicy, int horizontalPolicy) {
        super(view, verticalPolicy, horizontalPolicy);
    }
}
