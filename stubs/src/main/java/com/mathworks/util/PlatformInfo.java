package com.mathworks.util;

/** Stands in for the host's PlatformInfo: which platform this runs on. */
public class PlatformInfo {
    private static final String OS = System.getProperty("os.name", "");

    public static boolean isWindows() {
        return OS.startsWith("Windows");
    }

    /** Whether windows are shown through X (not Windows, not macOS). */
    public static boolean isXWindows() {
        return !isWindows() && !OS.startsWith("Mac");
    }
}
