package com.mathworks.matlab.api.datamodel;

/** Stands in for the host's StorageLocation: where a document is kept. */
public interface StorageLocation {
    /** Whether this and the other location are the same place. */
    boolean isTheSameAs(StorageLocation other);
}
