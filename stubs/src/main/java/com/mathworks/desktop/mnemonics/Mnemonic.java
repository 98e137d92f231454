package com.mathworks.desktop.mnemonics;

import java.awt.Point;

import javax.swing.JComponent;

/** Stands in for the host's Mnemonic: a key tip, its letters and where it shows on its component. */
public interface Mnemonic {
    String getMnemonic();

    Point getLocationOnComponent();

    JComponent getComponent();
}
