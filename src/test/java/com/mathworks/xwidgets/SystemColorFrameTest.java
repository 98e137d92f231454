/*
 * Opens the system colour frame through main with the argument Test and checks its 26 labels
 * against the SystemColor constants they name. Each label's first word is looked up by reflection
 * as a public SystemColor field. The label's text, background, opacity and foreground must then
 * match that colour.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.awt.Window;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SystemColorFrameTest {
    @Test
    void mainShowsTheSystemColoursWithTheirHexValues() throws Exception {
        SystemColorFrame[] frame = new SystemColorFrame[1];
        SwingUtilities.invokeAndWait(() -> {
            SystemColorFrame.main(new String[] {"Test"});
            for (Window w : Window.getWindows())
                if (w instanceof SystemColorFrame && w.isVisible())
                    frame[0] = (SystemColorFrame) w;
        });
        try {
            assertEquals("System Colors: Test", frame[0].getTitle());
            Component[] labels = frame[0].getContentPane().getComponents();
            // Exactly 26 labels, and 26 distinct names at the end, so no colour is listed twice.
            assertEquals(26, labels.length);
            Set<String> names = new HashSet<>();
            for (Component c : labels) {
                JLabel label = (JLabel) c;
                String name = label.getText().split(" ")[0];
                names.add(name);
                Color color = (Color) SystemColor.class.getField(name).get(null);
                int r = color.getRed(), g = color.getGreen(), b = color.getBlue();
                // The text is the name followed by red, green and blue as two-digit hex; for
                // example, 255, 128, 0 gives FF 80 00.
                assertEquals(String.format("%s %02X %02X %02X", name, r, g, b), label.getText());
                assertEquals(color.getRGB(), label.getBackground().getRGB(), name);
                assertTrue(label.isOpaque());
                // White text is expected when the root mean square of the channels is below 150:
                // 100,100,100 gives 30000/3 = 10000, root 100, dark; 200,200,200 gives 200, light.
                boolean dark = Math.sqrt((r * r + g * g + b * b) / 3) < 150;
                assertEquals(dark, Color.white.equals(label.getForeground()), name);
            }
            assertEquals(26, names.size());
        } finally {
            SwingUtilities.invokeAndWait(frame[0]::dispose);
        }
    }
}
