package com.mathworks.jmi;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import com.mathworks.services.message.MWMessage;

/**
 * Stands in for the host's computing engine: one engine thread runs, in turn, what it is given.
 * Its workspace holds variables ("name = value", "clear name", "clear") and tells the observers
 * that registered interest of each change; its functions are those its callers reach (see call),
 * on a search path that is its current folder. Replies and events reach observers on the event
 * thread.
 */
public class Matlab {
    private static final int REPLY = 3;
    private static final int WS_ADD = 1073741824;
    private static final int WS_ARRAY_CHANGE = 134217728;
    private static final int WS_DELETE = 268435456;
    private static final int WS_CLEAR = 536870912;
    private static final Pattern ASSIGN = Pattern.compile("(\\w+)\\s*=\\s*(.+)");
    private static final Pattern CALL = Pattern.compile("(\\w+)\\s*\\((.*)\\)");
    private static final Pattern WORD = Pattern.compile("[A-Za-z]\\w*");

    private static volatile Thread sThread;
    private static final ExecutorService sEngine = Executors.newSingleThreadExecutor(r -> {
        sThread = new Thread(r, "Engine");
        sThread.setDaemon(true);
        return sThread;
    });
    private static final List<Object[]> sInterests = new CopyOnWriteArrayList<Object[]>();
    private static final Map<String, String> sVariables = new HashMap<String, String>();
    private static File sFolder = new File(System.getProperty("user.dir")).getAbsoluteFile();

    /** The engine is always ready: the runnable runs on the engine thread after what is queued. */
    public static void whenMatlabReady(Runnable runnable) {
        sEngine.execute(runnable);
    }

    /** Runs the function on the engine thread (at once when called there) and returns its result. */
    public static Object mtFeval(String name, Object[] args, int nargout) throws Exception {
        // This stub ignores nargout and returns the single result of call, while the engine's
        // feval asks the function for that many outputs.
        if (Thread.currentThread() == sThread) {
            return call(name, args);
        }
        try {
            return sEngine.submit(() -> call(name, args)).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    public void eval(String command, CompletionObserver observer) {
        whenMatlabReady(() -> reply(observer, () -> evaluate(command)));
    }

    public void feval(String name, Object[] args, CompletionObserver observer) {
        whenMatlabReady(() -> reply(observer, () -> call(name, args)));
    }

    /** Keeps the observer for the event code; returns the cookie of this interest. */
    public Object registerInterest(int type, int eventCode, CompletionObserver observer) {
        Object[] interest = { type, eventCode, observer };
        sInterests.add(interest);
        return interest;
    }

    /** The functions the engine knows; each is one case. */
    private static Object call(String name, Object[] args) throws Exception {
        // Only these five names are functions in this stub; the engine calls any function found on
        // its search path.
        switch (name) {
            case "which":
                return which((String) args[0]);
            case "depfunnoml":
                return depfunnoml((String) args[0]);
            case "cd":
                sFolder = new File((String) args[0]).getAbsoluteFile();
                return sFolder.getPath();
            case "clear":
                return clear(args);
            case "wordspellcheck":
                return WordSpellCheck.check((String) args[0]);
            default:
                throw new IllegalArgumentException("Undefined function or variable '" + name + "'.");
        }
    }

    /** "name = value", "name(arg, 'arg')" or the command form "name arg arg". */
    private static Object evaluate(String command) throws Exception {
        // This stub reads only the three forms named above, while the engine evaluates any
        // statement of its own language.
        String text = command.trim().replaceFirst(";$", "");
        Matcher m = ASSIGN.matcher(text);
        if (m.matches()) {
            post(sVariables.put(m.group(1), m.group(2).trim()) == null ? WS_ADD : WS_ARRAY_CHANGE);
            return null;
        }
        m = CALL.matcher(text);
        if (m.matches()) {
            String[] args = m.group(2).trim().isEmpty() ? new String[0] : m.group(2).split(",");
            for (int i = 0; i < args.length; i++) {
                args[i] = args[i].trim().replaceAll("^'(.*)'$", "$1");
            }
            return call(m.group(1), args);
        }
        String[] words = text.split("\\s+");
        return call(words[0], java.util.Arrays.copyOfRange(words, 1, words.length));
    }

    private static Object clear(Object[] names) {
        if (names.length == 0) {
            sVariables.clear();
            post(WS_CLEAR);
        }
        for (Object name : names) {
            if (sVariables.remove(name) != null) {
                post(WS_DELETE);
            }
        }
        return null;
    }

    /** The full path of name.m in the current folder, or null. */
    private static String which(String name) {
        File file = new File(sFolder, name + ".m");
        return file.isFile() ? file.getPath() : null;
    }

    /** The paths of name.m and of every .m file it calls, directly or through those; null if not found. */
    private static String[] depfunnoml(String name) throws IOException {
        Set<String> found = new LinkedHashSet<String>();
        Deque<String> names = new ArrayDeque<String>();
        names.add(name);
        while (!names.isEmpty()) {
            String path = which(names.poll());
            if (path != null && found.add(path)) {
                Matcher words = WORD.matcher(Files.readString(new File(path).toPath()).replaceAll("%.*", ""));
                while (words.find()) {
                    names.add(words.group());
                }
            }
        }
        return found.isEmpty() ? null : found.toArray(new String[0]);
    }

    private static void post(int eventCode) {
        for (Object[] interest : sInterests) {
            if ((Integer) interest[1] == eventCode) {
                MWMessage message = new MWMessage();
                message.put("eventid", eventCode);
                SwingUtilities.invokeLater(() -> ((CompletionObserver) interest[2]).completed((Integer) interest[0], message));
            }
        }
    }

    private interface Work {
        Object run() throws Exception;
    }

    /** Runs the work and tells the observer its result; a failure is printed and gives null. */
    private static void reply(CompletionObserver observer, Work work) {
        Object result = null;
        try {
            result = work.run();
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
        if (observer != null) {
            Object done = result;
            SwingUtilities.invokeLater(() -> observer.completed(REPLY, done));
        }
    }
}
