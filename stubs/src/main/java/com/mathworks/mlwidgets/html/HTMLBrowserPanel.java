package com.mathworks.mlwidgets.html;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.HyperlinkEvent;

import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MJScrollPane;
import com.mathworks.mwswing.MJTextField;
import com.mathworks.mwswing.MJToolBar;

/**
 * Stands in for the host's help browser panel: an HTML renderer that follows links, with an
 * optional tool bar of Back, Forward and the location.
 */
public class HTMLBrowserPanel extends MJPanel {
    private final HTMLRenderer fRenderer = new HTMLRenderer();
    private final MJTextField fLocation = new MJTextField();
    private final List<String> fHistory = new ArrayList<>();
    private int fIndex = -1;

    public HTMLBrowserPanel() {
        super(new BorderLayout());
        add(new MJScrollPane(fRenderer), BorderLayout.CENTER);
        fRenderer.addHyperlinkListener(e -> {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                setCurrentLocation(e.getURL().toString());
        });
        fLocation.addActionListener(e -> setCurrentLocation(fLocation.getText().trim()));
    }

    public void addToolbar() {
        MJToolBar toolBar = new MJToolBar();
        MJButton back = new MJButton("Back");
        back.addActionListener(e -> go(fIndex - 1));
        MJButton forward = new MJButton("Forward");
        forward.addActionListener(e -> go(fIndex + 1));
        toolBar.add(back);
        toolBar.add(forward);
        toolBar.add(fLocation);
        add(toolBar, BorderLayout.NORTH);
    }

    public HTMLRenderer getHTMLRenderer() {
        return fRenderer;
    }

    /** Shows the page at url, after the pages that Back returns to. */
    public void setCurrentLocation(String url) {
        fHistory.subList(fIndex + 1, fHistory.size()).clear();
        fHistory.add(url);
        go(fHistory.size() - 1);
    }

    private void go(int index) {
        if (index < 0 || index >= fHistory.size())
            return;
        fIndex = index;
        fLocation.setText(fHistory.get(index));
        fRenderer.load(fHistory.get(index));
    }
}
