/*
 * Tests the publishing frame and its preferences dialog against the running engine and the user
 * preference store. Before all tests it records the first preference node on the path that does
 * not exist yet, saves the four publishing keys, writes sample files into a temp folder and makes
 * that folder the engine's current folder. Each test opens frames through open, so the after-each
 * hook disposes them. Widgets are reached by reflection through their private field names, and all
 * Swing access goes through edt. After all tests the preferences are put back, either by removing
 * the node tree the tests created or by restoring each saved key.
 */
package com.mathworks.xwidgets;

import static org.junit.jupiter.api.Assertions.*;

import com.mathworks.jmi.Matlab;
import com.mathworks.services.Prefs;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 21 and 22: the publishing frame and its preferences; the user's preferences are put back. */
class PublishingTest {
    /**
     * The four preference keys that the frame and the preferences dialog read and write; the
     * preferences test derives the dialog's field names from them.
     */
    static final String[] KEYS = { PublishingFrame.NAME_PREF, PublishingFrame.EMAIL_PREF, PublishingFrame.SMTP_PREF, PublishingFrame.WEB_PREF };
    /**
     * Topmost node on the path that did not exist before the tests, or null if all existed;
     * removing it afterwards also drops everything the tests stored below it.
     */
    static String sCreated;
    /**
     * Each key's value before the tests, where null marks a key that was absent.
     */
    static final Map<String, String> sSaved = new HashMap<>();
    @TempDir static File sDir;
    final List<JFrame> fFrames = new ArrayList<>();

    @BeforeAll
    static void setUp() throws Exception {
        // Paths are checked from the root down, and only the first missing one is kept, since
        // removing it covers the deeper ones.
        for (String path : new String[] { "/com", "/com/mathworks", "/com/mathworks/services" }) {
            if (sCreated == null && !Preferences.userRoot().nodeExists(path)) {
                sCreated = path;
            }
        }
        for (String key : KEYS) {
            sSaved.put(key, Preferences.userNodeForPackage(Prefs.class).get(key, null));
        }
        // foo calls bar, and foobar shares the prefix foo; the tests expect notes.txt never to be
        // listed.
        write("foo.m", "function foo\n% uses bar\nbar(1);\n");
        write("bar.m", "function bar(x)\ndisp(x)\n");
        write("foobar.m", "function foobar\n");
        write("notes.txt", "foo bar\n");
        // Makes the temp folder the engine's current folder, where the names typed into the frame
        // are looked up.
        Matlab.mtFeval("cd", new Object[] { sDir.getPath() }, 0);
    }

    @AfterAll
    static void restorePrefs() throws Exception {
        Preferences node = Preferences.userNodeForPackage(Prefs.class);
        // The store is flushed before and after the restore, so the restored state is written out.
        Preferences.userRoot().flush();
        if (sCreated != null) {
            Preferences.userRoot().node(sCreated).removeNode();
        } else {
            for (String key : KEYS) {
                if (sSaved.get(key) == null) {
                    node.remove(key);
                } else {
                    node.put(key, sSaved.get(key));
                }
            }
        }
        Preferences.userRoot().flush();
    }

    @AfterEach
    void dispose() throws Exception {
        edt(() -> { fFrames.forEach(JFrame::dispose); return null; });
    }

    static void write(String name, String text) throws Exception {
        Files.writeString(new File(sDir, name).toPath(), text);
    }

    static String path(String name) {
        return new File(sDir, name).getAbsolutePath();
    }

    /**
     * Runs the call on the event thread and returns its result; checked exceptions are wrapped so
     * invokeAndWait can carry them out, and the unchecked cast trusts the caller's expected type.
     */
    static <T> T edt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    /**
     * Polls the condition on the event thread every 50 ms for up to 400 tries, about 20 seconds,
     * then asserts it once more so a timeout fails.
     */
    static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 400 && !edt(condition::getAsBoolean); i++) {
            Thread.sleep(50);
        }
        assertTrue(edt(condition::getAsBoolean));
    }

    /**
     * getDeclaredField searches only the object's own class, so each name must be a field declared
     * in that exact class.
     */
    static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        @SuppressWarnings("unchecked") T t = (T) f.get(owner);
        return t;
    }

    /**
     * Creates the frame on the event thread and registers it for disposal after the test.
     */
    PublishingFrame open() throws Exception {
        PublishingFrame frame = edt(PublishingFrame::new);
        fFrames.add(frame);
        return frame;
    }

    /**
     * Copies the file list's rows on the event thread into a new list that the caller may sort.
     */
    static List<String> rows(PublishingFrame frame) throws Exception {
        return edt(() -> {
            ListModel<?> m = ((JList<?>) field(frame, "fFileList")).getModel();
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < m.getSize(); i++) {
                rows.add((String) m.getElementAt(i));
            }
            return rows;
        });
    }

    /** Types the name, sets Use DEPFUN and clicks Add Associated Files; waits for the controls to come back. */
    static void generate(PublishingFrame frame, String name, boolean depfun, CountDownLatch engineBusy) throws Exception {
        AbstractButton button = field(frame, "fGenerateButton");
        edt(() -> {
            ((JTextField) field(frame, "fFunctionField")).setText(name);
            ((AbstractButton) field(frame, "fDepfunCheckbox")).setSelected(depfun);
            button.doClick();
            return null;
        });
        // With a latch, the test holds the engine busy, so the three controls must still be
        // disabled; counting down lets the engine reply.
        if (engineBusy != null) {
            for (String control : new String[] { "fGenerateButton", "fFunctionField", "fFunctionLabel" }) {
                assertFalse(edt(() -> ((Component) field(frame, control)).isEnabled()), control);
            }
            engineBusy.countDown();
        }
        // Generation has finished once the Generate button is enabled again.
        waitFor(button::isEnabled);
    }

    @Test
    void publishesTheFunctionsFilesIntoTheTargetFolder() throws Exception {
        PublishingFrame frame = open();
        // The name is passed with surrounding spaces; without DEPFUN the list must hold foo.m and
        // foobar.m but not bar.m or notes.txt.
        generate(frame, " foo ", false, null);
        List<String> rows = rows(frame);
        rows.sort(null);
        assertEquals(Arrays.asList(path("foo.m"), path("foobar.m")), rows);
        File target = new File(sDir, "web");
        target.mkdir();
        // A stale foo.m already in the target must be overwritten by publishing.
        Files.writeString(new File(target, "foo.m").toPath(), "old");
        edt(() -> {
            ((JTextField) field(frame, "fTargetField")).setText(" " + target.getPath() + " ");
            ((AbstractButton) field(frame, "fPublishButton")).doClick();
            return null;
        });
        for (String name : new String[] { "foo.m", "foobar.m" }) {
            assertEquals(Files.readString(new File(sDir, name).toPath()), Files.readString(new File(target, name).toPath()));
        }
        // The trimmed target path is saved as the web preference.
        assertEquals(target.getPath(), Prefs.getStringPref(PublishingFrame.WEB_PREF, null));
    }

    @Test
    void anEmptyTargetFolderPublishesNothing() throws Exception {
        PublishingFrame frame = open();
        generate(frame, "foobar", false, null);
        JTextField target = field(frame, "fTargetField");
        AbstractButton publish = field(frame, "fPublishButton");
        // invokeLater lets a modal message dialog occupy the event thread without blocking the
        // test thread.
        SwingUtilities.invokeLater(() -> {
            target.setText(" ");
            publish.doClick();
        });
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
        edt(() -> { Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog).forEach(Window::dispose); return null; });
        // Asserts nothing was written under the first file-system root.
        assertFalse(new File(File.listRoots()[0], "foobar.m").exists());
    }

    @Test
    void depfunAddsTheCalledFilesOnceAndControlsWaitForBothReplies() throws Exception {
        PublishingFrame frame = open();
        CountDownLatch busy = new CountDownLatch(1);
        // Queues an engine task that waits on the latch, so the frame's requests stay pending and
        // its controls stay disabled until generate counts down.
        Matlab.whenMatlabReady(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        generate(frame, "foo", true, busy);
        List<String> rows = rows(frame);
        rows.sort(null);
        // bar.m, which foo.m calls, is added by DEPFUN and appears only once, next to foo.m and
        // foobar.m.
        assertEquals(Arrays.asList(path("bar.m"), path("foo.m"), path("foobar.m")), rows);

        // An unknown name with DEPFUN leaves the three rows unchanged.
        generate(frame, "nosuch", true, null);
        assertEquals(3, rows(frame).size());
    }

    @Test
    void removeSelectionAndTheButtonsFollowSelectionAndList() throws Exception {
        PublishingFrame frame = open();
        AbstractButton remove = field(frame, "fRemoveButton");
        AbstractButton publish = field(frame, "fPublishButton");
        // Publish starts disabled while the list is empty.
        assertFalse(edt(publish::isEnabled));
        generate(frame, "foo", true, null);
        List<String> rows = rows(frame);
        JList<?> list = field(frame, "fFileList");
        assertFalse(edt(remove::isEnabled));
        assertTrue(edt(publish::isEnabled));
        // Removing rows 0 and 2 of three leaves only the middle row and clears the selection, so
        // Remove turns off again.
        edt(() -> { list.setSelectedIndices(new int[] { 0, 2 }); return null; });
        assertTrue(edt(remove::isEnabled));
        edt(() -> { remove.doClick(); return null; });
        assertEquals(Arrays.asList(rows.get(1)), rows(frame));
        assertFalse(edt(remove::isEnabled));
        // Removing the last row empties the list, which disables Publish.
        edt(() -> { list.setSelectedIndex(0); remove.doClick(); return null; });
        assertFalse(edt(publish::isEnabled));
    }

    @Test
    void preferencesStartFromTheSavedOnesAndOkSavesThemTrimmed() throws Exception {
        for (String key : KEYS) {
            Prefs.setStringPref(key, "old " + key);
        }
        PublishingPrefsFrame prefs = edt(PublishingPrefsFrame::new);
        fFrames.add(prefs);
        for (String key : KEYS) {
            // Each dialog field is named f, then the key without its first seven characters, then
            // Field.
            JTextField field = field(prefs, "f" + key.substring(7) + "Field");
            assertEquals("old " + key, edt(field::getText));
            // Spaces are added around each value to check that OK saves it trimmed.
            edt(() -> { field.setText("  new " + key + " "); return null; });
        }
        edt(() -> { ((AbstractButton) field(prefs, "fOKButton")).doClick(); return null; });
        for (String key : KEYS) {
            assertEquals("new " + key, Prefs.getStringPref(key, null));
        }
        // OK also closes the dialog.
        assertFalse(edt(prefs::isDisplayable));
        // A newly opened publishing frame takes its target folder from the saved web preference.
        JTextField target = field(open(), "fTargetField");
        assertEquals("new " + PublishingFrame.WEB_PREF, edt(target::getText));
    }
}
