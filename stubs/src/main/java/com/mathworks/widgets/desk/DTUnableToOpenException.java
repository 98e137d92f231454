package com.mathworks.widgets.desk;

/** Stands in for the host's DTUnableToOpenException: a saved client that cannot be brought back. */
public class DTUnableToOpenException extends Exception {
    public DTUnableToOpenException(String message) {
        super(message);
    }
}
