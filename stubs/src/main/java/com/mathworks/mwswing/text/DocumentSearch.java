package com.mathworks.mwswing.text;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Stands in for the host's DocumentSearch: finds a string in a document. Searching forward
 * (from <= to) gives the first match starting at from..to; searching backward (from > to) gives
 * the last match starting at to..from-1. Whole word wants no letter, digit or '_' on either side.
 */
public class DocumentSearch {
    private final Document fDocument;

    public DocumentSearch(Document document) {
        fDocument = document;
    }

    public int find(String target, int from, int to, boolean wholeWord) throws BadLocationException {
        return search(target, from, to, wholeWord, false);
    }

    public int findIgnoreCase(String target, int from, int to, boolean wholeWord) throws BadLocationException {
        return search(target, from, to, wholeWord, true);
    }

    private int search(String target, int from, int to, boolean wholeWord, boolean ignoreCase) throws BadLocationException {
        String text = fDocument.getText(0, fDocument.getLength());
        int length = target == null ? 0 : target.length();
        if (length == 0)
            return -1;
        int step = from <= to ? 1 : -1;
        int first = step > 0 ? Math.max(from, 0) : Math.min(from - 1, text.length() - length);
        int last = step > 0 ? Math.min(to, text.length() - length) : Math.max(to, 0);
        for (int i = first; step > 0 ? i <= last : i >= last; i += step) {
            if (text.regionMatches(ignoreCase, i, target, 0, length)
                    && (!wholeWord || !isWordChar(text, i - 1) && !isWordChar(text, i + length)))
                return i;
        }
        return -1;
    }

    private static boolean isWordChar(String text, int index) {
        return index >= 0 && index < text.length()
                && (Character.isLetterOrDigit(text.charAt(index)) || text.charAt(index) == '_');
    }
}
