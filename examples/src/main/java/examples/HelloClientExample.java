package examples;

import javax.swing.SwingUtilities;

import com.mathworks.mde.desk.MLDesktop;
import com.mathworks.xwidgets.desktopexamples.HelloClient;

/** The host's desktop with a HelloClient added as a client. */
public class HelloClientExample {
    public static void main(String[] args) {
        // The desktop is made and the client added on the event thread.
        SwingUtilities.invokeLater(() -> MLDesktop.getInstance().addClient(new HelloClient(), "Hello"));
    }
}
