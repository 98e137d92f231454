package com.mathworks.mwswing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Stands in for the host's MPopup: an undecorated window of the owner's window holding the
 * content. It takes no focus, so typing goes on in the owner; hide() disposes it.
 */
public class MPopup {
    private final JWindow fWindow;

    private MPopup(Component owner, Component content, int x, int y) {
        fWindow = new JWindow(SwingUtilities.getWindowAncestor(owner));
        fWindow.setFocusableWindowState(false);
        fWindow.add(content);
        fWindow.pack();
        Point point = new Point(x, y);
        SwingUtilities.convertPointToScreen(point, owner);
        fWindow.setLocation(point);
    }

    /** A popup holding content at (x, y) of the owner. */
    public static MPopup getResizablePopup(Component owner, Component content, int x, int y) {
        return new MPopup(owner, content, x, y);
    }

    public void setSize(Dimension size) {
        fWindow.setSize(size);
    }

    public Rectangle getBounds() {
        return fWindow.getBounds();
    }

    public void setLocation(int x, int y) {
        fWindow.setLocation(x, y);
    }

    public void show() {
        fWindow.setVisible(true);
    }

    public void hide() {
        fWindow.dispose();
    }
}
