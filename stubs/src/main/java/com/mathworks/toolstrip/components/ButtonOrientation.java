package com.mathworks.toolstrip.components;

/** Stands in for the host's ButtonOrientation: small icon beside, or large icon over, the text. */
public enum ButtonOrientation {
    HORIZONTAL, VERTICAL
}
