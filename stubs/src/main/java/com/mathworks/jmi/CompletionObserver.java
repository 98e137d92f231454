package com.mathworks.jmi;

/** Stands in for the host's CompletionObserver: told the result of an engine call or an engine event. */
public interface CompletionObserver {
    void completed(int type, Object result);
}
