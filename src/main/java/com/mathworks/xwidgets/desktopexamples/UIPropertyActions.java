/*
 * Builds a leading Current Settings action plus one action per installed look and feel, and each
 * action tells the property table to show that look and feel's defaults. A listener on the table's
 * "model" property re-marks which action is selected. The selection therefore follows the table
 * however its model changed, including through refresh.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJAbstractAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.UIManager;

class UIPropertyActions extends PropertyTableActions {
    private MJAbstractAction[] fLookAndFeelAction;

    UIPropertyActions(UIPropertyTable table) {
        super(table);

        createLookAndFeelActions();
    }

    Action[] getLookAndFeelActions() {
        return fLookAndFeelAction;
    }

    private void createLookAndFeelActions() {
        UIManager.LookAndFeelInfo[] info = UIManager.getInstalledLookAndFeels();
        // Slot 0 is Current Settings with a null class name, which the table reads as the current
        // look and feel. Installed entries follow, shifted by one: with three installed, the array
        // has four slots and info[0] lands in slot 1.
        fLookAndFeelAction = new MJAbstractAction[info.length + 1];
        fLookAndFeelAction[0] = new LookAndFeelAction("Current Settings", null);
        // Selected from the start to match the table, which begins with a null class name.
        fLookAndFeelAction[0].setSelected(true);

        for (int i = 1; i <= info.length; i++) {
            fLookAndFeelAction[i] = new LookAndFeelAction(info[i - 1].getName(), info[i - 1]
                .getClassName());
        }

        fPropertyTable.addPropertyChangeListener("model", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateLookAndFeelActions();
            }
        });
    }

    private void updateLookAndFeelActions() {
        // The table's class name is null for Current Settings, which makes slot 0 the one marked
        // selected in that case.
        String selection = ((UIPropertyTable) fPropertyTable).getLookAndFeel();

        for (int i = 0; i < fLookAndFeelAction.length; i++) {
            String className = ((LookAndFeelAction) fLookAndFeelAction[i]).iClassName;
            fLookAndFeelAction[i].setSelected(selection == className);
        }
    }

    private class LookAndFeelAction extends MJAbstractAction {
        String iClassName;

        LookAndFeelAction(String name, String className) {
            super(name);

            setComponentName("LookAndFeel" + name);
            iClassName = className;
        }

        /**
         * Passes null for Current Settings; the table then swaps its model and fires the "model"
         * change that updates the selection marks.
         */
        public void actionPerformed(ActionEvent e) {
            ((UIPropertyTable) fPropertyTable).setLookAndFeel(iClassName);
        }
    }

    protected String getTableSelection() {
        return fPropertyTable.getSelection();
    }
}
