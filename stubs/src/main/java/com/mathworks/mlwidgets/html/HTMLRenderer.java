package com.mathworks.mlwidgets.html;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JEditorPane;
import javax.swing.text.Document;

import com.mathworks.widgets.SyntaxTextPaneUtilities;

/**
 * Stands in for the host's HTML renderer of the help browser: a read-only JEditorPane that loads
 * pages, tells its listeners each page it has shown, and finds text in the page.
 */
public class HTMLRenderer extends JEditorPane {
    private final List<PageChangedListener> fListeners = new CopyOnWriteArrayList<>();

    HTMLRenderer() {
        setEditable(false);
        setContentType("text/html");
        addPropertyChangeListener("page", e -> {
            Object title = getDocument().getProperty(Document.TitleProperty);
            PageChangedListener.PageChangedEvent event = new PageChangedListener.PageChangedEvent(this, title != null ? title.toString() : String.valueOf(getPage()));
            for (PageChangedListener listener : fListeners)
                listener.pageChanged(event);
        });
    }

    public void addPageChangedListener(PageChangedListener listener) {
        fListeners.add(listener);
    }

    public void removePageChangedListener(PageChangedListener listener) {
        fListeners.remove(listener);
    }

    /** The page as HTML. */
    public String getHtmlText() {
        return getText();
    }

    /** Loads the page; the listeners hear of it once it is shown. */
    void load(String url) {
        try {
            setPage(new URL(url));
        } catch (IOException e) {
            setText("<html><body>Cannot open " + url + ": " + e.getMessage() + "</body></html>");
        }
    }

    /** Selects the next occurrence of text in the page; false when there is none. */
    boolean search(String text, boolean backwards, boolean wholeWord, boolean wrapAround, boolean matchCase) {
        return SyntaxTextPaneUtilities.find(this, text, backwards, wholeWord, wrapAround, matchCase);
    }
}
