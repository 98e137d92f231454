package com.mathworks.xwidgets;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * A simple chat client.  Shows how to use DatagramSockets.
 */
public class ChatClient extends Container 
implements ActionListener, Runnable
{
    private final static int BUFFER_LENGTH = 5000;
    /**
     * The server host comes from the chat.server system property when it is set.
     */
    private final static String hostname = System.getProperty("chat.server", "chat-server.example");
    private final static int DEFAULT_PORT = 2051;

    InetAddress ServerAddress;
    DatagramSocket DS;
    Thread ListeningThread;
    TextArea messageListing;
    TextField newMessageField;
    Label status;
    TextField userName;
    Container top;

    /**
     * Construct the ChatClient.
     */
    public ChatClient() {
        // A failure here is only printed, which can leave ServerAddress or DS null. sendMessage
        // catches the resulting exception, and run returns at once when DS is null.
        try {
            ServerAddress = InetAddress.getByName(hostname);
            DS = new DatagramSocket();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        layoutUI();
        // A Container starts visible, so this join stands for the initial showing, and the guard
        // in setVisible stops a later setVisible(true) from joining twice.
        connectToServer();
    }

    /**
     * Sets the chat name in the field, not the component name that getName returns.
     */
    public void setName(String s) {
        userName.setText(s);
    }
    public void setVisible(boolean visible) {
        // Only a change joins or leaves, so the client is in the chat once while it shows.
        if (visible == isVisible()) return;
        super.setVisible(visible);
        if (visible) {
            connectToServer();
        } else {
            disconnectFromServer();
        }
    }
    /**
     * Layout our user controls. We use a label to display status,
     * a text area to display chat messages, and a text field
     * to send messages.
     */
    private void layoutUI() {
        setLayout(new BorderLayout());
        
        top = new Panel();
        top.setLayout(new GridLayout(1,0));
        status = new Label("Server has not yet responded.");
        userName = new TextField("Bozo");
        top.add(status);
        Label l = new Label("Your Name:");
        l.setAlignment(Label.RIGHT);
        top.add(l);
        top.add(userName);
        add(BorderLayout.NORTH, top);
        messageListing = new TextArea("Welcome to MATLAB chat!\n");
        messageListing.setEditable(false);
        add(BorderLayout.CENTER, messageListing);
        newMessageField = new TextField();
        newMessageField.addActionListener(this);
        add(BorderLayout.SOUTH, newMessageField);
        setSize(600,300);
    }

    /**
     * Tell the server we are here, and then start thread to
     * listen for messages. A socket closed by a leave is opened again.
     */
    private void connectToServer() {
        try {
            // A socket closed by disconnectFromServer cannot be reused, so a fresh one is bound.
            if (DS != null && DS.isClosed()) DS = new DatagramSocket();
            sendMessage("#JOIN");
            // Each join starts a new listening thread. The previous one ends when its socket is
            // closed on leave.
            ListeningThread = new Thread(this);
            ListeningThread.start();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Tell the server we are leaving, and then stop listening
     * for message: closing the socket ends the listening thread.
     */
    private void disconnectFromServer() {
        try {
            // The server strips the 6-character "#LEAVE" prefix and broadcasts "<name> just left".
            sendMessage("#LEAVE" + userName.getText());
            DS.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * When the user completes entering a new message, send it to the server,
     * and clear out the new message text field.
     * @param evt - Event which caused actionPerformed() call.
     */
    public void actionPerformed(ActionEvent evt) {
        sendMessage(userName.getText() + ": " + newMessageField.getText());
        newMessageField.setText("");
    }

    /**
     * Send a message to the server.
     */
    public void sendMessage(String s) {
        try {
            // Encoded with the platform default charset, and the server decodes with its own
            // default.
            byte buffer[] = s.getBytes();
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, ServerAddress, DEFAULT_PORT);
            DS.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The listening thread created in connectToServer() ends up executing
     * this method.  Here we sit until we receive a message from the server,
     * at which point we call HandleIncomingMessage.
     */
    public void run() {
        if (DS == null) return;
        try {
            byte[] buffer = new byte[BUFFER_LENGTH];
            while (true) {
                // A new packet for each receive restores the full buffer length, which the
                // previous receive shrank to the datagram size.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                DS.receive(packet);
                String s = new String(packet.getData(),0,packet.getLength());
                // Runs on the listening thread, not the AWT event thread.
                HandleIncomingMessage(s);
            }
        }catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If this is a control message, then handle it accordingly (this code
     * currently only handles status messages).  Otherwise, assume it is
     * a chat message and whang it into the results window.
     */
    private void HandleIncomingMessage(String s) {
        if (s.startsWith("#STATUS")) {
            // 7 is the length of "#STATUS", so only the status text is shown.
            status.setText(s.substring(7));
        } else {
            messageListing.append(s+"\n");
        }
    }

    /**
     * Create and show a ChatClient.
     */
    public static void main(String[] args) {
        Frame f = new Frame("MATLAB Chat client");
        final ChatClient client = new ChatClient();
        f.add(BorderLayout.CENTER, client);
        // Closing the window hides the client, which leaves the chat and ends
        // its listening thread, so the program ends.
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                client.setVisible(false);
                e.getWindow().dispose();
            }
        });
        f.setSize(600, 300);
        f.setVisible(true);
    }

}
