package com.mathworks.services.message;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the host's MWMessage: the named values of an engine event, such as its "eventid". */
public class MWMessage {
    private final Map<String, Object> fValues = new HashMap<String, Object>();

    public void put(String key, Object value) {
        fValues.put(key, value);
    }

    public Object get(String key) {
        return fValues.get(key);
    }
}
