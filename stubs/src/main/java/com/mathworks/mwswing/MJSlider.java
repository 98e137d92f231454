package com.mathworks.mwswing;

import javax.swing.JSlider;

/** Stands in for the host's MJSlider: a plain JSlider. */
public class MJSlider extends JSlider {
    public MJSlider() {
        super();
    }
}
