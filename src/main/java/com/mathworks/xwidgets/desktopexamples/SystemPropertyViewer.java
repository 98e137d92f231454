package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.util.NativeJavaSwitch;
import com.mathworks.widgets.desk.DTClientProperty;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

/**
 * A viewer for Java system properties.
 *
 * Singleton class: only one instance can exist.
 */
public class SystemPropertyViewer
   extends PropertyViewer
{
   public static final String TITLE= "System Properties";

   private static SystemPropertyViewer sInstance;
   /**
    * This flag must be set before the instance is built, because the constructor reads it to
    * decide whether to show a File menu.
    */
   private static boolean sStartedFromMain= false;

   /**
    * Constructs the System Property Viewer.
    */
   private SystemPropertyViewer()
   {
      super(TITLE, new SystemPropertyTable(), sStartedFromMain);
      setName("SystemPropertyViewer");
   }

   /**
    * Returns the only instance of this class.  It is created if it does not
    * yet exist.
    *
    * @return The only instance of the System Property Viewer.
    */
   public synchronized static SystemPropertyViewer getInstance()
   {
      // Lazy creation inside a synchronized method ensures only one viewer is ever built.
      if (sInstance == null)
      {
         sInstance= new SystemPropertyViewer();
      }
      return sInstance;
   }

   /**
    * Cleans up the singleton instance.
    */
   synchronized static void cleanup()
   {
      // After cleanup, the next getInstance call builds a new viewer.
      sInstance= null;
   }

   /**
    * Launches the viewer in a frame.
    */
   public static void main(String[] args)
   {
      NativeJavaSwitch.setLoadingEnabled(false);
      MJStartup.init();
      // Set this before getInstance so the standalone viewer gets a File menu and its own find
      // client.
      sStartedFromMain= true;
      getInstance();
      JFrame frame= new MJFrame(TITLE);
      frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
      // The toolbar is added only when run standalone, in the NORTH slot of the viewer's
      // BorderLayout.
      sInstance.add(sInstance.createToolBar(), BorderLayout.NORTH);
      frame.setContentPane(sInstance);
      // The menu bar that setMenuBar stored on the client is moved onto the frame.
      frame.setJMenuBar((JMenuBar)sInstance.getClientProperty(DTClientProperty.MENU_BAR));
      frame.pack();
      frame.setVisible(true);
   }
}
