/*
 * Shows a lazily created frame with a read-only scrolling text area that println appends to. The
 * first println builds the single window and stores its frame, text area and popup menu in static
 * fields. Closing the window clears the instance, so the next println builds a new one. A popup
 * menu on the text area offers a Clear Text action that empties it.
 */
package com.mathworks.xwidgets;

import com.mathworks.mwswing.MJPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DebugOutputWindow implements WindowListener
{
    private static DebugOutputWindow sThis = null;
    private static JFrame            sFrame = null;
    private static JTextArea         sTextArea = null;
    private static JPopupMenu        sPop;
    
    private DebugOutputWindow()
    {
        sFrame = new JFrame("Debug Window");
        sFrame.setSize(200, 200);
        sFrame.setLocation(50, 50);

        // Create the TextArea in which to put out the output text.
        sTextArea = new JTextArea();
        sTextArea.setEditable(false);
        JScrollPane scrolledPane = new JScrollPane(sTextArea,
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        sFrame.getContentPane().add(scrolledPane);

        // Create the Popup Menu.
        sTextArea.addMouseListener(new MyMouseListener());
        sPop = new MJPopupMenu();
        sPop.setName("popup menu");
        
        // Add an Action to the Popup Menu.
        sPop.add(new ClearAction());
        
        sFrame.setVisible(true);
        // The listener is registered after the frame shows, and windowClosing is the only callback
        // that does anything.
        sFrame.addWindowListener(this);
    }
    
    public static void println(String text)
    {
        // A new window is built only when none exists; the constructor fills the static fields
        // used below.
        if (sThis == null)
            sThis = new DebugOutputWindow();
        
        sTextArea.append(text + '\n');
        // Moving the caret to the end makes the view scroll to the newest line.
        sTextArea.setCaretPosition(sTextArea.getText().length());
    }

    public static void clearDebugWindow()
    {
        sTextArea.setText("");
    }
    
    private class MyMouseListener extends MouseAdapter
    {
        public MyMouseListener()
        {
        }

        public void mousePressed(MouseEvent e)
        {
            // The popup trigger may come on press or on release depending on the platform, so both
            // handlers check it.
            if(e.isPopupTrigger())
                sPop.show((Component) e.getSource(), e.getX(), e.getY());
        }
        
        public void mouseReleased(MouseEvent e)
        {
            if(e.isPopupTrigger())
                sPop.show((Component) e.getSource(), e.getX(), e.getY());
        }
    }
    
    class ClearAction extends AbstractAction
    {
        public ClearAction()
        {
            super("Clear Text");
        }
        
        public void actionPerformed(ActionEvent ae)
        {
            clearDebugWindow();
        }
    }
        
    public void windowActivated(WindowEvent event)
    {
    }
    
    public void windowDeactivated(WindowEvent event)
    {
    }
    
    public void windowIconified(WindowEvent event)
    {
    }
    
    public void windowDeiconified(WindowEvent event)
    {
    }
    
    public void windowOpened(WindowEvent event)
    {
    }
    
    public void windowClosing(WindowEvent event)
    {
        // Clearing sThis lets the next println build a fresh window; the static text area still
        // refers to the disposed one until then.
        sThis = null;
        sFrame.dispose();
    }
    
    public void windowClosed(WindowEvent event)
    {
    }   
}
