package com.mathworks.widgets.desk;

import java.util.ArrayList;
import java.util.List;

/** Stands in for the host's DTWindowRegistry: the desktops that the host disposes of when it exits. */
public class DTWindowRegistry {
    private static final DTWindowRegistry sInstance = new DTWindowRegistry();

    private final List<Desktop> fActivators = new ArrayList<>();

    public static DTWindowRegistry getInstance() {
        return sInstance;
    }

    public synchronized void addActivator(Desktop desktop) {
        fActivators.add(desktop);
    }

    public synchronized void removeActivator(Desktop desktop) {
        fActivators.remove(desktop);
    }
}
