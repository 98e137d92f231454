package com.mathworks.xwidgets;

import java.awt.Frame;

/**
 * Interface implemented by clients of the spell checker.
 */

public interface SpellCheckerClientInterface {
    
    /**
     * add a SpellCheckerParentListener.
     */
    public void addSpellCheckerParentListener (SpellCheckerParentListener splst);
    
    /**
     * remove a SpellCheckerParentListener.
     */
    public void removeSpellCheckerParentListener (SpellCheckerParentListener splst);

    /**
     * find 
     * @param e the event describing what to find.
     */
    public void find (SpellCheckerEvent e);
    /**
     * Replace the next instance of what's in the replaceString field with 
     * whatever's in the with field
     * @param e the event to do the replacement for.
     */
    public void replace (SpellCheckerEvent e);
    /**
     * Replace all instances of what's in the replaceString with whatever's
     * in the withString field.
     */
    public void replaceAll (SpellCheckerEvent e);

    /**
     * Gets the parent frame
     */    
    public Frame getParentFrame ();
    /**
     * Bring the spell checker frame forward and give the find field focus.
     */
    public void bringForward ();
    
    /**
     * Returns the client's text.
     */
    public String getText ();

    /**
     * Used to indicate what type of client this is, i.e. an m-file (or custom)
     * an untitled Matlab std file, an untitled Matlab fig file, etc. This is 
     * like a friendly name for the client type.
     * @return an int that identifies the type of file this client is.
     */
    public int getFileType (); 
}
