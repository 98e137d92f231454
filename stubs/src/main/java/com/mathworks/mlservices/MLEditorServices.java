package com.mathworks.mlservices;

import com.mathworks.matlab.api.editor.EditorApplication;

/** Stands in for the host's MLEditorServices: hands out the one editor application. */
public class MLEditorServices {
    private static final EditorApplication sEditorApplication = new EditorApplication();

    public static EditorApplication getEditorApplication() {
        return sEditorApplication;
    }
}
