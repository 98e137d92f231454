package com.mathworks.toolstrip.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

import com.mathworks.mwswing.IconSet;

/**
 * Stands in for the host's TSButton: a JButton whose label may hold line breaks ("\n"), a '&'
 * before its mnemonic and a trailing key tip ("[XY]", not shown). HORIZONTAL puts the small icon
 * beside the text, VERTICAL the large icon over it.
 */
public class TSButton extends JButton implements TSComponent {
    private Icon fSmallIcon;
    private Icon fLargeIcon;
    private ButtonOrientation fOrientation;

    public TSButton(String text) {
        this(text, null, null);
    }

    public TSButton(String text, IconSet icons) {
        this(text, icons.getSmallIcon(), icons.getLargeIcon());
    }

    public TSButton(String text, Icon icon) {
        this(text, icon, icon);
    }

    public TSButton(Action action) {
        super(action);
        fSmallIcon = fLargeIcon = getIcon();
        setOrientation(ButtonOrientation.HORIZONTAL);
    }

    private TSButton(String text, Icon smallIcon, Icon largeIcon) {
        super(text);
        fSmallIcon = smallIcon;
        fLargeIcon = largeIcon;
        setOrientation(ButtonOrientation.HORIZONTAL);
    }

    public TSButton setOrientation(ButtonOrientation orientation) {
        fOrientation = orientation;
        boolean vertical = orientation == ButtonOrientation.VERTICAL;
        setIcon(vertical ? fLargeIcon : fSmallIcon);
        setVerticalTextPosition(vertical ? BOTTOM : CENTER);
        setHorizontalTextPosition(vertical ? CENTER : TRAILING);
        setMargin(new Insets(2, 4, hasArrow() && vertical ? 12 : 2, hasArrow() && !vertical ? 16 : 4));
        return this;
    }

    /** A vertical button may take the full height of its section. */
    public Dimension getMaximumSize() {
        return fOrientation == ButtonOrientation.VERTICAL ? new Dimension(getPreferredSize().width, Short.MAX_VALUE) : super.getMaximumSize();
    }

    public ButtonOrientation getOrientation() {
        return fOrientation;
    }

    public void setText(String text) {
        String label = text == null ? "" : text.replaceFirst("\\[\\w+\\]$", "");
        int mnemonic = label.indexOf('&');
        if (mnemonic >= 0 && mnemonic + 1 < label.length()) {
            setMnemonic(label.charAt(mnemonic + 1));
            label = label.substring(0, mnemonic) + label.substring(mnemonic + 1);
        }
        super.setText(label.contains("\n") ? "<html><center>" + label.replace("\n", "<br>") + "</center></html>" : label);
    }

    /** Whether the button has a drop-down arrow. */
    boolean hasArrow() {
        return false;
    }

    /** The part of the button that shows the arrow: its right end, or its bottom when vertical. */
    Rectangle arrowArea() {
        return fOrientation == ButtonOrientation.VERTICAL ? new Rectangle(0, getHeight() - 14, getWidth(), 14)
                : new Rectangle(getWidth() - 16, 0, 16, getHeight());
    }

    /** Asks the listener for its popup and shows that under this button. */
    void showPopup(PopupListener listener) {
        if (listener == null || !isEnabled())
            return;
        listener.onPopupEvent(this, popup -> {
            JPopupMenu menu = popup instanceof JPopupMenu ? (JPopupMenu) popup : new JPopupMenu();
            if (menu != popup)
                menu.add(popup);
            menu.show(this, 0, getHeight());
        });
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (hasArrow()) {
            Rectangle area = arrowArea();
            int x = area.x + area.width / 2;
            int y = area.y + area.height / 2;
            g.setColor(isEnabled() ? getForeground() : Color.GRAY);
            g.fillPolygon(new int[]{x - 4, x + 4, x}, new int[]{y - 2, y - 2, y + 2}, 3);
        }
    }
}
