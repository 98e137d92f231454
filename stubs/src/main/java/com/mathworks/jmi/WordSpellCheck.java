package com.mathworks.jmi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the engine's function wordspellcheck, which asks an outside word processor about
 * the words of a line. Here the words are looked up, case aside, in Debian's word list, and the
 * suggestions are the list's words one edit away (a letter added, dropped or changed, or two
 * neighbouring letters swapped).
 */
final class WordSpellCheck {
    private static final Pattern WORD = Pattern.compile("\\p{L}+('\\p{L}+)*");
    private static Set<String> sWords;

    /**
     * "WordSpellingIsCorrect" when every word of the line is known, else one entry per unknown
     * word, joined by "$": the word, ":", then each suggestion after "|" (or "|NoSpellingSuggestion").
     */
    static String check(String line) throws IOException {
        if (line.equals("CloseWordApplication"))
            return "";
        StringBuilder result = new StringBuilder();
        for (Matcher m = WORD.matcher(line); m.find(); ) {
            String word = m.group();
            if (words().contains(word.toLowerCase(Locale.ROOT)))
                continue;
            result.append(result.length() > 0 ? "$" : "").append(word).append(':');
            Set<String> suggestions = suggestions(word);
            if (suggestions.isEmpty())
                result.append("|NoSpellingSuggestion");
            for (String suggestion : suggestions)
                result.append('|').append(suggestion);
        }
        return result.length() > 0 ? result.toString() : "WordSpellingIsCorrect";
    }

    /** The list's words one edit away, capitalized as the word is. */
    private static Set<String> suggestions(String word) throws IOException {
        String w = word.toLowerCase(Locale.ROOT);
        Set<String> edits = new LinkedHashSet<>();
        for (int i = 0; i + 1 < w.length(); i++)
            edits.add(w.substring(0, i) + w.charAt(i + 1) + w.charAt(i) + w.substring(i + 2));
        for (int i = 0; i < w.length(); i++)
            edits.add(w.substring(0, i) + w.substring(i + 1));
        for (int i = 0; i <= w.length(); i++)
            for (char c = 'a'; c <= 'z'; c++) {
                if (i < w.length())
                    edits.add(w.substring(0, i) + c + w.substring(i + 1));
                edits.add(w.substring(0, i) + c + w.substring(i));
            }
        Set<String> suggestions = new LinkedHashSet<>();
        for (String edit : edits)
            if (!edit.equals(w) && words().contains(edit))
                suggestions.add(Character.isUpperCase(word.charAt(0)) ? Character.toUpperCase(edit.charAt(0)) + edit.substring(1) : edit);
        return suggestions;
    }

    private static synchronized Set<String> words() throws IOException {
        if (sWords == null) {
            String list = new String(Files.readAllBytes(Paths.get("/usr/share/dict/words")), StandardCharsets.UTF_8);
            sWords = new HashSet<>(Arrays.asList(list.toLowerCase(Locale.ROOT).split("\n")));
        }
        return sWords;
    }
}
