package com.mathworks.mwswing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Stands in for the host's MJStatusBar: a bar with a message on the left and labelled fields on
 * the right.
 */
public class MJStatusBar extends MJPanel {
    private final MJLabel fText = new MJLabel(" ");
    private final MJPanel fFields = new MJPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));

    public MJStatusBar() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        add(fText, BorderLayout.CENTER);
        add(fFields, BorderLayout.EAST);
    }

    public void setText(String text) {
        fText.setText(text == null || text.length() == 0 ? " " : text);
    }

    public void add(LabeledField field) {
        fFields.add(field);
    }

    /** Labels each followed by its value, each value shown in its given width (in pixels). */
    public static class LabeledField extends MJPanel {
        private final MJLabel[] fValues;

        public LabeledField(String[] labels, int[] widths, boolean bordered) {
            super(new FlowLayout(FlowLayout.LEFT, 4, 0));
            fValues = new MJLabel[labels.length];
            for (int i = 0; i < labels.length; i++) {
                add(new MJLabel(labels[i]));
                fValues[i] = new MJLabel();
                fValues[i].setPreferredSize(new Dimension(widths[i], fValues[i].getFontMetrics(fValues[i].getFont()).getHeight()));
                if (bordered)
                    fValues[i].setBorder(BorderFactory.createEtchedBorder());
                add(fValues[i]);
            }
        }

        public void setValue(int index, String value) {
            fValues[index].setText(value);
        }
    }
}
