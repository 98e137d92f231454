package com.mathworks.toolstrip.components;

import javax.swing.BorderFactory;
import javax.swing.JSlider;

/** Stands in for the host's TSSlider: a JSlider whose title shows in its border. */
public class TSSlider extends JSlider implements TSComponent {
    public TSSlider(int orientation, int min, int max, int value) {
        super(orientation, min, max, value);
    }

    public void setTitle(String title) {
        setBorder(BorderFactory.createTitledBorder(title));
    }
}
