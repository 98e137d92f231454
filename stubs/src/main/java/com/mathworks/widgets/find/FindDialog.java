package com.mathworks.widgets.find;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.SwingUtilities;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJCheckBox;
import com.mathworks.mwswing.MJComboBox;
import com.mathworks.mwswing.MJDialog;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJTextField;

/**
 * Stands in for the host's FindDialog: one non-modal dialog that searches the chosen client
 * (Find Next calls its findForward, Find Previous its findBack) with Match case, Wrap around and
 * Whole word; "Look in" offers the registered clients. It listens to its client: a client gaining
 * focus becomes the target, the target closing closes the dialog.
 */
public class FindDialog extends MJDialog implements FindParentListener {
    private static FindDialog sInstance;
    private static final List<Entry> sRegistered = new ArrayList<>();

    private FindClientInterface fClient;
    private final MJTextField fText = new MJTextField("", 24);
    private final MJCheckBox fMatchCase = new MJCheckBox("Match &case");
    private final MJCheckBox fWrap = new MJCheckBox("&Wrap around");
    private final MJCheckBox fWholeWord = new MJCheckBox("W&hole word");
    private final MJComboBox fLookIn = new MJComboBox();
    private boolean fFillingLookIn;

    private FindDialog(Frame owner) {
        super(owner, "Find", false);
        fText.setName("FindText");
        fMatchCase.setName("MatchCase");
        fWrap.setName("WrapAround");
        fWholeWord.setName("WholeWord");
        fLookIn.setName("LookIn");
        MJButton next = button("Find &Next", "FindNext");
        MJButton previous = button("Find &Previous", "FindPrevious");
        MJButton close = button("Close", "Close");
        next.addActionListener(e -> find(true));
        previous.addActionListener(e -> find(false));
        close.addActionListener(e -> setVisible(false));
        fLookIn.addActionListener(e -> {
            if (!fFillingLookIn && fLookIn.getSelectedItem() != null)
                fClient = ((Entry) fLookIn.getSelectedItem()).iClient;
        });

        MJPanel labels = new MJPanel(new GridLayout(0, 1, 4, 4));
        labels.add(new MJLabel("Find what:"));
        labels.add(new MJLabel("Look in:"));
        MJPanel inputs = new MJPanel(new GridLayout(0, 1, 4, 4));
        inputs.add(fText);
        inputs.add(fLookIn);
        MJPanel fields = new MJPanel(new BorderLayout(8, 0));
        fields.add(labels, BorderLayout.WEST);
        fields.add(inputs, BorderLayout.CENTER);
        Box options = Box.createVerticalBox();
        options.add(fMatchCase);
        options.add(fWrap);
        options.add(fWholeWord);
        MJPanel buttons = new MJPanel(new GridLayout(0, 1, 4, 4));
        buttons.add(next);
        buttons.add(previous);
        buttons.add(close);
        MJPanel content = new MJPanel(new BorderLayout(8, 8));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(fields, BorderLayout.NORTH);
        content.add(options, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.EAST);
        setContentPane(content);
        getRootPane().setDefaultButton(next);
        pack();
        setLocationRelativeTo(owner);
    }

    private static MJButton button(String text, String name) {
        MJButton button = new MJButton(text);
        button.setName(name);
        return button;
    }

    /** Opens the find dialog on the client, with the text and options (bits 1, 2, 4) filled in. */
    public static void invoke(FindClientInterface client, String text, int options) {
        Window window = SwingUtilities.windowForComponent(client.getInvoker());
        Frame owner = window instanceof Frame ? (Frame) window : null;
        if (sInstance == null || sInstance.getOwner() != owner) {
            if (sInstance != null)
                sInstance.dispose();
            sInstance = new FindDialog(owner);
        }
        client.addFindParentListener(sInstance);
        sInstance.fClient = client;
        sInstance.fillLookIn();
        if (text != null)
            sInstance.fText.setText(text);
        sInstance.fMatchCase.setSelected((options & 1) != 0);
        sInstance.fWrap.setSelected((options & 2) != 0);
        sInstance.fWholeWord.setSelected((options & 4) != 0);
        sInstance.setVisible(true);
        sInstance.toFront();
        sInstance.fText.selectAll();
        sInstance.fText.requestFocusInWindow();
    }

    /** Offers the client in "Look in" under its first name. */
    public static synchronized void registerComponent(FindClientInterface client, String[] names, int flags) {
        sRegistered.add(new Entry(client, names.length > 0 ? names[0] : String.valueOf(client)));
        refresh();
    }

    public static synchronized void unregister(FindClientInterface client) {
        sRegistered.removeIf(entry -> entry.iClient == client);
        if (sInstance != null && sInstance.fClient == client)
            sInstance.fClient = null;
        refresh();
    }

    private static void refresh() {
        final FindDialog dialog = sInstance;
        if (dialog != null) {
            SwingUtilities.invokeLater(dialog::fillLookIn);
        }
    }

    private void fillLookIn() {
        List<Entry> entries;
        synchronized (FindDialog.class) {
            entries = new ArrayList<>(sRegistered);
        }
        fFillingLookIn = true;
        fLookIn.removeAllItems();
        for (Entry entry : entries) {
            fLookIn.addItem(entry);
            if (entry.iClient == fClient)
                fLookIn.setSelectedItem(entry);
        }
        if (entries.stream().noneMatch(entry -> entry.iClient == fClient))
            fLookIn.setSelectedIndex(-1);
        fFillingLookIn = false;
    }

    private void find(boolean forward) {
        String text = fText.getText();
        if (fClient == null || text.length() == 0)
            return;
        int options = (fMatchCase.isSelected() ? 1 : 0) | (fWrap.isSelected() ? 2 : 0) | (fWholeWord.isSelected() ? 4 : 0);
        FindEvent event = new FindEvent(this, text, options);
        if (forward)
            fClient.findForward(event);
        else
            fClient.findBack(event);
    }

    public void focusGained(FindClientInterface client) {
        fClient = client;
        fillLookIn();
    }

    public void closing(FindClientInterface client) {
        if (client == fClient)
            setVisible(false);
    }

    public void docked(FindClientInterface client) {
    }

    public void undocked(FindClientInterface client) {
    }

    /** A registered client and the name "Look in" shows for it. */
    private static class Entry {
        final FindClientInterface iClient;
        final String iName;

        Entry(FindClientInterface client, String name) {
            iClient = client;
            iName = name;
        }

        public String toString() {
            return iName;
        }
    }
}
