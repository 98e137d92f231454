/*
 * Starts the host's desktop on the event thread and shows UIPropertyViewer2 in it at once. It then
 * shows a small frame whose Show Viewer and Hide Viewer buttons call the same static showViewer
 * and hideViewer, so the viewer can be hidden and brought back by hand. Closing that frame
 * disposes only the frame.
 */
package examples;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.mathworks.mde.desk.MLDesktop;
import com.mathworks.xwidgets.desktopexamples.UIPropertyViewer2;

/** The host's desktop with UIPropertyViewer2 shown in it; a small window's buttons show and hide it again. */
public class UIPropertyViewer2Example {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            // The returned desktop is not kept; the call only makes sure getInstance has run
            // before the viewer is shown.
            MLDesktop.getInstance();
            UIPropertyViewer2.showViewer();
            JPanel buttons = new JPanel();
            JButton show = new JButton("Show Viewer");
            show.addActionListener(e -> UIPropertyViewer2.showViewer());
            JButton hide = new JButton("Hide Viewer");
            hide.addActionListener(e -> UIPropertyViewer2.hideViewer());
            buttons.add(show);
            buttons.add(hide);
            JFrame frame = new JFrame("UIPropertyViewer2 Example");
            frame.setContentPane(buttons);
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
