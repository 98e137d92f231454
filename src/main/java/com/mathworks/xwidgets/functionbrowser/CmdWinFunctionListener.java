package com.mathworks.xwidgets.functionbrowser;

import com.mathworks.jmi.MatlabWorker;
import com.mathworks.mde.cmdwin.CmdWinDocument;
import com.mathworks.mde.cmdwin.XCmdWndView;
import com.mathworks.mwswing.MJLabel;
import com.mathworks.mwswing.MJPanel;
import com.mathworks.mwswing.MPopup;
import com.mathworks.mwswing.WindowUtils;
import com.mathworks.page.datamgr.utils.DMUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Watches command window keystrokes to show a signature popup for the function whose argument list
 * is being typed.
 */
public class CmdWinFunctionListener extends KeyAdapter implements ComponentListener {
    
	/**
	 * Resolved once, when the field is initialised, from a static field of the command window
	 * class.
	 */
	private JTextArea fHost = ((XCmdWndView)DMUtils.getStaticPropertyValue("com.mathworks.mde.cmdwin.CmdWin", "sCWView")); //text to listen to
	private MPopup fPopup; //popup window
	private FunctionCall fFunctionCall;//function/position parsed from HelpInfo
	private Point fCurrentPos; //last popup position, saved so that if same function popup will appear in same place
	private static CmdWinFunctionListener fInstance = null;
    
    //static install method - keeps track of installed object - no reason to install more than once.
    public static void install() {
        //install only if we don't already have an instance
        if (fInstance == null) {
            // Only the first call creates a listener; later calls do nothing, so keys are never
            // handled twice.
            fInstance = new CmdWinFunctionListener();
        }
    }

    /*
     * private constructor, to be called only by static "install" method
     */
    private CmdWinFunctionListener() {
           	fHost.addKeyListener(this);
            Window window = SwingUtilities.getWindowAncestor(fHost); 
            // Fails if the host is not yet in a window, because getWindowAncestor then returns
            // null.
            window.addComponentListener(this);
    }
    
    //gets the caret position, or the document end if there is no text pane
    private int getCaretPos() {
        CmdWinDocument doc = CmdWinDocument.getInstance();
        
        if (fHost != null) {
            return fHost.getSelectionStart();
        }
        return doc.getLength();
    }

    //opens the function dialog and sets all required parameters
    private void openFunction() {
        CmdWinDocument doc = CmdWinDocument.getInstance();
        int pos = getCaretPos();
        try {
            // Text starts two characters past the stored prompt offset, skipping the prompt
            // itself.
            int promptOffset = ((Integer)DMUtils.getPropertyValue(doc, "fPromptOffset")).intValue() + 2;
            // Length is the caret minus the text start; a caret before the prompt gives a negative
            // length, and the exception is swallowed with no popup change.
            String text = doc.getText(promptOffset, pos - promptOffset);
            updatePopup(text);
        } catch (Exception ex) {}
    } 
    
    //closes the function dialog and resets all parameters
    private void closeFunction() {
        if (fPopup != null) {
            //if the popup exists, hide it so that we don't get another one
            fPopup.hide();
            fPopup = null;
		}
		fFunctionCall = null;
		fCurrentPos = null;
    }
    
    //updates the popup from the current line on any other key while the popup is showing
    private void removeChar() {
        CmdWinDocument doc = CmdWinDocument.getInstance();
        int pos = getCaretPos();
        try {
            int promptOffset = ((Integer)DMUtils.getPropertyValue(doc, "fPromptOffset")).intValue() + 2; 
            updatePopup(doc.getText(promptOffset, pos - promptOffset));
        } catch (Exception ex) {}
    }
    
    //keyPressed event. Calls function to update/open/close as necessary
    public void keyPressed(KeyEvent e) {
        if (e.getKeyChar() == '(' || (e.getKeyChar() == ',')) {
            // The worker does nothing on the MATLAB thread; it only serves to run the popup update
            // later on the event thread.
            new MatlabWorker() {
                public Object runOnMatlabThread() {
                    return null;
                }
                
                public void runOnAWTEventDispatchThread(Object obj) {
                	openFunction();
                }                
            }.start();        
        } else if (e.getKeyChar() == ')' || (e.getKeyChar() == '\n')) {
            new MatlabWorker() {
                public Object runOnMatlabThread() {
                    return null;
                }
                
                public void runOnAWTEventDispatchThread(Object obj) {
                    closeFunction();
                }                
            }.start();      
        } else if (fPopup != null) {
            new MatlabWorker() {
                public Object runOnMatlabThread() {
                    return null;
                }
                
                public void runOnAWTEventDispatchThread(Object obj) {
	           removeChar();
                }                
            }.start();                      
        }
       
    }
  
    //updates the popup if necessary
    private void updatePopup(String currentLine) {
        String signature;
        try {
	        FunctionCall nextFunc = getLastFuncName(currentLine);
	        if (nextFunc == null) {
	        	fFunctionCall = null;
	        	fCurrentPos = null;
	        	fPopup.hide();
	            fPopup = null;
	        	return;
	        } else if (fFunctionCall != null && fFunctionCall.equals(nextFunc)) {
	        	return;
 	        }
	        // A new function name drops the saved position so the popup moves to the new caret; a
	        // new argument of the same function keeps it in place.
	        if (fFunctionCall == null || !fFunctionCall.fFuncName.equals(nextFunc.fFuncName)) {
	        	fCurrentPos = null;
	        }
	        fFunctionCall = nextFunc;
	        signature = MFunctionSyntaxParser.createSignatureString(fFunctionCall.fFuncName, fFunctionCall.fCallPosition);
    		// No signature keeps any existing popup unchanged.
    		if (signature == null) {
               	return;
    		}
        } catch (Exception ex) {
        	return;
        }
        if (fPopup != null) {
            fPopup.hide();
           	fPopup = null;
        }
        fPopup = init(signature);
        
    	if (fCurrentPos == null) {
    		try {
	            int dot = fHost.getSelectionStart();            
	            Rectangle loc = fHost.modelToView(dot);
	    		fCurrentPos = new Point(loc.x, loc.y);
    		} catch (Exception e) {
    			return;
    		}
            // Converted once to screen coordinates; later updates reuse the point.
            SwingUtilities.convertPointToScreen(fCurrentPos, fHost);
    	}
        
	    Rectangle popupRect = fPopup.getBounds();
	    Rectangle pos = WindowUtils.computeTextPopupBounds(WindowUtils.getScreenBounds(),
	    		new Dimension(popupRect.width, popupRect.height), 
	    		new Dimension(popupRect.width, popupRect.height),
	    		fCurrentPos, fHost.getFontMetrics(fHost.getFont()).getHeight(),  WindowUtils.TextPopupLocation.BELOW_PREFERRED);
        fPopup.setLocation(pos.x, pos.y);
        fPopup.show();
    }
    
    /*This is a class to contain a single function call and a position 
     * (determined by number of commas in the function text)
     */
    private class FunctionCall {
    	
    	//function name
    	public String fFuncName;
    	
    	//Which position is currently being edited
    	public int fCallPosition;
    	
    	public boolean equals(FunctionCall myOther) {
    		return (fFuncName.equals(myOther.fFuncName) && (fCallPosition == myOther.fCallPosition));
    	}
    }

    public static int parenCount(String s) {
    	if (s == null || s.length() == 0) {
    		return 0;
    	}
    	int left = 0;
    	int right = 0;
    	for (int i = 0; i < s.length(); i++) {
    		if (s.charAt(i) == '(') {
    			left++;
    		}
    		if (s.charAt(i) == ')') {
    			right++;
    		}
    	}
    	return (left - right);
    }
    
    public static String parenRemove(String s) {
    	if (s == null || s.length() == 0) {
    		return s;
    	}
    	int pos = 0;
    	while (s.length() > 0 && s.indexOf("(") >= 0) {
    		// Each pass removes the first "(" through the next ")", e.g. "a(b),c" becomes "a,c";
    		// an unclosed "(" stops the loop and keeps the rest.
    		pos = s.indexOf(")",s.indexOf("(") + 1);
    		if (pos < 0) {
    			return s;
    		}
    		s = s.substring(0,s.indexOf("(")) + s.substring(pos+1);
    	}
    	return s;
    }
   public int getLastOpenParen(String s) {
   		for (int i = (s.length() - 1); i >= 0; i--) {
			if (s.charAt(i) == '(') {
				// An open paren counts only if the text after it closes no more than it opens, so
				// "f(a, g(b), " returns the paren after f.
				if (parenCount(s.substring(i+1)) >= 0) {
					return i;
				}
			}
		}
   	return -1;
   }
    
    //gets the function name - i.e. the last function with open parentheses and no matching closed
    private FunctionCall getLastFuncName(String s) {
    	int num = 0;
    	int pIndex = getLastOpenParen(s);
    	if (pIndex >= 0) {
	      	String front = s.substring(0,pIndex);
	       	String back = s.substring(pIndex+1);
	    	if (back != null) {
	    		back = parenRemove(back);
	    		String[] array = back.split(",");
	    		// A trailing comma starts another argument that split drops, so it is counted back
	    		// in: "a,b," gives 3.
	    		if (back.length() > 1 && back.substring(back.length()-1).equals(",")) {
	    			num = array.length + 1;
	    		} else {
	    			num = array.length;
	    		}
	    	}
	    	// The name is the last alphanumeric run before the paren; "x = plot(" yields "plot".
	    	// With nothing before the paren the array is empty and indexing throws, which
	    	// updatePopup catches.
	    	String[] a = front.split("[^a-zA-Z0-9]");
	    	FunctionCall fc = new FunctionCall();
	    	fc.fFuncName = a[a.length -1];
	    	fc.fCallPosition = -1;
	    	if (fc.fFuncName != null) {
	    		// Argument count minus one gives the zero-based position, e.g. "a,b" edits
	    		// position 1.
	    		fc.fCallPosition = num - 1;
	    	}
	    	return fc;
    	}
    	return null;
    }

    //initializes a popup and returns it
    private MPopup init(String signature) {
        final MJLabel infoPanel = new MJLabel(signature);
        infoPanel.setBackground(Color.WHITE);
        final MJPanel labelPanel = new MJPanel(new GridLayout(1,1));
        labelPanel.setBackground(Color.WHITE);
        labelPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        labelPanel.add(infoPanel);
        MPopup tmpPopup = MPopup.getResizablePopup(fHost, labelPanel, 0, 0);
        // Sized to the label so the bounds used for placement match the content.
        tmpPopup.setSize(labelPanel.getPreferredSize());
        return tmpPopup;
    }
    
    //dismiss the popup window and reset all parameters
    private void dismiss() {
        if (fPopup != null) {
        	fPopup.hide();
        }
        fPopup = null;
        fFunctionCall = null;
        fCurrentPos = null;
    }

    //component listener - dismiss on hide/move/resize
    public void componentHidden(ComponentEvent e) {
        dismiss();
    }
    
    /**
     * Any move or resize of the window would leave the popup stranded, so it is dropped and
     * repositioned when next shown.
     */
    public void componentMoved(ComponentEvent e) {
        dismiss();
    }
    
    public void componentResized(ComponentEvent e) {
        dismiss();
    }
    
    public void componentShown(ComponentEvent e) {
    }    
    
}
