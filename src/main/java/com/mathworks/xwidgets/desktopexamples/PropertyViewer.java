/*
 * Assembles a desktop client that shows a PropertyTable in a scroll pane. It adds Edit and View
 * menus, plus an optional File menu with an exit item. A toolbar is available from createToolBar
 * but is not added here. Menu and toolbar items reuse the action objects from
 * PropertyTableActions. The find action opens a FindDialog on a FindClient, which decodes the
 * option bits and forwards each search to the table's findForward or findBack. The FindClient
 * keeps the last search string and options so the dialog reopens with them filled in.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.mwswing.MJCheckBoxMenuItem;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJToolBar;
import com.mathworks.widgets.action.AbstractFindAction;
import com.mathworks.widgets.desk.DTClientBase;
import com.mathworks.widgets.desk.DTClientProperty;
import com.mathworks.widgets.desk.DTMenuMergeTag;
import com.mathworks.widgets.desk.Desktop;
import com.mathworks.widgets.find.FindDialog;
import com.mathworks.widgets.find.FindEvent;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * A viewer for groups of key-value pairs, e.g. the System Properties.
 */
class PropertyViewer
   extends DTClientBase
{
   /**
    * The displayed table; all actions and searches act on it.
    */
   protected PropertyTable fPropertyTable;
   protected PropertyTableActions fActions;
   protected Action fFindAction;
   /**
    * Null until the constructor creates it (File menu case) or setParentDesktop does; it captures
    * the title and parent desktop at construction.
    */
   protected FindClient fFindClient;

   /**
    * Constructs a new viewer.
    * @param title The title of the viewer, e.g. "System Properties".
    * @param table The table to display.  The table should provide a two-column
    * table of key-value pairs.
    * @param showFileMenu true to add a File menu and create the find client immediately.
    */
   PropertyViewer(final String title, final PropertyTable table, final boolean showFileMenu)
   {
      fPropertyTable= table;
      // Built before createMenuBar, which fetches these actions to fill the menus.
      fActions= new PropertyTableActions(fPropertyTable);
      // Also needed before createMenuBar, which adds it to the Edit menu.
      fFindAction= new FindAction();
      MJScrollPane scrollPane= new MJScrollPane(fPropertyTable);

      setLayout(new BorderLayout());
      add(scrollPane, BorderLayout.CENTER);

      setTitle(title);
      setMenuBar(createMenuBar(showFileMenu));

      // In this case the find client is built right away, with whatever getParentDesktop returns
      // at this point.
      if (showFileMenu)
      {
         fFindClient= new FindClient();
      }
   }

   //>>Desktop client methods.

   /**
    * Sets the parent desktop.  In addition to the super-class's
    * functionality, here we create the FindClient if it does not
    * exist yet.
    *
    * @param desktop The parent desktop frame.
    */
   protected void setParentDesktop(Desktop desktop)
   {
      super.setParentDesktop(desktop);
      // The client is created only once, so it keeps the desktop that was current when it was
      // first built.
      if (fFindClient == null)
      {
         fFindClient= new FindClient();
      }
   }

   /**
    * Requests focus of the inner table.
    */
   public void requestFocus()
   {
      // Sends focus to the table itself, so keyboard selection and copy go to the cells.
      fPropertyTable.requestFocus();
   }

   /**
    * Requests focus of the inner table.
    */
   public boolean requestFocusInWindow()
   {
      return fPropertyTable.requestFocusInWindow();
   }

   //<<Desktop client methods.

   protected JToolBar createToolBar()
   {
      // The constructor does not add this toolbar; a caller must do it, as
      // SystemPropertyViewer.main does at the NORTH position.
      JToolBar toolbar= new MJToolBar();
      toolbar.setFloatable(false);
      toolbar.add(fActions.getCopyAction());
      toolbar.add(fFindAction);
      toolbar.add(fActions.getRefreshAction());
      return toolbar;
   }

   protected JMenuBar createMenuBar(boolean showFileMenu)
   {
      JMenuBar menuBar= new MJMenuBar();
      if (showFileMenu)
      {
         JMenu menu= new MJMenu("&File");
         menu.add(new CloseAction());
         menuBar.add(menu);
      }

      JMenu editMenu= new MJMenu("&Edit");
      DTMenuMergeTag.EDIT.setTag(editMenu);
      DTMenuMergeTag.COPY.setTag(fActions.getCopyAction());
      editMenu.add(fActions.getCopyAction());
      DTMenuMergeTag.SELECT_ALL.setTag(fActions.getSelectAllAction());
      editMenu.add(fActions.getSelectAllAction());
      editMenu.addSeparator();
      editMenu.add(fFindAction);
      menuBar.add(editMenu);

      JMenu viewMenu= new MJMenu("&View");
      UIExplorerDesktop.MenuMergeTag.VIEW.setTag(viewMenu);

      JMenu sortByMenu= new MJMenu("&Sort By");
      UIExplorerDesktop.MenuMergeTag.SORT_BY.setTag(sortByMenu);
      // The checkbox items wrap the same action objects whose selected flags updateSortActions
      // maintains.
      for (int i= 0; i < fActions.getSortColumnActions().length; i++)
      {
         sortByMenu.add(new MJCheckBoxMenuItem(fActions.getSortColumnActions()[i]));
      }
      sortByMenu.addSeparator();
      sortByMenu.add(new MJCheckBoxMenuItem(fActions.getSortAscendingAction()));
      sortByMenu.add(new MJCheckBoxMenuItem(fActions.getSortDescendingAction()));
      viewMenu.add(sortByMenu);
      viewMenu.addSeparator();
      viewMenu.add(fActions.getRefreshAction());
      menuBar.add(viewMenu);

      return menuBar;
   }

   //>>Actions

   private class FindAction
      extends AbstractFindAction
   {
      FindAction()
      {
         UIExplorerDesktop.MenuMergeTag.FIND.setTag(this);
         setEnabled(true);
      }

      /**
       * Invokes the FindDialog.
       */
      public void actionPerformed(ActionEvent event)
      {
         // Reopens the dialog with the last target and options. Before the first search these are
         // null and 0.
         FindDialog.invoke(fFindClient, fFindClient.iPreviousTarget, fFindClient.iPreviousOptions);
      }
   }

   //<<Actions

   //>>FindClient

   private class FindClient
      extends DesktopFindClient
   {
      String iPreviousTarget;
      int iPreviousOptions;

      FindClient()
      {
         super((String)PropertyViewer.this.getClientProperty(DTClientProperty.TITLE), PropertyViewer.this, PropertyViewer.this.getParentDesktop());
      }

      public void findForward(FindEvent e)
      {
         iPreviousTarget= e.getFindString();
         iPreviousOptions= e.getOptions();
         // Bit 1 turns on case-sensitive matching and bit 2 turns on wrap. For example, options 3
         // gives a case-sensitive wrapping search, and options 2 gives a case-insensitive wrapping
         // one.
         boolean matchCase= (e.getOptions() & 1) != 0;
         boolean wrap= (e.getOptions() & 2) != 0;
         fPropertyTable.findForward(iPreviousTarget, matchCase, wrap);
      }

      public void findBack(FindEvent e)
      {
         iPreviousTarget= e.getFindString();
         iPreviousOptions= e.getOptions();
         // Same bit decoding as findForward; the search runs right to left and bottom to top.
         boolean matchCase= (e.getOptions() & 1) != 0;
         boolean wrap= (e.getOptions() & 2) != 0;
         fPropertyTable.findBack(iPreviousTarget, matchCase, wrap);
      }

      public void replace(FindEvent e)
      {
      }

      public void replaceAll(FindEvent e)
      {
      }
   }

   //<<FindClient

   /*package*/ class CloseAction
      extends MJAbstractAction
   {
      CloseAction()
      {
         super("E&xit");
         setComponentName("Exit");
      }

      public void actionPerformed(ActionEvent event)
      {
         // Posting WINDOW_CLOSING instead of disposing lets the frame's own close operation run,
         // so EXIT_ON_CLOSE in SystemPropertyViewer.main ends the program. When the viewer has no
         // window ancestor, nothing happens.
         Window windowToClose= SwingUtilities.windowForComponent(PropertyViewer.this);
         if (windowToClose != null)
         {
            WindowEvent windowEvent= new WindowEvent(windowToClose, WindowEvent.WINDOW_CLOSING);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(windowEvent);
         }
      }
   }

}
