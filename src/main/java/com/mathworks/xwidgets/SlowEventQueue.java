package com.mathworks.xwidgets;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ComponentEvent;

/**
 * A simple implementation of an EventQueue that processes events
 * slowly, if the enable flag is true.
 */
class SlowEventQueue extends EventQueue {
    /**
     * Public and unsynchronized, so it can be switched from any thread.
     */
    public boolean enable = true;

    /**
     * Dispatch any pending <code>Event</code> desired.
     */
    public void dispatchEvent(AWTEvent evt)
    {
        if ( enable == true )
        {
            // Only ComponentEvent and its subclasses, such as mouse and key events, are delayed;
            // every event is still dispatched afterwards.
            if ( evt instanceof ComponentEvent )
            {
                try
                {
                    // The pause comes from EventQueueMonitor and blocks the dispatch thread for
                    // that long on every matching event.
                    Thread.sleep(EventQueueMonitor.sMouseEventPause);
                }
                catch(Exception e) {}
            }
        }
        super.dispatchEvent(evt);
    }
}
