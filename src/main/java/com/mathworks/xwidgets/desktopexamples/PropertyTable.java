package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.DefaultSortableTable;
import com.mathworks.mwswing.MJLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Displays key-value properties in a sortable two-column table.
 *
 * @see SystemPropertyTable
 */
class PropertyTable
   extends DefaultSortableTable
{
   
//>>fields

   protected static final int KEY_COLUMN= 0;
   protected static final int VALUE_COLUMN= 1;

   /**
    * The column names, e.g. "Key" and "Value".
    */
   protected static final String[] COLUMN_NAMES=
   {
      "Key",
      "Value"
   };

//<<fields

//>>constructors

   public PropertyTable(final TableModel model)
   {
      super(model);
      // Start sorted on the key column; 0 is the ascending direction, the same value the ascending
      // sort action in PropertyTableActions passes.
      sortByColumn(KEY_COLUMN, 0);
      setCellSelectionEnabled(true);
      setCellViewerEnabled(true);
      // The value column gets its own renderer so icons and colors show as images and swatches
      // rather than plain text.
      getColumnModel().getColumn(VALUE_COLUMN).setCellRenderer(new ValueRenderer());
   }

//<<constructors

   /**
    * Refreshes all the data in the table.
    */
   protected void refresh()
   {
   }

   /**
    * Replaces the data model while maintaining the current column sort.  This should be used
    * as a convenience method for <tt>refresh</tt>.
    *
    * @param model The new data.
    */
   protected void replaceModel(final TableModel model)
   {
      // Read the sort state before setModel, because the new model is shown unsorted until
      // sortByColumn runs again.
      int sortColumn= getSortColumn();
      int sortDirection= getSortDirection();
      setModel(model);
      sortByColumn(sortColumn, sortDirection);
      // setModel can rebuild the column model, which would drop the custom renderer, so it is
      // installed again here.
      getColumnModel().getColumn(VALUE_COLUMN).setCellRenderer(new ValueRenderer());
   }

   /**
    * Returns a copy of the selection with columns separated by spaces and rows
    * separated by newlines.
    *
    * @return a string represention of the selection in the table
    */
   String getSelection()
   {
      // Cells are taken as the cross product of the selected rows and columns, in the order these
      // arrays give.
      int[] selectedRows= getSelectedRows();
      int[] selectedColumns= getSelectedColumns();
      StringBuffer buf= new StringBuffer();
      for (int i= 0; i < selectedRows.length; i++)
      {
         for (int j= 0; j < selectedColumns.length; j++)
         {
            buf.append(valueToString(getValueAt(selectedRows[i], selectedColumns[j])));
            // Spaces go only between cells and newlines only between rows, so there is no trailing
            // separator; an empty selection gives "".
            if (j < selectedColumns.length - 1)
            {
               buf.append(' ');
            }
         }
         if (i < selectedRows.length - 1)
         {
            buf.append('\n');
         }
      }
      return buf.toString();
   }

   /**
    * Returns the displayed value for the given object.
    * @param value The value retrieved from the table.
    * @return The displayed value for that object, as a String representation.
    */
   protected String valueToString(final Object value)
   {
      if (value instanceof Color)
      {
         Color color= (Color)value;
         return "r=" + color.getRed() + " g=" + color.getGreen() + " b=" + color.getBlue();
      }
      else if (value instanceof Font)
      {
         // A Font's text is cut down to what lies between the first '[' and the last character,
         // which assumes the string ends in ']'.
         String str= value.toString();
         int p= str.indexOf('[');
         if (p != -1)
         {
            return str.substring(p + 1, str.length() - 1);
         }
         return str;
      }
      else if (value instanceof Point)
      {
         Point point= (Point)value;
         return "x=" + Integer.toString(point.x) + " y=" + Integer.toString(point.y);
      }
      else if (value instanceof Dimension)
      {
         Dimension dimension= (Dimension)value;
         return "w=" + Integer.toString(dimension.width) + " h=" + Integer.toString(dimension.height);
      }

      else if (value instanceof Rectangle)
      {
         Rectangle rectangle= (Rectangle)value;
         return "x=" + rectangle.x + " y=" + rectangle.y + " w=" + rectangle.width + " h=" + rectangle.height;
      }
      else if (value instanceof Insets)
      {
         Insets insets= (Insets)value;
         return "l=" + insets.left + " r=" + insets.right + " t=" + insets.top + " b=" + insets.bottom;
      }
      else if (value != null)
      {
         return value.toString();
      }
      // A null value shows as an empty cell and copies as an empty string.
      return "";
   }

   //>>find support

   /**
    * Finds the next value going from left to right, top to bottom, from the cell
    * after the cell currently selected.
    * @param matchString the search string
    * @param matchCase if true performs a case sensitive comparison
    * @param wrap if true then wrap the search to the begining of the table
    * once the end of table is reached.
    */
   public void findForward(final String matchString, final boolean matchCase, final boolean wrap)
   {
      if (matchString == null || matchString.length() == 0)
      {
         return;
      }
      // For a case-insensitive search both sides are upper-cased, so "java" matches "Java".
      String srchStr= (matchCase)? matchString: matchString.toUpperCase();
      int[] selectedRows= getSelectedRows();
      int[] selectedColumns= getSelectedColumns();

      int lastColumn= getColumnCount() - 1;
      int lastRow= getRowCount() - 1;

      // The search starts after the lead cell of the selection, or at cell (0, 0) when nothing is
      // selected.
      int startRow= (selectedRows.length == 0) ? 0 : selectedRows[0];
      int startColumn= (selectedColumns.length == 0) ? 0 : selectedColumns[0] + 1;

      // Moving past the last column carries over to column 0 of the next row; with two columns and
      // column 1 selected, the search starts at the next row.
      if (startColumn >= (lastColumn + 1))
      {
         startColumn= 0;
         startRow++;
      }

      boolean found= false;
      boolean wrapped= false;
      // Only the first row scanned starts partway along; startPoint is reset to 0 after each row.
      int startPoint= startColumn;
      int endPoint= lastColumn;
      int r= startRow;

      while (!found)
      {
         if (r >= (lastRow + 1))
         {
            // Wrap only once so that a missing value ends the search.
            if (wrap && !wrapped)
            {
               r= 0;
               wrapped= true;
            }
            else
            {
               return;
            }
         }
         // On the wrapped pass, stop just before the starting cell so every cell is checked once
         // and the starting cell is checked last.
         if (wrapped && r == startRow)
         {
            endPoint= startColumn - 1;
         }

         for (int c= startPoint; c <= endPoint && !found; c++)
         {
            Object valueObj= getValueAt(r, c);
            // Null cells are skipped and can never match.
            if (valueObj != null)
            {
               String objString= valueToString(valueObj);
               String newObjString= (matchCase) ? objString : objString.toUpperCase();
               found= newObjString.indexOf(srchStr) != -1;
               if (found)
               {
                  // Selecting the match ends both loops, because found is true.
                  changeSelection(r, c, false, false);
               }
            }
         }
         startPoint= 0;
         r++;
      }
   }

   /**
    * Finds the next value going from right to left, bottom to top, from the cell
    * before the cell currently selected.
    * @param matchString the search string
    * @param matchCase if true performs a case sensitive comparison
    * @param wrap if true then wrap the search to the end of the table
    * once the beginning of table is reached.
    */
   public void findBack(String matchString, boolean matchCase, boolean wrap)
   {
      // An empty table has no cell to start from, so nothing is found.
      if (matchString == null || matchString.length() == 0 || getRowCount() == 0)
      {
         return;
      }
      String srchStr= (matchCase) ? matchString : matchString.toUpperCase();
      int[] selectedRows= getSelectedRows();
      int[] selectedColumns= getSelectedColumns();

      int lastColumn= getColumnCount() - 1;
      int lastRow= getRowCount() - 1;

      int startRow= (selectedRows.length == 0) ? 0 : selectedRows[0];
      // Moving backward, the search starts one column to the left of the lead selected cell.
      int startColumn= (selectedColumns.length == 0) ? 0 : selectedColumns[0] - 1;

      // Moving before column 0 carries over to the last column of the previous row; from row 0
      // this makes startRow -1, which leads straight into the wrap check.
      if (startColumn < 0)
      {
         startColumn= lastColumn;
         startRow--;
      }

      boolean found= false;
      boolean wrapped= false;
      int startPoint= startColumn;
      int endPoint= 0;
      int r= startRow;

      while (!found)
      {
         if (r < 0)
         {
            // Wrap only once so that a missing value ends the search.
            if (wrap && !wrapped)
            {
               r= lastRow;
               wrapped= true;
            }
            else
            {
               return;
            }
         }
         if (wrapped && r == startRow)
         {
            // On the wrapped pass, stop just after the starting cell so the scan ends at the cell
            // it started from.
            endPoint= startColumn + 1;
         }

         for (int c= startPoint; c >= endPoint && !found; c--)
         {
            Object valueObj= getValueAt(r, c);
            if (valueObj != null)
            {
               String objString= valueToString(valueObj);
               String newObjString= (matchCase) ? objString : objString.toUpperCase();
               found= newObjString.indexOf(srchStr) != -1;
               if (found)
               {
                  changeSelection(r, c, false, false);
               }
            }
         }
         // After the first row, each row is scanned from the last column down to endPoint.
         startPoint= lastColumn;
         r--;
      }
   }

   //<<find support

   //>>Table cell renderer.

   class ValueRenderer
      extends MJLabel
      implements TableCellRenderer
   {
      /**
       * This method is overriden to show icons and color values.
       *
       * @param table         the <code>JTable</code>
       * @param value         the value to assign to the cell at
       *                      <code>[row, column]</code>
       * @param isSelected    true if cell is selected
       * @param hasFocus      true if cell has focus
       * @param row           the row of the cell to draw
       * @param column        the column of the cell to draw
       *
       * @return Component the label to be used as display of the column value.
       */
      public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
      {
         // The label must be opaque, or the background color set below is not painted.
         setOpaque(true);
         setBackground((isSelected) ? table.getSelectionBackground() : table.getBackground());
         setForeground((isSelected) ? table.getSelectionForeground() : table.getForeground());
         setText(valueToString(value));
         // Renderers are reused for many cells, so the icon is cleared each time to stop one
         // cell's icon showing in the next.
         setIcon(null);
         if (value instanceof Icon)
         {
            try
            {
               // The wrapper stops a ClassCastException thrown while painting from breaking the
               // table paint.
               setIcon(new IconWrapper((Icon)value));
               setText(null);
            }
            catch (ClassCastException e)
            {
               setIcon(null);
               setText(value.toString());
            }
         }
         else if (value instanceof Color)
         {
            Color color= (Color)value;
            if (!isSelected)
            {
               // A color value is shown as a swatch only when the cell is not selected, so
               // selected cells keep the selection colors.
               setBackground(color);
               float[] hsb= new float[3];
               Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), hsb);
               // Text is white when brightness is below 0.5 and black otherwise, so it stays
               // readable; for example, (0, 0, 128) has brightness about 0.5 and gets black text.
               setForeground((hsb[2] < 0.5f) ? Color.white : Color.black);
            }
         }
         return this;
      }
   }

   /**
    * A wrapper to catch class cast errors during icon rendering
    */
   private class IconWrapper
      implements Icon
   {
      Icon iIcon;

      IconWrapper(Icon icon)
      {
         iIcon= icon;
      }

      public int getIconHeight()
      {
         return iIcon.getIconHeight();
      }

      public int getIconWidth()
      {
         return iIcon.getIconWidth();
      }

      /**
       * If the paint throws a ClassCastException then just do nothing.
       */
      public void paintIcon(Component c, Graphics g, int x, int y)
      {
         try
         {
            // A ClassCastException while painting is swallowed and the icon area is left blank.
            iIcon.paintIcon(c, g, x, y);
         }
         catch (ClassCastException e)
         {
         }
      }
   }

   /*
    * The model used internally by this table.  This model is just
    * <tt>DefaultTableModel</tt> with <tt>isCellEditable</tt>
    * over-ridden to return false to disallow user editing.
    */
   protected static class NonEditableTableModel
      extends DefaultTableModel
   {
      public NonEditableTableModel(Object[] columnNames, int noRows)
      {
         super(columnNames, noRows);
      }

      public boolean isCellEditable(int row, int col)
      {
         // No cell can ever be edited, so the table is view-only.
         return false;
      }
   }

   //<<Table cell renderer.
}
