/*
 * Starts the host's desktop on the event thread and opens GroupWithToolBarAlternative in it at
 * once. It then shows a small frame whose Open and Close buttons call the same static open and
 * close, so the group can be closed and reopened by hand any number of times. Closing that frame
 * disposes only the frame and leaves the desktop and the group as they are.
 */
package examples;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import com.mathworks.mde.desk.MLDesktop;
import com.mathworks.xwidgets.desktopexamples.GroupWithToolBarAlternative;

/** The host's desktop with GroupWithToolBarAlternative opened in it; a small window's buttons open and close it again. */
public class GroupWithToolBarAlternativeExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            // The returned desktop is not kept; the call only makes sure getInstance has run
            // before the group is opened.
            MLDesktop.getInstance();
            GroupWithToolBarAlternative.open();
            JPanel buttons = new JPanel();
            JButton open = new JButton("Open");
            open.addActionListener(e -> GroupWithToolBarAlternative.open());
            JButton close = new JButton("Close");
            close.addActionListener(e -> GroupWithToolBarAlternative.close());
            buttons.add(open);
            buttons.add(close);
            JFrame frame = new JFrame("GroupWithToolBarAlternative Example");
            frame.setContentPane(buttons);
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
