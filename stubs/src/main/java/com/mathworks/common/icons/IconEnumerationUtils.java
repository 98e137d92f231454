package com.mathworks.common.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Stands in for the host's IconEnumerationUtils: loads an image resource as an icon. */
public class IconEnumerationUtils {
    /** The image named name in the resource folder path (with or without a leading '/'). */
    public static Icon getIcon(String path, String name, ClassLoader loader) {
        return new ImageIcon(loader.getResource(path.replaceFirst("^/", "") + name));
    }
}
