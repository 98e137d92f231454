package com.mathworks.mde.desk;

import com.mathworks.widgets.desk.Desktop;

/**
 * Stands in for the host's MLDesktop: the host program's own desktop, a plain Desktop whose main
 * frame shows from the first getInstance(); once closed, the next getInstance() makes a new one.
 */
public class MLDesktop extends Desktop {
    private static MLDesktop sInstance;

    private MLDesktop() {
        super("Desktop", false);
    }

    public static synchronized MLDesktop getInstance() {
        if (sInstance == null) {
            sInstance = new MLDesktop();
            sInstance.initMainFrame(false);
        }
        return sInstance;
    }

    public void close(boolean isInternal) {
        super.close(isInternal);
        synchronized (MLDesktop.class) {
            sInstance = null;
        }
    }
}
