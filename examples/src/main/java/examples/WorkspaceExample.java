package examples;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import com.mathworks.jmi.Matlab;
import com.mathworks.xwidgets.WorkspaceListener;

/**
 * Does the host's part for WorkspaceListener: a listener on its callback prints each posted code
 * (read from the callback data as the host reads it, by reflection), then the engine evaluates the
 * arguments in turn, e.g. "x = 1" "x = 2" "clear x" "clear".
 */
public class WorkspaceExample {
    public static void main(String[] args) throws Exception {
        // The listener is added before any command runs, so every posting is printed.
        WorkspaceListener.getInstance().getCallback().addCallbackListener(data -> {
            try {
                // getField finds only a public field named data, inherited ones included.
                Field code = data.getClass().getField("data");
                // Without this the read fails when the data's class itself is not public.
                code.setAccessible(true);
                System.out.println("posted " + code.get(data));
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        });
        Matlab matlab = new Matlab();
        // One count per argument, each counted down when its eval finishes; with no arguments
        // await returns at once.
        CountDownLatch done = new CountDownLatch(args.length);
        for (String command : args) {
            matlab.eval(command, (type, result) -> done.countDown());
        }
        done.await();
    }
}
