package com.mathworks.toolstrip.sections;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.mathworks.desktop.attr.DefaultAttributes;
import com.mathworks.desktop.client.Client;
import com.mathworks.toolstrip.ToolstripSection;

/**
 * Stands in for the host's DefaultToolstripSection: shows the component its subclass creates over
 * the section's title (the TITLE attribute).
 */
public abstract class DefaultToolstripSection extends DefaultAttributes implements ToolstripSection {
    private final String fName;
    private final JLabel fTitle = new JLabel("", SwingConstants.CENTER);
    private JComponent fComponent;

    public DefaultToolstripSection(String name, String title) {
        fName = name;
        setAttribute(Client.TITLE, title);
    }

    protected abstract JComponent createComponent();

    public void setAttribute(String key, Object value) {
        super.setAttribute(key, value);
        if (Client.TITLE.equals(key))
            fTitle.setText((String) value);
    }

    public JComponent getComponent() {
        if (fComponent == null) {
            fComponent = new JPanel(new BorderLayout());
            fComponent.setName(fName);
            fComponent.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY), BorderFactory.createEmptyBorder(2, 3, 1, 3)));
            fComponent.add(createComponent(), BorderLayout.CENTER);
            fComponent.add(fTitle, BorderLayout.SOUTH);
        }
        return fComponent;
    }
}
