package com.mathworks.util;

/** Stands in for the host's Assert: a false condition is reported on standard error, and the program goes on. */
public class Assert {
    public static void _assert(boolean condition) {
        if (!condition) {
            System.err.println("Assertion failed at " + new Throwable().getStackTrace()[1]);
        }
    }
}
