package com.mathworks.mwswing;

import java.awt.Toolkit;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Stands in for the host's MJAbstractAction: an AbstractAction whose name may carry an '&'
 * mnemonic, with a component name for the buttons and menu items made from it, a tool tip, an icon
 * shown on tool bar buttons only, and a selected state that toggle buttons and check boxes built
 * on it show and change.
 */
public abstract class MJAbstractAction extends AbstractAction {
    /** The platform's menu shortcut modifier. */
    public static final int MENU_SHORTCUT_KEY_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();

    static final String COMPONENT_NAME = "ComponentName";
    static final String BUTTON_ONLY_ICON = "ButtonOnlyIcon";

    public MJAbstractAction() {
        putValue(SELECTED_KEY, Boolean.FALSE);
    }

    public MJAbstractAction(String name) {
        this();
        setName(name);
    }

    public MJAbstractAction(String name, Icon icon) {
        this(name);
        putValue(SMALL_ICON, icon);
    }

    public void setName(String name) {
        putValue(NAME, MJUtilities.stripMnemonic(name));
        putValue(MNEMONIC_KEY, MJUtilities.mnemonicOf(name));
    }

    public String getName() {
        return (String) getValue(NAME);
    }

    public void setComponentName(String name) {
        putValue(COMPONENT_NAME, name);
    }

    public void setTip(String tip) {
        putValue(SHORT_DESCRIPTION, tip);
    }

    public void setButtonOnlyIcon(Icon icon) {
        putValue(BUTTON_ONLY_ICON, icon);
    }

    public void setSelected(boolean selected) {
        putValue(SELECTED_KEY, selected);
    }

    public boolean isSelected() {
        return Boolean.TRUE.equals(getValue(SELECTED_KEY));
    }

    /** Names a button or menu item after its action's component name. */
    static void nameFromAction(AbstractButton button, Action action) {
        if (action != null && action.getValue(COMPONENT_NAME) != null)
            button.setName((String) action.getValue(COMPONENT_NAME));
    }
}
