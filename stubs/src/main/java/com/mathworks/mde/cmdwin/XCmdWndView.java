package com.mathworks.mde.cmdwin;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Stands in for the host's command window view: a text area of command lines, each starting with
 * the prompt ">> "; Enter ends the line and a new prompt follows. Commands are not run.
 */
public class XCmdWndView extends JTextArea {
    public XCmdWndView() {
        super(CmdWinDocument.getInstance());
        append(">> ");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "newPrompt");
        getActionMap().put("newPrompt", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                CmdWinDocument doc = CmdWinDocument.getInstance();
                append("\n");
                doc.fPromptOffset = doc.getLength();
                append(">> ");
                setCaretPosition(doc.getLength());
            }
        });
    }
}
