/*
 * Runs CustomPropPanelExample's main, then polls on the event thread for a showing frame whose
 * content pane is a CustomPropPanel. It checks that the panel's first label reads "Label" and that
 * the component it labels is showing, then disposes the frame.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import examples.CustomPropPanelExample;

class CustomPropPanelTest {
    /** The example's frame shows the panel with its "Label" text control. */
    @Test
    void showsTheLabelTextControl() throws Exception {
        CustomPropPanelExample.main(new String[0]);
        JFrame[] frame = new JFrame[1];
        // main only queues the frame's creation with invokeLater, so this polls up to 200 × 50 ms,
        // about 10 seconds, for the frame to show.
        for (int i = 0; i < 200 && frame[0] == null; i++) {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Frame f : Frame.getFrames())
                    if (f.isShowing() && ((JFrame) f).getContentPane() instanceof CustomPropPanel)
                        frame[0] = (JFrame) f;
            });
        }
        JLabel label = (JLabel) find(frame[0], c -> c instanceof JLabel);
        assertEquals("Label", label.getText());
        assertTrue(label.getLabelFor().isShowing());
        SwingUtilities.invokeAndWait(frame[0]::dispose);
    }

    /**
     * Depth first with the root itself tested first; a non-container has no children to search.
     * Returns the first match, or null.
     */
    private static Component find(Component root, java.util.function.Predicate<Component> test) {
        if (test.test(root))
            return root;
        for (Component child : root instanceof Container ? ((Container) root).getComponents() : new Component[0]) {
            Component found = find(child, test);
            if (found != null)
                return found;
        }
        return null;
    }
}
