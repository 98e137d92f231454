package com.mathworks.xwidgets;

import com.mathworks.hg.util.Callback;
import com.mathworks.jmi.CompletionObserver;
import com.mathworks.jmi.Matlab;
import com.mathworks.services.message.MWMessage;

/**
 * Class: WorkspaceListener
 *  listener for MATLAB workspace events
 */
public class WorkspaceListener implements CompletionObserver {
	private Callback fCallback = new Callback();
  private static WorkspaceListener sThis = null;
  private Matlab sMatlab = null;
  private boolean fIsEnabled = true;
  private static Object sInterestCookieAdd;
  private static Object sInterestCookieClear;
  private static Object sInterestCookieDelete;
  private static Object sInterestCookieArrayAll;
  private static Object sInterestCookieArrayChange;

  /**
   * WorkspaceListener
   * Private constructor, causes singleton class behavior
   */
  private WorkspaceListener() {
    /*
     * register this object to listen for workspace events
     */

    /*
     * Matlab needs to be ready before anything else is done
     */

    Matlab.whenMatlabReady(new Runnable() {
      // This runs only once MATLAB is ready. Until then sMatlab is null and no interest is
      // registered.
      public void run() 
      {
        /*
         * create a matlab object
         */

        sMatlab = new Matlab();

        /*
         * interests are set up
         */

        startListeningForWorkspaceEvents();
      } 
    });
  }
  
  public void setEnabled(boolean val)
  {
  	fIsEnabled = val;
  }

  /**
   * getInstance
   * Gateway to singleton class
   * Creates the instance on first use.
   */
  public static WorkspaceListener getInstance() {
    // The instance is created lazily on first call. The method is not synchronized.
    if (sThis == null) {
      sThis = new WorkspaceListener();
    }
    return sThis;
  }

  /**
   * completed
   * Part of the CompletionObserver interface - matlab jmi world
   * 
   */
  public void completed(int type, Object obj) {
  	// While disabled, events are dropped, not queued. The registered interests stay in place.
  	if(fIsEnabled == false)
  		return;

    if (obj instanceof MWMessage) {
      MWMessage msg = (MWMessage) obj;
      Object code = msg.get("eventid");
      if (code == null) {
        return;
      }
      // eventid must parse as an int; otherwise a NumberFormatException is thrown.
      int itype = Integer.parseInt(code.toString());

      // WS_ADD, WS_ARRAY_CHANGE, WS_CLEAR, WS_DELETE, WS_ARRAY_ALL
      if (itype == 1073741824 ||
          itype == 134217728 ||
          itype == 536870912 ||
          itype == 268435456 ||
          itype == 1) {
        // Forwards only the five codes registered in startListeningForWorkspaceEvents. The code
        // named WS_SCOPE in debugGetEventNameFromCode is neither registered nor forwarded.
        fCallback.postCallback(new CallbackData(this, obj, itype));
      }
    }
  }

  /**
   * startListeningForWorkspaceEvents
   */
  private void startListeningForWorkspaceEvents() {
    // Each interest is registered with first argument 3 and a single event code. The returned
    // cookies are kept in static fields.
    if (sMatlab != null) {
      /*
       * register this callback listener for various workspace events
       */

      sInterestCookieAdd = sMatlab.registerInterest(3, 
          1073741824, 
          this);

      sInterestCookieClear = sMatlab.registerInterest(3, 
          536870912, 
          this);
      
      sInterestCookieDelete = sMatlab.registerInterest(3, 
          268435456, 
          this);
      
      sInterestCookieArrayChange = sMatlab.registerInterest(3, 
          134217728, 
          this);
      
      sInterestCookieArrayAll = sMatlab.registerInterest(3, 
          1, 
          this);
    }
  }
  
  /**
   * Returns the instance level callback object. 
   *
   * @return Returns the instance level callback object.
   */
  public Callback getCallback()
  {
      return fCallback;
  } 
  
  static class CallbackData {
      public int data;
      public Object obj;
      
      /**
       * The view argument is not stored.
       */
      public CallbackData(WorkspaceListener view, Object obj, int data)
      {
          this.obj = obj;
          this.data = data;
      }
  }
  

  /**
   * Maps an event code to the name used in the comments. Any other code gives "UNKNOWN".
   */
  private String debugGetEventNameFromCode(int code)
  {
      String str = "UNKNOWN";
  
      switch (code)
      {
  
      case 1073741824:
          str = "WS_ADD";
          break;
  
      case 1:
          str = "WS_ARRAY_ALL";
          break;
          
      case 134217728:
          str = "WS_ARRAY_CHANGE";
          break;
  
      case 536870912:
          str = "WS_CLEAR";
          break;
          
      case 268435456:
          str = "WS_DELETE";
          break;
          
      case -2147483648:
          str = "WS_SCOPE";
          break;
      }
  
      return str;
  } 
}
