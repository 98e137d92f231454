package com.mathworks.widgets.desk;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;

/**
 * Stands in for the host's Desktop: one main frame holding its clients as tabs, with the menu bar
 * and tool bar its subclass makes, telling listeners as clients open, activate and close.
 */
public class Desktop {
    private static final ResourceBundle sRes = ResourceBundle.getBundle("com.mathworks.widgets.desk.resources.RES_Desktop");

    protected DTLayoutLibrary fLayoutLibrary;

    private final String fTitle;
    private DTFrame fMainFrame;
    private final JTabbedPane fClientPane = new JTabbedPane();
    private final Map<Object, List<DTClientAdapter>> fListeners = new HashMap<>();

    public Desktop(String title, boolean unused) {
        fTitle = title;
    }

    public void initMainFrame(boolean unused) {
        fMainFrame = new DTFrame(this, fTitle, true);
        fMainFrame.setJMenuBar(createMenuBar(fMainFrame, null, null));
        fMainFrame.getContentPane().add(createToolBar(fMainFrame), BorderLayout.NORTH);
        fMainFrame.getContentPane().add(fClientPane, BorderLayout.CENTER);
        setDefaultDesktop();
        fMainFrame.setSize(900, 650);
        fMainFrame.setVisible(true);
    }

    public boolean hasMainFrame() {
        return fMainFrame != null;
    }

    public DTFrame getMainFrame() {
        return fMainFrame;
    }

    /** Fills a new desktop with its clients. */
    public void setDefaultDesktop() {
    }

    public void addClient(Component client, String title) {
        addClient(client, title, true, null, true);
    }

    /** Shows the client; location says where (any place here). */
    public void addClient(Component client, String title, boolean show, Object location, boolean select) {
        if (title == null && client instanceof JComponent)
            title = (String) ((JComponent) client).getClientProperty(DTClientProperty.TITLE);
        fClientPane.addTab(title, client);
        if (client instanceof DTClientBase)
            ((DTClientBase) client).setParentDesktop(this);
        fire(client, "opened");
        if (select)
            setClientSelected(client, true);
    }

    public void closeClient(Component client) {
        int index = fClientPane.indexOfComponent(client);
        if (index < 0)
            return;
        fire(client, "closing");
        fClientPane.removeTabAt(index);
        fire(client, "closed");
    }

    public void setClientSelected(Component client, boolean selected) {
        if (selected && fClientPane.indexOfComponent(client) >= 0) {
            fClientPane.setSelectedComponent(client);
            fire(client, "activated");
        }
    }

    public void toFront(Component client) {
        setClientSelected(client, true);
        if (fMainFrame != null)
            fMainFrame.toFront();
    }

    public boolean isClientShowing(Component client) {
        return fClientPane.indexOfComponent(client) >= 0;
    }

    public void addClientListener(Component client, DTClientAdapter listener) {
        fListeners.computeIfAbsent(client, k -> new ArrayList<>()).add(listener);
    }

    public void addClientListener(String groupName, DTClientAdapter listener) {
        fListeners.computeIfAbsent(groupName, k -> new ArrayList<>()).add(listener);
    }

    private void fire(Component client, String what) {
        DTClientEvent event = new DTClientEvent(this, client);
        for (DTClientAdapter listener : new ArrayList<>(fListeners.getOrDefault(client, List.of()))) {
            switch (what) {
                case "opened": listener.clientOpened(event); break;
                case "activated": listener.clientActivated(event); break;
                case "closing": listener.clientClosing(event); break;
                default: listener.clientClosed(event);
            }
        }
    }

    public void attemptClose() {
        close(false);
    }

    public void close(boolean isInternal) {
        while (fClientPane.getTabCount() > 0)
            closeClient(fClientPane.getComponentAt(0));
        if (fMainFrame != null)
            fMainFrame.dispose();
        fMainFrame = null;
    }

    public void restoreLayout(InputStream layout) {
    }

    protected DTLayoutLibrary getLayoutLibrary() {
        if (fLayoutLibrary == null)
            fLayoutLibrary = new DTLayoutLibrary();
        return fLayoutLibrary;
    }

    public DTWindowRegistry getWindowRegistry() {
        return DTWindowRegistry.getInstance();
    }

    protected DTMenuBar createMenuBar(DTFrame frame, DTClient initialClient, DTGroup group) {
        return new DTMenuBar(this, frame, initialClient, group);
    }

    protected DTToolBar createToolBar(DTFrame frame) {
        return new DTToolBar(this, frame);
    }

    public boolean isDockedMinMaxEnabled() {
        return false;
    }

    public boolean accommodateHeavyweightClients() {
        return true;
    }

    public String getString(String key) {
        return sRes.getString(key);
    }

    /** Adds the item that closes the selected client. */
    public void addFileCloseItems(JMenu menu) {
        menu.add(new AbstractAction("Close") {
            public void actionPerformed(ActionEvent e) {
                Component client = fClientPane.getSelectedComponent();
                if (client != null)
                    closeClient(client);
            }
        });
    }
}
