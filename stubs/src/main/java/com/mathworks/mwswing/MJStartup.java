package com.mathworks.mwswing;

/** Stands in for the host's MJStartup: the host's Swing start-up, which plain Swing does not need. */
public class MJStartup {
    public MJStartup() {
        init();
    }

    public static void init() {
    }
}
