package com.mathworks.widgets.desk;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.mathworks.mwswing.MJMenu;

/**
 * Stands in for the host's DTMenu: a desktop menu filled by populate() when it is first shown, or
 * when a client's menu first merges into it.
 */
public class DTMenu extends MJMenu {
    private boolean fPopulated;

    public DTMenu(String text) {
        super(text);
        addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                populateOnce();
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
    }

    protected void populate() {
    }

    void populateOnce() {
        if (!fPopulated) {
            fPopulated = true;
            populate();
        }
    }
}
