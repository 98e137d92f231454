package com.mathworks.matlab.api.editor;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import com.mathworks.matlab.api.datamodel.StorageLocation;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.widgets.SyntaxTextPaneUtilities;
import com.mathworks.widgets.datamodel.FileStorageLocation;

/**
 * Stands in for the host's editor application: opens a file in an editor window (a frame with a
 * text area holding the file's text) and tells its listeners when an editor window opens and when
 * one is closed.
 */
public class EditorApplication {
    private final List<EditorApplicationListener> fListeners = new CopyOnWriteArrayList<>();

    public void addEditorApplicationListener(EditorApplicationListener listener) {
        fListeners.add(listener);
    }

    public void removeEditorApplicationListener(EditorApplicationListener listener) {
        fListeners.remove(listener);
    }

    /** Opens the file in a new editor window; call on the event thread. */
    public Editor openEditor(File file) throws IOException {
        EditorWindow editor = new EditorWindow(file);
        for (EditorApplicationListener listener : fListeners)
            listener.editorOpened(editor);
        return editor;
    }

    private class EditorWindow extends MJFrame implements Editor {
        private final File fFile;

        EditorWindow(File file) throws IOException {
            super(file.getPath());
            fFile = file;
            final JTextArea text = new JTextArea(new String(Files.readAllBytes(file.toPath())));
            text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 13));
            text.setCaretPosition(0);
            getContentPane().add(new JScrollPane(text));
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowActivated(WindowEvent e) {
                    SyntaxTextPaneUtilities.setLastActiveComponent(text);
                }

                public void windowClosed(WindowEvent e) {
                    for (EditorApplicationListener listener : fListeners)
                        listener.editorClosed(EditorWindow.this);
                }
            });
            SyntaxTextPaneUtilities.setLastActiveComponent(text);
            setSize(700, 500);
            setVisible(true);
        }

        public StorageLocation getStorageLocation() {
            return new FileStorageLocation(fFile.getPath());
        }
    }
}
