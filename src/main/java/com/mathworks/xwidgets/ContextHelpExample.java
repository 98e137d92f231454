package com.mathworks.xwidgets;

import com.mathworks.mlwidgets.help.ContextHelpDispatcher;
import com.mathworks.mlwidgets.help.ContextHelpPopupTriggerHandler;
import com.mathworks.mlwidgets.help.ContextHelpProvider;
import com.mathworks.mlwidgets.help.ShowContextHelpAction;
import com.mathworks.mlwidgets.help.SimpleContextHelpProvider;
import com.mathworks.mwswing.MJButton;
import com.mathworks.mwswing.MJFrame;
import com.mathworks.mwswing.MJList;
import com.mathworks.mwswing.MJMenu;
import com.mathworks.mwswing.MJMenuBar;
import com.mathworks.mwswing.MJMenuItem;
import com.mathworks.mwswing.MJPopupMenu;
import com.mathworks.mwswing.MJStartup;
import com.mathworks.mwswing.MJToolBar;
import com.mathworks.widgets.action.AbstractNewAction;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.UIManager;

/**
 * Demonstrates several ways to attach context help: help set directly on a component, a provider
 * on the containing box, a popup trigger handler, a help item in a custom popup menu, and a list
 * whose topic depends on the pointer position.
 */
public class ContextHelpExample
{
    public ContextHelpExample()
    {
        MJFrame frame = new MJFrame("Context Help Test");
        frame.getContentPane().setLayout(new BorderLayout());

        // Create a context help dispatcher for the frame.
        ContextHelpDispatcher helpDispatcher =
            new ContextHelpDispatcher(frame);

        // Set up the menu bar.
        JMenuBar menuBar = new MJMenuBar();
        {
            JMenu menu = new MJMenu("&File");
            JMenuItem menuItem = new MJMenuItem("E&xit");
            menuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    System.exit(0);
                }
            });
            menu.add(menuItem);
            menuBar.add(menu);
        }
        {
            JMenu menu = new MJMenu("&Help");
            // The same toggle action object is used here and in the tool bar.
            menu.add(helpDispatcher.getToggleAction());
            menuBar.add(menu);
        }
        frame.setJMenuBar(menuBar);

        // Set up the tool bar, using the help dispatcher's
        // toggle action.
        MJToolBar toolBar = new MJToolBar();
        // A 1-pixel line along the bottom edge only, in the look and feel's "controlShadow"
        // colour.
        toolBar.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
                                                                UIManager.getColor("controlShadow")));
        Action newAction =
            new AbstractNewAction()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    System.out.println("Something new");
                }
            };
        toolBar.add(newAction);
        toolBar.addSeparator();
        toolBar.addToggle(helpDispatcher.getToggleAction());
        frame.getContentPane().add(toolBar, BorderLayout.NORTH);

        // Set up a vertical box with some interesting components to
        // activate.
        Box b = Box.createVerticalBox();
        b.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

        // Glue above and below the buttons centers them vertically in the box.
        b.add(Box.createVerticalGlue());

        // Create a button on which to attach and test a popup menu.
        final MJButton button_1 = new MJButton("Button &1");
        b.add(button_1);

        b.add(Box.createVerticalStrut(20));

        // Create a button whose help comes from the box's context
        // help provider.
        final JButton button_2 = new MJButton("Button &2");
        b.add(button_2);

        b.add(Box.createVerticalStrut(20));

        // Create a heavyweight AWT button to attach the context help to.
        Button button_3 = new Button("Button 3 (heavy)");
        // This heavyweight AWT button gets its help from the box's provider, like button_2 and
        // button_4.
        b.add(button_3);

        b.add(Box.createVerticalStrut(20));

        // Create a heavyweight panel around the next button.  Help is
        // only given for the button itself, not for the rest of the
        // panel.
        Panel panel_4 = new Panel()
            {
                // Fills the whole panel with its background before super.paint draws the children.
                public void paint(Graphics g)
                {
                    g.setColor(getBackground());
                    g.fillRect(0, 0, getWidth(), getHeight());
                    super.paint(g);
                }
            };
        JButton button_4 = new MJButton("Button &4 (heavy parent)");
        panel_4.add(button_4);
        b.add(panel_4);

        b.add(Box.createVerticalGlue());

        frame.getContentPane().add(b, BorderLayout.WEST);

        // Assign help to the first button using the class
        // SimpleContextHelpProvider.
        final String topicMap = "button-map";
        // topicMap is final so the anonymous provider below can use it; all the buttons share this
        // one map.
        SimpleContextHelpProvider.setHelpForComponent(button_1, topicMap,
                                                      "button-1-key");

        // Pop up a context help menu when the button's popup trigger
        // fires.
        ContextHelpPopupTriggerHandler.attachTo(button_1);

        // Set up the context help provider for the remaining buttons.
        // The "hasHelp()" method tells the help dispatcher if there is
        // help to be found, while the getTopicKey(...) method tells it
        // what help to ask for.
        ContextHelpProvider help = new ContextHelpProvider()
            {
                // button_1 is left out because its help is set through SimpleContextHelpProvider.
                // panel_4 is left out so only button_4 inside it has help.
                public boolean hasHelp(Component component, int x, int y)
                {
                    return
                        component == button_2 ||
                        component == button_3 ||
                        component == button_4;
                }

                public String getTopicMap(Component component, int x, int y)
                {
                    return topicMap;
                }

                public String getTopicKey(Component component, int x, int y)
                {
                    // Returns null for any component that hasHelp rejects.
                    if (component == button_2)
                        return "button-2-key";
                    if (component == button_3)
                        return "button-3-key";
                    if (component == button_4)
                        return "button-4-key";
                    return null;
                }
            };

        // Assign the provider to the box containing the components.
        b.putClientProperty("Context Help Provider", help);

        // Add a context menu with a help item to the second button.
        final ShowContextHelpAction action = new ShowContextHelpAction(button_2);

        // The popup trigger is checked on both press and release because platforms differ on which
        // of the two reports it.
        button_2.addMouseListener(new MouseAdapter()
                                  {
                                      public void mousePressed(MouseEvent evt)
                                      {
                                          if (evt.isPopupTrigger())
                                              {
                                                  showContextMenu(evt);
                                              }
                                      }

                                      public void mouseReleased(MouseEvent evt)
                                      {
                                          if (evt.isPopupTrigger())
                                              {
                                                  showContextMenu(evt);
                                              }
                                      }

                                      private void showContextMenu(MouseEvent evt)
                                      {
                                          // The menu is shown only if the pointer is still over
                                          // the button, since a release can happen outside it.
                                          if (evt.getComponent().contains(evt.getX(),
                                                                          evt.getY()))
                                          {
                                              // Create and add items to your popup menu as usual.
                                              MJPopupMenu popUp = new MJPopupMenu();
                                              popUp.add(new MJMenuItem("Item 1"));
                                              popUp.add(new MJMenuItem("Item 2"));
                                              popUp.addSeparator();
                                              // Add the context help item using
                                              // the action.
                                              popUp.add(action);
                                              popUp.show(evt.getComponent(),
                                                         evt.getX(),
                                                         evt.getY());
                                              // Consumed so that no other listener handles the
                                              // same trigger again.
                                              evt.consume();
                                          }
                                      }
                                  });


        // The list's help topic depends on where the mouse is.
        HelpfulList list = new HelpfulList();
        // The list is its own context help provider.
        frame.getContentPane().add(list, BorderLayout.CENTER);
        ContextHelpPopupTriggerHandler.attachTo(list);

        frame.setBounds(100, 100, 600, 600);
        frame.setVisible(true);
    }

    /**
     * An example JList on which the context help provider changes
     * based on location.
     */
    private class HelpfulList
        extends MJList
        implements ContextHelpProvider
    {
        /**
         * Answers only for the list itself.
         */
        public boolean hasHelp(Component c, int x, int y)
        {
            return c == this;
        }

        public String getTopicMap(Component c, int x, int y)
        {
            return "list-map";
        }

        public String getTopicKey(Component c, int x, int y)
        {
            if (c != this)
                return null;
            // For example, with a height of 200, y up to 100 gives "top-half-key" and y of 101 or
            // more gives "bottom-half-key".
            return (y <= (getHeight() >> 1) ? "top-half-key" : "bottom-half-key");
        }
    }

    public static void main(String[] args)
    {
        new MJStartup();
        new ContextHelpExample();
    }
}
