/*
 * A client that only shows "Hello World!" centred in a label.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJLabel;

import javax.swing.SwingConstants;

public class HelloClient extends MJLabel
{
    public HelloClient()
    {
        super("Hello World!", SwingConstants.CENTER);
    }
}
