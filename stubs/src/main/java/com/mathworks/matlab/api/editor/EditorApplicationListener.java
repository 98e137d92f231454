package com.mathworks.matlab.api.editor;

/** Stands in for the host's EditorApplicationListener: told when an editor window opens or closes. */
public interface EditorApplicationListener {
    void editorOpened(Editor editor);

    void editorClosed(Editor editor);
}
