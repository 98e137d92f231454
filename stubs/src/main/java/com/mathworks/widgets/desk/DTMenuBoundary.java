package com.mathworks.widgets.desk;

import javax.swing.JComponent;

/** Stands in for the host's DTMenuBoundary: an invisible mark in a menu where merged items go. */
public class DTMenuBoundary extends JComponent {
    public DTMenuBoundary(DTMenuMergeTag tag) {
        tag.setTag(this);
        setVisible(false);
    }
}
