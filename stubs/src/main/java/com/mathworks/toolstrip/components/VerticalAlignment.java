package com.mathworks.toolstrip.components;

/** Stands in for the host's VerticalAlignment: where a column puts its components. */
public enum VerticalAlignment {
    TOP, CENTER, BOTTOM
}
