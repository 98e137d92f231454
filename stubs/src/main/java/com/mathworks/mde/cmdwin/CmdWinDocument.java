package com.mathworks.mde.cmdwin;

import javax.swing.text.PlainDocument;

/**
 * Stands in for the host's command window document: the view's text, with fPromptOffset, the
 * offset where the current prompt starts.
 */
public class CmdWinDocument extends PlainDocument {
    private static final CmdWinDocument sInstance = new CmdWinDocument();

    int fPromptOffset;

    public static CmdWinDocument getInstance() {
        return sInstance;
    }
}
