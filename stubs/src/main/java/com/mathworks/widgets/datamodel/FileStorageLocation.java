package com.mathworks.widgets.datamodel;

import java.io.File;
import java.io.IOException;

import com.mathworks.matlab.api.datamodel.StorageLocation;

/** Stands in for the host's FileStorageLocation: a file path; the same file is the same location. */
public class FileStorageLocation implements StorageLocation {
    private final File fFile;

    public FileStorageLocation(String path) {
        fFile = new File(path);
    }

    public boolean isTheSameAs(StorageLocation other) {
        return other instanceof FileStorageLocation && canonical(fFile).equals(canonical(((FileStorageLocation) other).fFile));
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            return file.getAbsoluteFile();
        }
    }
}
