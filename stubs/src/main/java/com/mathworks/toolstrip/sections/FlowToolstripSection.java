package com.mathworks.toolstrip.sections;

import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import com.mathworks.toolstrip.components.ButtonOrientation;
import com.mathworks.toolstrip.components.TSButton;
import com.mathworks.toolstrip.components.TSPriority;

/**
 * Stands in for the host's FlowToolstripSection: its components left to right, where each run of
 * low components (one line high, not a vertical button) is stacked in columns of three.
 */
public class FlowToolstripSection extends DefaultToolstripSection {
    private static final int ONE_LINE = 40;

    private final JPanel fPanel = new JPanel();
    private JPanel fColumn;

    public FlowToolstripSection(String name, String title) {
        super(name, title);
        fPanel.setLayout(new BoxLayout(fPanel, BoxLayout.X_AXIS));
    }

    public FlowToolstripSection add(JComponent component) {
        boolean large = component instanceof TSButton && ((TSButton) component).getOrientation() == ButtonOrientation.VERTICAL;
        if (large || component.getPreferredSize().height > ONE_LINE) {
            fColumn = null;
            fPanel.add(component);
        } else {
            if (fColumn == null || fColumn.getComponentCount() == 3)
                fPanel.add(fColumn = new JPanel(new GridLayout(3, 1, 0, 2)));
            fColumn.add(component);
        }
        return this;
    }

    /** The priority tells what gives way first when room is short; here there is always room. */
    public FlowToolstripSection add(JComponent component, TSPriority priority) {
        return add(component);
    }

    void addSeparator() {
        fColumn = null;
        fPanel.add(new JSeparator(SwingConstants.VERTICAL));
    }

    protected JComponent createComponent() {
        return fPanel;
    }
}
