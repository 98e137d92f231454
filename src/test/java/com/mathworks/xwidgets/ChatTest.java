/*
 * Runs ChatServer's main in a separate JVM with the test's own class path and drives ChatClient
 * objects against it on loopback. The tests check joins, user counts, message broadcast, the
 * history a new client receives, and leaving by hiding or closing the window. Every client goes
 * into sClients, so stopServer can close each one's DS before the server process is destroyed.
 * Each check polls label and text contents, because messages arrive on each client's listening
 * thread.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A ChatServer started by its main in its own process (freeing port 2051 when destroyed) and ChatClients on loopback. */
class ChatTest {
    /**
     * The server process, started once for all tests and destroyed after them.
     */
    static Process sServer;
    /**
     * Every client the tests make, including the one taken from a frame, so that each one's DS is
     * closed at the end.
     */
    static final List<ChatClient> sClients = new ArrayList<>();

    @BeforeAll
    static void startServer() throws Exception {
        // Points the clients at loopback, set before any client is created.
        System.setProperty("chat.server", "127.0.0.1");
        // The folder or jar that holds ChatServer's classes, used as the child JVM's class path.
        String classes = Paths.get(ChatServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        // The child runs java from the same JDK; its output, merged with errors, is discarded so
        // that no unread pipe can fill up and block the server.
        sServer = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", classes, ChatServer.class.getName()).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    }

    @AfterAll
    static void stopServer() throws Exception {
        for (ChatClient c : sClients)
            c.DS.close();
        sServer.destroy();
        // Waiting for the process to exit means the server's port is released before the test run
        // goes on.
        sServer.waitFor();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 400 times at 50 ms, about 20 seconds, stopping as soon as the condition
        // holds; the final assert fails if it never did.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /** A new client; its #JOIN is sent again until the server answers (the server may still be starting). */
    static ChatClient join(String name) throws InterruptedException {
        ChatClient c = new ChatClient();
        sClients.add(c);
        c.setName(name);
        // The status text is taken to start with "Server" until the server answers; up to 300
        // retries at 100 ms, about 30 seconds. The client is returned either way, so a later
        // waitFor is what fails.
        for (int i = 0; i < 300 && c.status.getText().startsWith("Server"); i++) {
            Thread.sleep(100);
            c.sendMessage("#JOIN");
        }
        return c;
    }

    static void type(ChatClient c, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Sets the field, then fires its action as pressing Enter would, on the event thread;
            // the test later expects the field to be cleared.
            c.newMessageField.setText(text);
            c.actionPerformed(new ActionEvent(c.newMessageField, ActionEvent.ACTION_PERFORMED, text));
        });
    }

    @Test
    void joinChatHistoryAndLeave() throws Exception {
        ChatClient ann = join("Ann");
        ChatClient bob = join("Bob");
        // Both clients must report 2 users, so both joins have reached the server before Ann
        // posts.
        waitFor(() -> ann.status.getText().equals("Connected. There are 2 users.")
            && bob.status.getText().equals("Connected. There are 2 users."));
        type(ann, "hello");
        waitFor(() -> bob.messageListing.getText().endsWith("\nAnn: hello\n"));
        assertEquals("", ann.newMessageField.getText());
        ChatClient cid = join("Cid");
        // Cid joined after Ann's message, so Cid seeing it shows the server sends history to new
        // clients.
        waitFor(() -> cid.messageListing.getText().endsWith("\nAnn: hello\n"));
        waitFor(() -> bob.status.getText().equals("Connected. There are 3 users."));
        // Hiding a client leaves the chat: the others see "Ann just left" and her listening thread
        // ends.
        ann.setVisible(false);
        waitFor(() -> bob.messageListing.getText().endsWith("\nAnn just left\n")
            && cid.messageListing.getText().endsWith("\nAnn just left\n"));
        ann.ListeningThread.join(5000);
        assertFalse(ann.ListeningThread.isAlive(), "leaving ends the listening thread");
        type(bob, "back?");
        waitFor(() -> cid.messageListing.getText().endsWith("\nBob: back?\n"));
        // Showing the same client again rejoins it, and it receives Bob's message that was sent
        // while it was away.
        ann.setVisible(true);
        waitFor(() -> ann.messageListing.getText().endsWith("\nBob: back?\n"));
        // Each test hides all its clients so the next one starts with no users; the user counts
        // asserted elsewhere depend on this.
        ann.setVisible(false);
        bob.setVisible(false);
        cid.setVisible(false);
    }

    @Test
    void closingTheClientsWindowLeavesTheChat() throws Exception {
        ChatClient bob = join("Bob");
        // The client's own main builds a frame; the last frame from getFrames is taken to be the
        // one just made, and the ChatClient is its first child.
        SwingUtilities.invokeAndWait(() -> ChatClient.main(new String[0]));
        Frame[] frames = Frame.getFrames();
        Frame frame = frames[frames.length - 1];
        ChatClient ann = (ChatClient) frame.getComponent(0);
        sClients.add(ann);
        ann.setName("Ann");
        waitFor(() -> bob.status.getText().equals("Connected. There are 2 users."));
        // Closing the window must both leave the chat and dispose the frame.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> bob.messageListing.getText().endsWith("\nAnn just left\n"));
        assertFalse(frame.isDisplayable());
        ChatClient cid = join("Cid");
        // Cid sees 2 users, Bob and Cid, which shows that Ann dropped out of the count.
        waitFor(() -> cid.status.getText().equals("Connected. There are 2 users."));
        bob.setVisible(false);
        cid.setVisible(false);
    }

    @Test
    void historyKeepsTheLast30MessagesInOrder() throws Exception {
        ChatClient ann = join("Ann");
        StringBuilder expected = new StringBuilder("Welcome to MATLAB chat!\n");
        // Sends m0 to m30, 31 messages in all; only m1 to m30 are expected after the welcome line,
        // so the history keeps the last 30 and drops m0.
        for (int i = 0; i <= 30; i++) {
            ann.sendMessage("m" + i);
            if (i > 0)
                expected.append("m" + i + "\n");
        }
        waitFor(() -> ann.messageListing.getText().endsWith("\nm30\n"));
        ChatClient bob = join("Bob");
        waitFor(() -> bob.messageListing.getText().endsWith("\nm30\n"));
        // Exact match: the welcome line, then m1 to m30, one per line, in the order they were
        // sent.
        assertEquals(expected.toString(), bob.messageListing.getText());
        ann.setVisible(false);
        bob.setVisible(false);
    }
}
