package examples;

import javax.swing.SwingUtilities;

import com.mathworks.mde.cmdwin.CmdWin;
import com.mathworks.xwidgets.functionbrowser.CmdWinFunctionListener;

/**
 * Job 24: shows the command window, with the reference pages in examples/doc as its help, and
 * installs the signature popup as the host does once its command window is up. Type e.g.
 * "x = max(a," at the prompt.
 */
public class CmdWinFunctionListenerExample {
    public static void main(String[] args) {
        System.setProperty("help.docroot", "examples/doc");
        // The host's look draws labels plain, so the popup's <b> marks the current argument;
        // Swing's default Metal look would draw every label bold.
        System.setProperty("swing.boldMetal", "false");
        // The window is built first and the popup installed after it, both on the event thread, as
        // the host does once its command window is up.
        SwingUtilities.invokeLater(() -> {
            new CmdWin().setVisible(true);
            CmdWinFunctionListener.install();
        });
    }
}
