package com.mathworks.widgets.find;

import java.awt.Component;

/** Stands in for the host's FindClientInterface: something the find dialog searches in. */
public interface FindClientInterface {
    void addFindParentListener(FindParentListener listener);

    void removeFindParentListener(FindParentListener listener);

    void findForward(FindEvent event);

    void findBack(FindEvent event);

    void replace(FindEvent event);

    void replaceAll(FindEvent event);

    /** The component searched in; the find dialog opens over its window. */
    Component getInvoker();

    void bringForward();
}
