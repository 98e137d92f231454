package com.mathworks.util;

import java.awt.event.ActionListener;

/**
 * Stands in for the host's Timer: calls its listener on the event thread every delay, from
 * start() until stop().
 */
public class Timer {
    private final javax.swing.Timer fTimer;

    public Timer(int delayMs, ActionListener listener, int priority, String name) {
        fTimer = new javax.swing.Timer(delayMs, listener);
    }

    public void start() {
        fTimer.start();
    }

    public void stop() {
        fTimer.stop();
    }
}
