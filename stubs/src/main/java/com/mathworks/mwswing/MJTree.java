package com.mathworks.mwswing;

import javax.swing.JTree;

/** Stands in for the host's MJTree: a plain JTree. */
public class MJTree extends JTree {
    public MJTree() {
        super();
    }

    public MJTree(javax.swing.tree.TreeModel model) {
        super(model);
    }
}
