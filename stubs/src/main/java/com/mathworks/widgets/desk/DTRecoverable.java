package com.mathworks.widgets.desk;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.mathworks.mwswing.SimpleElement;

/**
 * Stands in for the host's DTRecoverable: a client that a saved layout can bring back; it saves
 * its state into the layout's element and is rebuilt from it by its (SimpleElement) constructor.
 */
public interface DTRecoverable {
    void saveState(Document document, Element entry);

    void restoreState(SimpleElement element);
}
