package com.mathworks.toolstrip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import com.mathworks.desktop.attr.DefaultAttributes;
import com.mathworks.desktop.client.Client;

import info.clearthought.layout.TableLayout;

/**
 * Stands in for the host's DefaultToolstrip: a row of tab buttons, with the actions components at
 * its right end, over the sections of the current tab. A click on the current tab collapses and
 * expands the sections while COLLAPSABLE is on; NO_TABS hides the tab buttons.
 */
public class DefaultToolstrip extends DefaultAttributes implements Toolstrip {
    private static final int SECTION_HEIGHT = 110;

    private final List<DefaultToolstripTab> fModel = new ArrayList<>();
    private final JPanel fComponent = new JPanel(new BorderLayout());
    private final JPanel fTabs = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    private final JPanel fActions = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
    private final JPanel fSections = new JPanel(new BorderLayout());
    private String fCurrentTab;
    private boolean fCollapsed;

    public DefaultToolstrip() {
        JPanel row = new JPanel(new BorderLayout());
        row.add(fTabs, BorderLayout.WEST);
        row.add(fActions, BorderLayout.EAST);
        fComponent.add(row, BorderLayout.NORTH);
        fComponent.add(fSections, BorderLayout.CENTER);
        setAttribute(COLLAPSABLE, Boolean.TRUE);
    }

    public List<DefaultToolstripTab> getModel() {
        return fModel;
    }

    public JComponent getComponent() {
        refresh();
        return fComponent;
    }

    public void setCurrentTab(String name) {
        fCurrentTab = name;
        fCollapsed = false;
        refresh();
    }

    public void addActionsPanel(JComponent component) {
        fActions.add(component);
        refresh();
    }

    public void removeActionsPanel(JComponent component) {
        fActions.remove(component);
        refresh();
    }

    public void setAttribute(String key, Object value) {
        super.setAttribute(key, value);
        refresh();
    }

    private boolean isOn(String key) {
        return Boolean.TRUE.equals(getAttribute(key));
    }

    /** Builds the tab buttons and the current tab's sections anew from the model. */
    private void refresh() {
        fCollapsed &= isOn(COLLAPSABLE);
        fTabs.setVisible(!isOn(NO_TABS));
        fTabs.removeAll();
        fSections.removeAll();
        for (final DefaultToolstripTab tab : fModel) {
            boolean current = tab.getName().equals(fCurrentTab);
            JToggleButton button = new JToggleButton((String) tab.getAttribute(Client.TITLE), current);
            button.setName(tab.getName());
            button.setForeground((Color) tab.getAttribute(Client.COLOR));
            button.addActionListener(event -> {
                fCollapsed = tab.getName().equals(fCurrentTab) && !fCollapsed;
                fCurrentTab = tab.getName();
                refresh();
            });
            fTabs.add(button);
            if (current && !fCollapsed) {
                List<ToolstripSection> sections = tab.getModel();
                double[] columns = new double[sections.size() + 1];
                Arrays.fill(columns, TableLayout.PREFERRED);
                columns[sections.size()] = TableLayout.FILL;
                JPanel row = new JPanel(new TableLayout(new double[][]{columns, {SECTION_HEIGHT}}));
                for (int i = 0; i < sections.size(); i++)
                    row.add(sections.get(i).getComponent(), i + ",0");
                fSections.add(row);
            }
        }
        fComponent.revalidate();
        fComponent.repaint();
    }
}
