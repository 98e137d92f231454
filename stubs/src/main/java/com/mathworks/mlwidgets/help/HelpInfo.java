package com.mathworks.mlwidgets.help;

import java.io.File;

/**
 * Stands in for the host's help system index: reference pages are the files NAME.html in the
 * documentation folder named by the system property "help.docroot".
 */
public class HelpInfo {
    /** The URL of the reference page of name, or null when there is none. */
    public static String getReferencePageUrl(String name) {
        String root = System.getProperty("help.docroot");
        if (root == null) {
            return null;
        }
        File page = new File(root, name + ".html");
        return page.isFile() ? page.toURI().toString() : null;
    }
}
