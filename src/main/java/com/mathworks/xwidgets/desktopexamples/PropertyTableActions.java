/*
 * Builds the copy, select-all, refresh and sort actions for one PropertyTable and keeps their
 * state in step with it. The constructor registers the copy action on the table's selection model,
 * so copy is re-enabled or disabled as the selection changes. One sort action is made per column,
 * plus ascending and descending actions. A sorting-change listener re-syncs their selected flags
 * whenever the table reports a new sort. The getters return these same instances, so one action
 * object can serve both a menu and a toolbar.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.mwswing.MJUtilities;
import com.mathworks.widgets.action.AbstractCopyAction;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PropertyTableActions
{
   /**
    * Set first in the constructor, before any action is built, because the action constructors
    * read column names from it.
    */
   protected PropertyTable fPropertyTable;
   protected CopyAction fCopyAction;
   protected Action fSelectAllAction;
   protected Action fRefreshAction;
   /**
    * One action per column, indexed by column number, sized from the column count when the actions
    * are created.
    */
   protected MJAbstractAction[] fSortColumnAction;
   protected MJAbstractAction fSortAscendingAction;
   protected MJAbstractAction fSortDescendingAction;

   PropertyTableActions(PropertyTable propertyTable)
   {
      fPropertyTable= propertyTable;
      fCopyAction= new CopyAction();
      // Copy's enabled state is recomputed only when this row selection model fires an event.
      fPropertyTable.getSelectionModel().addListSelectionListener(fCopyAction);
      fRefreshAction= new RefreshAction();
      fSelectAllAction= new SelectAllAction();
      // Runs last because it reads the column count and sort state from the table already assigned
      // above.
      createSortActions();
   }

   Action getCopyAction()
   {
      return fCopyAction;
   }

   Action getSelectAllAction()
   {
      return fSelectAllAction;
   }

   Action getRefreshAction()
   {
      return fRefreshAction;
   }

   Action[] getSortColumnActions()
   {
      return fSortColumnAction;
   }

   Action getSortAscendingAction()
   {
      return fSortAscendingAction;
   }

   Action getSortDescendingAction()
   {
      return fSortDescendingAction;
   }

   private void createSortActions()
   {
      fSortColumnAction= new MJAbstractAction[fPropertyTable.getColumnCount()];
      for (int i= 0; i < fSortColumnAction.length; i++)
      {
         fSortColumnAction[i]= new SortColumnAction(i);
      }
      fPropertyTable.getSortDirection();
      // The arguments 0 and 1 are the direction values that updateSortActions compares against
      // getSortDirection.
      fSortAscendingAction= new SortOrderAction(0);
      fSortDescendingAction= new SortOrderAction(1);
      // Re-syncs the selected flags on every later sorting change, including ones made by the sort
      // actions themselves.
      fPropertyTable.addSortingChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent event)
         {
            updateSortActions();
         }
      });
      // The listener only covers future changes, so the flags are set once now. PropertyTable's
      // constructor sorts by column 0 with direction 0, so the first column action and the
      // ascending action start selected.
      updateSortActions();
   }

   private void updateSortActions()
   {
      int sortColumn= fPropertyTable.getSortColumn();
      int columnCount= fPropertyTable.getColumnCount();
      for (int i= 0; i < columnCount; i++)
      {
         fSortColumnAction[i].setSelected(sortColumn == i);
      }
      int sortDirection= fPropertyTable.getSortDirection();
      fSortAscendingAction.setSelected(sortDirection == 0);
      fSortDescendingAction.setSelected(sortDirection == 1);
   }

   //>>Actions

   private class CopyAction
      extends AbstractCopyAction
      implements ListSelectionListener
   {
      public void actionPerformed(ActionEvent event)
      {
         // getSelection joins the selected cells with spaces between columns and newlines between
         // rows. Passing a null owner means nothing is told when the clipboard contents are later
         // replaced.
         StringSelection selection= new StringSelection(fPropertyTable.getSelection());
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
      }

      public void valueChanged(ListSelectionEvent event)
      {
         // Enabled if either a column or a row is selected.
         setEnabled(fPropertyTable.getSelectedColumnCount() > 0 || fPropertyTable.getSelectedRowCount() > 0);
      }
   }

   private class SelectAllAction
      extends MJAbstractAction
   {
      SelectAllAction()
      {
         super(MJUtilities.intlString("text.SelectAll"));
         setComponentName("SelectAll");
      }

      /**
       * Selects all data in the table
       */
      public void actionPerformed(ActionEvent event)
      {
         fPropertyTable.selectAll();
      }
   }

   private class RefreshAction
      extends MJAbstractAction
   {
      RefreshAction()
      {
         super("&Refresh");
         setTip("Refresh");
         setComponentName("Refresh");
         setButtonOnlyIcon(new ImageIcon(RefreshAction.class.getResource("resources/refresh.gif")));
         UIExplorerDesktop.MenuMergeTag.REFRESH.setTag(this);
      }

      /**
       * Refreshes the table
       */
      public void actionPerformed(ActionEvent event)
      {
         // Delegates to the table's refresh, which SystemPropertyTable overrides to rebuild its
         // model from the current system properties.
         fPropertyTable.refresh();
      }
   }

   private class SortColumnAction
      extends MJAbstractAction
   {
      /**
       * Column index this action sorts by, fixed at creation.
       */
      int iColumn;

      SortColumnAction(int column)
      {
         super(fPropertyTable.getColumnName(column));
         setComponentName("SortBy" + fPropertyTable.getColumnName(column));
         iColumn= column;
      }

      public void actionPerformed(ActionEvent event)
      {
         // Keeps the current direction and changes only the column.
         int sortOrder= fPropertyTable.getSortDirection();
         fPropertyTable.sortByColumn(iColumn, sortOrder);
      }
   }

   private class SortOrderAction
      extends MJAbstractAction
   {
      /**
       * Sort direction applied by this action, 0 for ascending and 1 for descending.
       */
      int iOrder;

      SortOrderAction(int order)
      {
         super((order == 0) ? "&Ascending" : "&Descending");
         iOrder= order;
      }

      public void actionPerformed(ActionEvent event)
      {
         // Keeps the current column and changes only the direction.
         int column= fPropertyTable.getSortColumn();
         fPropertyTable.sortByColumn(column, iOrder);
      }
   }

   //<<Actions
}
