package com.mathworks.toolstrip.components;

import javax.swing.JComponent;

/** Stands in for the host's PopupListener: asked for the popup of a drop-down or split button. */
public interface PopupListener {
    void onPopupEvent(JComponent button, PopupCallback callback);

    /** Shows a popup (a popup menu, or any component put in one) under the button. */
    interface PopupCallback {
        void show(JComponent popup);
    }
}
