/*
 * Replaces the AWT event queue with one that counts component events and records focus events
 * before passing each event on to the standard dispatch. dispatchEvent adds an EventData for each
 * FocusEvent to a vector that popFocusEventData drains under the same lock. getTotalEventCount
 * reads and zeroes the counter. setEnable and start turn recording on or off, and stop also pops
 * this queue.
 */
package com.mathworks.xwidgets;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.util.Vector;

class CustomEventQueue extends EventQueue
{
    private Vector              fFocusEvents = new Vector();
    
    private long    fTotalEventCount     = 0;
        
    private boolean fEnable     = true;
    
    // Get the total number of events processed since the last call to this method.
    public long getTotalEventCount()
    {
        // Read then reset, so two calls in a row give the count and then 0 unless events arrive
        // between them.
        long r = fTotalEventCount;
        fTotalEventCount = 0;
        return r;
    }
    
    // Enable/Disable the recording of events.
    public void setEnable(boolean enable)
    {
        fEnable = enable;
    }
      
    // Reset and return the contents of the given vector.
    private Object[] popVector(Vector v)
    {
        Object[] r;
        
        synchronized(v)
        {
            // Copy and clear under the lock that dispatchEvent also takes, so no event is added
            // between the two steps and lost.
            r = v.toArray();
            v.clear();
        }
        
        return r;
    }
    
    public Object[] popFocusEventData()
    {
        return popVector(fFocusEvents);
    }          
    
    public void dispatchEvent(AWTEvent ev)
    {
        if (fEnable)
        {
            if (ev instanceof ComponentEvent)
            {
                ComponentEvent cev = (ComponentEvent) ev;
                fTotalEventCount++;

                EventData eventData = new EventData();
                eventData.Time = System.currentTimeMillis();
                eventData.Component = cev.getComponent().getClass().getName();
                eventData.Name = cev.getComponent().getName();
                    
                if (ev instanceof FocusEvent)
                {
                    eventData.Type = "Focus";
                    synchronized(fFocusEvents)
                    {
                        fFocusEvents.add(eventData);
                    }
                }
            }
        }
        
        // Runs whether or not recording is on, so disabling recording never blocks delivery.
        super.dispatchEvent(ev);
    }
    
    public void start()
    {
        fEnable = true;
    }
    
    public void stop()
    {
        fEnable = false;
        pop();
    }
}
