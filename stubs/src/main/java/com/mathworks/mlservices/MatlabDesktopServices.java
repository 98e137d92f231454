package com.mathworks.mlservices;

import com.mathworks.mde.desk.MLDesktop;
import com.mathworks.widgets.desk.Desktop;

/** Stands in for the host's MatlabDesktopServices: hands out the host's desktop. */
public class MatlabDesktopServices {
    public static Desktop getDesktop() {
        return MLDesktop.getInstance();
    }
}
