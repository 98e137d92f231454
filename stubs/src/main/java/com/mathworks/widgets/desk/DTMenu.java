package com.mathworks.widgets.desk;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.mathworks.mwswing.MJMenu;

/** Stands in for the host's DTMenu: a desktop menu filled by populate() when it is first shown. */
public class DTMenu extends MJMenu {
    private boolean fPopulated;

    public DTMenu(String text) {
        super(text);
        addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                if (!fPopulated) {
                    fPopulated = true;
                    populate();
                }
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
    }

    protected void populate() {
    }
}
