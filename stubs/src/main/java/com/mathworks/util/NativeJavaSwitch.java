package com.mathworks.util;

/** Stands in for the host's NativeJavaSwitch: whether the host's native libraries may load; there are none here. */
public class NativeJavaSwitch {
    private static boolean sLoadingEnabled = true;

    public static void setLoadingEnabled(boolean enabled) {
        sLoadingEnabled = enabled;
    }
}
