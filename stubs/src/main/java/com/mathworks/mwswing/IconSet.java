package com.mathworks.mwswing;

import javax.swing.Icon;

/** Stands in for the host's IconSet: a small and a large version of one icon. */
public class IconSet {
    private final Icon fSmallIcon;
    private final Icon fLargeIcon;

    public IconSet(Icon smallIcon, Icon largeIcon) {
        fSmallIcon = smallIcon;
        fLargeIcon = largeIcon;
    }

    public Icon getSmallIcon() {
        return fSmallIcon;
    }

    public Icon getLargeIcon() {
        return fLargeIcon;
    }
}
