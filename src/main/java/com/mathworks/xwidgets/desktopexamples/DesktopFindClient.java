/*
 * Connects a desktop client component to the find dialog. It registers with FindDialog as soon as
 * it is constructed, unregisters when the client closes, and relays desktop activation, docking,
 * undocking and closing events to one FindParentListener. The fIsRegistered flag stops
 * registration and unregistration from repeating, since the constructor already performs the open
 * step. Without a desktop, no client events arrive, and bringForward raises the component's own
 * window instead.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.widgets.desk.DTClientAdapter;
import com.mathworks.widgets.desk.DTClientEvent;
import com.mathworks.widgets.desk.Desktop;
import com.mathworks.widgets.find.FindClientInterface;
import com.mathworks.widgets.find.FindDialog;
import com.mathworks.widgets.find.FindParentListener;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public abstract class DesktopFindClient extends DTClientAdapter implements FindClientInterface {
  protected String fClientTitle;
  protected Component fClientComponent;
  protected Desktop fDesktop;
  protected FindParentListener fParentListener;
  /**
   * True from registration until clientClosed unregisters; repeated opened or closed events then
   * do nothing.
   */
  protected boolean fIsRegistered;
  
  public DesktopFindClient(String clientTitle, Component clientComponent, Desktop desktop) {
    fClientTitle = clientTitle;
    fClientComponent = clientComponent;
    fDesktop = desktop;
    if (fDesktop != null) {
      // This object receives client events only when a desktop is given; otherwise it stays
      // registered until clientClosed is called directly.
      fDesktop.addClientListener(clientComponent, this);
    }
    
    // Register with the find dialog right away instead of waiting for an 'opened' event
    clientOpened(null);
  }
  
  public void addFindParentListener(FindParentListener listener) {
    // Only a single listener is kept
    fParentListener = listener;
  }
  
  public void removeFindParentListener(FindParentListener listener) {
    // Passing a different listener instance leaves the current one in place.
    if (fParentListener == listener) {
      fParentListener = null;
    }
  }
  
  public Component getInvoker() {
    return fClientComponent;
  }
  
  public void bringForward() {
    if (fDesktop != null) {
      fDesktop.toFront(fClientComponent);
    } else {
      Window window = SwingUtilities.windowForComponent(fClientComponent);
      if (window != null) {
        window.toFront();
      }
    }
  }
  
  public void clientActivated(DTClientEvent event) {
    if (fParentListener != null)
      fParentListener.focusGained(this);
  }
  
  public void clientDocked(DTClientEvent event) {
    if (fParentListener != null)
      fParentListener.docked(this);
  }
  
  public void clientUndocked(DTClientEvent event) {
    if (fParentListener != null)
      fParentListener.undocked(this);
  }
  
  public void clientOpened(DTClientEvent event) {
    if (!fIsRegistered) {
      // Registers under the client title as its only name.
      FindDialog.registerComponent(this, new String[] { fClientTitle }, 2);
      fIsRegistered = true;
    }
  }
  
  public void clientClosing(DTClientEvent event) {
    if (fParentListener != null)
      fParentListener.closing(this);
  }
  
  public void clientClosed(DTClientEvent event) {
    if (fIsRegistered) {
      FindDialog.unregister(this);
      fIsRegistered = false;
    }
  }
}
