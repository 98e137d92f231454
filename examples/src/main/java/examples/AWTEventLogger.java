package examples;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Does the host's part for AWTEventLogger: opens a small window, logs its events to the file and
 * of the kinds given as arguments (FILE [KIND...]; none: the default file and kinds), and stops
 * logging when the window closes.
 */
public class AWTEventLogger {
    public static void main(String[] args) {
        JFrame frame = new JFrame("AWTEventLogger example");
        JButton button = new JButton("Click me");
        button.setName("button");
        frame.getContentPane().add(button);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                // DISPOSE_ON_CLOSE disposes the frame on closing, and only then does windowClosed
                // fire; the log is closed here, not on windowClosing.
                com.mathworks.xwidgets.AWTEventLogger.close();
            }
        });
        // No arguments gives the default file and kinds, one gives only the file, and any further
        // arguments are the kinds.
        if (args.length == 0)
            com.mathworks.xwidgets.AWTEventLogger.open();
        else if (args.length == 1)
            com.mathworks.xwidgets.AWTEventLogger.open(args[0]);
        else
            com.mathworks.xwidgets.AWTEventLogger.open(args[0], Arrays.copyOfRange(args, 1, args.length));
        frame.setSize(300, 150);
        frame.setVisible(true);
    }
}
