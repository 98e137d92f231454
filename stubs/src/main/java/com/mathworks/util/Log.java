package com.mathworks.util;

/** Stands in for the host's Log: only its logging switch, which nothing here reads. */
public class Log {
    public static boolean LOGGING = true;
}
