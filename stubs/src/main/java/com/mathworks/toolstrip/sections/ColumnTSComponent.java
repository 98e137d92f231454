package com.mathworks.toolstrip.sections;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JPanel;

import com.mathworks.toolstrip.components.TSComponent;
import com.mathworks.toolstrip.components.VerticalAlignment;

/** Stands in for the host's ColumnTSComponent: its components stacked in (at least) three rows. */
public class ColumnTSComponent extends JPanel implements TSComponent {
    private final TSComponent[] fComponents;

    public ColumnTSComponent(TSComponent[] components) {
        super(new GridLayout(Math.max(3, components.length), 1, 0, 2));
        fComponents = components;
        setAlignment(VerticalAlignment.TOP);
    }

    /** Puts the components in the top, middle or bottom rows. */
    public ColumnTSComponent setAlignment(VerticalAlignment alignment) {
        removeAll();
        int rows = Math.max(3, fComponents.length);
        int free = rows - fComponents.length;
        int first = alignment == VerticalAlignment.TOP ? 0 : alignment == VerticalAlignment.CENTER ? free / 2 : free;
        for (int i = 0; i < rows; i++)
            add(i >= first && i < first + fComponents.length ? (Component) fComponents[i - first] : Box.createGlue());
        return this;
    }
}
