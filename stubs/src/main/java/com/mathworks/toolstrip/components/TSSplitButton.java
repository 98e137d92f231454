package com.mathworks.toolstrip.components;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;

import com.mathworks.mwswing.IconSet;

/**
 * Stands in for the host's TSSplitButton: a press of its arrow part shows the popup its listener
 * gives; its main part fires its action listeners.
 */
public class TSSplitButton extends TSButton {
    private PopupListener fPopupListener;

    public TSSplitButton(String text) {
        super(text);
    }

    public TSSplitButton(String text, IconSet icons) {
        super(text, icons);
    }

    public TSSplitButton(String text, Icon icon) {
        super(text, icon);
    }

    public TSSplitButton(Action action) {
        super(action);
    }

    public TSSplitButton setPopupListener(PopupListener listener) {
        fPopupListener = listener;
        return this;
    }

    boolean hasArrow() {
        return true;
    }

    protected void processMouseEvent(MouseEvent event) {
        int id = event.getID();
        boolean click = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED || id == MouseEvent.MOUSE_CLICKED;
        if (!click || !arrowArea().contains(event.getPoint()))
            super.processMouseEvent(event);
        else if (id == MouseEvent.MOUSE_PRESSED)
            showPopup(fPopupListener);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Rectangle area = arrowArea();
        g.setColor(Color.GRAY);
        if (area.x > 0)
            g.drawLine(area.x, 3, area.x, getHeight() - 4);
        else
            g.drawLine(3, area.y, getWidth() - 4, area.y);
    }
}
