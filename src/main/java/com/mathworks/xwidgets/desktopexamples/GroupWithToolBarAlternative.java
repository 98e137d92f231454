/*
 * Builds a guest desktop group whose tool bar area shows a tabbed pane, and fills it with text
 * documents plus one shared singleton client. openIn adds the group to a desktop once, with a
 * listener that rewrites the group's context labels with the title of the client just activated.
 * The first time, it also undocks the group and adds the singleton. Every call then adds three new
 * documents, and the third carries its own tabbed pane whose labels keep that document's title.
 * createToolBarAlternative appends each label it makes to the caller's list, which is how both the
 * group and document 3 get labels to update. Wrapper lays the tabbed pane out and floats any
 * desktop controls over its top right corner.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mde.desk.MLDesktop;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJLayeredPane;
import com.mathworks.mwswing.MJTabbedPane;
import com.mathworks.mwswing.MJTextArea;
import com.mathworks.widgets.desk.DTClientAdapter;
import com.mathworks.widgets.desk.DTClientBase;
import com.mathworks.widgets.desk.DTClientEvent;
import com.mathworks.widgets.desk.DTClientProperty;
import com.mathworks.widgets.desk.DTGroupBase;
import com.mathworks.widgets.desk.DTProperty;
import com.mathworks.widgets.desk.Desktop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class GroupWithToolBarAlternative extends DTGroupBase
{
    /**
     * Holds one label per tab of the group's tool bar alternative, two in all. Only the
     * clientActivated listener in openIn rewrites them.
     */
    private List<JLabel> fContextLabels = new ArrayList<>();
    private static GroupWithToolBarAlternative sInstance;
    private static final String NAME = "GroupWithToolBarAlternative";
    private static final String TITLE = "Group With Tool Bar Alternative";

    private GroupWithToolBarAlternative()
    {
        setGroupName(NAME);
        setTitle(TITLE);
        setIsGuest(true);
        setDontMergeMenu(true);
        // Passing the field works because field initializers run before the constructor body, so
        // the list already exists when the labels are appended.
        setToolBarAlternative(createToolBarAlternative(2, fContextLabels));
    }

    /**
     * Lazy singleton, so createDocument, SingletonClient and openIn all share this one group.
     */
    public static synchronized GroupWithToolBarAlternative getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new GroupWithToolBarAlternative();
        }
        return sInstance;
    }

    public static void open()
    {
        openIn(MLDesktop.getInstance());
    }
    
    /**
     * Reads sInstance directly, so getInstance (as called by openIn) must have run first.
     */
    public static void close()
    {
        Desktop lDT = sInstance.getParentDesktop();
        if (lDT != null)
        {
            lDT.removeGroup(NAME);
        }
    }

    public static void openIn(final Desktop desktop)
    {
        if (!desktop.hasGroup(NAME))
        {
            // Read before addGroup; when false, the group is undocked and the singleton added
            // below.
            boolean lHad = desktop.hadGroup(NAME);
            desktop.addGroup(getInstance());
            desktop.addClientListener(NAME, new DTClientAdapter()
            {
                public void clientActivated(DTClientEvent clientEvent)
                {
                    // Activating the singleton leaves the labels showing the last document's
                    // title.
                    if (clientEvent.getClient() == SingletonClient.getInstance()) return;
                    String lTitle =  desktop.getTitle(clientEvent.getClient());
                    // Only the group's own labels change; document 3's labels keep their fixed
                    // text.
                    for (Iterator i = getInstance().fContextLabels.iterator(); i.hasNext();)
                    {
                        JLabel lLabel = (JLabel) i.next();
                        lLabel.setText(lTitle + " Selected");
                    }
                }
            });
            if (!lHad)
            {
                desktop.setGroupDocked(NAME, false);
                desktop.addClient(SingletonClient.getInstance(), "Singleton", true, null, false);
            }
        }

        // Create some documents; the third one gets its own tool bar alternative
        for (int i = 1; i <= 2; i++)
        {
            JComponent lDoc = createDocument(i);
            // Only documents 1 and 2 forbid undocking; document 3 does not set this.
            lDoc.putClientProperty(DTClientProperty.PERMIT_USER_UNDOCK, Boolean.FALSE);
            // The title comes back from the property createDocument set, for example "Document 1".
            desktop.addClient(lDoc, (String) lDoc.getClientProperty(DTProperty.TITLE));
        }
        JComponent lDoc3 = createDocument(3);
        // A fresh list collects document 3's three labels; the activation listener never sees
        // them.
        List<JLabel> lContextLabels = new ArrayList<>();
        lDoc3.putClientProperty(DTProperty.TOOL_BAR_ALTERNATIVE, createToolBarAlternative(3, lContextLabels));
        String lTitle = (String) lDoc3.getClientProperty(DTProperty.TITLE);
        for (JLabel lLabel : lContextLabels)
        {
            // Set once here to "Document 3 Selected", since no listener updates these labels.
            lLabel.setText(lTitle + " Selected");
        }
        desktop.addClient(lDoc3, lTitle);
    }

    /**
     * Allowing multiple instances matters because each openIn call adds documents with the same
     * titles again. Every document is bound to the singleton group.
     */
    private static JComponent createDocument(int i)
    {
        JComponent lDoc = new MJTextArea();
        lDoc.putClientProperty(DTProperty.TITLE, "Document " + i);
        lDoc.putClientProperty(DTClientProperty.MULTIPLE_INSTANCES, Boolean.TRUE);
        lDoc.putClientProperty(DTClientProperty.GROUP, getInstance());
        lDoc.putClientProperty(DTProperty.DONT_MERGE_MENU, Boolean.TRUE);
        lDoc.putClientProperty(DTClientProperty.DONT_REOPEN, Boolean.TRUE);
        return lDoc;
    }

    /**
     * Tabs are named from 1, so tabCount 3 gives "Tab 1" to "Tab 3" and appends three labels to
     * labels. Passing null builds the tabs with no context labels.
     */
    private static JComponent createToolBarAlternative(int tabCount, List<JLabel> labels)
    {
        JTabbedPane tabbedPane = new MJTabbedPane();
        // Create various tabs' content
        for (int i = 0; i < tabCount; i++)
        {
            String name = "Tab " + (i + 1);
            Box content = Box.createHorizontalBox();
            // Horizontal glue on both sides centres the text across the tab.
            content.add(Box.createHorizontalGlue());
            content.add(new MJLabel(name + " Content : "));
            if (labels != null)
            {
                JLabel select = new MJLabel("No Document Selected");
                labels.add(select);
                content.add(select);
            }
            content.add(Box.createHorizontalGlue());
            // Add some space above/below it so it is vertically centered.
            Box vbox = Box.createVerticalBox();
            vbox.add(Box.createVerticalGlue());
            vbox.add(content);
            vbox.add(Box.createVerticalGlue());
            tabbedPane.add(name, vbox);
        }
        
        // Wrapping lets desktop controls be overlaid on the pane.
        JComponent toolBar = new Wrapper(tabbedPane);
        toolBar.setPreferredSize(new Dimension(1000, 100));
        return toolBar;
    }

    /** This client is a singleton. */
    public static class SingletonClient extends DTClientBase
    {
        private static SingletonClient sSingletonInstance;

        private SingletonClient()
        {
            setLayout(new BorderLayout());
            // Joining the group creates the group singleton if it does not yet exist.
            setGroup(GroupWithToolBarAlternative.getInstance());
            setIsGuest(true);
            add(new MJLabel("Singleton Content", SwingConstants.CENTER), BorderLayout.CENTER);
        }

        /**
         * The identity check in openIn's listener depends on this always returning the same
         * instance.
         */
        public static SingletonClient getInstance()
        {
            if (sSingletonInstance == null)
            {
                sSingletonInstance = new SingletonClient();
            }
            return sSingletonInstance;
        }
    }

    // Manages the layout of the JLayeredPane: the tabbed pane fills it, and the
    // desktop controls float over its top right corner on the PALETTE layer.
    private static class Wrapper extends MJLayeredPane
    {
        /**
         * Added on the default layer, beneath any controls.
         */
        private JTabbedPane iTabbedPane;
        /**
         * The desktop controls currently shown, or null; at most one is added at a time.
         */
        private JComponent iControls;
        
        private Wrapper(JTabbedPane aMaster)
        {
            iTabbedPane = aMaster;
            add(iTabbedPane);
            // The client property and the "DesktopControls" listener let the desktop hand its
            // controls to this pane.
            putClientProperty("HandlesDesktopControls", Boolean.TRUE);
            addPropertyChangeListener("DesktopControls", new PropertyChangeListener()
            {
                @Override
                public void propertyChange(PropertyChangeEvent aEvent)
                {
                    JComponent lControls = (JComponent) aEvent.getNewValue();
                    // Same instance means nothing to do; otherwise the old controls are removed
                    // before the new ones go on the PALETTE layer above the tabs.
                    if (lControls != iControls)
                    {
                        if (iControls != null)
                        {
                            remove(iControls);
                            iControls = null;
                        }
                        if (lControls != null)
                        {
                            iControls = lControls;
                            add(iControls, JLayeredPane.PALETTE_LAYER);
                        }
                        // The set of children changed, so layout and painting must be redone.
                        revalidate();
                        repaint();
                    }
                }
            });
        }
        
        /**
         * With a 1000x100 pane, the tabs get (0, 5, 1000, 95); controls of minimum size 60x20 get
         * (940, 2, 60, 20), overlapping the top right of the tab strip.
         */
        public void doLayout()
        {
            int lWidth = getWidth();
            int lHeight = getHeight();
            int lCtrlHeight = 5;
            iTabbedPane.setBounds(0, lCtrlHeight, lWidth, lHeight - (lCtrlHeight));
            if (iControls != null)
            {
                int lOffset = 2;
                Dimension lSize = iControls.getMinimumSize();
                iControls.setBounds(lWidth - lSize.width, lOffset, lSize.width, lSize.height);
            }
        }
    }

}
