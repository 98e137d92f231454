package com.mathworks.mlwidgets.help;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Stands in for the host's SimpleContextHelpProvider: a fixed topic (map and key) set as a
 * component's own context help provider.
 */
public class SimpleContextHelpProvider implements ContextHelpProvider {
    private final String fTopicMap;
    private final String fTopicKey;

    private SimpleContextHelpProvider(String topicMap, String topicKey) {
        fTopicMap = topicMap;
        fTopicKey = topicKey;
    }

    /** Gives the component (and what lies inside it) the help topic topicKey of topicMap. */
    public static void setHelpForComponent(JComponent component, String topicMap, String topicKey) {
        component.putClientProperty(ContextHelpDispatcher.PROVIDER_PROPERTY,
                                    new SimpleContextHelpProvider(topicMap, topicKey));
    }

    public boolean hasHelp(Component component, int x, int y) {
        return true;
    }

    public String getTopicMap(Component component, int x, int y) {
        return fTopicMap;
    }

    public String getTopicKey(Component component, int x, int y) {
        return fTopicKey;
    }
}
