package examples;

/** Does the host's part for DebugOutputWindow: prints a few lines to the debug window. */
public class DebugOutputWindow {
    public static void main(String[] args) {
        // Four lines in all, each ending in a newline.
        com.mathworks.xwidgets.DebugOutputWindow.println("Debug output example");
        for (int i = 1; i <= 3; i++)
            com.mathworks.xwidgets.DebugOutputWindow.println("line " + i);
    }
}
