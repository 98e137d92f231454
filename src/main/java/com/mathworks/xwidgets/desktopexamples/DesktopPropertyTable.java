/*
 * Builds a read-only table of the toolkit's desktop properties, with one row per named property
 * showing its key, value and value class; refresh replaces the whole model with a newly read one.
 */
package com.mathworks.xwidgets.desktopexamples;

import java.awt.Toolkit;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Table of Desktop properties.
 */
class DesktopPropertyTable extends PropertyTable {

    /**
     * Index of the Class column in COLUMN_NAMES.
     */
    private static final int CLASS_COLUMN = 2;
    private static final String[] COLUMN_NAMES = { "Key", "Value", "Class" };

    DesktopPropertyTable() {
        super(createTableModel());
    }

    private static TableModel createTableModel() {
        DefaultTableModel model = new NonEditableTableModel(COLUMN_NAMES, 0);
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        // Property names come from the toolkit's "win.propNames" list; where the toolkit has none,
        // the result is null and the table stays empty.
        String[] propertyNames = (String[])toolkit.getDesktopProperty("win.propNames");
        if (propertyNames != null) {
            for (int i = 0; i < propertyNames.length; i++) {
                Object value = toolkit.getDesktopProperty(propertyNames[i]);
                // Null values are skipped, since their class could not be read.
                if (value != null) {
                    model.addRow(new Object[] {
                        propertyNames[i],
                        value,
                        value.getClass().getName()
                    });
                }
            }
        }

        return model;
    }

    protected void refresh() {
        replaceModel(createTableModel());
    }
    
}
