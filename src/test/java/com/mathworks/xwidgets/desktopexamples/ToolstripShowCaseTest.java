/*
 * Runs the toolstrip showcase once for the whole class, with System.err sent to a buffer so the
 * lines its handlers print can be checked. The tests check the tab and section titles, the
 * Management buttons, the drop-down list, the Change Next button, the heavyweight toggle and the
 * Alt key tips. Its own find and all helpers walk the component trees of every window and return
 * only showing components, so a removed or hidden one reads as null. The first test is ordered
 * first because it checks the initial Boxes selection, and under OrderAnnotation the unordered
 * tests run after it.
 */
package com.mathworks.xwidgets.desktopexamples;

import static com.mathworks.xwidgets.desktopexamples.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mathworks.toolstrip.components.ButtonOrientation;
import com.mathworks.toolstrip.components.TSButton;
import com.mathworks.toolstrip.components.popups.PopupList;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ToolstripShowCaseTest {
    /**
     * The buffer is never cleared, so each contains check sees everything printed since start.
     */
    private static final ByteArrayOutputStream sErr = new ByteArrayOutputStream();
    private static PrintStream sOldErr;
    private static JFrame sFrame;

    @BeforeAll
    static void start() throws Exception {
        sOldErr = System.err;
        // With autoflush on, printed lines reach the buffer before the checks read it.
        System.setErr(new PrintStream(sErr, true));
        act(() -> ToolstripShowCase.main(new String[0]));
        // The frame is identified by its component name, not by its title.
        sFrame = find(JFrame.class, f -> "ToolstripShowCaseGui".equals(f.getName()));
    }

    @AfterAll
    static void stop() throws Exception {
        // System.err is restored before the frame is disposed.
        System.setErr(sOldErr);
        act(() -> sFrame.dispose());
    }

    @Test
    @Order(1)
    void showsTheEightTabsWithTheirSectionsBoxesFirst() throws Exception {
        // Before any click, the Boxes tab is selected, so its sections show.
        assertEquals(List.of("Checkboxes", "Checkboxes w/P", "Radio", "Slider"), titles());
        // Each row holds a tab's component name, its text and then its section titles in order.
        String[][] tabs = {
                {"buttons", "Buttons", "Buttons", "Regular Disabled Buttons", "Big Buttons", "Disabled Buttons", "Control"},
                {"ddbuttons", "DropDown Buttons", "Drop down Buttons", "Disabled Buttons"},
                {"splitbuttons", "Split Buttons", "Split Buttons", "Lists", "Big Icons"},
                {"controls", "Management", "Controls"},
                {"flow", "Flow Layout", "First", "Second", "Third"},
                {"fields", "Text Fields", "Regular", "Disabled", "Non-Editable"},
                {"bars", "Bars", "List", "Checkboxes", "Combos", "Combos Original"},
                {"boxes", "Boxes", "Checkboxes", "Checkboxes w/P", "Radio", "Slider"}};
        List<String> tabTitles = edt(() -> {
            List<String> texts = new ArrayList<>();
            // Every child of the tabs' parent is cast to AbstractButton, so that parent must hold
            // only the tab buttons.
            for (Component c : tab("buttons").getParent().getComponents())
                texts.add(((AbstractButton) c).getText());
            return texts;
        });
        assertEquals(List.of("Buttons", "DropDown Buttons", "Split Buttons", "Management", "Flow Layout",
                "Text Fields", "Bars", "Boxes"), tabTitles);
        assertTrue(tab("boxes").isSelected());
        for (String[] tab : tabs) {
            click(tab(tab[0]));
            assertEquals(tab[1], tab(tab[0]).getText());
            // The section titles are the row from its third entry on.
            assertEquals(List.of(tab).subList(2, tab.length), titles());
        }
    }

    @Test
    void managementButtonsCollapseAddActionsAndHideTabs() throws Exception {
        click(tab("controls"));
        // The first toggle turns collapsing off, so a click on the current tab keeps its sections.
        click(button("Toggle Collapsability"));
        click(tab("controls"));
        assertEquals(List.of("Controls"), titles(), "not collapsable: the sections stay");
        click(button("Toggle Collapsability"));
        click(tab("controls"));
        assertEquals(List.of(), titles(), "collapsable again: a click on the current tab collapses");
        click(tab("controls"));
        assertEquals(List.of("Controls"), titles());

        // Remove starts disabled. Each Add creates a button named by a counter ("0", then "1"),
        // and each Remove takes the newest one.
        AbstractButton remove = button("Remove Actions Component");
        assertFalse(remove.isEnabled());
        click(button("Add Actions Component"));
        click(button("Add Actions Component"));
        assertTrue(button("0").isShowing() && button("1").isShowing());
        click(remove);
        // find skips components that are not showing, so a removed button reads as null.
        assertNull(button("1"));
        assertTrue(remove.isEnabled());
        click(remove);
        assertNull(button("0"));
        assertFalse(remove.isEnabled());

        click(button("Remove tabs"));
        // tab looks tabs up by name, so a removed tab reads as null.
        assertNull(tab("controls"));
        click(button("Restore tabs"));
        assertNotNull(tab("controls"));
    }

    @Test
    void dropDownShowsTheSharedListAndChangeNextFlipsTheButton() throws Exception {
        click(tab("ddbuttons"));
        List<AbstractButton> dropDowns = edt(() -> all(sFrame, AbstractButton.class, b -> "DropDown".equals(b.getText())));
        // The second DropDown button in tree order is used.
        click(dropDowns.get(1));
        // The popup opens asynchronously, so the test waits before it reads the list.
        waitFor(() -> find(PopupList.class, l -> true) != null);
        PopupList list = find(PopupList.class, l -> true);
        assertEquals(7, list.getModel().getSize());
        act(() -> {
            Rectangle cell = list.getCellBounds(1, 1);
            // A left-button release five pixels inside the second cell selects it. The example
            // then prints "selected: page" and closes the list.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
        });
        assertTrue(sErr.toString().contains("selected: page"));
        assertFalse(list.isShowing());

        click(tab("buttons"));
        // The cast to TSButton lets the test read its orientation; each Change Next click flips it
        // between vertical and horizontal.
        TSButton changing = (TSButton) button("Changing Button");
        assertEquals(ButtonOrientation.VERTICAL, changing.getOrientation());
        click(button("Change Next"));
        assertEquals(ButtonOrientation.HORIZONTAL, changing.getOrientation());
        click(button("Change Next"));
        assertEquals(ButtonOrientation.VERTICAL, changing.getOrientation());
    }

    @Test
    void sidePanelTogglesTheHeavyweightAndAltZOpensThePopup() throws Exception {
        AbstractButton heavy = button("Add Heavyweight");
        // The same button adds or removes an AWT Button and swaps its own text each time.
        click(heavy);
        assertNotNull(find(Button.class, b -> "Very Heavy Button".equals(b.getLabel())));
        assertEquals("Remove Heavyweight", heavy.getText());
        click(heavy);
        assertNull(find(Button.class, b -> "Very Heavy Button".equals(b.getLabel())));
        assertEquals("Add Heavyweight", heavy.getText());

        AbstractButton clickMe = button("Click Me");
        act(() -> {
            // An Alt press and release on the button brings up the key tips, among them "Z".
            clickMe.dispatchEvent(new KeyEvent(clickMe, KeyEvent.KEY_PRESSED, 0, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED));
            clickMe.dispatchEvent(new KeyEvent(clickMe, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ALT, KeyEvent.CHAR_UNDEFINED));
        });
        assertNotNull(find(JLabel.class, l -> "Z".equals(l.getText())), "the key tip shows");
        // Typing 'z' while the tips show opens the popup with test1, prints "select Z" and hides
        // the tips.
        act(() -> clickMe.dispatchEvent(new KeyEvent(clickMe, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'z')));
        waitFor(() -> find(JMenuItem.class, i -> "test1".equals(i.getText())) != null);
        JMenuItem item = find(JMenuItem.class, i -> "test1".equals(i.getText()));
        assertTrue(sErr.toString().contains("select Z"));
        assertNull(find(JLabel.class, l -> "Z".equals(l.getText())), "the key tip is gone");
        // The popup is hidden so that it does not linger into later tests.
        act(() -> item.getParent().setVisible(false));
    }

    private static List<String> titles() throws Exception {
        return edt(() -> {
            List<String> texts = new ArrayList<>();
            // Every showing label in the frame is taken as a section title, so the assertions
            // depend on the sections' titles being the only showing labels.
            for (JLabel label : all(sFrame, JLabel.class, l -> true))
                texts.add(label.getText());
            return texts;
        });
    }

    private static JToggleButton tab(String name) throws Exception {
        return find(JToggleButton.class, b -> name.equals(b.getName()));
    }

    private static AbstractButton button(String text) throws Exception {
        return find(AbstractButton.class, b -> text.equals(b.getText()));
    }

    private static void click(AbstractButton button) throws Exception {
        act(button::doClick);
    }

    /** The first showing component of the type that passes the test, in any showing window. */
    private static <T extends Component> T find(Class<T> type, Predicate<T> test) throws Exception {
        // Windows are tried in getWindows order, and the first window with a match wins.
        return edt(() -> {
            for (Window window : Window.getWindows()) {
                List<T> found = all(window, type, test);
                if (!found.isEmpty())
                    return found.get(0);
            }
            return null;
        });
    }

    /**
     * Depth-first, in pre-order. The children are searched even when the root does not match, but
     * a child of a container that is not showing is never showing itself.
     */
    private static <T extends Component> List<T> all(Component root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShowing() && test.test(type.cast(root)))
            found.add(type.cast(root));
        if (root instanceof Container)
            for (Component child : ((Container) root).getComponents())
                found.addAll(all(child, type, test));
        return found;
    }
}
