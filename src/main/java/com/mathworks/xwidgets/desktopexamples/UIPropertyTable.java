/*
 * Shows a UIDefaults table in three columns: key, value, and the value's class name.
 * setLookAndFeel switches the model to the defaults of a named look and feel class, or to the
 * UIManager's defaults for null. Each lookup is cached by class name, so switching back reuses the
 * same UIDefaults. refresh forces a rebuild for the current name. Row keys are captured once when
 * a model is built, but each cell value is read from the UIDefaults when it is requested.
 */
package com.mathworks.xwidgets.desktopexamples;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

class UIPropertyTable extends PropertyTable {
    // Map from (String)className of LookAndFeel to (UIDefaults)defaults.
    private Map fDefaultsMap = new HashMap();

    // Null means the current look & feel.
    private String fClassName;

    private static final int CLASS_COLUMN = 2;
    private static final String[] COLUMN_NAME = { "Key", "Value", "Class" };

    /**
     * Starts from the UIManager defaults with fClassName null, which is the Current Settings
     * state.
     */
    UIPropertyTable() {
        super(new UIPropertyModel(UIManager.getDefaults()));
    }

    void setLookAndFeel(String className) {
        // The first test covers two nulls and identical strings; the second covers equal strings.
        // A null name while the field holds a class name passes both and switches the model.
        if (className == fClassName) {
            return;
        }

        if (className != null && className.equals(fClassName)) {
            return;
        }

        fClassName = className;
        UIDefaults defaults = (UIDefaults) fDefaultsMap.get(className);

        if (defaults == null) {
            if (className == null) {
                defaults = UIManager.getDefaults();
            } else {
                LookAndFeel lnf = UIManager.getLookAndFeel();

                // Only a class that differs from the active look and feel is created by reflection
                // and initialized. If that fails, the exception is dropped and lnf is still the
                // active look and feel.
                if (!lnf.getClass().getName().equals(className)) {
                    try {
                        lnf = (LookAndFeel) Class.forName(className).newInstance();
                        lnf.initialize();
                    } catch (Exception e) {
                        //Ignore
                    }
                }

                defaults = lnf.getDefaults();
            }

            // The cache entry stores the defaults from that fallback under the requested name as
            // well, so a failed class is not tried again.
            fDefaultsMap.put(className, defaults);
        }

        replaceModel(new UIPropertyModel(defaults));
    }

    String getLookAndFeel() {
        return fClassName;
    }

    protected void refresh() {
        // Setting the field to a name no look and feel has gets past the unchanged-name return,
        // so the model is rebuilt: from the cached defaults for a named look and feel, from the
        // UIManager's defaults for the current settings.
        String className = fClassName;
        fClassName = "";
        setLookAndFeel(className);
    }

    private static class UIPropertyModel extends AbstractTableModel {
        UIDefaults iDefaults;
        Object[] iKeys;

        UIPropertyModel(UIDefaults defaults) {
            iDefaults = defaults;
            // The array is sized from size(), and the loop stops when either the array or the
            // enumeration runs out, so slots left unfilled stay null.
            iKeys = new Object[iDefaults.size()];

            Enumeration keys = iDefaults.keys();

            for (int i = 0; i < iKeys.length && keys.hasMoreElements()
                    /* stop early if fewer keys are enumerated than the size reported */; i++) {
                iKeys[i] = keys.nextElement();
            }
        }

        public int getRowCount() {
            return iKeys.length;
        }

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int column) {
            return COLUMN_NAME[column];
        }

        public Object getValueAt(int row, int column) {
            // Rows beyond the captured keys yield null rather than throwing.
            if (row >= iKeys.length) {
                return null;
            }

            if (column == KEY_COLUMN) {
                return iKeys[row];
            }

            Object value = iDefaults.get(iKeys[row]);

            if (column == VALUE_COLUMN) {
                return value;
            }

            if (column == CLASS_COLUMN) {
                // The class column gives the fully qualified name of the value's class, or null
                // when the value is null.
                return value == null ? null : value.getClass().getName();
            }

            return null;
        }
    }
}
