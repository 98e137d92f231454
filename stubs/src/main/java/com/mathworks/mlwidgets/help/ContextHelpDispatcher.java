package com.mathworks.mlwidgets.help;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import com.mathworks.mwswing.MJAbstractAction;

/**
 * Stands in for the host's ContextHelpDispatcher: its toggle action turns a frame's help mode on
 * and off. In help mode the frame shows the help cursor, and the next mouse press on any of its
 * components (heavyweight ones too) is taken from that component and shows the help of the
 * component under the mouse; help mode then ends. Showing help stands in for the host's help
 * browser: a message window with the topic map and key.
 */
public class ContextHelpDispatcher {
    /** The client property holding a container's (or a component's own) help provider. */
    static final String PROVIDER_PROPERTY = "Context Help Provider";

    private static JDialog sHelpWindow;

    private final Window fFrame;
    private final MJAbstractAction fToggleAction;
    private HelpModeQueue fQueue;
    private boolean fPressTaken;

    public ContextHelpDispatcher(Window frame) {
        fFrame = frame;
        fToggleAction = new MJAbstractAction("&What's This?") {
            public void actionPerformed(ActionEvent e) {
                // Toggle buttons and check box items have already changed the selected state.
                if (!(e.getSource() instanceof AbstractButton
                      && ((AbstractButton) e.getSource()).getModel() instanceof JToggleButton.ToggleButtonModel))
                    setSelected(!isSelected());
            }
        };
        fToggleAction.setTip("Click a component to see its help");
        fToggleAction.addPropertyChangeListener(e -> {
            if (Action.SELECTED_KEY.equals(e.getPropertyName()))
                setHelpMode(fToggleAction.isSelected());
        });
    }

    /** The selectable action that turns help mode on and off. */
    public Action getToggleAction() {
        return fToggleAction;
    }

    private void setHelpMode(boolean on) {
        fFrame.setCursor(on ? helpCursor() : null);
        if (on && fQueue == null) {
            fQueue = new HelpModeQueue();
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(fQueue);
        } else if (!on && fQueue != null && !fPressTaken) {
            fQueue.end();
        }
    }

    /** Takes the frame's mouse presses, releases, clicks and drags while help mode is on. */
    private class HelpModeQueue extends EventQueue {
        protected void dispatchEvent(AWTEvent event) {
            if (event instanceof MouseEvent && event.getSource() instanceof Component && take((MouseEvent) event))
                return;
            super.dispatchEvent(event);
        }

        private boolean take(MouseEvent e) {
            Component source = e.getComponent();
            int id = e.getID();
            if (source != fFrame && SwingUtilities.getWindowAncestor(source) != fFrame
                || id != MouseEvent.MOUSE_PRESSED && id != MouseEvent.MOUSE_RELEASED
                   && id != MouseEvent.MOUSE_CLICKED && id != MouseEvent.MOUSE_DRAGGED)
                return false;
            if (id == MouseEvent.MOUSE_PRESSED && fToggleAction.isSelected()) {
                fPressTaken = true;
                fToggleAction.setSelected(false);
                Component component = SwingUtilities.getDeepestComponentAt(source, e.getX(), e.getY());
                if (component == null)
                    component = source;
                Point point = SwingUtilities.convertPoint(source, e.getPoint(), component);
                showHelp(component, point.x, point.y);
            } else if (id == MouseEvent.MOUSE_RELEASED && !fToggleAction.isSelected()) {
                end();
            }
            return true;
        }

        void end() {
            fPressTaken = false;
            fQueue = null;
            pop();
        }
    }

    private static Cursor helpCursor() {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.fillPolygon(new int[] {0, 0, 11}, new int[] {0, 16, 11}, 3);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 14));
        g.drawString("?", 13, 22);
        g.dispose();
        return Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "Help");
    }

    /**
     * Shows the help of the component at the point (relative to it): from the component itself
     * when it is a provider with help there, else from the nearest provider set on it or on an
     * ancestor that has help for it.
     */
    static void showHelp(Component component, int x, int y) {
        ContextHelpProvider provider = null;
        if (component instanceof ContextHelpProvider && ((ContextHelpProvider) component).hasHelp(component, x, y))
            provider = (ContextHelpProvider) component;
        for (Component c = component; provider == null && c != null; c = c.getParent()) {
            Object p = c instanceof JComponent ? ((JComponent) c).getClientProperty(PROVIDER_PROPERTY) : null;
            if (p instanceof ContextHelpProvider && ((ContextHelpProvider) p).hasHelp(component, x, y))
                provider = (ContextHelpProvider) p;
        }
        String message = provider == null
            ? "There is no help for this component."
            : "Topic map: " + provider.getTopicMap(component, x, y) + "\nTopic key: " + provider.getTopicKey(component, x, y);
        if (sHelpWindow != null)
            sHelpWindow.dispose();
        sHelpWindow = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE).createDialog(component, "Help");
        sHelpWindow.setModal(false);
        sHelpWindow.setVisible(true);
    }
}
