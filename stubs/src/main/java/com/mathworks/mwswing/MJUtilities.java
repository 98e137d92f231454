package com.mathworks.mwswing;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

/** Stands in for the host's MJUtilities: its strings, the event thread, and '&' mnemonics. */
public class MJUtilities {
    private static final ResourceBundle sRes = ResourceBundle.getBundle("com.mathworks.mwswing.resources.RES_MWSwing");

    public static String intlString(String key) {
        return sRes.getString(key);
    }

    public static void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /** The label without its '&' mnemonic marker. */
    static String stripMnemonic(String text) {
        return text == null ? null : text.replaceFirst("&(.)", "$1");
    }

    /** The key of the letter after '&', or 0 when there is none. */
    static int mnemonicOf(String text) {
        int index = text == null ? -1 : text.indexOf('&');
        return index < 0 || index + 1 >= text.length() ? 0 : Character.toUpperCase(text.charAt(index + 1));
    }
}
