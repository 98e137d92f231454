package examples;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.mathworks.xwidgets.PublishingPrefsFrame;

/** Does the host's part for PublishingPrefsFrame: opens it. */
public class PublishingPrefsExample {
    public static void main(String[] args) {
        // Closing disposes only this frame; with no other window or thread left, the JVM can then
        // exit.
        SwingUtilities.invokeLater(() -> new PublishingPrefsFrame().setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE));
    }
}
