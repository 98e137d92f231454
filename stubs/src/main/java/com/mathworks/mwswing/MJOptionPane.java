package com.mathworks.mwswing;

import javax.swing.JOptionPane;

/** Stands in for the host's MJOptionPane: a plain JOptionPane. */
public class MJOptionPane extends JOptionPane {
}
