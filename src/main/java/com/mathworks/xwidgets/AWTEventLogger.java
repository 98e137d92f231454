package com.mathworks.xwidgets;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A utility for logging AWT events to a log file.  Events can be filtered by
 * the caller.
 *
 */
public class AWTEventLogger
{
  /**
   * One listener instance is used for every open and close, so removeAWTEventListener in close
   * finds the same object that open registered.
   */
  static AWTEventListener sListener = new LocalEventListener();
  static FileOutputStream sFileStream;
  static PrintStream      sPrintStream;

  private static final String DEFAULT_FILE_PREFIX = "awtevent";
  private static final String DEFAULT_FILE_EXTENSION = "log";
  
  private static final int EVENT_TYPE_LENGTH = 20;
  private static final int COMPONENT_NAME_LENGTH = 32;

  /**
   * Pad source for append, one shorter than the wider column: max(20, 32) - 1 = 31 spaces.
   */
  private static char[] SPACES = new char[Math.max(EVENT_TYPE_LENGTH, COMPONENT_NAME_LENGTH) - 1];
  static
  {
    for (int i=0; i<SPACES.length; i++)
      SPACES[i] = ' ';
  }
  
  /**
   * Start logging the default events to a new file in the working directory.
   */
  public static void open()
  {
    open(null, DEFAULT_EVENTS);
  }

  /**
   * Start logging the default events to the given file.
   * @param filePath
   */
  public static void open(String filePath)
  {
    open(filePath, DEFAULT_EVENTS);
  }
    
  /**
   * Start logging to the given file (or a new file in the working directory
   * if null).  User enters one or more events to filter:
   * These can be: key, mouse, motion, wheel, focus, window, component, 
   * container, hierarchy, paint.
   * 
   * @param filePath
   * @param eventNames
   */
  public static void open(String filePath, String[] eventNames)
  {
    // A caller's file is appended to; a generated file is new, so it is opened without append.
    boolean append = true;
    if (filePath == null)
    {
      filePath = getFilePath();
      append = false;
    }
    
    try
    {
      // FileOutputStream reports a file it cannot open as FileNotFoundException, an IOException,
      // so the catch below handles it.
      sFileStream = new FileOutputStream(filePath, append);
      sPrintStream = new PrintStream(sFileStream);

      StringBuffer sb = new StringBuffer();
      sb.append("Logging to ");
      sb.append(filePath);
      sb.append(", ");
      sb.append("events: ");
      for (int i=0; i<eventNames.length; i++)
      {
        sb.append(eventNames[i]);
        if (i != (eventNames.length - 1))
          sb.append(", ");
      }
      System.out.println(sb.toString());
    }
    catch(IOException e)
    {
      System.out.println("Unable to open " + filePath + " for logging");
      // Returning here leaves the listener unregistered, so eventDispatched never runs without a
      // stream.
      return;
    }

    // Names not in EVENT_NAMES are skipped without notice. The compound |= narrows each long mask
    // to int, and the masks listed all fit in an int.
    int eventMask = 0;
    // EVENT_NAMES and EVENT_MASKS are parallel arrays: the name at index i selects the mask at
    // index i.
    List eventNamesList = Arrays.asList(EVENT_NAMES);
    for (String eventName: eventNames)
    {
      int index = eventNamesList.indexOf(eventName); 
      if (index != -1)
      {
        eventMask |= EVENT_MASKS[index];
      }
    }

    Toolkit.getDefaultToolkit().addAWTEventListener(sListener, eventMask);
  }
  
  /**
   * Returns the first awteventN.log in the working directory that does not yet exist, counting N
   * from 1. With awtevent1.log and awtevent2.log present, it returns awtevent3.log.
   */
  private static String getFilePath()
  {
    String filePath = null;
    int i = 1;
    
    while (filePath == null)
    {
      filePath = 
        System.getProperty("user.dir") + System.getProperty("file.separator")
               + DEFAULT_FILE_PREFIX + i + "." + DEFAULT_FILE_EXTENSION;
      File f = new File(filePath);
      if (f.exists())
        filePath = null;
      i++;
    }

    return filePath;
  }

  /**
   * Stop logging.
   */
  public static void close()
  {
    Toolkit.getDefaultToolkit().removeAWTEventListener(sListener);
    // A log that could not be opened has no stream to close.
    if (sPrintStream != null)
      sPrintStream.close();
  }

  public static void main(String[] args)
  {
    if (args.length > 0)
    {
      // Any command line arguments are taken as event names, and logging goes to a new generated
      // file.
      open(null, args);
    }
    else 
    {
      open();
    }
  }

  /**
   * Event listener that writes each dispatched event, except mouse
   * enter/exit events, to the log.
   */
  private static class LocalEventListener implements AWTEventListener
  {
    public void eventDispatched(AWTEvent event)
    {
      Object src = event.getSource();
      int id = event.getID();
      // Mouse enter and exit events are dropped even when mouse events are selected.
      if (id != MouseEvent.MOUSE_ENTERED && id != MouseEvent.MOUSE_EXITED)
      {
        StringBuffer sb = new StringBuffer();

        // Report the time of the event
        Date dt = new Date();
        // A formatter is built for each event, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        fmt.setTimeZone(TimeZone.getDefault());
        sb.append(fmt.format(dt));
        sb.append(' ');

        // Report the event type
        String name = event.paramString();
        // The event type is paramString up to its first comma or space, whichever comes first. For
        // example "MOUSE_PRESSED,(10,20),..." gives "MOUSE_PRESSED". With neither character
        // present, the whole string is the type and no attributes follow.
        int indexOfFirstNonNameChar = name.indexOf(',');
        int indexOfSpace = name.indexOf(' ');
        if (indexOfFirstNonNameChar > 0 && indexOfSpace > 0)
          indexOfFirstNonNameChar = Math.min(indexOfFirstNonNameChar, indexOfSpace);
        else
          indexOfFirstNonNameChar =
            (indexOfFirstNonNameChar != -1) ? indexOfFirstNonNameChar : indexOfSpace;
        append(sb,
               (indexOfFirstNonNameChar != -1) ? name.substring(0, indexOfFirstNonNameChar) : name,
               EVENT_TYPE_LENGTH);
        
        if (src instanceof Component)
        {
          // Report the Component
          String componentName = ((Component)src).getName();
          // An unnamed component shows its class. Class.toString gives "class java.awt.Button",
          // and the text after the last dot leaves "Button".
          if (componentName == null || componentName.length() == 0)
            componentName = getUnqualifiedClassName(src.getClass().toString());
          sb.append(" on ");
          append(sb, componentName, COMPONENT_NAME_LENGTH);
        }

        // The attributes are whatever follows the separator that ended the type.
        if (indexOfFirstNonNameChar != -1)
        {
          // Report the attributes
          sb.append(' ');
          sb.append(name.substring(indexOfFirstNonNameChar+1));
        }
        sPrintStream.println(sb.toString());
      }
    }
  }

  /**
   * Writes s cut or space-padded to exactly length characters. For example "FOCUS_GAINED" (12
   * characters) in the 20-wide type column gets 8 spaces.
   */
  private static void append(StringBuffer sb, String s, int length)
  {
    if (s.length() > length)
    {
      sb.append(s.substring(0, length));
    }
    else
    {
      sb.append(s);
      if (s.length() < length)
        sb.append(SPACES, 0, length - s.length());
    }
  }
  
  /**
   * Keeps the whole string when it has no dot.
   */
  private static String getUnqualifiedClassName(String qualifiedClassName)
  {
    // Default to qualified class name
    String unqualifiedClassName = qualifiedClassName;
    int lastDotIndex = qualifiedClassName.lastIndexOf('.');
    if (lastDotIndex != -1)
      unqualifiedClassName =
        qualifiedClassName.substring(lastDotIndex + 1, qualifiedClassName.length());
    return unqualifiedClassName;
  }

  /**
   * Each entry matches EVENT_NAMES by position. "window" and "hierarchy" each turn on two masks.
   */
  private final static long[] EVENT_MASKS = {
    AWTEvent.KEY_EVENT_MASK,
    AWTEvent.MOUSE_EVENT_MASK,
    AWTEvent.MOUSE_MOTION_EVENT_MASK,
    AWTEvent.MOUSE_WHEEL_EVENT_MASK,
    AWTEvent.FOCUS_EVENT_MASK,
    AWTEvent.WINDOW_EVENT_MASK |
    AWTEvent.WINDOW_STATE_EVENT_MASK,
    AWTEvent.COMPONENT_EVENT_MASK,
    AWTEvent.CONTAINER_EVENT_MASK,
    AWTEvent.HIERARCHY_EVENT_MASK  | 
    AWTEvent.HIERARCHY_BOUNDS_EVENT_MASK,
    AWTEvent.PAINT_EVENT_MASK    
  };

  private final static String[] EVENT_NAMES = {
    "key",
    "mouse",
    "motion",
    "wheel",
    "focus",
    "window",
    "component",
    "container",
    "hierarchy",
    "paint",
  };

  /**
   * The events used by open() and open(String).
   */
  private final static String[] DEFAULT_EVENTS = {
    "key",
    "mouse",
    "focus",
    "window",
  };

}
