/*
 * Keeps a registry of component trees and supplies the actions that drive them. Three toggle
 * actions are shared by every registered tree: each broadcasts its current selected state to all
 * trees in the list, and addComponentTree copies the current states onto a newly added tree so it
 * matches the others. The remaining actions are made fresh for one tree each, through the getters,
 * and act only on that tree. A tree should be added before the toggles can reach it and removed
 * once it is gone, or it keeps getting flag updates.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.widgets.action.AbstractCopyAction;
import com.mathworks.widgets.desk.DTMenuMergeTag;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Repository for component tree actions.
 */
class ComponentTreeActions
{
	//****************************************************************************
	// Instance members
	//****************************************************************************

	/**
	 * Component tree repository.
	 */
	protected List fComponentTrees = new ArrayList();

	/**
	 * The toggle unnamed highlighting action.
	 */
	protected MJAbstractAction fToggleUnnamedFlagsAction = new ToggleUnnamedFlagsAction();
	/**
	 * The toggle bare swing highlighting action.
	 */
	protected MJAbstractAction fToggleBareSwingFlagsAction = new ToggleBareSwingFlagsAction();
	/**
	 * The toggle event highlighting action.
	 */
	protected MJAbstractAction fToggleEventHighlightsAction = new ToggleEventHighlightsAction();

	//****************************************************************************
	// Class Members
	//****************************************************************************

	/**
	 * Highlight event icon
	 */
	static final ImageIcon EVENT_ICON = new ImageIcon(ComponentTreeActions.class.getResource("resources/event.gif"));

	//****************************************************************************
	// UI Support
	//****************************************************************************

	/**
	 * Add a component tree.
	 */
	void addComponentTree(ComponentTree aComponentTree)
	{
		// The tree is added first, so a toggle fired after this point also reaches it.
		fComponentTrees.add(aComponentTree);
		// Each flag setter on the tree installs a new renderer, so the icons match the current
		// toggle state at once.
		aComponentTree.setFlagUnnamed(fToggleUnnamedFlagsAction.isSelected());
		aComponentTree.setFlagBareSwing(fToggleBareSwingFlagsAction.isSelected());
		aComponentTree.setHighlightEvents(fToggleEventHighlightsAction.isSelected());
	}

	/**
	 * Remove a component tree.
	 */
	void removeComponentTree(ComponentTree aComponentTree)
	{
		// Only stops future toggle broadcasts to the tree; its rendering cache is cleared
		// separately by its cleanup method.
		fComponentTrees.remove(aComponentTree);
	}

	/**
	 * A convenience method for getting to the toggle unnamed highlight action.
	 */
	MJAbstractAction getToggleUnnamedFlagsAction()
	{
		return fToggleUnnamedFlagsAction;
	}

	/**
	 * A convenience method for getting to the bare swing toggle action.
	 */
	MJAbstractAction getToggleBareSwingFlagsAction()
	{
		return fToggleBareSwingFlagsAction;
	}

	/**
	 * A convenience method for getting to the event toggle action.
	 */
	MJAbstractAction getToggleEventHighlightsAction()
	{
		return fToggleEventHighlightsAction;
	}

	/**
	 * Return a new copy action for a given tree.
	 */
	MJAbstractAction getCopyAction(ComponentTree aComponentTree)
	{
		// Each call builds a separate action that registers itself as a selection listener on the
		// tree, so calling this twice leaves two listeners on it.
		return new CopyAction(aComponentTree);
	}

	/**
	 * Return a new select all action for a given tree.
	 */
	MJAbstractAction getSelectAllAction(ComponentTree aComponentTree)
	{
		// Select all picks rows 0 to rowCount-1, which are only the visible rows; nodes inside
		// collapsed subtrees stay unselected.
		return new SelectAllAction(aComponentTree);
	}

	/**
	 * Return a new expand all action for a given tree.
	 */
	MJAbstractAction getExpandAllAction(ComponentTree aComponentTree)
	{
		return new ExpandAllAction(aComponentTree);
	}

	/**
	 * Return a new collapse all action for a given tree.
	 */
	MJAbstractAction getCollapseAllAction(ComponentTree aComponentTree)
	{
		return new CollapseAllAction(aComponentTree);
	}

	/**
	 * Return a new refresh action for a given tree.
	 */
	MJAbstractAction getRefreshAction(ComponentTree aComponentTree)
	{
		// Refresh rebuilds the tree model from the same window, empties the rendering cache and
		// expands everything again.
		return new RefreshAction(aComponentTree);
	}

	//****************************************************************************
	// Nested Types
	//****************************************************************************

	private class ToggleUnnamedFlagsAction extends MJAbstractAction
	{
		ToggleUnnamedFlagsAction()
		{
			super("Flag &Unnamed");
			setTip("Flag Unnamed Leaf Components");
			setComponentName("FlagUnnamed");
			setButtonOnlyIcon(ComponentTree.UNNAMED_ICON);
		}
		public void actionPerformed(ActionEvent aEvent)
		{
			// isSelected() is read again for each tree, so every registered tree gets the same
			// state the action holds when it fires.
			for(Iterator it = fComponentTrees.iterator(); it.hasNext();)
			{
				((ComponentTree)it.next()).setFlagUnnamed(isSelected());
			}
		}
	}

	private class ToggleBareSwingFlagsAction extends MJAbstractAction
	{
		ToggleBareSwingFlagsAction()
		{
			super("Flag &Bare Swing");
			setTip("Flag Bare Swing Components");
			setComponentName("FlagBareSwing");
			setButtonOnlyIcon(ComponentTree.BARE_SWING_ICON);
		}
		public void actionPerformed(ActionEvent aEvent)
		{
			for(Iterator it = fComponentTrees.iterator(); it.hasNext();)
			{
				((ComponentTree)it.next()).setFlagBareSwing(isSelected());
			}
		}
	}

	private class ToggleEventHighlightsAction extends MJAbstractAction
	{
		ToggleEventHighlightsAction()
		{
			super("Highlight &Events");
			setTip("Highlight Events");
			setComponentName("HighlightEvents");
			setButtonOnlyIcon(ComponentTreeActions.EVENT_ICON);
		}
		public void actionPerformed(ActionEvent aEvent)
		{
			for(Iterator it = fComponentTrees.iterator(); it.hasNext();)
			{
				((ComponentTree)it.next()).setHighlightEvents(isSelected());
			}
		}
	}

	private static class CopyAction extends AbstractCopyAction implements TreeSelectionListener
	{
		ComponentTree iComponentTree;
		CopyAction(ComponentTree aComponentTree)
		{
			iComponentTree = aComponentTree;
			DTMenuMergeTag.COPY.setTag(this);
			if(aComponentTree != null)
			{
				// Listening to selection changes keeps the enabled state in step with the tree, as
				// valueChanged below shows.
				aComponentTree.addTreeSelectionListener(this);
				// Starts enabled only if something is already selected; with a null tree no
				// listener is added and the enabled state is left unchanged.
				setEnabled(aComponentTree.getSelectionCount() > 0);
			}

		}
		public void actionPerformed(ActionEvent aEvent)
		{
			if(iComponentTree != null)
			{
				// getSelection gives one line per selected component, its label indented by three
				// spaces for each level below the root; for example, a child of the window's
				// direct child is indented six spaces.
				StringSelection aSelection = new StringSelection(iComponentTree.getSelection());
				// A null owner means no callback is made when the clipboard contents are later
				// replaced.
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(aSelection, null);
			}
		}
		public void valueChanged(TreeSelectionEvent aEvent)
		{
			// Runs only for a non-null tree, since the listener is added only in that case; an
			// empty selection disables copying.
			setEnabled(iComponentTree.getSelectionCount() > 0);
		}
	}

	private static class SelectAllAction extends MJAbstractAction
	{
		ComponentTree iComponentTree;
		SelectAllAction(ComponentTree aComponentTree)
		{
			super("Select &All");
			iComponentTree = aComponentTree;
			setComponentName("SelectAll");
			DTMenuMergeTag.SELECT_ALL.setTag(this);
			// With no tree the action stays disabled, and actionPerformed also checks for null.
			setEnabled(aComponentTree != null);
		}
		public void actionPerformed(ActionEvent aEvent)
		{
			if(iComponentTree != null)
			{
				iComponentTree.selectAll();
			}
		}
	}

	private static class ExpandAllAction extends MJAbstractAction
	{
		ComponentTree iComponentTree;
		ExpandAllAction(ComponentTree aComponentTree)
		{
			super("&Expand All");
			iComponentTree = aComponentTree;
			setTip("Expand the Entire Component Hierarchy");
			setComponentName("ExpandAll");
			setEnabled(aComponentTree != null);
		}
		public void actionPerformed(ActionEvent aEvent)
		{
			if(iComponentTree != null)
			{
				// Expansion walks down from the root, so a deeply nested component is shown
				// without first opening each parent by hand.
				iComponentTree.expandAll();
			}
		}
	}

	private static class CollapseAllAction extends MJAbstractAction
	{
		ComponentTree iComponentTree;
		CollapseAllAction(ComponentTree aComponentTree)
		{
			super("&Collapse All");
			iComponentTree = aComponentTree;
			setTip("Collapse the Entire Component Hierarchy");
			setComponentName("CollapseAll");
			setEnabled(aComponentTree != null);
		}
		public void actionPerformed(ActionEvent aEvent)
		{
			if(iComponentTree != null)
			{
				// Children are collapsed before their parent, so once a branch is opened again its
				// inner levels are closed as well; the root is collapsed too whenever it has
				// children.
				iComponentTree.collapseAll();
			}
		}
	}

	private static class RefreshAction extends MJAbstractAction
	{
		ComponentTree iComponentTree;
		RefreshAction(ComponentTree aComponentTree)
		{
			super("&Refresh");
			iComponentTree = aComponentTree;
			setTip("Refresh");
			setComponentName("Refresh");
			setButtonOnlyIcon(new ImageIcon(RefreshAction.class.getResource("resources/refresh.gif")));
			UIExplorerDesktop.MenuMergeTag.REFRESH.setTag(this);
			setEnabled(aComponentTree != null);
		}
		public void actionPerformed(ActionEvent aEvent)
		{
			// Unlike the other per-tree actions, this one has no null check and relies on being
			// disabled when it was built without a tree.
			iComponentTree.refresh();
		}
	}
}
