package com.mathworks.hg.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Stands in for the host's Callback: postCallback(data) hands the data to the listeners the host added. */
public class Callback {
    private final List<Consumer<Object>> fListeners = new CopyOnWriteArrayList<Consumer<Object>>();

    public void addCallbackListener(Consumer<Object> listener) {
        fListeners.add(listener);
    }

    public void postCallback(Object data) {
        for (Consumer<Object> listener : fListeners) {
            listener.accept(data);
        }
    }
}
