package com.mathworks.widgets.desk;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuItem;

/**
 * Stands in for the host's DTFrame: a frame of a desktop, with its Desktop menu (the layouts and
 * Save Layout...) and its Window menu (the open clients), both listed afresh when they open.
 */
public class DTFrame extends MJFrame {
    private final Desktop fDesktop;
    private final boolean fMainFrame;

    DTFrame(Desktop desktop, String title, boolean mainFrame) {
        super(title);
        fDesktop = desktop;
        fMainFrame = mainFrame;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fDesktop.frameClosing(DTFrame.this);
            }
        });
    }

    public boolean isMainFrame() {
        return fMainFrame;
    }

    public JMenu getDesktopMenu() {
        JMenu menu = new MJMenu("&Desktop");
        fillOnShow(menu, () -> {
            DTLayoutLibrary library = fDesktop.getLayoutLibrary();
            for (Map.Entry<String, URL> layout : library.getLayouts().entrySet()) {
                JMenuItem item = menu.add(new MJMenuItem(layout.getKey()));
                item.addActionListener(e -> fDesktop.restoreLayout(layout.getValue()));
            }
            menu.addSeparator();
            JMenuItem save = menu.add(new MJMenuItem("&Save Layout..."));
            save.addActionListener(e -> {
                String name = JOptionPane.showInputDialog(this, "Layout name:", "Save Layout", JOptionPane.PLAIN_MESSAGE);
                try {
                    if (name != null && name.trim().length() > 0)
                        fDesktop.saveLayout(library.getFile(name.trim()));
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(this, ex.toString(), "Save Layout", JOptionPane.ERROR_MESSAGE);
                }
            });
        });
        return menu;
    }

    public JMenu getWindowMenu() {
        JMenu menu = new MJMenu("&Window");
        fillOnShow(menu, () -> {
            for (DTClient client : fDesktop.getClients())
                menu.add(new MJMenuItem(fDesktop.getTitle(client.getComponent())))
                    .addActionListener(e -> fDesktop.toFront(client.getComponent()));
        });
        return menu;
    }

    private static void fillOnShow(JMenu menu, Runnable fill) {
        menu.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                menu.removeAll();
                fill.run();
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
    }
}
