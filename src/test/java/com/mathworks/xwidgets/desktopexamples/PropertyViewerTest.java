/*
 * Drives three property viewers through their menus and checks their tables: system properties
 * (sorting, copy, select all, refresh, exit), the Find dialog's case, wrap and direction options,
 * the toolkit's desktop properties, and component properties. Table cells are read as strings, and
 * sort order is checked against the default-locale Collator. Menu check marks are read from the
 * frame's menu bar. Each test starts a viewer through main and reads its getInstance, and after
 * each test all three viewer classes are passed to reset.
 */
package com.mathworks.xwidgets.desktopexamples;

import static com.mathworks.xwidgets.desktopexamples.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PropertyViewerTest {
    @AfterEach
    void tearDown() throws Exception {
        reset(SystemPropertyViewer.class, DesktopPropertyViewer.class, ComponentPropertyViewer.class);
    }

    /**
     * Reads every row of one column. String.valueOf turns a null cell into "null" instead of
     * failing.
     */
    private static List<String> column(PropertyTable table, int column) {
        List<String> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++)
            values.add(String.valueOf(table.getValueAt(row, column)));
        return values;
    }

    /**
     * Copies the column, sorts the copy with the Collator (reversed when descending), and compares
     * it with the original. For example, ["a", "B", "c"] counts as ascending, even though plain
     * String order would put "B" first.
     */
    private static boolean sortedBy(PropertyTable table, int column, boolean descending) {
        List<String> values = column(table, column);
        List<String> sorted = new ArrayList<>(values);
        sorted.sort(descending ? Collator.getInstance().reversed() : Collator.getInstance());
        return values.equals(sorted);
    }

    private static boolean checked(JMenuBar bar, String text) {
        // Looks up the first button in the bar with that text and reports whether it is checked.
        return find(bar, AbstractButton.class, b -> text.equals(b.getText())).isSelected();
    }

    @Test
    void systemPropertiesSortCopySelectAllRefreshAndExit() throws Exception {
        SystemPropertyViewer.main(new String[0]);
        JFrame frame = frame(SystemPropertyViewer.TITLE);
        JMenuBar bar = frame.getJMenuBar();
        PropertyTable table = SystemPropertyViewer.getInstance().fPropertyTable;
        // Finds the java.version row by its key in column 0 and reads its value in column 1.
        Callable<String> javaVersion = () -> table.getValueAt(column(table, 0).indexOf("java.version"), 1).toString();
        assertEquals(System.getProperty("java.version"), edt(javaVersion));
        // The initial state is sorted by key, ascending.
        assertTrue(edt(() -> sortedBy(table, 0, false) && checked(bar, "Key") && checked(bar, "Ascending")));

        click(bar, "View", "Sort By", "Descending");
        assertTrue(edt(() -> sortedBy(table, 0, true) && checked(bar, "Descending") && !checked(bar, "Ascending")));
        // Switching the sort column keeps the direction, so the values come out descending.
        click(bar, "View", "Sort By", "Value");
        assertTrue(edt(() -> sortedBy(table, 1, true) && checked(bar, "Value") && !checked(bar, "Key")));

        act(() -> {
            table.setRowSelectionInterval(0, 1);
            table.setColumnSelectionInterval(0, 1);
        });
        // doClick(0) presses the tool bar Copy button without a visible delay.
        act(() -> named(frame, AbstractButton.class, "Copy").doClick(0));
        // The expected text joins the cells of a row with a space and the rows with a newline,
        // with no trailing newline.
        assertEquals(edt(() -> table.getValueAt(0, 0) + " " + table.getValueAt(0, 1) + "\n"
                + table.getValueAt(1, 0) + " " + table.getValueAt(1, 1)), clipboard());

        click(bar, "Edit", "Select All");
        assertEquals(edt(table::getRowCount), edt(table::getSelectedRowCount));

        // The property is set after the table was built, so only a refresh can show it. The
        // finally block removes it even if an assertion fails.
        System.setProperty("xtest.refresh", "~~~ refreshed");
        try {
            click(bar, "View", "Refresh");
            assertTrue(edt(() -> column(table, 1).contains("~~~ refreshed")));
            // A refresh keeps both the sort column and the direction.
            assertTrue(edt(() -> sortedBy(table, 1, true) && checked(bar, "Value") && checked(bar, "Descending")));
        } finally {
            System.clearProperty("xtest.refresh");
        }

        // The frame is kept open through keepOpen, and Exit is checked by waiting for the flag it
        // returns to turn true.
        boolean[] closing = keepOpen(frame);
        click(bar, "File", "Exit");
        waitFor(() -> closing[0]);
    }

    @Test
    void findFollowsCaseWrapAndDirection() throws Exception {
        // Three properties in mixed case are set before main so the table reads them, and they are
        // cleared as soon as main returns.
        for (int i = 1; i <= 3; i++)
            System.setProperty("xtest." + i, new String[] {"Qzx one", "qzx two", "QZX three"}[i - 1]);
        try {
            SystemPropertyViewer.main(new String[0]);
        } finally {
            for (int i = 1; i <= 3; i++)
                System.clearProperty("xtest." + i);
        }
        JFrame frame = frame(SystemPropertyViewer.TITLE);
        PropertyTable table = SystemPropertyViewer.getInstance().fPropertyTable;
        // Gives the selected row's key and the selected column, for example "xtest.2/1" when the
        // match is in the value column.
        Callable<String> selected = () -> table.getValueAt(table.getSelectedRow(), 0) + "/" + table.getSelectedColumn();

        click(frame.getJMenuBar(), "Edit", "Find...");
        // The search arguments are text, match case, wrap and forward. Trace: case off gives 1;
        // case on skips to 2 ("qzx two"); then 3; no wrap stays on 3; wrap goes to 1; back without
        // wrap stays on 1; back with wrap goes to 3; back with case "Qzx" passes 2 and reaches 1.
        search("qzx", false, false, true);
        assertEquals("xtest.1/1", edt(selected));
        search("qzx", true, false, true);
        assertEquals("xtest.2/1", edt(selected));
        search("qzx", false, false, true);
        assertEquals("xtest.3/1", edt(selected));
        search("qzx", false, false, true);
        assertEquals("xtest.3/1", edt(selected), "no wrap: the selection stays");
        search("qzx", false, true, true);
        assertEquals("xtest.1/1", edt(selected));
        search("qzx", false, false, false);
        assertEquals("xtest.1/1", edt(selected), "no wrap back: the selection stays");
        search("qzx", false, true, false);
        assertEquals("xtest.3/1", edt(selected));
        search("Qzx", true, true, false);
        assertEquals("xtest.1/1", edt(selected));
        // Text that is not found leaves the selection where it was.
        search("absent-text", false, true, false);
        assertEquals("xtest.1/1", edt(selected));
    }

    @Test
    void desktopPropertiesListWhatTheToolkitNames() throws Exception {
        DesktopPropertyViewer.main(new String[0]);
        JFrame frame = frame(DesktopPropertyViewer.TITLE);
        PropertyTable table = DesktopPropertyViewer.getInstance().fPropertyTable;
        // win.propNames can be null, and then no rows are expected. Otherwise the expected count
        // is the names whose value is not null.
        String[] names = (String[]) Toolkit.getDefaultToolkit().getDesktopProperty("win.propNames");
        long expected = names == null ? 0 : java.util.Arrays.stream(names)
                .filter(name -> Toolkit.getDefaultToolkit().getDesktopProperty(name) != null).count();
        assertEquals((int) expected, (int) edt(table::getRowCount));
        assertEquals("Class", edt(() -> table.getColumnName(2)));

        click(frame.getJMenuBar(), "Edit", "Find...");
        search("absent-text", false, true, false);
        // In a table with nothing selected, a failed search still selects nothing.
        assertEquals(0, (int) edt(table::getSelectedRowCount));
    }

    @Test
    void componentPropertiesShowTheTableAndRefreshReReadsThem() throws Exception {
        ComponentPropertyViewer.main(new String[0]);
        JFrame frame = frame(ComponentPropertyViewer.TITLE);
        ComponentPropertyViewer viewer = ComponentPropertyViewer.getInstance();
        PropertyTable table = viewer.fPropertyTable;
        // The component table fills after main returns, so the test waits for rows before reading
        // them.
        waitFor(() -> table.getRowCount() > 0);
        Callable<String> rowCount = () -> table.getValueAt(column(table, 0).indexOf("rowCount"), 1).toString();
        assertEquals(ComponentPropertyTable.class.getName(), edt(() -> table.getValueAt(column(table, 0).indexOf("class"), 1)));
        assertEquals("0", edt(rowCount), "read while the table was still empty");
        // The viewer's desktop title names the inspected table's simple class name.
        assertEquals(ComponentPropertyViewer.TITLE + " - ComponentPropertyTable",
                viewer.getClientProperty(com.mathworks.widgets.desk.DTClientProperty.TITLE));

        click(frame.getJMenuBar(), "View", "Sort By", "Descending");
        click(frame.getJMenuBar(), "View", "Refresh");
        // After a refresh, the rowCount property matches the table's real row count.
        assertEquals(String.valueOf(edt(table::getRowCount)), edt(rowCount));
        // The descending order chosen before the refresh still holds.
        assertTrue(edt(() -> sortedBy(table, 0, true)));
    }
}
