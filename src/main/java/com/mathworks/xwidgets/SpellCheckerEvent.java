package com.mathworks.xwidgets;

import java.util.EventObject;

/**
 * Carries the current word and its replacement from the dialog to the client; a single instance is
 * reused and updated for each request.
 */
public class SpellCheckerEvent extends EventObject
{
  private int fOptions;
  private String fFindString;
  private String fReplaceString;

  /**
   * Create a event object given the option and the dialog
   * @param dialog of type SpellCheckerDialog
   * @param options of type int
   */
  public SpellCheckerEvent(SpellCheckerDialog dialog, int options)
  {
    // The dialog is the event source, which lets getDialog cast it back.
    super(dialog);
    this.fOptions = options;
    this.fFindString = "";
    this.fReplaceString = "";
  }

  /**
   * @return the source dialog of type SpellCheckerDialog
   */
  public SpellCheckerDialog getDialog()
  {
    return (SpellCheckerDialog)getSource();
  }

  /**
   * @return the text to find
   */
  public String getFindString()
  {
    return fFindString;
  }

  /**
   * @return the replacement text
   */
  public String getReplaceString()
  {
    return fReplaceString;
  }

  /**
   * @return the options of this event
   */
  public int getOptions(){
    return fOptions;
  }

  public void setFindString(String str)
  {
    this.fFindString = str;
  }

  public void setReplaceString(String str)
  {
    this.fReplaceString = str;
  }
}
