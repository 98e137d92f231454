package com.mathworks.mlwidgets.html;

import java.util.EventListener;
import java.util.EventObject;

/** Stands in for the host's PageChangedListener: told each time the help browser shows a page. */
public interface PageChangedListener extends EventListener {
    void pageChanged(PageChangedEvent event);

    /** The page now shown. */
    class PageChangedEvent extends EventObject {
        private final String fTitle;

        public PageChangedEvent(Object source, String title) {
            super(source);
            fTitle = title;
        }

        /** The page's title (its address when it has none). */
        public String getTitle() {
            return fTitle;
        }
    }
}
