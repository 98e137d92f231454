package com.mathworks.toolstrip.sections;

import javax.swing.JComponent;

import com.mathworks.toolstrip.ToolstripSection;

/** Stands in for the host's SectionBuilder: fills a flow section in order. */
public class SectionBuilder {
    private final FlowToolstripSection fSection;

    SectionBuilder(String name, String title) {
        fSection = new FlowToolstripSection(name, title);
    }

    public SectionBuilder add(JComponent component) {
        fSection.add(component);
        return this;
    }

    public SectionBuilder separator() {
        fSection.addSeparator();
        return this;
    }

    public ToolstripSection build() {
        return fSection;
    }
}
