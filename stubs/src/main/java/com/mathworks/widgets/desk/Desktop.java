package com.mathworks.widgets.desk;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.mathworks.mwswing.MJMenuItem;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJTabbedPane;
import com.mathworks.mwswing.SimpleElement;

/**
 * Stands in for the host's Desktop: a main frame whose clients sit as tabs in tiles side by side
 * (no docking by drag), a group's clients in the group's area under its tool bar; the frame's
 * menu bar and tool bar, made by the subclass, follow the active client (chosen by selecting its
 * tab or pressing the mouse in it); listeners hear of clients opening, activating and closing.
 * Right-clicking a client's tab shows the client's context menu. A group added again gets back
 * its clients that were closed with it and may reopen.
 * A layout is XML: {@code <Layout><Tile><Client Title="..."/>...</Tile>...</Layout>}, the tiles
 * and the titles (or short titles) of their clients in order; a DTRecoverable client also has its
 * Class and what its saveState writes, so that a restore can rebuild it.
 */
public class Desktop {
    private static final ResourceBundle sRes = ResourceBundle.getBundle("com.mathworks.widgets.desk.resources.RES_Desktop");
    private static final int OPENED = 0, ACTIVATED = 1, CLOSING = 2, CLOSED = 3;
    private static final String CONTROLS = "DesktopControls";

    protected DTLayoutLibrary fLayoutLibrary;

    private final String fTitle;
    private DTFrame fMainFrame;
    private DTToolBar fToolBar;
    private final MJPanel fTilePanel = new MJPanel();
    private final List<JTabbedPane> fTiles = new ArrayList<>();
    private final Map<Component, DTClient> fClients = new LinkedHashMap<>();
    private final Map<String, Component> fClosed = new HashMap<>();
    private final Map<String, DTGroup> fGroups = new LinkedHashMap<>();
    private final Set<String> fHadGroups = new HashSet<>();
    private final Map<Object, List<DTClientAdapter>> fListeners = new HashMap<>();
    private DTClient fActive;
    private boolean fArranging;

    private final ChangeListener fTabListener = e -> {
        if (!fArranging)
            activateSelected((JTabbedPane) e.getSource());
    };
    private final PropertyChangeListener fTitleListener = e -> {
        DTClient client = fClients.get(e.getSource());
        if (client != null && client.fHolder.getParent() instanceof JTabbedPane) {
            JTabbedPane tabs = (JTabbedPane) client.fHolder.getParent();
            tabs.setTitleAt(tabs.indexOfComponent(client.fHolder), title(client));
        }
    };
    private final AWTEventListener fPressListener = e -> {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
            activateAt((Component) e.getSource());
        if (((MouseEvent) e).isPopupTrigger() && e.getSource() instanceof JTabbedPane)
            showContextMenu((MouseEvent) e);
    };

    public Desktop(String title, boolean unused) {
        fTitle = title;
    }

    public void initMainFrame(boolean unused) {
        fMainFrame = new DTFrame(this, fTitle, true);
        fMainFrame.setJMenuBar(createMenuBar(fMainFrame, null, null));
        fToolBar = createToolBar(fMainFrame);
        fMainFrame.getContentPane().add(fToolBar, BorderLayout.NORTH);
        fMainFrame.getContentPane().add(fTilePanel, BorderLayout.CENTER);
        Toolkit.getDefaultToolkit().addAWTEventListener(fPressListener, AWTEvent.MOUSE_EVENT_MASK);
        setDefaultDesktop();
        fMainFrame.setSize(1000, 700);
        fMainFrame.setLocationRelativeTo(null);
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

    /** Opens the client in the active client's tile (or selects it if it is open); show and location are not used. */
    public void addClient(Component client, String title, boolean show, Object location, boolean select) {
        if (!fClients.containsKey(client))
            open(client, title, null);
        setClientSelected(client, select);
    }

    private DTClient open(Component client, String title, JTabbedPane tile) {
        DTClient dc = new DTClient(client, title != null ? title : (String) property(client, DTProperty.TITLE));
        fClients.put(client, dc);
        fClosed.values().remove(client);
        dc.fHolder.putClientProperty(DTClient.class, dc);
        dc.fHolder.add(client, BorderLayout.CENTER);
        if (property(client, DTProperty.TOOL_BAR) instanceof Component)
            dc.fHolder.add((Component) property(client, DTProperty.TOOL_BAR), BorderLayout.NORTH);
        if (property(client, DTClientProperty.STATUS_BAR) instanceof Component)
            dc.fHolder.add((Component) property(client, DTClientProperty.STATUS_BAR), BorderLayout.SOUTH);
        if (property(client, DTClientProperty.GROUP) instanceof DTGroupBase)
            dc.fGroup = group((DTGroupBase) property(client, DTClientProperty.GROUP));
        if (client instanceof JComponent)
            ((JComponent) client).addPropertyChangeListener(DTProperty.TITLE.toString(), fTitleListener);
        if (client instanceof DTClientBase && ((DTClientBase) client).getParentDesktop() != this)
            ((DTClientBase) client).setParentDesktop(this);
        place(dc, tile != null ? tile : currentTile());
        fire(dc, OPENED);
        return dc;
    }

    private DTGroup group(DTGroupBase group) {
        addGroup(group);
        return fGroups.get(group.getGroupName());
    }

    /** Adds the group, docked in the active client's tile, unless it is there already. */
    public void addGroup(DTGroupBase group) {
        if (fGroups.containsKey(group.getGroupName()))
            return;
        DTGroup dg = new DTGroup(group);
        fGroups.put(group.getGroupName(), dg);
        fHadGroups.add(group.getGroupName());
        dg.fArea.putClientProperty(DTGroup.class, dg);
        dg.fTabs.addChangeListener(fTabListener);
        dg.fDock.addActionListener(e -> setGroupDocked(group.getGroupName(), dg.fFrame != null));
        dg.fClose.addActionListener(e -> removeGroup(group.getGroupName()));
        if (group.getParentDesktop() != this)
            group.setParentDesktop(this);
        showGroupBar(dg);
        placeArea(dg, currentTile());
        // The group's clients closed with it that may reopen come back in it.
        for (Map.Entry<String, Component> closed : new ArrayList<>(fClosed.entrySet())) {
            Object owner = property(closed.getValue(), DTClientProperty.GROUP);
            if (owner instanceof DTGroupBase && group.getGroupName().equals(((DTGroupBase) owner).getGroupName()))
                open(closed.getValue(), closed.getKey(), null);
        }
    }

    /** Closes the group's clients and takes the group away. */
    public void removeGroup(String name) {
        DTGroup group = fGroups.get(name);
        if (group == null)
            return;
        for (DTClient client : getClients())
            if (client.fGroup == group)
                closeClient(client.getComponent());
        fGroups.remove(name);
        if (group.fFrame != null)
            group.fFrame.dispose();
        takeOut(group);
    }

    public boolean hasGroup(String name) {
        return fGroups.containsKey(name);
    }

    /** Whether the group was ever added. */
    public boolean hadGroup(String name) {
        return fHadGroups.contains(name);
    }

    /** Docks the group in the active client's tile, or moves it to a frame of its own. */
    public void setGroupDocked(String name, boolean docked) {
        DTGroup group = fGroups.get(name);
        if (group == null || (group.fFrame == null) == docked)
            return;
        boolean active = fActive != null && fActive.fGroup == group;
        if (active)
            deactivate();
        if (docked) {
            group.fFrame.getContentPane().remove(group.fArea);
            group.fFrame.dispose();
            group.fFrame = null;
            placeArea(group, currentTile());
        } else {
            takeOut(group);
            group.fFrame = new DTFrame(this, (String) group.getGroupBase().getProperty(DTProperty.TITLE), false);
            group.fFrame.setJMenuBar(createMenuBar(group.fFrame, null, group));
            group.fFrame.getContentPane().add(group.fArea);
            group.fFrame.setSize(800, 500);
            group.fFrame.setLocationByPlatform(true);
            group.fFrame.setVisible(true);
        }
        group.fDock.setText(docked ? "Undock" : "Dock");
        if (active)
            activateSelected(group.fTabs);
    }

    /** Takes the docked group's area out of its tile. */
    private void takeOut(DTGroup group) {
        fArranging = true;
        if (group.fArea.getParent() instanceof JTabbedPane)
            group.fArea.getParent().remove(group.fArea);
        layoutTiles(true);
        fArranging = false;
    }

    /**
     * Shows the group's active client's tool bar alternative, else the group's, else its tool bar,
     * with the group's controls beside it, or handed to it if it handles them itself.
     */
    private void showGroupBar(DTGroup group) {
        Component selected = group.fTabs.getSelectedComponent();
        Object bar = selected == null ? null : property(((DTClient) ((JComponent) selected).getClientProperty(DTClient.class))
                .getComponent(), DTProperty.TOOL_BAR_ALTERNATIVE);
        if (bar == null)
            bar = group.getGroupBase().getProperty(DTProperty.TOOL_BAR_ALTERNATIVE);
        if (bar == null)
            bar = group.getGroupBase().getProperty(DTProperty.TOOL_BAR);
        JComponent shown = (JComponent) bar;
        if (group.fShownBar != null && group.fShownBar != shown)
            group.fShownBar.putClientProperty(CONTROLS, null);
        group.fHeader.removeAll();
        if (shown != null && Boolean.TRUE.equals(shown.getClientProperty("HandlesDesktopControls")))
            shown.putClientProperty(CONTROLS, group.fControls);
        else
            group.fHeader.add(group.fControls, BorderLayout.EAST);
        if (shown != null)
            group.fHeader.add(shown, BorderLayout.CENTER);
        group.fShownBar = shown;
        group.fHeader.revalidate();
        group.fHeader.repaint();
    }

    private void place(DTClient client, JTabbedPane tile) {
        boolean arranging = fArranging;
        fArranging = true;
        if (client.fGroup != null) {
            placeArea(client.fGroup, tile);
            client.fGroup.fTabs.addTab(title(client), client.fHolder);
        } else {
            tile.addTab(title(client), client.fHolder);
        }
        fArranging = arranging;
    }

    private void placeArea(DTGroup group, JTabbedPane tile) {
        if (group.fArea.getParent() == null)
            tile.addTab((String) group.getGroupBase().getProperty(DTProperty.TITLE), group.fArea);
    }

    /** The tile of the active client, else the last one, else a new one. */
    private JTabbedPane currentTile() {
        if (fActive != null) {
            Component top = fActive.fGroup != null ? fActive.fGroup.fArea : fActive.fHolder;
            if (fTiles.contains(top.getParent()))
                return (JTabbedPane) top.getParent();
        }
        return fTiles.isEmpty() ? newTile() : fTiles.get(fTiles.size() - 1);
    }

    private JTabbedPane newTile() {
        JTabbedPane tile = new MJTabbedPane();
        tile.addChangeListener(fTabListener);
        fTiles.add(tile);
        layoutTiles(false);
        return tile;
    }

    /** Shows the tiles side by side, in about as many rows as columns; empty ones go. */
    private void layoutTiles(boolean dropEmpty) {
        fTiles.removeIf(tile -> dropEmpty && tile.getTabCount() == 0);
        fTilePanel.removeAll();
        fTilePanel.setLayout(new GridLayout(0, Math.max(1, (int) Math.ceil(Math.sqrt(fTiles.size()))), 4, 4));
        fTiles.forEach(fTilePanel::add);
        fTilePanel.revalidate();
        fTilePanel.repaint();
    }

    public void closeClient(Component client) {
        DTClient dc = fClients.get(client);
        if (dc == null)
            return;
        fire(dc, CLOSING);
        if (fActive == dc)
            deactivate();
        JTabbedPane tabs = (JTabbedPane) dc.fHolder.getParent();
        fArranging = true;
        tabs.remove(dc.fHolder);
        fClients.remove(client);
        layoutTiles(true);
        fArranging = false;
        if (client instanceof JComponent)
            ((JComponent) client).removePropertyChangeListener(DTProperty.TITLE.toString(), fTitleListener);
        fire(dc, CLOSED);
        if (!(client instanceof DTRecoverable) && !Boolean.TRUE.equals(property(client, DTClientProperty.DONT_REOPEN)))
            fClosed.put(layoutTitle(dc), client);
        if (fActive == null && tabs.getTabCount() > 0)
            activateSelected(tabs);
        if (dc.fGroup != null)
            showGroupBar(dc.fGroup);
    }

    public void removeClient(String title) {
        for (DTClient client : getClients())
            if (title.equals(title(client))) {
                closeClient(client.getComponent());
                return;
            }
    }

    public void setClientSelected(Component client, boolean selected) {
        DTClient dc = fClients.get(client);
        if (dc == null || !selected)
            return;
        fArranging = true;
        Component top = dc.fHolder;
        if (dc.fGroup != null) {
            dc.fGroup.fTabs.setSelectedComponent(dc.fHolder);
            top = dc.fGroup.fArea;
        }
        if (top.getParent() instanceof JTabbedPane)
            ((JTabbedPane) top.getParent()).setSelectedComponent(top);
        fArranging = false;
        activate(dc);
    }

    public void toFront(Component client) {
        setClientSelected(client, true);
        DTClient dc = fClients.get(client);
        if (dc != null && frameOf(dc) != null)
            frameOf(dc).toFront();
    }

    public boolean isClientShowing(Component client) {
        return fClients.containsKey(client);
    }

    public String getTitle(Component client) {
        DTClient dc = fClients.get(client);
        return dc != null ? title(dc) : (String) property(client, DTProperty.TITLE);
    }

    public void addClientListener(Component client, DTClientAdapter listener) {
        fListeners.computeIfAbsent(client, k -> new ArrayList<>()).add(listener);
    }

    public void addClientListener(String groupName, DTClientAdapter listener) {
        fListeners.computeIfAbsent(groupName, k -> new ArrayList<>()).add(listener);
    }

    /** Shows the context menu of the client whose tab was clicked, with the desktop's Close at its CLOSE_SELECT mark. */
    private void showContextMenu(MouseEvent e) {
        JTabbedPane tabs = (JTabbedPane) e.getSource();
        int index = tabs.indexAtLocation(e.getX(), e.getY());
        Object client = index < 0 ? null : ((JComponent) tabs.getComponentAt(index)).getClientProperty(DTClient.class);
        if (!fClients.containsValue(client) || !(((DTClient) client).getComponent() instanceof DTClientBase))
            return;
        DTClientBase component = (DTClientBase) ((DTClient) client).getComponent();
        Object menu = component.getLazyProperty(DTClientProperty.CONTEXT_MENU);
        if (!(menu instanceof JMenu))
            return;
        JPopupMenu popup = new JPopupMenu();
        for (Component item : ((JMenu) menu).getMenuComponents())
            if (item instanceof DTMenuBoundary && DTMenuMergeTag.getTag((JComponent) item) == DTMenuMergeTag.CLOSE_SELECT)
                popup.add(new MJMenuItem("&Close")).addActionListener(event -> closeClient(component));
            else
                popup.add(item);
        popup.show(tabs, e.getX(), e.getY());
    }

    /** Activates the client pressed in, or the selected one of the tabs pressed. */
    private void activateAt(Component pressed) {
        for (Component c = pressed; c != null; c = c.getParent()) {
            Object client = c instanceof JComponent ? ((JComponent) c).getClientProperty(DTClient.class) : null;
            if (client != null && fClients.containsValue(client)) {
                activate((DTClient) client);
                return;
            }
            if (c instanceof JTabbedPane && (c.getParent() == fTilePanel
                    || c.getParent() instanceof JComponent && ((JComponent) c.getParent()).getClientProperty(DTGroup.class) != null)) {
                activateSelected((JTabbedPane) c);
                return;
            }
        }
    }

    private void activateSelected(JTabbedPane tabs) {
        Component selected = tabs.getSelectedComponent();
        if (selected instanceof JComponent && ((JComponent) selected).getClientProperty(DTGroup.class) != null)
            activateSelected(((DTGroup) ((JComponent) selected).getClientProperty(DTGroup.class)).fTabs);
        else if (selected instanceof JComponent && ((JComponent) selected).getClientProperty(DTClient.class) != null)
            activate((DTClient) ((JComponent) selected).getClientProperty(DTClient.class));
    }

    /** Merges the client's menus into its frame's menu bar and tool bar, and tells the listeners. */
    private void activate(DTClient client) {
        if (client == fActive)
            return;
        fActive = client;
        DTFrame frame = frameOf(client);
        if (frame == fMainFrame && fToolBar != null)
            fToolBar.setClient(client);
        if (frame != null && frame.getJMenuBar() instanceof DTMenuBar)
            ((DTMenuBar) frame.getJMenuBar()).setClient(client, menuBarOf(client));
        if (client.fGroup != null)
            showGroupBar(client.fGroup);
        fire(client, ACTIVATED);
    }

    private void deactivate() {
        DTFrame frame = frameOf(fActive);
        if (frame == fMainFrame && fToolBar != null)
            fToolBar.setClient(null);
        if (frame != null && frame.getJMenuBar() instanceof DTMenuBar)
            ((DTMenuBar) frame.getJMenuBar()).setClient(null, null);
        fActive = null;
    }

    private DTFrame frameOf(DTClient client) {
        return client.fGroup != null && client.fGroup.fFrame != null ? client.fGroup.fFrame : fMainFrame;
    }

    /** The client's menu bar to merge, if any. */
    JMenuBar menuBarOf(DTClient client) {
        if (Boolean.TRUE.equals(property(client.getComponent(), DTProperty.DONT_MERGE_MENU)) || client.fGroup != null
                && Boolean.TRUE.equals(client.fGroup.getGroupBase().getProperty(DTProperty.DONT_MERGE_MENU)))
            return null;
        Object menuBar = property(client.getComponent(), DTProperty.MENU_BAR);
        return menuBar instanceof JMenuBar ? (JMenuBar) menuBar : null;
    }

    List<DTClient> getClients() {
        return new ArrayList<>(fClients.values());
    }

    private String title(DTClient client) {
        Object title = property(client.getComponent(), DTProperty.TITLE);
        return title instanceof String ? (String) title : client.fTitle;
    }

    /** The title a layout knows the client by: its short title, else its title. */
    private String layoutTitle(DTClient client) {
        Object title = property(client.getComponent(), DTClientProperty.SHORT_TITLE);
        return title instanceof String ? (String) title : title(client);
    }

    private static Object property(Component client, Object key) {
        return client instanceof JComponent ? ((JComponent) client).getClientProperty(key) : null;
    }

    private void fire(DTClient client, int what) {
        DTClientEvent event = new DTClientEvent(this, client.getComponent());
        List<DTClientAdapter> listeners = new ArrayList<>(fListeners.getOrDefault(client.getComponent(), List.of()));
        if (client.fGroup != null)
            listeners.addAll(fListeners.getOrDefault(client.fGroup.getGroupBase().getGroupName(), List.of()));
        for (DTClientAdapter listener : listeners) {
            if (what == OPENED)
                listener.clientOpened(event);
            else if (what == ACTIVATED)
                listener.clientActivated(event);
            else if (what == CLOSING)
                listener.clientClosing(event);
            else
                listener.clientClosed(event);
        }
    }

    public void attemptClose() {
        close(false);
    }

    /** Closes every client and disposes of the frames. */
    public void close(boolean isInternal) {
        if (fActive != null)
            deactivate();
        for (DTClient client : getClients()) {
            fire(client, CLOSING);
            fClients.remove(client.getComponent());
            fire(client, CLOSED);
        }
        Toolkit.getDefaultToolkit().removeAWTEventListener(fPressListener);
        if (fToolBar != null)
            fToolBar.dispose();
        for (DTGroup group : fGroups.values())
            if (group.fFrame != null)
                group.fFrame.dispose();
        if (fMainFrame != null)
            fMainFrame.dispose();
        fMainFrame = null;
    }

    void frameClosing(DTFrame frame) {
        if (frame == fMainFrame)
            attemptClose();
        for (DTGroup group : new ArrayList<>(fGroups.values()))
            if (group.fFrame == frame)
                removeGroup(group.getGroupBase().getGroupName());
    }

    /** Arranges the tiles as the layout says: its clients that are open move there, those closed
     *  reopen, recoverable ones are rebuilt; the other open clients go to the last tile. */
    public void restoreLayout(InputStream layout) throws IOException {
        Element root;
        try {
            root = builder().parse(layout).getDocumentElement();
        } catch (SAXException e) {
            throw new IOException(e);
        }
        List<DTClient> docked = getClients();
        docked.removeIf(client -> frameOf(client) != fMainFrame);
        List<DTClient> placed = new ArrayList<>();
        fArranging = true;
        fTiles.forEach(JTabbedPane::removeAll);
        fTiles.clear();
        for (DTGroup group : fGroups.values())
            if (group.fFrame == null)
                group.fTabs.removeAll();
        NodeList tiles = root.getElementsByTagName("Tile");
        for (int t = 0; t < tiles.getLength(); t++) {
            JTabbedPane tile = newTile();
            NodeList clients = ((Element) tiles.item(t)).getElementsByTagName("Client");
            for (int i = 0; i < clients.getLength(); i++) {
                DTClient client = restoreClient((Element) clients.item(i), docked, placed, tile);
                if (client != null)
                    placed.add(client);
            }
        }
        JTabbedPane last = fTiles.isEmpty() ? newTile() : fTiles.get(fTiles.size() - 1);
        for (DTClient client : docked)
            if (!placed.contains(client))
                place(client, last);
        for (DTGroup group : fGroups.values())
            if (group.fFrame == null)
                placeArea(group, last);
        layoutTiles(true);
        fArranging = false;
        if (fActive != null) {
            DTClient active = fActive;
            fActive = null;
            setClientSelected(active.getComponent(), true);
        } else if (!fTiles.isEmpty()) {
            activateSelected(fTiles.get(0));
        }
    }

    private DTClient restoreClient(Element entry, List<DTClient> docked, List<DTClient> placed, JTabbedPane tile) {
        String title = entry.getAttribute("Title");
        for (DTClient client : docked)
            if (!placed.contains(client) && (title.equals(layoutTitle(client)) || title.equals(title(client)))) {
                place(client, tile);
                return client;
            }
        if (fClosed.containsKey(title))
            return open(fClosed.get(title), title, tile);
        if (entry.getAttribute("Class").length() > 0) {
            try {
                Object client = Class.forName(entry.getAttribute("Class")).getConstructor(SimpleElement.class)
                        .newInstance(new SimpleElement(entry));
                ((DTRecoverable) client).restoreState(new SimpleElement(entry));
                return open((Component) client, null, tile);
            } catch (InvocationTargetException e) {
                System.err.println("Not restored: " + e.getCause().getMessage());
            } catch (ReflectiveOperationException | ClassCastException e) {
                System.err.println("Not restored: " + e);
            }
        }
        return null;
    }

    void restoreLayout(URL layout) {
        try (InputStream in = layout.openStream()) {
            restoreLayout(in);
        } catch (IOException e) {
            System.err.println("Error reading layout " + layout + ": " + e);
        }
    }

    /** Writes the main frame's tiles and their clients as a layout. */
    void saveLayout(File file) throws IOException {
        Document document = builder().newDocument();
        Element root = (Element) document.appendChild(document.createElement("Layout"));
        for (JTabbedPane tile : fTiles) {
            Element tileEntry = (Element) root.appendChild(document.createElement("Tile"));
            for (int i = 0; i < tile.getTabCount(); i++) {
                JComponent tab = (JComponent) tile.getComponentAt(i);
                DTGroup group = (DTGroup) tab.getClientProperty(DTGroup.class);
                for (int j = 0; j < (group == null ? 1 : group.fTabs.getTabCount()); j++) {
                    JComponent holder = group == null ? tab : (JComponent) group.fTabs.getComponentAt(j);
                    DTClient client = (DTClient) holder.getClientProperty(DTClient.class);
                    Element entry = (Element) tileEntry.appendChild(document.createElement("Client"));
                    entry.setAttribute("Title", layoutTitle(client));
                    if (client.getComponent() instanceof DTRecoverable) {
                        entry.setAttribute("Class", client.getComponent().getClass().getName());
                        ((DTRecoverable) client.getComponent()).saveState(document, entry);
                    }
                }
            }
        }
        file.getParentFile().mkdirs();
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(file));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    private static DocumentBuilder builder() throws IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
    }

    protected DTLayoutLibrary getLayoutLibrary() {
        if (fLayoutLibrary == null)
            fLayoutLibrary = new DTLayoutLibrary(fTitle);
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

    public String getString(String key) {
        return sRes.getString(key);
    }

    /** Adds the item that closes the active client. */
    public void addFileCloseItems(JMenu menu) {
        menu.add(new MJMenuItem("&Close")).addActionListener(e -> {
            if (fActive != null)
                closeClient(fActive.getComponent());
        });
    }
}
