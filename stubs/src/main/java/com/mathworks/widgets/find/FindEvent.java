package com.mathworks.widgets.find;

import java.util.EventObject;

/**
 * Stands in for the host's FindEvent: a search asked for in the find dialog; the options hold
 * bit 1 match case, bit 2 wrap around and bit 4 whole word.
 */
public class FindEvent extends EventObject {
    private final String fFindString;
    private final int fOptions;

    public FindEvent(Object source, String findString, int options) {
        super(source);
        fFindString = findString;
        fOptions = options;
    }

    public String getFindString() {
        return fFindString;
    }

    public int getOptions() {
        return fOptions;
    }
}
