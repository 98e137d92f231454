package com.mathworks.xwidgets;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Relays chat datagrams received on port 2051 to every joined client, and replays recent messages
 * to newcomers.
 */
public class ChatServer extends Thread {
    /** DEFAULT_PORT number that the Server listens for contact on. */
    private final static int DEFAULT_PORT = 2051;

    /** The size of the buffer being used to store chat messages. */
    private final static int BUFFER_LENGTH = 5000;

    /**
     * A list of all clients that have contacted the server since construction,
     * or since the last time #LEAVE was sent for that client.
     */
    Vector clients = new Vector();

    /** Add client, if not already in list of clients.  Report status to clients. */
    private void addNewClient(InetAddress clientAddress, int clientPort) {
        // A client is identified by its address and port together. A second #JOIN from the same
        // pair changes nothing.
        for (int i=0; i<clients.size(); i++) {
            // If we're already in the client list, don't re-add this client
            if (((Client)clients.elementAt(i)).equals(clientAddress, clientPort)) return;
        }
        Client client = new Client(clientAddress, clientPort);
        // Added before the status broadcast, so the new client receives it and the count includes
        // it.
        clients.addElement(client);
        // celebrate the new client
        sendMessageToAllClients("#STATUSConnected. There are " + clients.size() + " users.");

        // also, send out old messages to this new client
        sendHistory(client);
    }

    /** Remove client from list of clients, if in the list. */
    private void removeClient(InetAddress clientAddress, int clientPort) {
        // Removes the first matching entry. An unknown sender is not an error.
        for (int i=0; i<clients.size(); i++) {
            if (((Client)clients.elementAt(i)).equals(clientAddress, clientPort)) {
                clients.removeElementAt(i);
                return;
            }
        }
    }

    /** Send specified message to all of the clients that are currently known. */
    private void sendMessageToAllClients(String s) {
        for (int i=0; i<clients.size(); i++) {
            ((Client)clients.elementAt(i)).sendMessage(s);
        }
    }

    /**
     * The previous HISTORY_LENGTH messages are stored in this buffer.
     */
    private static final int HISTORY_LENGTH = 30;
    /**
     * Once the history is full, nextHistory points at the oldest entry. For example, after 32
     * messages nextHistory is 2 and history[2] is the oldest.
     */
    String[] history = new String[HISTORY_LENGTH];

    /** The next element in the history that needs to be written. */
    int nextHistory = 0;

    /** Add the input message to the circular buffer, history. */
    private void addMessageToHistory(String message) {
        history[nextHistory++] = message;
        nextHistory %= HISTORY_LENGTH;  // circular buffer automatically overwrites oldest message
    }

    /** Send the contents of the history buffer to the input Client, in sequential order. */
    private void sendHistory(Client client) {
        for (int i=0; i<history.length; i++) {
            // Starting at nextHistory yields oldest to newest. Slots never written are null and
            // are skipped.
            String message = history[(nextHistory+i)%HISTORY_LENGTH];
            if (message!=null) client.sendMessage(message);
        }
    }

    /**
     * Endless loop.
     *  Waits until a message is received from a client.
     *  Handle the received message.
     */
    public void run() {
        try {
            byte[] buffer = new byte[BUFFER_LENGTH];
            // If the port cannot be bound, the exception ends the thread and nothing is served.
            DatagramSocket DS = new DatagramSocket(DEFAULT_PORT);
            while (true) {
                // A fresh packet for each receive restores the full buffer length.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                DS.receive(packet);
                String s = new String(packet.getData(),0,packet.getLength());
                handleReceivedString(s, packet.getAddress(), packet.getPort());
            }
        }catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If string is a control message, handle it accordingly. Otherwise,
     *  retransmit the string to all clients and add it to the history.
     */
    private void handleReceivedString(String s, InetAddress addr, int port) {
        System.out.println("Server got " + s + " from " + addr);
        // Matched by prefix, so any text after "#JOIN" is ignored. Control messages are never
        // stored in the history.
        if (s.startsWith("#JOIN")) {
            addNewClient(addr, port);
        } else if (s.startsWith("#LEAVE")) {
            removeClient(addr, port);
            // The departure is announced even if the sender had not joined.
            sendMessageToAllClients(s.substring(6)+" just left");
        } else {
            // Chat text is relayed from any sender, joined or not, but only to joined clients.
            sendMessageToAllClients(s);
            addMessageToHistory(s);
        }
    }

    /**
     * Create and start the ChatServer.
     */
    public static void main(String[] args) {
        ChatServer myChatServer = new ChatServer();
        myChatServer.start();
    }

}
