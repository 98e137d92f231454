package com.mathworks.matlab.api.editor;

import com.mathworks.matlab.api.datamodel.StorageLocation;

/** Stands in for the host's Editor: one editor window on a file. */
public interface Editor {
    StorageLocation getStorageLocation();
}
