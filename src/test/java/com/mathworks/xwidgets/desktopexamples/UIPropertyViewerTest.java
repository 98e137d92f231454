/*
 * Exercises the UI property viewer through its menus, its look-and-feel combo box and its find
 * dialog, checking that the table of UIManager defaults, the menu's radio items and the combo stay
 * in step after each choice. Every read of Swing state goes through edt or act, so components are
 * only touched on the event thread. After each test, tearDown disposes all windows and clears the
 * viewers' static state, so the next test's main or show builds a fresh frame.
 */
package com.mathworks.xwidgets.desktopexamples;

import static com.mathworks.xwidgets.desktopexamples.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class UIPropertyViewerTest {
    private static final String NIMBUS = "Nimbus";

    @AfterEach
    void tearDown() throws Exception {
        // Runs after every test. It resets the viewer's started-from-main flag and instance, then
        // hides the second viewer so it drops its registration.
        reset(UIPropertyViewer.class);
        act(() -> UIPropertyViewer1.hide());
    }

    /**
     * Collects column 0 of every row in row order. Callers run it inside edt lambdas because it
     * reads the table directly.
     */
    private static java.util.List<Object> keys(JTable table) {
        java.util.List<Object> keys = new java.util.ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++)
            keys.add(table.getValueAt(row, 0));
        return keys;
    }

    private static boolean hasKey(JTable table, Object key) {
        return keys(table).contains(key);
    }

    /**
     * The +1 skips combo index 0, which the test pairs with the Current Settings item. For
     * example, with installed looks Metal, Nimbus, CDE/Motif, indexOf gives 1 and this returns 2.
     * If Nimbus is absent, indexOf gives -1 and this returns 0.
     */
    private static int nimbusIndex() {
        return Arrays.stream(UIManager.getInstalledLookAndFeels()).map(UIManager.LookAndFeelInfo::getName)
                .toList().indexOf(NIMBUS) + 1;
    }

    @Test
    void lookAndFeelChoiceSwitchesTheDefaultsAndTheComboFollows() throws Exception {
        UIPropertyViewer.main(new String[0]);
        JFrame frame = frame(UIPropertyViewer.TITLE);
        JMenuBar bar = frame.getJMenuBar();
        UIPropertyViewer viewer = UIPropertyViewer.getInstance();
        PropertyTable table = viewer.fPropertyTable;
        assertEquals("UIPropertyViewer", viewer.getName());
        JComboBox<?> combo = find(frame, JComboBox.class, c -> true);
        // At start the table shows one row per entry in the current defaults.
        assertEquals(UIManager.getDefaults().size(), edt(table::getRowCount));
        assertFalse(edt(() -> hasKey(table, "nimbusBase")));
        // The key is added after the table was filled, so only a reread can show it. The finally
        // block removes it again, because a null value removes a key from UIDefaults.
        UIManager.put("xtest.refresh", "added");
        try {
            click(bar, "View", "Refresh");
            assertTrue(edt(() -> hasKey(table, "xtest.refresh")), "Refresh under Current Settings rereads the defaults");
        } finally {
            UIManager.put("xtest.refresh", null);
        }
        // Looks the row up by key on each call, so the value is found whatever the current sort
        // order.
        Callable<Object> activeCaption = () -> table.getValueAt(keys(table).indexOf("activeCaption"), 1);
        Object metal = edt(activeCaption);
        click(bar, "View", "Look and Feel", "CDE/Motif");
        assertNotEquals(metal, edt(activeCaption), "Motif's own defaults");

        // The descending sort is chosen before the switch, so the later sort-direction check of 1
        // shows that the switch kept it.
        click(bar, "View", "Sort By", "Descending");
        click(bar, "View", "Look and Feel", NIMBUS);
        assertTrue(edt(() -> hasKey(table, "nimbusBase") && combo.getSelectedIndex() == nimbusIndex()));
        // The look-and-feel items act as radio items: choosing Nimbus must clear Current Settings.
        assertTrue(edt(() -> find(bar, AbstractButton.class, b -> NIMBUS.equals(b.getText())).isSelected()
                && !find(bar, AbstractButton.class, b -> "Current Settings".equals(b.getText())).isSelected()));
        assertEquals(1, (int) edt(table::getSortDirection), "a new look and feel keeps the sort");

        // Refresh while Nimbus is chosen rereads Nimbus's defaults rather than the current ones.
        click(bar, "View", "Refresh");
        assertTrue(edt(() -> hasKey(table, "nimbusBase")));

        // Choosing combo index 0 goes back to the current defaults and reselects the Current
        // Settings menu item. The last steps check the reverse direction, from menu to combo.
        act(() -> combo.setSelectedIndex(0));
        assertFalse(edt(() -> hasKey(table, "nimbusBase")));
        assertTrue(edt(() -> find(bar, AbstractButton.class, b -> "Current Settings".equals(b.getText())).isSelected()));
        act(() -> combo.setSelectedIndex(nimbusIndex()));
        assertTrue(edt(() -> hasKey(table, "nimbusBase")));
        click(bar, "View", "Look and Feel", "Current Settings");
        assertEquals(0, (int) edt(combo::getSelectedIndex));
    }

    @Test
    void viewer1KeepsOneFrameFindsAndUnregistersWhenHidden() throws Exception {
        // Both calls run in one event-thread task; the count below proves that the second call
        // reuses the first frame.
        act(() -> {
            UIPropertyViewer1.show();
            UIPropertyViewer1.show();
        });
        JFrame frame = frame(UIPropertyViewer1.TITLE);
        assertEquals(1, Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && UIPropertyViewer1.TITLE.equals(f.getTitle())).count());
        JTable table = find(frame, JTable.class, t -> true);
        // Sorting by key gives the searches below a fixed row order to move through.
        click(frame.getJMenuBar(), "View", "Sort By", "Key");
        click(frame.getJMenuBar(), "Edit", "Find...");
        // Reads whichever cell the find dialog selected.
        Callable<Object> selected = () -> table.getValueAt(table.getSelectedRow(), table.getSelectedColumn());
        search("button.background", false, false, true);
        assertEquals("Button.background", edt(selected));
        // A case-sensitive search for the upper-case text leaves the selection on the same cell.
        search("BUTTON.BACKGROUND", true, true, true);
        assertEquals("Button.background", edt(selected));
        search("button.background", false, false, false);
        assertEquals("Button.background", edt(selected));
        // Searching backward with wrap on moves to another cell whose text only ends in the key.
        search("button.background", false, true, false);
        assertNotEquals("Button.background", edt(selected));
        assertTrue(edt(selected).toString().endsWith("Button.background"));

        JComboBox<?> lookIn = named(findDialog(), JComboBox.class, "LookIn");
        // Counts the Look In entries that carry this viewer's title.
        Callable<Long> entries = () -> java.util.stream.IntStream.range(0, lookIn.getItemCount())
                .filter(i -> UIPropertyViewer1.TITLE.equals(lookIn.getItemAt(i).toString())).count();
        long registered = edt(entries);
        act(() -> UIPropertyViewer1.hide());
        // Polls until the frame is gone and exactly one entry has left the Look In list.
        waitFor(() -> !frame.isDisplayable() && entries.call() == registered - 1);
    }
}
