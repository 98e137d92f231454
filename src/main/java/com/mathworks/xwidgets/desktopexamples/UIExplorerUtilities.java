/*
 * Returns the part of a dotted class name after its last dot, so java.lang.String gives String,
 * and names without a dot come back unchanged.
 */
package com.mathworks.xwidgets.desktopexamples;

class UIExplorerUtilities {

    static String getUnqualifiedClassName(String className) {
        int lastDot = className.lastIndexOf('.');

        if (lastDot != -1) {
            return className.substring(lastDot + 1, className.length());
        }

        return className;
    }
}
