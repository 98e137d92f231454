package com.mathworks.jmi;

import javax.swing.SwingUtilities;

/**
 * Stands in for the host's MatlabWorker: start() runs runOnMatlabThread() on the engine thread,
 * then hands its result to runOnAWTEventDispatchThread on the event thread.
 */
public abstract class MatlabWorker {
    public abstract Object runOnMatlabThread() throws Exception;

    public abstract void runOnAWTEventDispatchThread(Object result);

    public void start() {
        Matlab.whenMatlabReady(new Runnable() {
            public void run() {
                Object result = null;
                try {
                    result = runOnMatlabThread();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Object done = result;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        runOnAWTEventDispatchThread(done);
                    }
                });
            }
        });
    }
}
