package examples;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.mathworks.jmi.Matlab;
import com.mathworks.xwidgets.PublishingFrame;

/** Does the host's part for PublishingFrame: the engine's current folder from the first argument. */
public class PublishingExample {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            // The engine changes folder before the frame is made; with no argument its folder is
            // left as it is.
            Matlab.mtFeval("cd", new Object[] { args[0] }, 0);
        }
        SwingUtilities.invokeLater(() -> new PublishingFrame().setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE));
    }
}
