/*
 * Builds a property panel holding one text control for the property named by sPropName, under the
 * object name "Custom", placed at the top of a border panel that fills the whole grid cell.
 */
package com.mathworks.xwidgets;

import com.mathworks.mwswing.MJPanel;
import com.mathworks.page.plottool.propertyeditor.controls.TextControl;
import com.mathworks.page.plottool.propertyeditor.panels.PropertyPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

public class  CustomPropPanel extends PropertyPanel
{
    private final String       OBJ_NAME = "Custom";
    private TextControl        fTextControl;
    private Object[]           fObjects;
    
    /**
     * Read when the constructor runs, so changing it affects only panels built afterward.
     */
    public static String sPropName = "Label";

    public CustomPropPanel()
    {
        /*
         ** Use the GridLayout manager to have the border 
         ** panel occupy its full screen space.
         */
        setLayout(new GridLayout(1,1));

        MJPanel borderPanel = new MJPanel(new BorderLayout());
        
        fTextControl = new TextControl(sPropName, this, 
            false, OBJ_NAME);
        
        borderPanel.add(fTextControl, BorderLayout.NORTH);
        
        add(borderPanel);
    }
}
