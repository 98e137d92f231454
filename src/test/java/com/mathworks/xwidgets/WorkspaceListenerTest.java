/*
 * Checks that the workspace listener's callback posts one value per workspace event, in command
 * order, and posts none while it is disabled. Commands reach the engine asynchronously, so
 * evaluate waits for every reply before the posted list is read.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import com.mathworks.jmi.Matlab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Job 23: workspace events of the engine posted through the listener's callback. */
class WorkspaceListenerTest {
    /**
     * Values taken from each callback's data, in arrival order.
     */
    final List<Integer> fPosted = new ArrayList<>();

    /** Evaluates the commands in turn; the last reply comes after every event they raised. */
    void evaluate(String... commands) throws Exception {
        // One latch count per command; the assertion fails if not all replies arrive within 20
        // seconds.
        CountDownLatch done = new CountDownLatch(commands.length);
        for (String command : commands) {
            new Matlab().eval(command, (type, result) -> done.countDown());
        }
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    void postsTheWorkspaceEventsInOrderUntilDisabled() throws Exception {
        WorkspaceListener listener = WorkspaceListener.getInstance();
        listener.getCallback().addCallbackListener(data -> fPosted.add(((WorkspaceListener.CallbackData) data).data));
        evaluate("wsTestVar = 1", "wsTestVar = 2;", "clear wsTestVar", "clear");
        // One value for each of the four commands, in the order the commands ran.
        assertEquals(Arrays.asList(1073741824, 134217728, 268435456, 536870912), fPosted);

        fPosted.clear();
        // Disabled on the event thread; events raised while disabled must not be posted, even
        // after the listener is enabled again.
        SwingUtilities.invokeAndWait(() -> listener.setEnabled(false));
        evaluate("wsTestVar = 1", "clear");
        SwingUtilities.invokeAndWait(() -> listener.setEnabled(true));
        assertEquals(Arrays.asList(), fPosted);
    }
}
