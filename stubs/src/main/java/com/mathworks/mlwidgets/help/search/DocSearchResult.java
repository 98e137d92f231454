package com.mathworks.mlwidgets.help.search;

/** Stands in for the host's DocSearchResult: one hit of a documentation search, the URL of its page. */
public class DocSearchResult {
    private final String fFullUrl;

    public DocSearchResult(String fullUrl) {
        fFullUrl = fullUrl;
    }

    public String getFullUrl() {
        return fFullUrl;
    }
}
