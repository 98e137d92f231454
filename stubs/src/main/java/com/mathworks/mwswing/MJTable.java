package com.mathworks.mwswing;

import javax.swing.JTable;

/** Stands in for the host's MJTable: a plain JTable. */
public class MJTable extends JTable {
    public MJTable() {
        super();
    }

    public MJTable(javax.swing.table.TableModel model) {
        super(model);
    }
}
