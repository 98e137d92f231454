package com.mathworks.xwidgets;

/**
 * Implemented by the dialog so that a client can close it.
 */
public interface SpellCheckerParentListener {

   /** called by the client to indicate "goodbye" (close this dialog) */
    public void closing(SpellCheckerClientInterface sender);
}
