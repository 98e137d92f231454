package com.mathworks.mlwidgets.help;

import java.awt.Component;

/**
 * Stands in for the host's ContextHelpProvider: tells the context help whether there is help for a
 * component at a point (relative to the component) and which topic (map and key) it is.
 */
public interface ContextHelpProvider {
    boolean hasHelp(Component component, int x, int y);

    String getTopicMap(Component component, int x, int y);

    String getTopicKey(Component component, int x, int y);
}
