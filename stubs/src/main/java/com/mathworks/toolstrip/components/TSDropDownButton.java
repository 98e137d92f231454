package com.mathworks.toolstrip.components;

import javax.swing.Action;
import javax.swing.Icon;

import com.mathworks.mwswing.IconSet;

/** Stands in for the host's TSDropDownButton: a press shows the popup its listener gives. */
public class TSDropDownButton extends TSButton {
    private PopupListener fPopupListener;

    {
        addActionListener(event -> showPopup(fPopupListener));
    }

    public TSDropDownButton(String text) {
        super(text);
    }

    public TSDropDownButton(String text, IconSet icons) {
        super(text, icons);
    }

    public TSDropDownButton(String text, Icon icon) {
        super(text, icon);
    }

    public TSDropDownButton(Action action) {
        super(action);
    }

    public TSDropDownButton setPopupListener(PopupListener listener) {
        fPopupListener = listener;
        return this;
    }

    boolean hasArrow() {
        return true;
    }
}
