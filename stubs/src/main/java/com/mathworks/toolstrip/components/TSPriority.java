package com.mathworks.toolstrip.components;

/** Stands in for the host's TSPriority: how long a component keeps its place in a narrow section. */
public enum TSPriority {
    TOP, LOW
}
