/*
 * Shows the JVM's system properties as a read-only key/value table. A fresh model is built from
 * System.getProperties at construction and again on each refresh. Refresh swaps the model through
 * replaceModel, so the current sort column and direction survive.
 */
package com.mathworks.xwidgets.desktopexamples;

import java.util.Enumeration;
import java.util.Properties;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Displays the Java system properties.
 *
 * @see PropertyTable
 * @see SystemPropertyViewer
 */
class SystemPropertyTable
   extends PropertyTable
{
   SystemPropertyTable()
   {
      super(createTableModel());
   }

   protected static TableModel createTableModel()
   {
      Properties properties= System.getProperties();
      // Starts with zero rows, and one row is appended for each property name.
      DefaultTableModel model= new PropertyTable.NonEditableTableModel(COLUMN_NAMES, 0);
      // propertyNames also yields keys that come only from defaults, and getProperty resolves them
      // too.
      Enumeration enumeration= properties.propertyNames();
      while (enumeration.hasMoreElements())
      {
         String key= (String)enumeration.nextElement();
         String value= properties.getProperty(key);
         model.addRow(new Object[]{key, value});
      }
      return model;
   }

   protected void refresh()
   {
      replaceModel(createTableModel());
   }

}
