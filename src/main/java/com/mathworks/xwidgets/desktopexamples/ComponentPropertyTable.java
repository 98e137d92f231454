package com.mathworks.xwidgets.desktopexamples;

import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Table that reports the properties of a Component.
 *
 */
class ComponentPropertyTable extends PropertyTable {
    private Component fComponent;

    /**
     * Index 2 matches "Class" in COLUMN_NAMES.
     */
    private static final int CLASS_COLUMN = 2;

    private static final String[] COLUMN_NAMES = {"Name", "Value", "Class"};

    ComponentPropertyTable() {
        // Starts with the column headers and no rows.
        super(createTableModel(null));
    }

    /**
     * Set the Component for which properties will be shown. Set the Component to <code>null</code>
     * to turn off viewing of properties.
     */
    void setComponent(Component component) {
        // Passing the same reference does not rebuild the model. Use refresh to re-read its
        // values.
        if (component != fComponent) {
            fComponent = component;
            replaceModel(createTableModel(component));
        }
    }

     /**
     * @return the Component for which this viewer is displaying properties, null if no Component set.
     */
    Component getComponent() {
        return fComponent;
    }

    private static TableModel createTableModel(final Component component) {
        final DefaultTableModel model = new NonEditableTableModel(COLUMN_NAMES, 0);

        if (component != null) {

            // This row is always first. Its Class column is String because its value is the class
            // name.
            model.addRow(new Object[] {"class", component.getClass().getName(), String.class.getName()});

            try {
                // If introspection fails, the model keeps only the "class" row.
                final BeanInfo info = Introspector.getBeanInfo(component.getClass());
                final PropertyDescriptor[] propertyDescriptors = info.getPropertyDescriptors();
                for (int i = 0; i < propertyDescriptors.length; i++) {
                    // Properties without a read method, such as write-only ones, get no row.
                    final Method accessorMethod = propertyDescriptors[i].getReadMethod();

                    if (accessorMethod != null) {
                        try {
                            // A null argument array invokes the no-argument getter.
                            final Object value = accessorMethod.invoke(component, null);
                            model.addRow(new Object[] {
                                    propertyDescriptors[i].getDisplayName(),
                                    value,
                                    value == null ? "" : value.getClass().getName(),
                            });

                        }
                        // The value can not be read, so the property is skipped.
                        catch (IllegalAccessException ignored) {
                        }
                        catch (InvocationTargetException ignored) {
                        }
                    }
                }
            }
            catch (IntrospectionException ignored) {
            }
        }
        return model;
    }

    /**
     * Refreshes the properties of the Component that is being viewed.
     */
    protected void refresh() {
        // Rebuilds the whole model even though the Component is unchanged, so values are read
        // again.
        replaceModel(createTableModel(fComponent));
    }
}
