package com.mathworks.xwidgets;

/** This class is just a place for readers to sleep/wait/doze for the next 
* token
*/

class ReaderWaiter {
    /**
     * Set once reading is finished, for waiters sharing this object.
     */
    public boolean DONE_READING = false; 
    }
