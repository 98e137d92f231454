package com.mathworks.xwidgets;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * One chat participant known to the server, identified by address and port.
 */
class Client {
    /** DatagramSocket used to send datagrams to client. */
    DatagramSocket DS = null;

    /**
     * Initialize a client with the specified address and port.
     */
    public Client(InetAddress address, int port) {
        clientAddress = address; clientPort = port;
    }

    /** Send specified message string to this client. */
    public void sendMessage(String s) {
        try {
            // Each Client creates its own socket on the first send and keeps it for later sends.
            if (DS==null) DS = new DatagramSocket();
            byte buffer[] = s.getBytes();
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, clientAddress, clientPort);
            DS.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Return true if clientAddress and clientPort match input address/port. */
    public boolean equals(InetAddress address, int port) {
        // This overloads equals rather than overriding Object.equals, so Vector lookups such as
        // indexOf do not use it. Callers compare explicitly.
        return clientAddress.equals(address)&&(clientPort==port);
    }

    /** Address of client. */
    InetAddress clientAddress;

    /** Port of client. */
    int clientPort;
}
