package com.mathworks.toolstrip;

import java.util.ArrayList;
import java.util.List;

import com.mathworks.desktop.attr.DefaultAttributes;
import com.mathworks.desktop.client.Client;

/** Stands in for the host's DefaultToolstripTab: a named, titled list of sections. */
public class DefaultToolstripTab extends DefaultAttributes implements ToolstripTab {
    private final String fName;
    private final List<ToolstripSection> fModel = new ArrayList<>();

    public DefaultToolstripTab(String name, String title) {
        fName = name;
        setAttribute(Client.TITLE, title);
    }

    public List<ToolstripSection> getModel() {
        return fModel;
    }

    /** Takes the title and colour of the given attributes. */
    public void dressUp(DefaultAttributes attributes) {
        for (String key : new String[]{Client.TITLE, Client.COLOR}) {
            if (attributes.getAttribute(key) != null)
                setAttribute(key, attributes.getAttribute(key));
        }
    }

    String getName() {
        return fName;
    }
}
