package com.mathworks.widgets;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Stands in for the host's SyntaxTextPaneUtilities: finds and replaces text in the text component
 * of the editor window that was last active (the editor stand-in reports it).
 */
public class SyntaxTextPaneUtilities {
    private static JTextComponent sLastActive;

    public static JTextComponent getLastActiveComponent() {
        return sLastActive;
    }

    /** Called by the editor stand-in when its window opens or becomes active. */
    public static void setLastActiveComponent(JTextComponent component) {
        sLastActive = component;
    }

    /** Selects the next match after (or before) the selection in the last active editor. */
    public static boolean findString(String find, boolean backwards, boolean wholeWord, boolean wrapAround, boolean matchCase) {
        return find(sLastActive, find, backwards, wholeWord, wrapAround, matchCase);
    }

    /** Replaces the selection when it is a match, else the next match; false when there is none. */
    public static boolean replaceString(String find, String replacement, boolean forward, boolean wholeWord, boolean wrapAround, boolean matchCase) {
        String selected = sLastActive.getSelectedText();
        if ((selected == null || !(matchCase ? selected.equals(find) : selected.equalsIgnoreCase(find)))
                && !find(sLastActive, find, !forward, wholeWord, wrapAround, matchCase))
            return false;
        sLastActive.replaceSelection(replacement);
        return true;
    }

    /** Replaces every match in the last active editor's whole text. */
    public static void replaceAll(String find, String replacement, boolean wholeWord, boolean wrapAround, boolean matchCase) {
        for (int i = indexOf(textOf(sLastActive), find, Integer.MAX_VALUE, true, wholeWord, matchCase); i >= 0;
                i = indexOf(textOf(sLastActive), find, i - find.length(), true, wholeWord, matchCase)) {
            sLastActive.select(i, i + find.length());
            sLastActive.replaceSelection(replacement);
        }
    }

    /**
     * Selects the next match in the component after its selection (before it when backwards),
     * starting over at the other end with wrapAround; false when there is none.
     */
    public static boolean find(JTextComponent component, String find, boolean backwards, boolean wholeWord, boolean wrapAround, boolean matchCase) {
        String text = textOf(component);
        int from = backwards ? component.getSelectionStart() - find.length() : component.getSelectionEnd();
        int i = indexOf(text, find, from, backwards, wholeWord, matchCase);
        if (i < 0 && wrapAround)
            i = indexOf(text, find, backwards ? Integer.MAX_VALUE : 0, backwards, wholeWord, matchCase);
        if (i < 0)
            return false;
        component.select(i, i + find.length());
        component.getCaret().setSelectionVisible(true);
        return true;
    }

    private static int indexOf(String text, String find, int from, boolean backwards, boolean wholeWord, boolean matchCase) {
        int n = find.length();
        for (int i = backwards ? Math.min(from, text.length() - n) : Math.max(from, 0); i >= 0 && i + n <= text.length(); i += backwards ? -1 : 1)
            if (text.regionMatches(!matchCase, i, find, 0, n) && !(wholeWord && (isWordChar(text, i - 1) || isWordChar(text, i + n))))
                return i;
        return -1;
    }

    private static boolean isWordChar(String text, int i) {
        return i >= 0 && i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_');
    }

    private static String textOf(JTextComponent component) {
        try {
            return component.getDocument().getText(0, component.getDocument().getLength());
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }
}
