package com.mathworks.mwswing;

import org.w3c.dom.Element;

/** Stands in for the host's SimpleElement: an element of a saved XML file, read by attribute. */
public class SimpleElement {
    private final Element fElement;

    public SimpleElement(Element element) {
        fElement = element;
    }

    public String getAttribute(String name) {
        return fElement.getAttribute(name);
    }
}
