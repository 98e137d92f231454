package com.mathworks.widgets.desk;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stands in for the host's DTLayoutLibrary: the desktop's named layouts. */
public class DTLayoutLibrary {
    private final Map<String, URL> fFactoryLayouts = new LinkedHashMap<>();

    public void addFactoryLayout(String name, URL layout) {
        fFactoryLayouts.put(name, layout);
    }

    Map<String, URL> getFactoryLayouts() {
        return fFactoryLayouts;
    }
}
