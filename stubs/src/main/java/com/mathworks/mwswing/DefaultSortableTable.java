package com.mathworks.mwswing;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.table.TableModel;

/**
 * Stands in for the host's DefaultSortableTable: a table over any model that shows its rows sorted
 * by one column, 0 ascending or 1 descending; a header click sorts, and listeners hear of every
 * change of the sort. With the cell viewer on, a cell's tool tip shows its whole text.
 */
public class DefaultSortableTable extends MJTable {
    private final List<ChangeListener> fSortingListeners = new ArrayList<>();
    private boolean fCellViewerEnabled;

    public DefaultSortableTable(TableModel model) {
        super(model);
        // Each new model then gets a new sorter, which setRowSorter hooks up.
        setAutoCreateRowSorter(true);
    }

    public void setRowSorter(RowSorter sorter) {
        super.setRowSorter(sorter);
        if (sorter != null) {
            sorter.addRowSorterListener(e -> {
                if (e.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED) {
                    ChangeEvent event = new ChangeEvent(this);
                    for (ChangeListener listener : new ArrayList<>(fSortingListeners))
                        listener.stateChanged(event);
                }
            });
        }
    }

    public void sortByColumn(int column, int direction) {
        getRowSorter().setSortKeys(column < 0 ? null
                : List.of(new RowSorter.SortKey(column, direction == 1 ? SortOrder.DESCENDING : SortOrder.ASCENDING)));
    }

    /** The sorted column, or -1 when the rows are unsorted. */
    public int getSortColumn() {
        List<? extends RowSorter.SortKey> keys = getRowSorter().getSortKeys();
        return keys.isEmpty() ? -1 : keys.get(0).getColumn();
    }

    public int getSortDirection() {
        List<? extends RowSorter.SortKey> keys = getRowSorter().getSortKeys();
        return !keys.isEmpty() && keys.get(0).getSortOrder() == SortOrder.DESCENDING ? 1 : 0;
    }

    public void addSortingChangeListener(ChangeListener listener) {
        fSortingListeners.add(listener);
    }

    public void setCellViewerEnabled(boolean enabled) {
        fCellViewerEnabled = enabled;
        if (enabled)
            ToolTipManager.sharedInstance().registerComponent(this);
    }

    public String getToolTipText(MouseEvent event) {
        int row = rowAtPoint(event.getPoint());
        int column = columnAtPoint(event.getPoint());
        if (!fCellViewerEnabled || row < 0 || column < 0)
            return super.getToolTipText(event);
        Component cell = prepareRenderer(getCellRenderer(row, column), row, column);
        return cell instanceof JLabel ? ((JLabel) cell).getText() : null;
    }
}
