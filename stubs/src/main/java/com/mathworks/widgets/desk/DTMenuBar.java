package com.mathworks.widgets.desk;

import com.mathworks.mwswing.MJMenuBar;

/** Stands in for the host's DTMenuBar: a desktop frame's menu bar, filled by populate(). */
public class DTMenuBar extends MJMenuBar {
    protected Desktop fDesktop;
    protected DTFrame fFrame;

    public DTMenuBar(Desktop desktop, DTFrame frame, DTClient client, DTGroup group) {
        fDesktop = desktop;
        fFrame = frame;
        populate();
    }

    protected void populate() {
    }
}
