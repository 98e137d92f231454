package com.mathworks.toolstrip;

import javax.swing.JComponent;

/** Stands in for the host's ToolstripSection: a titled group of components in a tab. */
public interface ToolstripSection {
    void setAttribute(String key, Object value);

    /** The section as shown: its components over its title. */
    JComponent getComponent();
}
