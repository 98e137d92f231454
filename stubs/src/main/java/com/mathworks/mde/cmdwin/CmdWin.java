package com.mathworks.mde.cmdwin;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Stands in for the host's command window: a frame holding the command line view, kept in
 * sCWView for the host's code to find.
 */
public class CmdWin extends JFrame {
    private static XCmdWndView sCWView;

    public CmdWin() {
        super("Command Window");
        sCWView = new XCmdWndView();
        add(new JScrollPane(sCWView));
        setSize(600, 400);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
    }
}
