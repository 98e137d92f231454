package examples;

import java.io.File;

import javax.swing.SwingUtilities;

import com.mathworks.mlservices.MLEditorServices;
import com.mathworks.xwidgets.MySpellCheckerClient;

/** Opens the file given as argument in the stand-in editor, then spell checks it as the host does. */
public class SpellCheckEditorExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            try {
                // A file argument is required; the editor must hold the file before the checker is
                // made for it.
                MLEditorServices.getEditorApplication().openEditor(new File(args[0]));
            } catch (Exception e) {
                // A Runnable cannot throw checked exceptions, so the failure is rethrown
                // unchecked.
                throw new IllegalArgumentException("cannot open " + args[0], e);
            }
            new MySpellCheckerClient(args[0], false);
        });
    }
}
