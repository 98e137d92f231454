package com.mathworks.widgets.desk;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import com.mathworks.mwswing.MJMenuBar;

/**
 * Stands in for the host's DTMenuBar: a desktop frame's menu bar, filled by populate(), into which
 * the frame's active client's menu bar merges. A client menu whose merge tag matches one of these
 * menus puts its items into it: an item whose tag matches an item there takes that item's place,
 * the others go before the next such item, or where a DTMenuBoundary says (START_OF_MENU: at the
 * top); other client menus are added before the Help menu. The next client's merge first puts
 * everything back.
 */
public class DTMenuBar extends MJMenuBar {
    protected Desktop fDesktop;
    protected DTFrame fFrame;
    private DTClient fClient;
    private final List<Runnable> fUndo = new ArrayList<>();
    private final List<Object[]> fMoves = new ArrayList<>();

    public DTMenuBar(Desktop desktop, DTFrame frame, DTClient client, DTGroup group) {
        fDesktop = desktop;
        fFrame = frame;
        populate();
    }

    protected void populate() {
    }

    void setClient(DTClient client, JMenuBar clientBar) {
        if (client == fClient)
            return;
        fUndo.forEach(Runnable::run);
        // The moved client items go back in their order, each at its old index.
        for (Object[] move : fMoves)
            ((Container) move[0]).add((Component) move[1], (int) move[2]);
        fUndo.clear();
        fMoves.clear();
        fClient = client;
        if (clientBar != null) {
            Component[] menus = clientBar.getComponents();
            for (int i = 0; i < menus.length; i++)
                if (menus[i] instanceof JMenu)
                    merge((JMenu) menus[i], clientBar, i);
        }
        revalidate();
        repaint();
    }

    private void merge(JMenu clientMenu, JMenuBar clientBar, int index) {
        DTMenuMergeTag tag = DTMenuMergeTag.getTag(clientMenu);
        JMenu target = null;
        int help = getComponentCount();
        for (int i = 0; i < getComponentCount(); i++) {
            DTMenuMergeTag own = tagOf(getComponent(i));
            if (tag != null && own == tag)
                target = (JMenu) getComponent(i);
            if (own == DTMenuMergeTag.HELP)
                help = i;
        }
        if (target == null) {
            move(clientMenu, clientBar, index, this, help);
            return;
        }
        if (target instanceof DTMenu)
            ((DTMenu) target).populateOnce();
        JPopupMenu into = target.getPopupMenu();
        JPopupMenu from = clientMenu.getPopupMenu();
        Component[] items = from.getComponents();
        List<Integer> pending = new ArrayList<>();
        int at = -1; // -1: untagged items wait for the next matching item
        boolean atStart = false;
        for (int i = 0; i < items.length; i++) {
            DTMenuMergeTag itemTag = tagOf(items[i]);
            if (items[i] instanceof DTMenuBoundary) {
                atStart = itemTag == DTMenuMergeTag.START_OF_MENU;
                int mark = atStart ? -1 : indexOf(into, itemTag);
                at = atStart ? 0 : mark < 0 ? into.getComponentCount() : mark + 1;
                continue;
            }
            int match = itemTag == null ? -1 : indexOf(into, itemTag);
            if (match < 0 && at < 0) {
                pending.add(i);
            } else if (match < 0) {
                at = move(items[i], from, i, into, at);
            } else {
                for (int p : pending)
                    match = move(items[p], from, p, into, match);
                pending.clear();
                Component replaced = into.getComponent(match);
                replaced.setVisible(false);
                fUndo.add(() -> replaced.setVisible(true));
                at = move(items[i], from, i, into, match + 1);
            }
        }
        at = at < 0 ? into.getComponentCount() : at;
        for (int p : pending)
            at = move(items[p], from, p, into, at);
        Component before = visible(into, at - 1, -1), after = visible(into, at, 1);
        if (atStart && before != null && after != null && !(before instanceof JSeparator) && !(after instanceof JSeparator)) {
            JSeparator separator = new JPopupMenu.Separator();
            into.add(separator, at);
            fUndo.add(() -> into.remove(separator));
        }
    }

    /** Moves a client's item or menu to index at (a separator only between two other items); returns the index after it. */
    private int move(Component item, Container from, int index, Container into, int at) {
        if (item instanceof JSeparator) {
            Component before = visible(into, at - 1, -1), after = visible(into, at, 1);
            if (before == null || after == null || before instanceof JSeparator || after instanceof JSeparator)
                return at;
        }
        into.add(item, at);
        fMoves.add(new Object[] {from, item, index});
        return at + 1;
    }

    /** The first visible component from index i on, stepping by step, or null. */
    private static Component visible(Container container, int i, int step) {
        for (; i >= 0 && i < container.getComponentCount(); i += step)
            if (container.getComponent(i).isVisible())
                return container.getComponent(i);
        return null;
    }

    private static int indexOf(Container container, DTMenuMergeTag tag) {
        for (int i = 0; i < container.getComponentCount(); i++)
            if (tagOf(container.getComponent(i)) == tag && container.getComponent(i).isVisible())
                return i;
        return -1;
    }

    static DTMenuMergeTag tagOf(Component item) {
        DTMenuMergeTag tag = item instanceof JComponent ? DTMenuMergeTag.getTag((JComponent) item) : null;
        if (tag == null && item instanceof AbstractButton && ((AbstractButton) item).getAction() != null)
            tag = DTMenuMergeTag.getTag(((AbstractButton) item).getAction());
        return tag;
    }
}
