package com.mathworks.services;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/** Stands in for the host's Prefs: string preferences, kept across runs with java.util.prefs. */
public class Prefs {
    private static final Preferences sNode = Preferences.userNodeForPackage(Prefs.class);

    public static String getStringPref(String name, String defaultValue) {
        return sNode.get(name, defaultValue);
    }

    public static void setStringPref(String name, String value) {
        sNode.put(name, value);
        try {
            sNode.flush();
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
    }
}
