/*
 * Shows a scrolling, read-only log of AWT events dispatched anywhere in the application, one
 * padded line per event, with toggles that choose which event categories are logged. Each toggle's
 * selected state feeds updateEventListener, which ORs the chosen masks and re-registers a single
 * toolkit-wide LocalEventListener, or drops it when nothing is selected. That listener formats
 * each event into columns, skips events from the viewer's own window unless Own Events is
 * selected, and appends the line to the text area. The viewer is a lazily created single instance.
 * Inside a desktop, the listener is installed when the client opens and removed when it is
 * closing, and a find client searches the log in either direction.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.common.icons.CommonIcon;
import com.mathworks.mwswing.MJAbstractAction;
import com.mathworks.mwswing.MJCheckBox;
import com.mathworks.mwswing.MJCheckBoxMenuItem;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.mwswing.MJTextArea;
import com.mathworks.mwswing.MJToolBar;
import com.mathworks.mwswing.MJUtilities;
import com.mathworks.mwswing.text.DocumentSearch;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.action.AbstractCopyAction;
import com.mathworks.widgets.action.AbstractFindAction;
import com.mathworks.widgets.desk.DTClientAdapter;
import com.mathworks.widgets.desk.DTClientBase;
import com.mathworks.widgets.desk.DTClientEvent;
import com.mathworks.widgets.desk.DTClientProperty;
import com.mathworks.widgets.desk.DTMenuBoundary;
import com.mathworks.widgets.desk.DTMenuMergeTag;
import com.mathworks.widgets.desk.Desktop;
import com.mathworks.widgets.find.FindDialog;
import com.mathworks.widgets.find.FindEvent;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;

/**
 * Logs AWT events dispatched in the application.
 */
public class EventViewer extends DTClientBase {

    /**
     * Read-only log; the monospaced font keeps the padded columns aligned.
     */
    private JTextArea fTextArea;
    /**
     * Bound to the text area's document, so searches see appended and cleared text.
     */
    private DocumentSearch fSearcher;
    private MJAbstractAction fCopyAction;
    private MJAbstractAction fSelectAllAction;
    private MJAbstractAction fClearAction;
    private Action fFindAction;
    /**
     * Built in the constructor only when running standalone; in a desktop it is built in
     * setParentDesktop, so it receives that desktop.
     */
    private FindClient fFindClient;
    /**
     * One action per EVENT_MASKS entry, at the same index.
     */
    private EventToggleAction[] fEventToggleActions;
    private MJAbstractAction fAllAction;
    private MJAbstractAction fNoneAction;
    private MJAbstractAction fOwnToggleAction;
    /**
     * Null while no category is selected, and after the client starts closing.
     */
    private AWTEventListener fEventListener;

    public static final String TITLE = "Events";
    private static EventViewer sInstance = null;
    /**
     * Set by main before getInstance; decides whether the File menu and the find client are built
     * in the constructor.
     */
    private static boolean sStartedFromMain = false;

    //
    // Text area formatting
    //
    
    private static final int EVENT_TYPE_LENGTH = 20;
    private static final int COMPONENT_NAME_LENGTH = 32;
    /**
     * Sized max(20, 32) - 1 = 31. append pads only items shorter than the width, so it never needs
     * more than width - 1 spaces.
     */
    private static char[] SPACES = new char[Math.max(EVENT_TYPE_LENGTH, COMPONENT_NAME_LENGTH) - 1];
    static {
        for (int i = 0; i < SPACES.length; i++) {
            SPACES[i] = ' ';
        }
    }

    //
    // Event mask information
    // NOTE: length of EVENT_MASKS must match length of MASK_NAMES!
    //
    
    private static final long[] EVENT_MASKS = new long[] {
        AWTEvent.KEY_EVENT_MASK,
        AWTEvent.MOUSE_EVENT_MASK,
        AWTEvent.MOUSE_MOTION_EVENT_MASK,
        AWTEvent.MOUSE_WHEEL_EVENT_MASK,
        AWTEvent.FOCUS_EVENT_MASK,
        AWTEvent.WINDOW_EVENT_MASK | AWTEvent.WINDOW_STATE_EVENT_MASK,
        AWTEvent.COMPONENT_EVENT_MASK,
        AWTEvent.CONTAINER_EVENT_MASK,
        AWTEvent.HIERARCHY_EVENT_MASK | AWTEvent.HIERARCHY_BOUNDS_EVENT_MASK,
        AWTEvent.PAINT_EVENT_MASK,
    };

    /**
     * Menu and check box labels for EVENT_MASKS, index for index.
     */
    private static final String[] MASK_NAMES = new String[] {
        "Key",
        "Mouse",
        "Mouse Move",
        "Mouse Wheel",
        "Focus",
        "Window",
        "Component",
        "Container",
        "Hierarchy",
        "Paint",
    };

    private EventViewer() {
        setName("EventViewer");

        fTextArea = new MJTextArea();
        fSearcher = new DocumentSearch(fTextArea.getDocument());
        fTextArea.setEditable(false);
        int fontSize = fTextArea.getFont().getSize();
        fTextArea.setFont(new Font("monospaced", Font.PLAIN, fontSize));

        JScrollPane scrollPane = new MJScrollPane(fTextArea);

        setLayout(new BorderLayout());
        add(scrollPane, BorderLayout.CENTER);

        // The actions must exist before the toolbar and menu bar are built, since both read the
        // action fields and the toggle array.
        createActions();
        setToolBar(createToolBar());
        setMenuBar(createMenuBar());

        if (sStartedFromMain) {
            fFindClient = new FindClient();
        }
    }

    public static synchronized EventViewer getInstance() {
        if (sInstance == null) {
            sInstance = new EventViewer();
        }
        return sInstance;
    }

    /*package*/ static synchronized void cleanup() {
        sInstance = null;
    }

    /**
     * A null desktop only updates the base class.
     */
    protected void setParentDesktop(Desktop desktop) {
        super.setParentDesktop(desktop);
        
        if (desktop == null)
            return;

        // Created only once, even if the desktop is set again.
        if (fFindClient == null) {
            fFindClient = new FindClient();
        }

        // On open, the listener is rebuilt from the toggles' current selection.
        desktop.addClientListener(this, new DTClientAdapter() {
            public void clientOpened(DTClientEvent e) {
                updateEventListener();
            }

            // Drop any existing event listener; it is set up again when the client opens.
            public void clientClosing(DTClientEvent e) {
                if (fEventListener != null) {
                    Toolkit.getDefaultToolkit().removeAWTEventListener(fEventListener);
                    fEventListener = null;
                }
            }
        });
    }

    /**
     * Focus goes to the text area, so its caret and selection serve copy and find.
     */
    public void requestFocus() {
        fTextArea.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return fTextArea.requestFocusInWindow();
    }

    public static void main(String[] argv) {
        NativeJavaSwitch.setLoadingEnabled(false);
        MJStartup.init();

        // Set before getInstance so the constructor adds the File menu and creates the find
        // client.
        sStartedFromMain = true;
        getInstance();

        // Create the frame
        JFrame frame = new MJFrame(TITLE);
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        // Add the instance to the frame
        JToolBar toolbar = (JToolBar)sInstance.getClientProperty(DTClientProperty.TOOL_BAR);
        sInstance.add(toolbar, BorderLayout.NORTH);
        frame.setContentPane(sInstance);
        frame.setJMenuBar((JMenuBar)sInstance.getClientProperty(DTClientProperty.MENU_BAR));

        // Pack the frame and make it 4/5 the height of the screen
        frame.pack();
        Dimension frameSize = frame.getSize();
        // For example, a 1080-pixel-high screen gives 4 * 1080 / 5 = 864 pixels; the packed width
        // is kept.
        frameSize.height = (4 * Toolkit.getDefaultToolkit().getScreenSize().height) / 5;
        frame.setSize(frameSize);

        // Show the frame
        frame.setVisible(true);
    }

    //
    // Private class members
    //

    private JToolBar createToolBar() {
        JToolBar toolbar = new MJToolBar();
        toolbar.setFloatable(false);
        toolbar.add(fClearAction);
        toolbar.addSeparator();
        // One check box per event category, built from the same toggle action as the matching View
        // menu item; the check boxes take no keyboard focus.
        for (int i = 0; i < fEventToggleActions.length; i++) {
            MJCheckBox checkBox = new MJCheckBox(fEventToggleActions[i]);
            checkBox.setFocusable(false);
            toolbar.add(checkBox);
        }
        return toolbar;
    }

    private JMenuBar createMenuBar() {
        JMenuBar menubar = new MJMenuBar();

        // The File menu with Exit exists only when running standalone, where there is a frame to
        // close.
        if (sStartedFromMain) {
            JMenu fileMenu = new MJMenu("&File");
            fileMenu.add(new CloseAction());
            menubar.add(fileMenu);
        }

        JMenu editMenu = new MJMenu("&Edit");
        DTMenuMergeTag.EDIT.setTag(editMenu);
        editMenu.add(fCopyAction);
        editMenu.add(fSelectAllAction);
        editMenu.addSeparator();
        editMenu.add(fFindAction);
        editMenu.add(fClearAction);
        menubar.add(editMenu);

        JMenu viewMenu = new MJMenu("&View");
        UIExplorerDesktop.MenuMergeTag.VIEW.setTag(viewMenu);
        viewMenu.add(new DTMenuBoundary(DTMenuMergeTag.START_OF_MENU));
        for (int i = 0; i < fEventToggleActions.length; i++) {
            viewMenu.add(new MJCheckBoxMenuItem(fEventToggleActions[i]));
        }
        viewMenu.addSeparator();
        viewMenu.add(fAllAction);
        viewMenu.add(fNoneAction);
        viewMenu.addSeparator();
        viewMenu.add(new MJCheckBoxMenuItem(fOwnToggleAction));
        menubar.add(viewMenu);

        return menubar;
    }

    private void createActions() {
        createEventToggleActions();

        fCopyAction = new CopyAction();
        fSelectAllAction = new SelectAllAction();
        fClearAction = new ClearAction();
        fFindAction = new FindAction();

        fAllAction = new AllAction();
        fNoneAction = new NoneAction();
        fOwnToggleAction = new OwnToggleAction();
    }

    private void createEventToggleActions() {
        // Guards the parallel arrays when assertions are enabled; a shorter MASK_NAMES would
        // otherwise fail with an index error below.
        assert EVENT_MASKS.length == MASK_NAMES.length;
        fEventToggleActions = new EventToggleAction[EVENT_MASKS.length];
        for (int i = 0; i < EVENT_MASKS.length; i++) {
            fEventToggleActions[i] = new EventToggleAction(MASK_NAMES[i], EVENT_MASKS[i]);
        }
    }

    /**
     * Example: with Key and Focus selected, the mask is KEY_EVENT_MASK | FOCUS_EVENT_MASK, and the
     * same listener object is registered for just those. With none selected, the listener is
     * removed and cleared.
     */
    private void updateEventListener() {
        long mask = 0L;
        for (int i = 0; i < EVENT_MASKS.length; i++) {
            if (fEventToggleActions[i].isSelected()) {
                mask |= fEventToggleActions[i].iMask;
            }
        }

        if (fEventListener != null) {
            // Removing first means the one remaining registration carries exactly the current
            // mask.
            Toolkit.getDefaultToolkit().removeAWTEventListener(fEventListener);
        }

        if (mask == 0L) {
            fEventListener = null;
        } else {
            if (fEventListener == null) {
                fEventListener = new LocalEventListener();
            }
            Toolkit.getDefaultToolkit().addAWTEventListener(fEventListener, mask);
        }
    }

    //
    // Format in tabular style: event type, component name, and other information.
    // Events from our own window are skipped unless own events are enabled.
    //
    private class LocalEventListener implements AWTEventListener {
        /**
         * Called by the toolkit for every dispatched event that matches the registered mask.
         */
        public void eventDispatched(AWTEvent event) {
            Object source = event.getSource();
            int eventType = event.getID();

            // Ignore events from our own window, unless own events are enabled;
            // moves and resizes of our own components are ignored even then
            Window rootUI = SwingUtilities.windowForComponent(EventViewer.this);
            // The own-window check covers both components inside this window and the window
            // itself; an event whose source is not a Component is always logged.
            if (fOwnToggleAction.isSelected() &&
                    eventType != ComponentEvent.COMPONENT_MOVED &&
                    eventType != ComponentEvent.COMPONENT_RESIZED) {
                // OK
            } else {
                if (source instanceof Component &&
                        (SwingUtilities.windowForComponent((Component)source) == rootUI || source == rootUI))
                    return;
            }
                    
            StringBuffer messageText= new StringBuffer();

            // Format: Event type (until first comma or space) + " on " + component name + other information (after that separator)

            String paramString = event.paramString();
            int firstComma = paramString.indexOf(',');
            int firstSpace = paramString.indexOf(' ');

            // Pad the event type as necessary into its column
            int typeStart;
            // Example: "MOUSE_CLICKED,(10,20),..." has a comma at 13 before any space, so
            // typeStart = 13 and the type is "MOUSE_CLICKED". With neither separator, typeStart is
            // -1 and the whole string is the type.
            if (firstComma > 0 && firstSpace > 0) {
                typeStart = Math.min(firstComma, firstSpace);
            } else if (firstComma != -1) {
                typeStart = firstComma;
            } else {
                // A comma at index 0 followed by a later space falls to the comma branch, which
                // gives an empty type.
                typeStart = firstSpace;
            }
            String eventString = typeStart != -1 ? paramString.substring(0, typeStart) : paramString;
            append(messageText, eventString, EVENT_TYPE_LENGTH);

            // Only Component sources get a name column and a hierarchy highlight.
            if (source instanceof Component) {
                // If the component has a name, use that, otherwise use the unqualified class name.
                String componentName = ((Component)source).getName();
                if (componentName == null || componentName.length() == 0) {
                    // Unnamed components fall back to a name derived from their class.
                    componentName = UIExplorerUtilities.getUnqualifiedClassName(source.getClass().toString());
                }

                messageText.append(" on ");
                append(messageText, componentName, COMPONENT_NAME_LENGTH);

                // Highlight the source component in the HierarchyViewer
                HierarchyViewer.highlightEvent((Component)source);
            }

            if (typeStart != -1) {
                messageText.append(' ');
                // The separator itself is dropped, and the remaining parameters follow after one
                // space.
                messageText.append(paramString.substring(typeStart + 1));
            }
            messageText.append('\n');

            // Lines accumulate until Clear empties the document.
            fTextArea.append(messageText.toString());
        }
    }

    /**
     * Fits item to exactly width characters. For example, "MOUSE_CLICKED" (13 characters) at width
     * 20 gets 7 spaces, while a 40-character name at width 32 keeps its first 32.
     */
    private void append(StringBuffer all, String item, int width) {
        if (item.length() > width) {
            all.append(item.substring(0, width));
        } else {
            all.append(item);
            if (item.length() < width)
                all.append(SPACES, 0, width - item.length());
        }
    }

    //
    // Inner classes
    //

    private class CloseAction extends MJAbstractAction {
        CloseAction() {
            super("E&xit");
            setComponentName("Exit");
        }

        public void actionPerformed(ActionEvent e) {
            // Posts WINDOW_CLOSING instead of disposing, so the frame's own close operation
            // handles it (exit, as set in main); nothing happens without a window.
            Window windowAncestor = SwingUtilities.windowForComponent(sInstance);
            if (windowAncestor != null) {
                WindowEvent windowEvent = new WindowEvent(windowAncestor, WindowEvent.WINDOW_CLOSING);
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(windowEvent);
            }
        }
    }

    private class CopyAction extends AbstractCopyAction {
        CopyAction() {
            DTMenuMergeTag.COPY.setTag(this);
            fTextArea.addCaretListener(new CaretListener() {
                public void caretUpdate(CaretEvent ce) {
                    // Copy is enabled only while a selection exists, that is, while the dot
                    // differs from the mark.
                    boolean selection = ce.getDot() != ce.getMark();
                    CopyAction.this.setEnabled(selection);
                }
            });
        }

        public void actionPerformed(ActionEvent e) {
            fTextArea.copy();
        }
    }

    private class SelectAllAction extends MJAbstractAction {
        SelectAllAction() {
            super(MJUtilities.intlString("text.SelectAll"));
            setComponentName("SelectAll");
            DTMenuMergeTag.SELECT_ALL.setTag(this);
        }

        public void actionPerformed(ActionEvent e) {
            fTextArea.selectAll();
        }
    }

    private class FindAction extends AbstractFindAction {
        FindAction() {
            UIExplorerDesktop.MenuMergeTag.FIND.setTag(this);
            setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            fTextArea.requestFocus();
            // Reopens the dialog with the last search text and option bits.
            FindDialog.invoke(fFindClient, fFindClient.iPreviousTarget, fFindClient.iPreviousOptions);
        }
    }

    private class FindClient extends DesktopFindClient {

        String iPreviousTarget;
        int iPreviousOptions;

        FindClient() {
            // When no parent desktop is set, bringForward falls back to raising the window
            // directly.
            super(TITLE, EventViewer.this, getParentDesktop());
        }

        public void findForward(FindEvent event) {
            // Do the search and show result
            String target = event.getFindString();
            // Option bits: 1 is match case, 2 is wrap around, 4 is whole word. Options 5 therefore
            // means match case and whole word, with no wrap.
            boolean matchCase = (event.getOptions() & 1) != 0;
            boolean wrapAround = (event.getOptions() & 2) != 0;
            boolean wholeword = (event.getOptions() & 4) != 0;

            Caret caret = fTextArea.getCaret();
            int startPos = caret.getDot();
            // With a selection, the search starts at the dot, which after a match is the match's
            // end, so a repeat search moves past it. With no selection, it starts at the top of
            // the log.
            if (startPos == caret.getMark()) {
                startPos = 0;
            }
            // The search range ends at the last character, length - 1.
            int endPos = fTextArea.getDocument().getLength() - 1;
            int result = -1;
            try {
                if (matchCase) {
                    result = fSearcher.find(target, startPos, endPos, wholeword);
                    // Wrapping searches 0 to startPos - 1, and only when startPos is above 1.
                    if (wrapAround && result == -1 && startPos > 1) {
                        result = fSearcher.find(target, 0, startPos - 1, wholeword);
                    }
                } else {
                    result = fSearcher.findIgnoreCase(target, startPos, endPos, wholeword);
                    if (wrapAround && result == -1 && startPos > 1) {
                        result = fSearcher.findIgnoreCase(target, 0, startPos - 1, wholeword);
                    }
                }

                if (result != -1) {
                    // Leaves the mark at the match start and the dot at its end, which selects the
                    // match.
                    caret.setDot(result);
                    caret.moveDot(result + target.length());
                }
            } catch (BadLocationException e) {
                // Leave the selection unchanged
            }

            // Stored for the next FindAction, which reopens the dialog with them.
            iPreviousTarget = target;
            iPreviousOptions = event.getOptions();
        }

        public void findBack(FindEvent event) {
            // Do the search and show result
            String target = event.getFindString();
            boolean matchCase = (event.getOptions() & 1) != 0;
            boolean wrapAround = (event.getOptions() & 2) != 0;
            boolean wholeword = (event.getOptions() & 4) != 0;

            Caret caret = fTextArea.getCaret();
            // A backward search starts at the mark, which after a match is the match's start;
            // without a selection, it starts at the last character.
            int startPos = caret.getMark();
            Document doc = fTextArea.getDocument();
            int docLength = doc.getLength();
            if (startPos == caret.getDot()) {
                startPos = docLength - 1;
            }
            int endPos = 0;
            int result = -1;
            try {
                if (matchCase) {
                    result = fSearcher.find(target, startPos, endPos, wholeword);
                    // Wrapping covers the text after startPos, from the end back to startPos + 1,
                    // when any remains.
                    if (wrapAround && result == -1 && startPos < docLength - 1) {
                        result = fSearcher.find(target, docLength - 1, startPos + 1, wholeword);
                    }
                } else {
                    result = fSearcher.findIgnoreCase(target, startPos, endPos, wholeword);
                    if (wrapAround && result == -1 && startPos < docLength - 1) {
                        result = fSearcher.findIgnoreCase(target, docLength - 1, startPos + 1, wholeword);
                    }
                }

                if (result != -1) {
                    caret.setDot(result);
                    caret.moveDot(result + target.length());
                }
            } catch (BadLocationException e) {
                // Leave the selection unchanged
            }

            iPreviousTarget = target;
            iPreviousOptions = event.getOptions();
        }

        /**
         * Replace requests do nothing; the log is not editable.
         */
        public void replace(FindEvent event) { }
        
        public void replaceAll(FindEvent event) { }
    }

    private class ClearAction extends MJAbstractAction {
        ClearAction() {
            super("Clea&r");
            setComponentName("ClearEvents");
            setButtonOnlyIcon(CommonIcon.DELETE.getIcon());
        }

        public void actionPerformed(ActionEvent e) {
            Document doc = fTextArea.getDocument();
            try {
                doc.remove(0, doc.getLength());
            } catch (BadLocationException e1) {
                // Won't happen with this arg
            }
        }
    }

    //
    // Action for toggling a certain event type.
    //
    private class EventToggleAction extends MJAbstractAction {

        /**
         * One AWT mask or a union of several, as for Window and Hierarchy.
         */
        long iMask;

        EventToggleAction(String name, long mask) {
            super(name);
            // Each toggle gets a distinct component name; for example, "Mouse Move" gives
            // "ToggleMouse MoveEvents".
            setComponentName("Toggle" + name + "Events");
            iMask = mask;
        }

        /**
         * Rebuilds the listener from all toggles, not just this one.
         */
        public void actionPerformed(ActionEvent e) {
            updateEventListener();
        }
    }

    //
    // Action for selecting all event types.
    //
    private class AllAction extends MJAbstractAction {

        AllAction() {
            super("&All Events");
        }

        public void actionPerformed(ActionEvent e) {
            // Selects every toggle, then re-registers once.
            for (int i = 0; i < fEventToggleActions.length; i++) {
                fEventToggleActions[i].setSelected(true);
            }
            updateEventListener();
        }
    }

    //
    // Action for removing all event-type toggles.
    //
    private class NoneAction extends MJAbstractAction {

        NoneAction() {
            super("&No Events");
        }

        public void actionPerformed(ActionEvent e) {
            // Clearing all toggles makes updateEventListener remove the listener.
            for (int i = 0; i < fEventToggleActions.length; i++) {
                fEventToggleActions[i].setSelected(false);
            }
            updateEventListener();
        }
    }

    //
    // Action for toggling display of events originating in our own window.
    //
    private class OwnToggleAction extends MJAbstractAction {

        OwnToggleAction() {
            super("&Own Events");
        }
        
        /**
         * Nothing to do here: LocalEventListener reads this action's selected state on each event.
         */
        public void actionPerformed(ActionEvent e) { }        
    }
}
