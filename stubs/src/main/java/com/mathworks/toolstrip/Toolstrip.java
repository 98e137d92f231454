package com.mathworks.toolstrip;

/** Stands in for the host's Toolstrip: the keys of its attributes. */
public interface Toolstrip {
    /** Boolean: a click on the current tab collapses and expands the sections. */
    String COLLAPSABLE = "Collapsable";
    /** Boolean: the tab row is hidden. */
    String NO_TABS = "NoTabs";
}
