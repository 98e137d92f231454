package com.mathworks.page.plottool.propertyeditor.panels;

import com.mathworks.mwswing.MJPanel;

/** Stands in for the host's PropertyPanel: a panel of the host's property editor, a plain panel here. */
public class PropertyPanel extends MJPanel {
}
