package com.mathworks.page.plottool.propertyeditor.controls;

import java.awt.BorderLayout;

import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.page.plottool.propertyeditor.panels.PropertyPanel;

/**
 * Stands in for the host's TextControl: a property editor control, here a text field labelled with
 * its property's name (the panel, the flag and the object name are not used).
 */
public class TextControl extends MJPanel {
    public TextControl(String propertyName, PropertyPanel panel, boolean flag, String objectName) {
        super(new BorderLayout(4, 0));
        MJTextField field = new MJTextField("", 20);
        field.setName(propertyName);
        MJLabel label = new MJLabel(propertyName);
        label.setLabelFor(field);
        add(label, BorderLayout.WEST);
        add(field, BorderLayout.CENTER);
    }
}
