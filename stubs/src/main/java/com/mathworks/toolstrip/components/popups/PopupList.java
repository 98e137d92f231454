package com.mathworks.toolstrip.components.popups;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Stands in for the host's PopupList: the items as a list in its style (or the plainer style of
 * the header above them); a click on an item closes the popup holding the list and tells the
 * listener.
 */
public class PopupList extends JList<ListItem> {
    private final ListStyle fStyle;

    public PopupList(ListItem[] items, final ListActionListener listener, ListStyle style) {
        super(items);
        fStyle = style;
        setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                          boolean selected, boolean focused) {
                ListItem item = (ListItem) value;
                ListStyle itemStyle = styleAt(index);
                super.getListCellRendererComponent(list, item.fText, index, selected && item.fHeaderStyle == null, focused);
                if (item.fHeaderStyle != null)
                    setText("<html><b>" + item.fText + "</b></html>");
                else if (itemStyle == ListStyle.ICON_TEXT_DESCRIPTION && item.fDescription != null)
                    setText("<html><b>" + item.fText + "</b><br>" + item.fDescription + "</html>");
                setIcon(item.fHeaderStyle == null && itemStyle != ListStyle.TEXT_ONLY ? item.fIcon : null);
                return this;
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent event) {
                int index = locationToIndex(event.getPoint());
                if (index < 0 || getModel().getElementAt(index).fHeaderStyle != null)
                    return;
                JPopupMenu popup = (JPopupMenu) SwingUtilities.getAncestorOfClass(JPopupMenu.class, PopupList.this);
                if (popup != null)
                    popup.setVisible(false);
                listener.listItemSelected(new ListActionEvent(getModel().getElementAt(index)));
            }
        });
    }

    /** The list's style, or the plainer style of the nearest header above the item. */
    private ListStyle styleAt(int index) {
        for (int i = index; i >= 0; i--) {
            ListStyle header = getModel().getElementAt(i).fHeaderStyle;
            if (header != null)
                return header.ordinal() > fStyle.ordinal() ? header : fStyle;
        }
        return fStyle;
    }
}
