package examples;

import java.io.File;

import javax.swing.SwingUtilities;

import com.mathworks.xwidgets.MySpellCheckerClient;

/** Spell checks the help page given as argument (a URL or a file) in a help browser, as the host does. */
public class SpellCheckHelpExample {
    public static void main(String[] args) {
        // A lowercase scheme and colon, e.g. "file:/a.html", counts as a URL; anything else,
        // "C:\a.html" included, becomes a file URI.
        String url = args[0].matches("[a-z]+:.*") ? args[0] : new File(args[0]).toURI().toString();
        SwingUtilities.invokeLater(() -> new MySpellCheckerClient(url, true));
    }
}
