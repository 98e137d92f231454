package examples;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.mathworks.xwidgets.CustomPropPanel;

/** A CustomPropPanel in a frame, where the host's property editor would show it. */
public class CustomPropPanelExample {
    public static void main(String[] args) {
        // The frame is built, packed to the panel's size and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Property Editor");
            frame.setContentPane(new CustomPropPanel());
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
