package com.mathworks.mwswing;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

/** Stands in for the host's MJTree: a plain JTree that can expand a path recursively; with the cell viewer on, a node's tool tip shows its whole label. */
public class MJTree extends JTree {
    private boolean fCellViewerEnabled;

    public MJTree() {
        super();
    }

    public MJTree(javax.swing.tree.TreeModel model) {
        super(model);
    }

    /** Expands the path and every path below it. */
    public void expandRecursively(TreePath path) {
        Object node = path.getLastPathComponent();
        for (int i = 0; i < getModel().getChildCount(node); i++)
            expandRecursively(path.pathByAddingChild(getModel().getChild(node, i)));
        expandPath(path);
    }

    public void setCellViewerEnabled(boolean enabled) {
        fCellViewerEnabled = enabled;
        if (enabled)
            ToolTipManager.sharedInstance().registerComponent(this);
    }

    public String getToolTipText(MouseEvent event) {
        TreePath path = getPathForLocation(event.getX(), event.getY());
        if (!fCellViewerEnabled || path == null)
            return super.getToolTipText(event);
        Object node = path.getLastPathComponent();
        int row = getRowForPath(path);
        Component cell = getCellRenderer().getTreeCellRendererComponent(this, node, isRowSelected(row),
                isExpanded(row), getModel().isLeaf(node), row, false);
        return cell instanceof JLabel ? ((JLabel) cell).getText() : null;
    }
}
