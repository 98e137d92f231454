package com.mathworks.mwswing;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;

/** Stands in for the host's WindowUtils: the screen's bounds and where a popup at a text caret goes. */
public class WindowUtils {
    /** Where a text popup goes, relative to the caret's line. */
    public enum TextPopupLocation { BELOW_PREFERRED }

    /** The screen's bounds, without its task bars. */
    public static Rectangle getScreenBounds() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    }

    /**
     * Bounds of the preferred size just below the caret's line when they fit on the screen, else
     * just above it, kept inside the screen. The popup keeps its preferred size.
     */
    public static Rectangle computeTextPopupBounds(Rectangle screenBounds, Dimension preferredSize,
            Dimension minimumSize, Point caretPoint, int lineHeight, TextPopupLocation location) {
        Rectangle r = new Rectangle(caretPoint.x, caretPoint.y + lineHeight, preferredSize.width, preferredSize.height);
        if (r.y + r.height > screenBounds.y + screenBounds.height) {
            r.y = caretPoint.y - r.height;
        }
        r.x = Math.max(screenBounds.x, Math.min(r.x, screenBounds.x + screenBounds.width - r.width));
        r.y = Math.max(screenBounds.y, Math.min(r.y, screenBounds.y + screenBounds.height - r.height));
        return r;
    }
}
