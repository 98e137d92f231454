package com.mathworks.toolstrip.components;

import javax.swing.JToggleButton;

import com.mathworks.mwswing.IconSet;

/** Stands in for the host's TSToggleButton: a JToggleButton with the small icon of an icon set. */
public class TSToggleButton extends JToggleButton implements TSComponent {
    public TSToggleButton(String text) {
        super(text);
    }

    public TSToggleButton(String text, IconSet icons) {
        super(text, icons.getSmallIcon());
    }
}
