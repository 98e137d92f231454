package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJCheckBox;
import com.mathworks.mwswing.MJComboBox;
import com.mathworks.mwswing.MJFormattedTextField;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJList;
import com.mathworks.mwswing.MJOptionPane;
import com.mathworks.mwswing.MJPopupMenu;
import com.mathworks.mwswing.MJProgressBar;
import com.mathworks.mwswing.MJRadioButton;
import com.mathworks.mwswing.MJScrollBar;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJSlider;
import com.mathworks.mwswing.MJSpinner;
import com.mathworks.mwswing.MJSplitPane;
import com.mathworks.mwswing.MJTabbedPane;
import com.mathworks.mwswing.MJTable;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.mwswing.MJToggleButton;
import com.mathworks.mwswing.MJToolBar;
import com.mathworks.mwswing.MJTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.Timer;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Component tree.
 */
class ComponentTree extends MJTree {

	//****************************************************************************
	// Instance Members
	//****************************************************************************

	/**
	 * The map from components to rendering data.
	 */
	private Map fComponentMap = new HashMap();
	/**
	 * The flag for flagging Unnamed Swing leaf components.
	 */
	private boolean fFlagUnnamed;
	/**
	 * The flag for flagging Bare Swing components.
	 */
	private boolean fFlagBareSwing;
	/**
	 * The flag for highlighting events.
	 */
	private boolean fHighlightEvents;

	//****************************************************************************
	// Class Members
	//****************************************************************************

	/**
	 * The time in milliseconds events are highlighted.
	 */
	private static final int HIGHLIGHT_TIME = 1000;
	/**
	 * The color events are highlighted with.
	 */
	private static final Color HIGHLIGHT_COLOR = new Color(255, 153, 51);
	/**
	 * Flag Unnamed Swing leaf components icon
	 */
	static final ImageIcon UNNAMED_ICON = new ImageIcon(ComponentTree.class.getResource("resources/unnamedleaf.gif"));
	/**
	 * Flag Bare Swing components icon
	 */
	static final ImageIcon BARE_SWING_ICON = new ImageIcon(ComponentTree.class.getResource("resources/bareswing.gif"));
	/**
	 * Flag Unnamed Swing leaf and Bare Swing components icon
	 */
	static final ImageIcon UNNAMED_AND_BARE_ICON = new ImageIcon(ComponentTree.class.getResource("resources/unnamedandbare.gif"));

	//****************************************************************************
	// Constructors
	//****************************************************************************

	/**
	 * Construct a component tree for the given window.
	 */
	public ComponentTree(Window aWindow)
	{
		// The model reads the live container hierarchy of the window, so the tree shows whatever
		// components the window holds at the moment of construction.
		super(new ComponentTreeModel(aWindow));
		setCellViewerEnabled(true);
		setCellRenderer(new CustomRenderer());
		setShowsRootHandles(true);
		// Every node starts expanded, which keeps row numbers valid for every component until the
		// user collapses something.
		expandAll();
	}

	//****************************************************************************
	// Content support
	//****************************************************************************

	/**
	 * Refresh the component tree.
	 */
	protected void refresh()
	{
		// The window is taken from the old model before it is replaced, because the new model has
		// to be built over the same window.
		Window aWindow = ((ComponentTreeModel)getModel()).fWindow;
		// Cached labels and flags are cleared before the new model is set, so components that were
		// added, removed or renamed get fresh rendering data. Highlight timers that are still
		// running keep their old entries and only repaint when they fire.
		fComponentMap.clear();
		setModel(new ComponentTreeModel(aWindow));
		expandAll();
	}

	/**
	 * Cleanup before remove.
	 */
	void cleanup()
	{
		// Dropping the cache releases the references it holds to components of the inspected
		// window.
		fComponentMap.clear();
	}

	//****************************************************************************
	// UI Support
	//****************************************************************************

	/**
	 * Select all the components.
	 */
	void selectAll()
	{
		// Only rows that are currently visible are selected, so children of collapsed nodes stay
		// unselected. On an empty tree the interval is 0 to -1.
		setSelectionInterval(0, getRowCount()-1);
	}

	/**
	 * Expand all the components in the hierarchy.
	 */
	void expandAll()
	{
		expandRecursively(new TreePath(getModel().getRoot()));
	}

	/**
	 * Collapse all the components in the hierarchy.
	 */
	void collapseAll()
	{
		collapseRecursively(new TreePath(getModel().getRoot()));
	}

	/**
	 * Collapse all nodes in a starting path.
	 */
	void collapseRecursively(TreePath aPath)
	{
		TreeModel aModel = getModel();
		Object aNode = aPath.getLastPathComponent();
		int nChildren = aModel.getChildCount(aNode);
		// Leaves are returned without calling collapsePath, because collapsing a leaf has no
		// effect.
		if(nChildren == 0)
		{
			return;
		}
		for(int i = 0; i < nChildren; i++)
		{
			// Children are collapsed before their parent. Collapsing the parent first would hide
			// their rows, but their expanded state would remain and come back when the parent is
			// reopened.
			collapseRecursively(aPath.pathByAddingChild(aModel.getChild(aNode, i)));
		}
		collapsePath(aPath);
	}

	/**
	 * Return a string corresponding to the current selections.
	 */
	String getSelection()
	{
		TreePath[] aSelections = getSelectionPaths();
		StringBuffer aTextBuffer = new StringBuffer();
		// With no selection the result is the empty string, which the copy action then puts on the
		// clipboard.
		if(aSelections == null)
		{
			return aTextBuffer.toString();
		}
		for(int i = 0; i < aSelections.length; i++)
		{
			// Each line is indented three spaces per level below the root. A component two levels
			// down has a path count of 3, so it gets 6 spaces.
			int nPathCount = aSelections[i].getPathCount()-1;
			for(int j = 0; j < nPathCount; j++)
			{
				aTextBuffer.append("   ");
			}
			// Only Component nodes add a label. The indent is written for every path even so, and
			// a newline is added after every entry except the last.
			if(aSelections[i].getLastPathComponent() instanceof Component)
			{
				Component aComponent = (Component)aSelections[i].getLastPathComponent();
				// Rendering data is created and cached here if the node has not yet been painted,
				// so the copied text matches the label shown in the tree.
				RenderingData aRenderingData = (RenderingData)fComponentMap.get(aComponent);
				if(aRenderingData == null)
				{
					aRenderingData = new RenderingData(aComponent);
					fComponentMap.put(aComponent, aRenderingData);
				}
				aTextBuffer.append(aRenderingData.iLabel);
				if(i < aSelections.length - 1)
				{
					aTextBuffer.append('\n');
				}
			}
		}
		return aTextBuffer.toString();
	}

	/**
	 * Match with a forward find command.
	 */
	public void findForward(String aFindText, boolean caseSensitivity, boolean wrapAround)
	{
		if((aFindText== null) || (aFindText.length() == 0))
		{
			return;
		}
		if(!caseSensitivity)
		{
			aFindText = aFindText.toUpperCase();
		}
	}

	/**
	 * Match with a backward find command.
	 */
	public void findBack(String aFindText, boolean caseSensitivity, boolean wrapAround)
	{
		if((aFindText== null) || (aFindText.length() == 0))
		{
			return;
		}
		if(!caseSensitivity)
		{
			aFindText = aFindText.toUpperCase();
		}
	}

	//****************************************************************************
	// Actions Support
	//****************************************************************************

	/**
	 * Set the flag on whether Unnamed Swing leaf components should be flagged with an icon.
	 */
	void setFlagUnnamed(boolean aFlag)
	{
		// A new renderer is installed so that the tree repaints with the new flag. The renderer
		// reads the flags from this tree when each cell is painted.
		fFlagUnnamed = aFlag;
		setCellRenderer(new CustomRenderer());
	}

	/**
	 * Set the flag on whether Bare Swing components should be flagged with an icon.
	 */
	void setFlagBareSwing(boolean aFlag)
	{
		fFlagBareSwing = aFlag;
		setCellRenderer(new CustomRenderer());
	}

	/**
	 * Set the flag on whether the component tree should highlight events.
	 */
	void setHighlightEvents(boolean aFlag)
	{
		fHighlightEvents = aFlag;
	}

	/**
	 * Highlight an event.
	 */
	void highlightEvent(Component aComponent)
	{
		//locate the component if in tree and highlight if not already
		RenderingData aRenderingData = (RenderingData)fComponentMap.get(aComponent);
		if(aRenderingData != null)
		{
			// A component that is already highlighted only has its timer restarted, so a burst of
			// events keeps it highlighted for one second after the last event.
			if(aRenderingData.iEventRelaxationTimer != null)
			{
				aRenderingData.iEventRelaxationTimer.restart();
			}
			else
			{
				int nRow = getRowForComponent(aComponent);
				// The timer fires once, after HIGHLIGHT_TIME (1000 ms). Its listener clears the
				// timer field, and a null timer is what the renderer treats as not highlighted.
				aRenderingData.iEventRelaxationTimer = new Timer(HIGHLIGHT_TIME, new EventRelaxationListener(aRenderingData));
				aRenderingData.iEventRelaxationTimer.setRepeats(false);
				aRenderingData.iEventRelaxationTimer.start();
				// Only the affected row is repainted. A component that is hidden by a collapsed
				// ancestor, or that is no longer under the window, has row -1 and is not
				// repainted.
				if(nRow != -1)
				{
					repaint(getRowBounds(nRow));
				}
			}
		}
	}

	/**
	 * Get the row the given component is displaying in.
	 */
	private int getRowForComponent(Component aComponent)
	{
		// getPathTo returns null when the component is not under this tree's window, and the row
		// is then -1.
		return getRowForPath(((ComponentTreeModel)getModel()).getPathTo(aComponent));
	}

	//****************************************************************************
	// Nested Types
	//****************************************************************************

    /**
     * Event relaxation listener.
     */
	private class EventRelaxationListener implements ActionListener
	{
		private RenderingData fData;

		/**
		 * Construct an event relaxation listener.
		 */
		EventRelaxationListener(RenderingData aData)
		{
			fData = aData;
		}

		/**
		 * An action performed.
		 */
		public void actionPerformed(ActionEvent aEvent)
		{
			// The timer is cleared before the repaint so that the renderer paints the row without
			// the highlight colour.
			fData.iEventRelaxationTimer = null;
			int nRow = getRowForComponent(fData.iComponent);
			if(nRow != -1)
			{
				repaint(getRowBounds(nRow));
			}
		}
	}

	/**
	 * Component tree model for a window.
	 */
	private static class ComponentTreeModel implements TreeModel
	{
		private Window fWindow;
		private List fListeners = new ArrayList();

		/**
		 * Construct a component tree for the given window.
		 */
		ComponentTreeModel(Window aWindow)
		{
			fWindow = aWindow;
		}

	    /**
	     * The root.
	     */
		public Object getRoot()
		{
			return fWindow;
		}

	    /**
	     * Returns the child at a given index.
	     */
		public Object getChild(Object aParent, int aIndex)
		{
			// Every Container is a branch, including Swing internals such as scroll bar buttons,
			// so the tree shows the full AWT hierarchy.
			if(aParent instanceof Container)
			{
				return ((Container)aParent).getComponent(aIndex);
			}
			return null;
		}

	    /**
	     * The count of children for a given parent.
	     */
		public int getChildCount(Object aParent)
		{
	        if(aParent instanceof Container)
	        {
	            return ((Container)aParent).getComponentCount();
	        }
	        return 0;
		}

	    /**
	     * Is a given node a leaf.
	     */
		public boolean isLeaf(Object aNode)
		{
			return (getChildCount(aNode) == 0);
		}

		/**
		 * Editing values is not supported.
		 */
		public void valueForPathChanged(TreePath aPath, Object aValue)
		{
			throw new UnsupportedOperationException();
		}

	    /**
	     * The index of a given child.
	     */
		public int getIndexOfChild(Object aParent, Object aChild)
		{
			// Children are matched by identity, not by equals. A null child or a non-container
			// parent gives -1, as the TreeModel contract requires.
			if((aParent instanceof Container) && (aChild != null))
			{
				//linear search over the children
				Container aParentContainer = (Container)aParent;
				for(int i = 0, nChildren = aParentContainer.getComponentCount(); i < nChildren; i++)
				{
					if(aParentContainer.getComponent(i) == aChild)
					{
						return i;
					}
				}
			}
			return -1;
		}

	    /**
	     * Add a listener.
	     */
		public void addTreeModelListener(TreeModelListener aL)
		{
			fListeners.add(aL);
		}

	    /**
	     * Remove a listener.
	     */
		public void removeTreeModelListener(TreeModelListener aL)
		{
			fListeners.remove(aL);
		}

		/**
		 * Fire a structure changed event.
		 */
		void fireStructureChangeEvent(JTree aTree, TreePath aPath)
		{
	        TreeModelEvent aTreeModelEvent = new TreeModelEvent(aTree, aPath);
	        for(int i = 0; i < fListeners.size(); i++)
	        {
	            ((TreeModelListener)fListeners.get(i)).treeStructureChanged(aTreeModelEvent);
	        }
		}

		/**
		 * Get the tree path for a given component
		 */
		TreePath getPathTo(Component aComponent)
		{
			//get root
			Object aRoot = getRoot();
			//accumulate path from component to root
			LinkedList aPathAccumulator = new LinkedList();
			Component aTrace = aComponent;
			// The walk climbs from the component through its parents. It stops at the root, or at
			// null when the component lies outside this window or has been detached.
			while(aTrace != null && aTrace != aRoot)
			{
				aPathAccumulator.addFirst(aTrace);
				aTrace = aTrace.getParent();
			}
			TreePath aPath = null;
			// A path is returned only when the walk reached the root. Otherwise the result is
			// null, which getRowForPath maps to -1.
			if(aTrace == aRoot)
			{
				aPathAccumulator.addFirst(aRoot);
				aPath = new TreePath(aPathAccumulator.toArray());
			}
			return aPath;
		}
	}

	/**
	 * Rendering data for component.
	 */
	private class RenderingData
	{
		Component iComponent;
		String iLabel;
		boolean iIsUnnamed;
		boolean iShouldBeNamed;
		boolean iIsBareSwing;
		boolean iShouldBeMJSwing;
		Timer iEventRelaxationTimer;

		/**
		 * Construct rendering data for a component.
		 */
		RenderingData(Component aComponent)
		{
			iComponent = aComponent;
			iLabel = aComponent.getName();
			Container aParent = aComponent.getParent();
			// A component with a null or empty name is labelled with its unqualified class name
			// and marked as unnamed.
			if((iLabel == null) || (iLabel.length() == 0))
			{
				iLabel = UIExplorerUtilities.getUnqualifiedClassName(aComponent.getClass().toString());
				iIsUnnamed = true;
				// Only some unnamed components are worth flagging: combo boxes, toolbars,
				// non-containers and empty containers. Empty containers are skipped when they sit
				// directly inside a combo box or a scroll bar.
				iShouldBeNamed = (aComponent instanceof JComboBox) ||
					(aComponent instanceof JToolBar) ||
					!(aComponent instanceof Container) ||
					((((Container)aComponent).getComponentCount() == 0) &&
					!(aParent instanceof JComboBox) && !(aParent instanceof JScrollBar));
			}
			iIsBareSwing = isBareButton(aComponent) ||
				isBareCheckBox(aComponent) ||
				isBareComboBox(aComponent) ||
				isBareLabel(aComponent) ||
				isBareList(aComponent) ||
				isBareOptionPane(aComponent) ||
				isBarePopupMenu(aComponent) ||
				isBareProgressBar(aComponent) ||
				isBareRadioButton(aComponent) ||
				isBareScrollBar(aComponent) ||
				isBareScrollPane(aComponent) ||
				isBareSlider(aComponent) ||
				isBareSpinner(aComponent) ||
				isBareSplitPane(aComponent) ||
				isBareTabbedPane(aComponent) ||
				isBareTable(aComponent) ||
				isBareTextField(aComponent) ||
				isBareToggleButton(aComponent) ||
				isBareToolBar(aComponent) ||
				isBareTree(aComponent);
			if(iIsBareSwing)
			{
				// Plain Swing pieces are still exempt when they are built internally: buttons
				// inside combo boxes, scroll bars and spinners, and the scroll bars of scroll
				// panes.
				iShouldBeMJSwing = !((aComponent instanceof JButton) && ((aParent instanceof JComboBox) ||
					(aParent instanceof JScrollBar) || (aParent instanceof JSpinner))) && !((aComponent instanceof JScrollBar) &&
					(aParent instanceof JScrollPane));
			}
		}
	}

	/**
	 * Custom renderer.
	 */
	private class CustomRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * Build the renderer component.
		 */
		public Component getTreeCellRendererComponent(JTree aTree, Object argValue, boolean aSelected, boolean aExpanded, boolean aLeaf,
			int aRow, boolean hasFocus)
		{
			// The superclass sets selection colours and the default icon first. Everything set
			// afterwards overrides those choices.
			super.getTreeCellRendererComponent(aTree, argValue, aSelected, aExpanded, aLeaf, aRow, hasFocus);
			Component aComponent = (Component)argValue;
			// Rendering data is built the first time a component is painted and is cached until
			// the tree is refreshed or cleaned up.
			RenderingData aRenderingData = (RenderingData)fComponentMap.get(aComponent);
			if(aRenderingData == null)
			{
				aRenderingData = new RenderingData(aComponent);
				fComponentMap.put(aComponent, aRenderingData);
			}
			// Opacity has to be reset on every call because this one renderer instance is reused
			// for every cell.
			if(aRenderingData.iEventRelaxationTimer == null)
			{
				setOpaque(false);
			}
			else
			{
				setOpaque(true);
				setBackground(HIGHLIGHT_COLOR);
			}
			setText(aRenderingData.iLabel);
			boolean bHighlightUnnamed = fFlagUnnamed && aRenderingData.iIsUnnamed && aRenderingData.iShouldBeNamed;
			boolean bHighlightBareSwing = fFlagBareSwing && aRenderingData.iIsBareSwing && aRenderingData.iShouldBeMJSwing;
			// The combined icon takes priority, so that a node with both problems shows both flags
			// at once.
			if(bHighlightUnnamed && bHighlightBareSwing)
			{
				setIcon(UNNAMED_AND_BARE_ICON);
			}
			else if(bHighlightUnnamed)
			{
				setIcon(UNNAMED_ICON);
			}
			else if(bHighlightBareSwing)
			{
				setIcon(BARE_SWING_ICON);
			}
			else
			{
				setIcon(null);
			}
			return this;
		}
	}

	//****************************************************************************
	// Class methods
	//****************************************************************************

	/**
	 * Is a given component a bare button.
	 */
	private static final boolean isBareButton(Component aComponent)
	{
		// BasicArrowButton is excluded because the look and feel creates it internally.
		return ((aComponent instanceof JButton) && !(aComponent instanceof MJButton) && !(aComponent instanceof BasicArrowButton));
	}

	/**
	 * Is a given component a bare checkbox.
	 */
	private static final boolean isBareCheckBox(Component aComponent)
	{
		// Cell renderers are excluded because they are typically painted as stamps rather than
		// placed as real children.
		return ((aComponent instanceof JCheckBox) && !(aComponent instanceof MJCheckBox) && !isCellRenderer(aComponent));
	}

	/**
	 * Is a given component a bare combo.
	 */
	private static final boolean isBareComboBox(Component aComponent)
	{
		return ((aComponent instanceof JComboBox) && !(aComponent instanceof MJComboBox));
	}

	/**
	 * Is a given component a bare label.
	 */
	private static final boolean isBareLabel(Component aComponent)
	{
		return ((aComponent instanceof JLabel) && !(aComponent instanceof MJLabel) && !isCellRenderer(aComponent));
	}

	/**
	 * Is a given component a bare list.
	 */
	private static final boolean isBareList(Component aComponent)
	{
		return ((aComponent instanceof JList) && !(aComponent instanceof MJList));
	}

	/**
	 * Is a given component a bare option pane.
	 */
	private static final boolean isBareOptionPane(Component aComponent)
	{
		return ((aComponent instanceof JOptionPane) && !(aComponent instanceof MJOptionPane));
	}

	/**
	 * Is a given component a bare popup menu.
	 */
	private static final boolean isBarePopupMenu(Component aComponent)
	{
		return ((aComponent instanceof JPopupMenu) && !(aComponent instanceof MJPopupMenu));
	}

	/**
	 * Is a given component a bare progress bar.
	 */
	private static final boolean isBareProgressBar(Component aComponent)
	{
		return ((aComponent instanceof JProgressBar) && !(aComponent instanceof MJProgressBar));
	}

	/**
	 * Is a given component a bare radio button.
	 */
	private static final boolean isBareRadioButton(Component aComponent)
	{
		return ((aComponent instanceof JRadioButton) && !(aComponent instanceof MJRadioButton));
	}

	/**
	 * Is a given component a bare scroll bar.
	 */
	private static final boolean isBareScrollBar(Component aComponent)
	{
        return ((aComponent instanceof JScrollBar) && !(aComponent instanceof MJScrollBar));
	}

	/**
	 * Is a given component a bare scroll pane.
	 */
	private static final boolean isBareScrollPane(Component aComponent)
	{
        return ((aComponent instanceof JScrollPane) && !(aComponent instanceof MJScrollPane));
	}

	/**
	 * Is a given component a bare slider.
	 */
	private static final boolean isBareSlider(Component aComponent)
	{
        return ((aComponent instanceof JSlider) && !(aComponent instanceof MJSlider));
	}

	/**
	 * Is a given component a bare spinner.
	 */
	private static final boolean isBareSpinner(Component aComponent)
	{
        return ((aComponent instanceof JSpinner) && !(aComponent instanceof MJSpinner));
	}

	/**
	 * Is a given component a bare split pane.
	 */
	private static final boolean isBareSplitPane(Component aComponent)
	{
        return ((aComponent instanceof JSplitPane) && !(aComponent instanceof MJSplitPane));
	}

	/**
	 * Is a given component a bare tabbed pane.
	 */
	private static final boolean isBareTabbedPane(Component aComponent)
	{
        return ((aComponent instanceof JTabbedPane) && !(aComponent instanceof MJTabbedPane));
	}

	/**
	 * Is a given component a bare table.
	 */
	private static final boolean isBareTable(Component aComponent)
	{
        return ((aComponent instanceof JTable) && !(aComponent instanceof MJTable));
	}

	/**
	 * Is a given component a bare text field.
	 */
	private static final boolean isBareTextField(Component aComponent)
	{
        // Formatted fields and cell editors count as acceptable, not bare.
        return ((aComponent instanceof JTextField) && !(aComponent instanceof MJTextField) && !(aComponent instanceof MJFormattedTextField) &&
			!(aComponent instanceof TableCellEditor) && !(aComponent instanceof TreeCellEditor));
	}

	/**
	 * Is a given component a bare toggle button.
	 */
	private static final boolean isBareToggleButton(Component aComponent)
	{
        // The MJ check box and radio button subclasses are excluded here as well, since they also
        // extend JToggleButton.
        return ((aComponent instanceof JToggleButton) && !(aComponent instanceof MJToggleButton) && !(aComponent instanceof MJCheckBox) &&
			!(aComponent instanceof MJRadioButton));
	}

	/**
	 * Is a given component a bare tool bar.
	 */
	private static final boolean isBareToolBar(Component aComponent)
	{
        return ((aComponent instanceof JToolBar) && !(aComponent instanceof MJToolBar));
	}

	/**
	 * Is a given component a bare tree.
	 */
	private static final boolean isBareTree(Component aComponent)
	{
        return ((aComponent instanceof JTree) && !(aComponent instanceof MJTree));
	}

	/**
	 * Is a given component a cell renderer.
	 */
	private static final boolean isCellRenderer(Component aComponent)
	{
		return (aComponent instanceof ListCellRenderer) || (aComponent instanceof TableCellRenderer) || (aComponent instanceof TreeCellRenderer);
	}

}
