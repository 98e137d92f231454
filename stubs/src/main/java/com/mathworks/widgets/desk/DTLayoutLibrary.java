package com.mathworks.widgets.desk;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the host's DTLayoutLibrary: a desktop's named layouts, the factory ones and those
 * saved as NAME.xml in .desktop-layouts/TITLE under the user's home.
 */
public class DTLayoutLibrary {
    private final Map<String, URL> fFactoryLayouts = new LinkedHashMap<>();
    private final String fDesktopTitle;

    DTLayoutLibrary(String desktopTitle) {
        fDesktopTitle = desktopTitle;
    }

    public void addFactoryLayout(String name, URL layout) {
        fFactoryLayouts.put(name, layout);
    }

    /** The factory layouts, then the saved ones by name. */
    Map<String, URL> getLayouts() {
        Map<String, URL> layouts = new LinkedHashMap<>(fFactoryLayouts);
        File[] saved = getFile("").getParentFile().listFiles((dir, name) -> name.endsWith(".xml"));
        if (saved != null) {
            Arrays.sort(saved);
            for (File file : saved) {
                try {
                    layouts.put(file.getName().replaceFirst("\\.xml$", ""), file.toURI().toURL());
                } catch (MalformedURLException e) {
                    // Not a file name here.
                }
            }
        }
        return layouts;
    }

    File getFile(String name) {
        return new File(new File(new File(System.getProperty("user.home"), ".desktop-layouts"), fDesktopTitle), name + ".xml");
    }
}
