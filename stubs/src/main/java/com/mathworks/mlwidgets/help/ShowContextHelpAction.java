package com.mathworks.mlwidgets.help;

import java.awt.Component;
import java.awt.event.ActionEvent;

import com.mathworks.mwswing.MJAbstractAction;

/** Stands in for the host's ShowContextHelpAction: a menu action showing its component's help. */
public class ShowContextHelpAction extends MJAbstractAction {
    private final Component fComponent;

    public ShowContextHelpAction(Component component) {
        super("&Help");
        fComponent = component;
    }

    public void actionPerformed(ActionEvent e) {
        ContextHelpDispatcher.showHelp(fComponent, fComponent.getWidth() / 2, fComponent.getHeight() / 2);
    }
}
