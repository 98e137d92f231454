package com.mathworks.toolstrip.components;

/** Stands in for the host's TSComponent: marks the toolstrip's components. */
public interface TSComponent {
}
