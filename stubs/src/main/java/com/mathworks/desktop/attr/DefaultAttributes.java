package com.mathworks.desktop.attr;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the host's DefaultAttributes: a map of named attributes. */
public class DefaultAttributes {
    private final Map<String, Object> fAttributes = new HashMap<>();

    public void setAttribute(String key, Object value) {
        fAttributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return fAttributes.get(key);
    }
}
