/*
 * Tests the hierarchy viewer through the shared viewer helpers: main opens a sample frame and a
 * viewer showing its component tree. The test takes the four children of the sample's content pane
 * by index and checks the icon each one gets under the two flag toggles. It also checks the status
 * bar for a selected node, the text Copy produces, Collapse All and Expand All, and that Refresh
 * picks up a newly added child. A separate test checks that open rejects a null or unknown window.
 */
package com.mathworks.xwidgets.desktopexamples;

import static com.mathworks.xwidgets.desktopexamples.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.mathworks.mwswing.MJButton;

class HierarchyViewerTest {
    @AfterEach
    void tearDown() throws Exception {
        reset(HierarchyViewer.class);
    }

    /**
     * Asks the tree's renderer for the node's cell, rendered as an unselected, expanded leaf at
     * row 0, and returns its icon; null means no flag.
     */
    private static Icon icon(ComponentTree tree, Component node) {
        return ((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, true, 0, false)).getIcon();
    }

    /**
     * Scans the visible rows for the node and returns -1 if it is collapsed away or absent.
     */
    private static int row(ComponentTree tree, Component node) {
        for (int row = 0; row < tree.getRowCount(); row++)
            if (tree.getPathForRow(row).getLastPathComponent() == node)
                return row;
        return -1;
    }

    @Test
    void treeFlagsStatusCopyExpandAndRefresh() throws Exception {
        HierarchyViewer.main(new String[0]);
        JFrame sample = frame("Sample GUI");
        JFrame frame = frame("Hierarchies-Sample GUI");
        JMenuBar bar = frame.getJMenuBar();
        ComponentTree tree = find(frame, ComponentTree.class, t -> true);
        Container panel = (Container) sample.getContentPane();
        Component namedMJ = panel.getComponent(0), unnamedMJ = panel.getComponent(1);
        Component namedJ = panel.getComponent(2), unnamedJ = panel.getComponent(3);
        // Before any flag is on, even unnamedJ is shown without an icon.
        assertTrue(edt(() -> row(tree, unnamedJ) > 0 && icon(tree, unnamedJ) == null));

        act(() -> {
            named(frame, AbstractButton.class, "FlagUnnamed").doClick(0);
            named(frame, AbstractButton.class, "FlagBareSwing").doClick(0);
        });
        // With both flags on, unnamedJ gets the combined icon, unnamedMJ only the unnamed one,
        // namedJ only the bare Swing one, and namedMJ none.
        assertSame(ComponentTree.UNNAMED_AND_BARE_ICON, edt(() -> icon(tree, unnamedJ)));
        assertSame(ComponentTree.UNNAMED_ICON, edt(() -> icon(tree, unnamedMJ)));
        assertSame(ComponentTree.BARE_SWING_ICON, edt(() -> icon(tree, namedJ)));
        assertNull(edt(() -> icon(tree, namedMJ)));
        assertNull(edt(() -> icon(tree, panel)), "a container with children needs no name");
        // Turning FlagUnnamed off again leaves unnamedJ with only the bare Swing icon.
        act(() -> named(frame, AbstractButton.class, "FlagUnnamed").doClick(0));
        assertSame(ComponentTree.BARE_SWING_ICON, edt(() -> icon(tree, unnamedJ)));

        act(() -> tree.setSelectionRow(row(tree, unnamedJ)));
        Container status = find(frame, com.mathworks.mwswing.MJStatusBar.class, s -> true);
        // The status shows the class, then depth 5 and child 4 of 4, that is, the last of the
        // panel's four children.
        assertEquals("class javax.swing.JButton", edt(() -> ((JLabel) status.getComponent(0)).getText()));
        Container field = find(status, com.mathworks.mwswing.MJStatusBar.LabeledField.class, f -> true);
        assertEquals("Depth 5 Child 4 of 4", edt(() -> java.util.Arrays.stream(field.getComponents())
                .map(c -> ((JLabel) c).getText()).collect(java.util.stream.Collectors.joining(" "))));

        act(() -> tree.setSelectionRows(new int[] {row(tree, panel), row(tree, unnamedJ)}));
        click(bar, "Edit", "Copy");
        // Each selected node is written as its class's simple name, the child indented three
        // spaces more than its parent (9 and 12 spaces here).
        assertEquals("         MJPanel\n            JButton", clipboard());

        int rows = edt(tree::getRowCount);
        click(bar, "View", "Collapse All");
        // Collapse All leaves only the root row visible.
        assertEquals(1, (int) edt(tree::getRowCount));
        click(bar, "View", "Expand All");
        assertEquals(rows, (int) edt(tree::getRowCount));

        JButton added = new MJButton("Added");
        act(() -> panel.add(added));
        // The tree does not pick up the new child until Refresh.
        assertEquals(-1, (int) edt(() -> row(tree, added)));
        click(bar, "View", "Refresh");
        assertTrue(edt(() -> row(tree, added) > 0));
    }

    @Test
    void openRejectsMissingWindows() {
        // Both a null window and a title that matches no window raise IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> HierarchyViewer.open((java.awt.Window) null, null));
        assertThrows(IllegalArgumentException.class, () -> HierarchyViewer.open("No such window", null));
    }
}
