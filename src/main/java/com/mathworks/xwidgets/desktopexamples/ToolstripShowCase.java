/*
 * Builds and shows a demo window that puts a multi-tab toolstrip above a test area, with each tab
 * laid out to compare one family of toolstrip controls in enabled, disabled and differently
 * arranged forms. main creates the shared toolstrip, fills eight tabs with sections, then places
 * the toolstrip in row 0 of the panel from createContent and a text field plus the panel from
 * createSidePanel below it. Listeners on the Management tab read and change the shared static
 * toolstrip while the window is open. The side panel also registers a mnemonics provider that
 * hands out a single mnemonic on its "Click Me" button. addTab and createSections wrap plain Swing
 * components as sections through ToolstripSectionImpl, and addTab depends on main having assigned
 * the toolstrip first.
 */
package com.mathworks.xwidgets.desktopexamples;

import com.mathworks.common.icons.IconEnumerationUtils;
import com.mathworks.desktop.attr.DefaultAttributes;
import com.mathworks.desktop.client.Client;
import com.mathworks.desktop.mnemonics.Mnemonic;
import com.mathworks.desktop.mnemonics.MnemonicPath;
import com.mathworks.desktop.mnemonics.Mnemonics;
import com.mathworks.desktop.mnemonics.MnemonicsManagerFactory;
import com.mathworks.desktop.mnemonics.MnemonicsProvider;
import com.mathworks.mwswing.IconSet;
import com.mathworks.mwswing.MJComboBox;
import com.mathworks.mwswing.MJPopupMenu;
import com.mathworks.mwswing.MJUtilities;
import com.mathworks.toolstrip.DefaultToolstrip;
import com.mathworks.toolstrip.DefaultToolstripTab;
import com.mathworks.toolstrip.Toolstrip;
import com.mathworks.toolstrip.ToolstripSection;
import com.mathworks.toolstrip.ToolstripTab;
import com.mathworks.toolstrip.components.ButtonOrientation;
import com.mathworks.toolstrip.components.PopupListener;
import com.mathworks.toolstrip.components.TSButton;
import com.mathworks.toolstrip.components.TSCheckBox;
import com.mathworks.toolstrip.components.TSComboBox;
import com.mathworks.toolstrip.components.TSComponent;
import com.mathworks.toolstrip.components.TSDropDownButton;
import com.mathworks.toolstrip.components.TSList;
import com.mathworks.toolstrip.components.TSPriority;
import com.mathworks.toolstrip.components.TSRadioButton;
import com.mathworks.toolstrip.components.TSScrollPane;
import com.mathworks.toolstrip.components.TSSlider;
import com.mathworks.toolstrip.components.TSSplitButton;
import com.mathworks.toolstrip.components.TSTextField;
import com.mathworks.toolstrip.components.TSToggleButton;
import com.mathworks.toolstrip.components.VerticalAlignment;
import com.mathworks.toolstrip.components.popups.ListActionEvent;
import com.mathworks.toolstrip.components.popups.ListActionListener;
import com.mathworks.toolstrip.components.popups.ListItem;
import com.mathworks.toolstrip.components.popups.ListStyle;
import com.mathworks.toolstrip.components.popups.PopupList;
import com.mathworks.toolstrip.sections.ColumnTSComponent;
import com.mathworks.toolstrip.sections.DefaultToolstripSection;
import com.mathworks.toolstrip.sections.FlowToolstripSection;
import com.mathworks.toolstrip.sections.SectionBuilder;
import com.mathworks.toolstrip.sections.ToolstripSections;
import com.mathworks.util.Log;
import com.mathworks.util.async.Status;

import info.clearthought.layout.TableLayout;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Stack;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Shows Toolstrip functionality
 */
public class ToolstripShowCase {

    /**
     * Toolstrip shared by main, the Management tab listeners and addTab; it stays null until main
     * assigns it, so addTab run before main would fail on the null model.
     */
    private static DefaultToolstrip sToolstrip;
    /**
     * Classpath folder passed with the class loader to IconEnumerationUtils for every icon file
     * name used in main.
     */
    private static final String RES_PATH = "/com/mathworks/xwidgets/desktopexamples/resources/";

    /**
     * Runs everything in one pass: build tabs, build sections tab by tab, select the starting tab,
     * then assemble and show the frame at a fixed location and size.
     */
    public static void main(String[] args)
    {
        // Turns off the library's static logging flag before any toolstrip object is created.
        Log.LOGGING = false;
        JFrame f = new JFrame("test1");
        f.setName("ToolstripShowCaseGui");
        // Two-row panel: the toolstrip goes in row 0 at its preferred height and the test area in
        // row 1 takes the rest.
        final JPanel panel = createContent();
        // Assigned before any tab is built, because the listeners created below capture this
        // static field.
        sToolstrip = new DefaultToolstrip();

        // The first constructor argument is the tab name used later to select a tab
        // (setCurrentTab("boxes") matches the last one); the second is the displayed title.
        DefaultToolstripTab buttons = new DefaultToolstripTab("buttons", "Buttons");
        DefaultToolstripTab ddbuttons = new DefaultToolstripTab("ddbuttons", "DropDown Buttons");
        DefaultToolstripTab splitbuttons = new DefaultToolstripTab("splitbuttons", "Split Buttons");
        DefaultToolstripTab controls = new DefaultToolstripTab("controls", "Management");
        DefaultToolstripTab flow = new DefaultToolstripTab("flow", "Flow Layout");
        DefaultToolstripTab fields = new DefaultToolstripTab("fields", "Text Fields");
        DefaultToolstripTab bars = new DefaultToolstripTab("bars", "Bars");
        DefaultToolstripTab boxes = new DefaultToolstripTab("boxes", "Boxes");


        // Tabs appear in the order they are added to the toolstrip model.
        sToolstrip.getModel().add(buttons);
        sToolstrip.getModel().add(ddbuttons);
        sToolstrip.getModel().add(splitbuttons);
        sToolstrip.getModel().add(controls);
        sToolstrip.getModel().add(flow);
        sToolstrip.getModel().add(fields);
        sToolstrip.getModel().add(bars);
        sToolstrip.getModel().add(boxes);

        // Each icon is cast to ImageIcon, so getIcon must return that type for these files or the
        // cast throws ClassCastException; the ImageIcon references are also reused directly as
        // list item images.
        final ImageIcon smallConfigureImage = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "configure16.png", ToolstripShowCase.class.getClassLoader());
        final ImageIcon largeConfigureImage = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "configure24.png", ToolstripShowCase.class.getClassLoader());
        // An IconSet pairs the 16 and 24 file variants so one button can be given both sizes.
        final IconSet configureIcons = new IconSet(smallConfigureImage, largeConfigureImage);
        final ImageIcon smallNewImage = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "new16.png", ToolstripShowCase.class.getClassLoader());
        final ImageIcon largeNewImage = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "new24.png", ToolstripShowCase.class.getClassLoader());
        final IconSet newIcons = new IconSet(smallNewImage, largeNewImage);
        final ImageIcon smallUploadImage = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "upload16.png", ToolstripShowCase.class.getClassLoader());
        final ImageIcon largeUploadImage = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "upload24.png", ToolstripShowCase.class.getClassLoader());
        final IconSet uploadIcons = new IconSet(smallUploadImage, largeUploadImage);

        // The two plot images are used as single icons without an IconSet, for the Big Icons
        // section.
        final ImageIcon plot1Icon = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "plot1x60.png", ToolstripShowCase.class.getClassLoader());
        final ImageIcon plot2Icon = (ImageIcon)IconEnumerationUtils.getIcon(RES_PATH, "plot2x60.png", ToolstripShowCase.class.getClassLoader());

        // setName sets the component name, separate from the visible label text.
        TSButton b1 = new TSButton("&Regular Button"); b1.setName("Regular Button");
        TSButton b2 = new TSButton("Button w/ &Icon", configureIcons); b2.setName("Regular Button with Icon");
        // The builder adds components in call order and build() produces the finished section that
        // is then added to the tab's model.
        ToolstripSection s = ToolstripSections.newSectionBuilder("button1", "Buttons").add(b1).add(b2).build();
        buttons.getModel().add(s);

        TSButton b3 = new TSButton("Regular Button#"); b3.setName("Regular Button Disabled");
        TSButton b4 = new TSButton("Button w/ Icon#", configureIcons); b4.setName("Regular Button With Icon Disabled");
        // The disabled pair copies the first pair with enabled turned off, so the two sections can
        // be compared side by side.
        b3.setEnabled(false); b4.setEnabled(false);
        ToolstripSection s2 = ToolstripSections.newSectionBuilder("button2", "Regular Disabled Buttons").add(b3).add(b4).build();
        buttons.getModel().add(s2);

        // separator() between adds places a divider between neighbouring vertical buttons; labels
        // with a newline show the two-line layout.
        ToolstripSection s3 = ToolstripSections.newSectionBuilder("button3", "Big Buttons")
                .add(new TSButton("Regular &Big").setOrientation(ButtonOrientation.VERTICAL)).separator()
                .add(new TSButton("Regular w/ Icon[IC]", newIcons).setOrientation(ButtonOrientation.VERTICAL)).separator()
                .add(new TSButton("Two lines\nNo Icon[CO]").setOrientation(ButtonOrientation.VERTICAL)).separator()
                .add(new TSButton("Two lines\nIcon[LI]", uploadIcons).setOrientation(ButtonOrientation.VERTICAL)).build();
        buttons.getModel().add(s3);

        TSButton b5 = new TSButton("Regular Big#").setOrientation(ButtonOrientation.VERTICAL);
        TSButton b6 = new TSButton("Regular w/ Icon#", configureIcons).setOrientation(ButtonOrientation.VERTICAL);
        TSButton b7 = new TSButton("Two lines\nNo Icon#").setOrientation(ButtonOrientation.VERTICAL);
        final TSButton b8 = new TSButton("Two lines\nIcon#", uploadIcons).setOrientation(ButtonOrientation.VERTICAL);
        b5.setEnabled(false); b6.setEnabled(false); b7.setEnabled(false); b8.setEnabled(false);
        // Only b8 gets a custom font, so it can be compared with the other disabled big buttons in
        // the same section.
        b8.setFont(new Font("Verdana", Font.PLAIN, 14));
        ToolstripSection s4 = ToolstripSections.newSectionBuilder("button4", "Disabled Buttons")
                .add(b5).separator().add(b6).separator().add(b7).separator().add(b8).build();
        buttons.getModel().add(s4);


        // Declared final because the anonymous listener below reads and changes it.
        final TSButton bigButton = new TSButton("Changing Button", uploadIcons).setOrientation(ButtonOrientation.VERTICAL);
        final TSButton ctrlButton = new TSButton("Change Next");

        ctrlButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Flips between the two orientations: HORIZONTAL becomes VERTICAL and any other
                // value becomes HORIZONTAL, so the button built as VERTICAL turns HORIZONTAL on
                // the first click.
                bigButton.setOrientation(bigButton.getOrientation() == ButtonOrientation.HORIZONTAL ? ButtonOrientation.VERTICAL : ButtonOrientation.HORIZONTAL);
            }
        });
        ToolstripSection s5 = ToolstripSections.newSectionBuilder("button5", "Control")
                .add(ctrlButton).separator().add(bigButton).build();
        buttons.getModel().add(s5);

        // Preparing the content for the popup list
        ListItem[] items = new ListItem[]{
                ListItem.newHeader("Page Breaks", ListStyle.ICON_TEXT_DESCRIPTION),
                ListItem.newItem("page", "Page", "Mark the point at which one page ends and the next page begins.", largeUploadImage),
                ListItem.newItem("columns", "Columns", "Indicate that the text following the column break will begin in the next column.", largeConfigureImage),

                ListItem.newHeader("Section Breaks", ListStyle.ICON_TEXT),
                ListItem.newItem("next_page", "Next Page","Insert a section break and start the new section of the next page.", largeNewImage),
                ListItem.newItem("continuous", "Continuous", "Insert a section break and start the new section on the next page.", largeUploadImage),
                ListItem.newItem("even_page", "Event Page", "Insert a section break and start the new section on the next even-numbered page.", largeConfigureImage)
            };
        // Building a simple list with icons, title and description
        final PopupList list = ToolstripSections.createList(items, new ListActionListener() {
            @Override
            public void listItemSelected(ListActionEvent listActionEvent) {
                System.err.println("selected: " + listActionEvent.getListItem());
            }
        }, ListStyle.ICON_TEXT_DESCRIPTION);

        // Hands the same prebuilt PopupList to the callback on every popup request, so the D5 and
        // D8 drop-down buttons, which both use this listener, share one list and its selection
        // listener.
        PopupListener listener = new PopupListener() {
            @Override
            public void onPopupEvent(JComponent parent, PopupCallback popupCallback) {
                popupCallback.show(list);
            }
        };

        //drop down buttons
        ToolstripSection s6 = ToolstripSections.newSectionBuilder("button1", "Drop down Buttons")
                .add(new TSDropDownButton("DropDown[DD]").setOrientation(ButtonOrientation.VERTICAL)).separator()
                .add(new TSDropDownButton("DropDown w/ Icon[D2]", uploadIcons).setOrientation(ButtonOrientation.VERTICAL)).separator()
                .add(new TSDropDownButton("Two lines\nNo Icon[D3]").setOrientation(ButtonOrientation.VERTICAL)).separator()
                .add(new TSDropDownButton("Two lines\nIcon[D4]", newIcons).setOrientation(ButtonOrientation.VERTICAL)).separator()
                .add(new TSDropDownButton("DropDown[D5]").setPopupListener(listener))
                .add(new TSDropDownButton("DropDown w/ Icon[D6]", newIcons))
                .add(new TSDropDownButton("DropDown2 Icon[D7]", uploadIcons)).separator()
                .add(new TSDropDownButton("Button with\nProvider[D8]", configureIcons).setPopupListener(listener).setOrientation(ButtonOrientation.VERTICAL)) .separator()
                .add(ToolstripSections.newDropDownButton(
                                new AbstractAction("Button without\nProvider", largeUploadImage) {
                                    @Override
                                    public void actionPerformed(ActionEvent actionEvent) {
                                        System.err.println("tututu");
                                    }
                                },
                                items,ListStyle.ICON_TEXT_DESCRIPTION, new ListActionListener() {
                                    @Override
                                    public void listItemSelected(ListActionEvent listActionEvent) {
                                        System.err.println("selected: " + listActionEvent.getListItem());
                                    }
                                }, true
                        )
                                .setOrientation(ButtonOrientation.VERTICAL)
                ).build();
        // This section reuses the id "button1" already used on the Buttons tab; it goes into a
        // different tab's model.
        ddbuttons.getModel().add(s6);

        // Declared as TSButton yet built as TSDropDownButton, so setOrientation can be chained in
        // the same expression as on plain buttons.
        TSButton dd1 = new TSDropDownButton("DropDown Icon#", uploadIcons);
        TSButton dd2 = new TSDropDownButton("DropDown no Icon#", newIcons);
        TSButton dd3 = new TSDropDownButton("Big w/ Icon#", newIcons).setOrientation(ButtonOrientation.VERTICAL);
        TSButton dd4 = new TSDropDownButton("Two lines\nIcon#", configureIcons).setOrientation(ButtonOrientation.VERTICAL);
        // Disabled copies of the drop-down forms, matching the disabled sections of the Buttons
        // tab.
        dd1.setEnabled(false); dd2.setEnabled(false); dd3.setEnabled(false); dd4.setEnabled(false);
        ToolstripSection s7 = ToolstripSections.newSectionBuilder("button2", "Disabled Buttons")
                .add(dd1)
                .add(dd2).separator()
                .add(dd3).separator()
                .add(dd4).build();
        ddbuttons.getModel().add(s7);



        //Split buttons
        final TSSplitButton split = new TSSplitButton("MenuButton[A]", configureIcons);
        // Unlike the shared lists, a fresh MJPopupMenu with three items is built each time this
        // split button asks for its popup.
        split.setPopupListener(new PopupListener(){
            @Override
            public void onPopupEvent(JComponent component, PopupCallback popupCallback) {
                // The string passed to MJPopupMenu is the menu's label; the three add calls create
                // plain text menu items.
                JPopupMenu popupMenu = new MJPopupMenu("test");
                popupMenu.add("Item1"); popupMenu.add("Item2"); popupMenu.add("Item3");
                popupCallback.show(popupMenu);
            }
        });
        // Split buttons laid out as three horizontal ones first, then vertical ones each set apart
        // by separators, the last with a newline in its label.
        ToolstripSection s8 = ToolstripSections.newSectionBuilder("open1", "Split Buttons")
                .add(split)
                .add(new TSSplitButton("Copy[C]", uploadIcons))
                .add(new TSSplitButton("Paste[P]", newIcons))
                .separator()
                .add(new TSSplitButton("Big[B]").setOrientation(ButtonOrientation.VERTICAL))
                .separator()
                .add(new TSSplitButton("Big w Icon[D]", configureIcons).setOrientation(ButtonOrientation.VERTICAL))
                .separator()
                .add(new TSSplitButton("Big w\n Icon[E]", newIcons).setOrientation(ButtonOrientation.VERTICAL))
                .separator()
                .build();
        splitbuttons.getModel().add(s8);

        //Split buttons list
        ListItem[] items2 = new ListItem[]{
                ListItem.newItem("one", "One", largeConfigureImage),
                ListItem.newItem("two", "Two", largeNewImage),
                ListItem.newItem("three", "Three", largeUploadImage),
                ListItem.newItem("four", "Four", largeConfigureImage),
                ListItem.newItem("five", "Five", largeNewImage),
                ListItem.newItem("left", "Left", largeUploadImage),
                ListItem.newItem("right", "Right", largeConfigureImage)
        };
        // A two-item array used by the Short List button to show how a brief list looks next to
        // the longer ones.
        ListItem[] items3 = new ListItem[]{
                ListItem.newItem("one", "One", largeConfigureImage),
                ListItem.newItem("two", "Two", largeNewImage)
        };
        // Like list, this PopupList is built once and handed to the callback on each popup request
        // from listener2.
        final PopupList list2 = ToolstripSections.createList(items, new ListActionListener() {
            @Override
            public void listItemSelected(ListActionEvent listActionEvent) {
                System.err.println("selected: " + listActionEvent.getListItem());
            }
        }, ListStyle.ICON_TEXT_DESCRIPTION);

        // Attached to the List w/ Descriptions split button below; every request shows list2.
        PopupListener listener2 = new PopupListener() {
            @Override
            public void onPopupEvent(JComponent parent, PopupCallback popupCallback) {
                popupCallback.show(list2);
            }
        };

        // The first button takes its popup from listener2, while the others are made by
        // newSplitButton from an action, an item array, a list style and a selection listener, so
        // both ways of building a list-backed split button appear in one section.
        ToolstripSection s9 = ToolstripSections.newSectionBuilder("open2", "Lists")
                .add(new TSSplitButton(new AbstractAction("List w/\nDescriptions[G]", largeNewImage) { public void actionPerformed(java.awt.event.ActionEvent actionEvent) { } } ).setPopupListener(listener2).setOrientation(ButtonOrientation.VERTICAL)) .separator()
                .add(ToolstripSections.newSplitButton(
                        new AbstractAction("List w/o\nDescriptions[H]", largeNewImage) { public void actionPerformed(java.awt.event.ActionEvent actionEvent) {} },
                        items2, ListStyle.ICON_TEXT, new ListActionListener() {
                            @Override
                            public void listItemSelected(ListActionEvent listActionEvent) {
                                System.err.println("selected: " + listActionEvent.getListItem());
                            }
                        }
                    )
                ).separator()
                .add(ToolstripSections.newSplitButton(
                        new AbstractAction("List w/o\nIcons[I]", largeConfigureImage) { public void actionPerformed(java.awt.event.ActionEvent actionEvent) {} },
                        items, ListStyle.TEXT_ONLY, new ListActionListener() {
                            @Override
                            public void listItemSelected(ListActionEvent listActionEvent) {
                                System.err.println("selected: " + listActionEvent.getListItem());
                            }
                        }
                    )
                ) .separator()
                .add(ToolstripSections.newSplitButton(
                        new AbstractAction("Short List", largeConfigureImage) { public void actionPerformed(java.awt.event.ActionEvent actionEvent) {} },
                        items3, ListStyle.TEXT_ONLY, new ListActionListener() {
                            @Override
                            public void listItemSelected(ListActionEvent listActionEvent) {
                                System.err.println("selected: " + listActionEvent.getListItem());
                            }
                        }
                    )
                ).build();
        splitbuttons.getModel().add(s9);

        // Kept in a local variable so focusability and an action listener can be added after the
        // section is built.
        final TSSplitButton s10 = new TSSplitButton("Plot", plot1Icon);
        ToolstripSection s11 = ToolstripSections.newSectionBuilder("open3", "Big Icons")
                .add(new TSButton("Plot",  plot1Icon)).separator()
                .add(new TSDropDownButton("Plot",  plot2Icon)).separator()
                .add(s10).build();
        splitbuttons.getModel().add(s11);

        // Marks the split button focusable and logs each action event it fires, to show its
        // main-part action separately from its popup.
        s10.setFocusable(true);
        s10.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                System.err.println("action performed " + actionEvent);
            }
        });

        //Control Tab
        final TSButton collapseButt = new TSButton("Toggle Collapsability[T]");
        // These buttons change shared state on sToolstrip or on removeButt, so they are final for
        // use inside the listeners below.
        final TSButton addButt = new TSButton("Add Actions Component[A]", configureIcons);
        final TSButton removeButt = new TSButton("Remove Actions Component[R]", newIcons);
        final TSButton removeTabs = new TSButton("Remove tabs", uploadIcons);
        final TSButton restoreTabs = new TSButton("Restore tabs", configureIcons);

        // Toggles collapsibility by reading the current value and writing back its negation.
        collapseButt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // The cast and the negation below need the attribute to already hold a Boolean; a
                // null there would throw when it is unboxed.
                Boolean b = (Boolean)sToolstrip.getAttribute(Toolstrip.COLLAPSABLE);
                sToolstrip.setAttribute(Toolstrip.COLLAPSABLE, !b);

            }
        });

        // Raw Stack recording the components added to the actions area, newest on top, so removal
        // undoes additions in reverse order.
        final Stack components = new Stack();
        // Each click adds one new button to the toolstrip's actions area and enables removal.
        addButt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // The label is the stack size before the push: the first component is "0", the
                // next "1"; after add, add, remove, add the new one is labelled "1" again.
                JComponent c = new JButton("" + components.size());
                components.push(c);
                sToolstrip.addActionsPanel(c);
                removeButt.setEnabled(true);
            }
        });

        // Each click pops the newest component, removes it from the actions area and disables
        // itself once the stack is empty.
        removeButt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                JComponent c = (JComponent)components.pop();
                sToolstrip.removeActionsPanel(c);
                // Disabling at size 0 keeps a later click from popping an empty Stack, which would
                // throw EmptyStackException.
                removeButt.setEnabled(components.size()>0);
            }
        });
        // Starts disabled because nothing has been pushed yet; only an add click enables it.
        removeButt.setEnabled(false);

        // The two tab buttons set the NO_TABS attribute to true or false; neither reads the
        // current value, so repeated clicks leave the same setting.
        removeTabs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                sToolstrip.setAttribute(Toolstrip.NO_TABS, true);
            }
        });
        restoreTabs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                sToolstrip.setAttribute(Toolstrip.NO_TABS, false);
            }
        });

        // Both groups of Management buttons share one section, with a separator between the
        // actions-area controls and the tab controls.
        ToolstripSection s12 = ToolstripSections.newSectionBuilder("button1", "Controls")
                .add(collapseButt).add(addButt).add(removeButt).separator()
                .add(removeTabs).add(restoreTabs).build();
        controls.getModel().add(s12);

        //testing column layout
        FlowToolstripSection section1 = new FlowToolstripSection("first", "First");
        // FlowToolstripSection is filled by chained add calls after creation, unlike the
        // builder-made sections above.
        FlowToolstripSection section2 = new FlowToolstripSection("second", "Second");
        FlowToolstripSection section3 = new FlowToolstripSection("third", "Third");

        // Gives only the third flow section an icon attribute, set as a classpath-style path
        // without the leading slash that RES_PATH has.
        section3.setAttribute(Client.ICON_PATH, "com/mathworks/xwidgets/desktopexamples/resources/new24.png");

        // The sections are added to the tab while still empty; their contents are filled in below.
        flow.getModel().add(section1);
        flow.getModel().add(section2);
        flow.getModel().add(section3);

        // Mixes items added with TSPriority.TOP and items added without a priority, to show how
        // the section handles the two.
        section1.add(new TSDropDownButton("Top1", configureIcons), TSPriority.TOP)
                .add(new TSDropDownButton("Normal1", newIcons))
                .add(new TSDropDownButton("Normal2", uploadIcons))
                .add(new TSDropDownButton("Normal3", configureIcons))
                .add(new TSToggleButton("Toggle", newIcons));
        // The TOP item sits between two unprioritised items, so its priority differs from its
        // position.
        section2.add( new TSButton("Normal4", configureIcons))
                .add(new TSButton("Top2", newIcons), TSPriority.TOP)
                .add(new TSButton("Normal5", uploadIcons));
        // Combines LOW, unprioritised and TOP items with two ColumnTSComponents, each of which
        // stacks three components in one column.
        section3.add(new TSDropDownButton("Low1", configureIcons), TSPriority.LOW)
                .add(new TSDropDownButton("Low2", newIcons), TSPriority.LOW)
                .add(new TSButton("Normal6", uploadIcons))
                .add(new TSButton("Normal7", configureIcons))
                .add(new TSDropDownButton("Top3", configureIcons), TSPriority.TOP)
                .add(new ColumnTSComponent(new TSComponent[]{
                        new TSButton("Inside Column 1", configureIcons),
                        new TSButton("Inside Column 2", newIcons),
                        new TSButton("Inside Column 3", uploadIcons)}))

                .add(new ColumnTSComponent(new TSComponent[]{
                        new TSSplitButton("Button1"),
                        new TSToggleButton("Button2"),
                        new TSButton("Button3")
        }));

        //add components in columns
        FlowToolstripSection section4 = new FlowToolstripSection("first", "Regular");
        // These section ids repeat the ones on the Flow Layout tab; they belong to the Text Fields
        // tab's model instead.
        FlowToolstripSection section5 = new FlowToolstripSection("second", "Disabled");
        FlowToolstripSection section6 = new FlowToolstripSection("third", "Non-Editable");

        fields.getModel().add(section4);
        fields.getModel().add(section5);
        fields.getModel().add(section6);

        //text fields
        TSTextField f1 = new TSTextField("Regular", 10);
        // Ten wide "m" characters in a field sized for 10 columns, for comparison with the shorter
        // "Regular" field above it.
        TSTextField f2 = new TSTextField("mmmmmmmmmm", 10);
        TSTextField f3 = new TSTextField("Disabled", 10);
        TSTextField f4 = new TSTextField("Non-Editable", 12);
        // One field is disabled and the other only non-editable, so the two states can be told
        // apart.
        f3.setEnabled(false);
        f4.setEditable(false);

        // One array is shared by c1, c2 and c3, so all three combos start with the same three
        // entries.
        String[] comboElements = new String[]{"Regular", "Regular", "Regular"};

        // The single-column sections use TOP, CENTER and BOTTOM alignment so the vertical
        // placement of short columns can be compared.
        section4.add(new ColumnTSComponent(new TSComponent[]{f1, f2}).setAlignment(VerticalAlignment.TOP));
        section5.add(new ColumnTSComponent(new TSComponent[]{f3}).setAlignment(VerticalAlignment.CENTER));
        section6.add(new ColumnTSComponent(new TSComponent[]{f4}).setAlignment(VerticalAlignment.BOTTOM));
        // Three 8-column fields in one column, followed by combos and buttons in further columns
        // of the same section.
        section6.add(new ColumnTSComponent(new TSComponent[]{
                new TSTextField("Regular", 8),
                new TSTextField("Regular", 8),
                new TSTextField("Regular", 8)
        }));

        //adds combos in columns
        TSComboBox c1 = new TSComboBox(comboElements);
        TSComboBox c2 = new TSComboBox(comboElements);
        TSComboBox c3 = new TSComboBox(comboElements);
        // Two of the three combos are editable and c3 is not, within the same column.
        c1.setEditable(true); c2.setEditable(true);
        section6.add(new ColumnTSComponent(new TSComponent[]{c1, c2, c3}));

        //adds buttons in columns
        section6.add(new ColumnTSComponent( new TSComponent[]{
                new TSButton("Regular"), new TSButton("Regular"), new TSButton("Regular")
        }));

        //building bars layout
        final TSList tsList = new TSList(new Object[]{"first_first_first", "second_second_second", "third_third_third", "fourth_fourth_fourth", "fifth", "sixth"});
        // The three panes use different scroll bar policies so they can be compared side by side.
        TSScrollPane scrollPane = new TSScrollPane(tsList, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        FlowToolstripSection section7 = new FlowToolstripSection("first", "List");
        // Short items, unlike the first list's long strings, so the panes with the other scroll
        // bar policies differ in content width as well.
        final TSList tsList2 = new TSList(new Object[]{"first", "second", "third", "fourth", "fifth", "sixth"});
        TSScrollPane scrollPane2 = new TSScrollPane(tsList2, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        final TSList tsList3 = new TSList(new Object[]{"first", "second", "third", "fourth", "fifth", "sixth"});
        TSScrollPane scrollPane3 = new TSScrollPane(tsList3, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Buttons are placed between the scroll panes so each pane's height can be compared with
        // its neighbours.
        section7.add(new TSButton("Button1"));
        section7.add(scrollPane).add(new TSDropDownButton("Button2"));
        section7.add(scrollPane2).add(new TSDropDownButton("Button3"));
        section7.add(scrollPane3);


        // Two checked and one unchecked box in one flow section on the Bars tab.
        FlowToolstripSection section8 = new FlowToolstripSection("second", "Checkboxes");
        section8.add(new TSCheckBox("Checked", true));
        section8.add(new TSCheckBox("UnChecked", false));
        section8.add(new TSCheckBox("Checked", true));


        // Combos with mixed entries, including an empty string and a long one, to show how width
        // follows the longest entry.
        FlowToolstripSection section9 = new FlowToolstripSection("third", "Combos");
        section9.add(new TSComboBox(new String[]{"first", "second", "", "fourth and one more time"}));
        TSComboBox c4 = new TSComboBox(new String[]{"bmw", "audo", "mercedes", "honda", "acura"});
        section9.add(c4);
        TSComboBox c5 = new TSComboBox(new String[]{"apple", "orange", "lemon", "pear"});
        c5.setEditable(true);
        section9.add(c5);

        //comparing with Java components
        SectionBuilder sl = ToolstripSections.newSectionBuilder("fourth", "Combos Original");
        // Plain MJComboBox objects built with the same data as the toolstrip combos above, so the
        // two kinds can be compared in one tab.
        sl.add(new MJComboBox(new String[]{"first", "second", "", "fourth and one more time"}));
        sl.add(new MJComboBox(new String[]{"bmw", "audo", "mercedes", "honda", "acura"}));
        MJComboBox c6 = new MJComboBox(new String[]{"apple", "orange", "lemon", "pear"});
        c6.setEditable(true);
        sl.add(c6);

        // Sections appear in the order added; sl.build() runs here, after all four combos were
        // added to the builder.
        bars.getModel().add(section7);
        bars.getModel().add(section8);
        bars.getModel().add(section9);
        bars.getModel().add(sl.build());

        //Testing Boxes...
        FlowToolstripSection section10 = new FlowToolstripSection("first", "Checkboxes");
        // Enabled and disabled checkboxes in both checked and unchecked states.
        section10.add(new TSCheckBox("Checked", true));
        section10.add(new TSCheckBox("UnChecked", false));
        TSCheckBox checkBox = new TSCheckBox("Disabled Checked", true); checkBox.setEnabled(false);
        section10.add(checkBox);
        TSCheckBox ch1 = new TSCheckBox("Disabled UnChecked", false); ch1.setEnabled(false);
        section10.add(ch1);


        boxes.getModel().add(section10);


        // Two TOP-priority checkboxes followed by two with no priority.
        FlowToolstripSection section11 = new FlowToolstripSection("second", "Checkboxes w/P");
        section11.add(new TSCheckBox("Checked (Top)", true), TSPriority.TOP);
        section11.add(new TSCheckBox("UnChecked1 (Top)", false), TSPriority.TOP);
        section11.add(new TSCheckBox("UnChecked2 (Normal)", false));
        section11.add(new TSCheckBox("UnChecked3 (Normal)", false));


        boxes.getModel().add(section11);

        FlowToolstripSection section12 = new FlowToolstripSection("third", "Radio");
        TSRadioButton rb0 = new TSRadioButton("First");
        TSRadioButton rb1 = new TSRadioButton("Second");
        TSRadioButton rb2 = new TSRadioButton("Third");
        TSRadioButton rb3 = new TSRadioButton("Fourth");
        // The ButtonGroup makes selection among the four radio buttons exclusive; selecting rb1's
        // model makes "Second" the first choice shown.
        ButtonGroup group = new ButtonGroup();
        group.add(rb0); group.add(rb1); group.add(rb2); group.add(rb3);
        group.setSelected(rb1.getModel(), true);
        section12.add(rb0);
        section12.add(rb1);
        section12.add(rb2);
        section12.add(rb3);
        // This radio button is not in the group, so its state does not depend on the other four.
        TSRadioButton dis1 = new TSRadioButton("Disabled1");
        dis1.setEnabled(false);
        section12.add(dis1);

        boxes.getModel().add(section12);

        // Four sliders: s13 and s14 have titles and stay enabled, while s15 and s16 repeat their
        // settings without titles and disabled.
        FlowToolstripSection section13 = new FlowToolstripSection("fourth", "Slider");
        // The four ints are passed as built, with 0 and 12 as the middle pair for every slider and
        // 5 or 8 as the last.
        TSSlider s13 = new TSSlider(1, 0, 12, 5);
        s13.setName("slider1");
        s13.setTitle("Volume");
        s13.setPaintLabels(true);
        s13.setPaintTicks(true);
        s13.setPaintTrack(true);
        s13.setLabelTable(s13.createStandardLabels(4));
        s13.setMajorTickSpacing(6);
        s13.setMinorTickSpacing(2);
        TSSlider s14 = new TSSlider(0, 0, 12, 8);
        s14.setName("slider2");
        s14.setTitle("Volume");
        s14.setPaintLabels(true);
        s14.setPaintTicks(true);
        s14.setPaintTrack(true);
        s14.setMajorTickSpacing(6);
        s14.setMinorTickSpacing(3);
        s14.setLabelTable(s14.createStandardLabels(3));

        TSSlider s15 = new TSSlider(1, 0,12, 5);
        s15.setName("slider3");
        s15.setPaintLabels(true);
        s15.setPaintTicks(true);
        s15.setPaintTrack(true);
        s15.setLabelTable(s15.createStandardLabels(4));
        s15.setMajorTickSpacing(6);
        s15.setMinorTickSpacing(2);
        s15.setEnabled(false);
        TSSlider s16 = new TSSlider(0, 0, 12, 8);
        s16.setName("slider4");
        s16.setPaintLabels(true);
        s16.setPaintTicks(true);
        s16.setPaintTrack(true);
        s16.setMajorTickSpacing(6);
        s16.setMinorTickSpacing(3);
        s16.setLabelTable(s16.createStandardLabels(3));
        s16.setEnabled(false);
        section13.add(s13);
        section13.add(s14);
        section13.add(s15);
        section13.add(s16);

        boxes.getModel().add(section13);







        // Selects the starting tab by the name passed to its constructor, "boxes".
        sToolstrip.setCurrentTab("boxes");
        // TableLayout constraint "0,0" means column 0, row 0: the preferred-height top row of the
        // content panel.
        panel.add(sToolstrip.getComponent(), "0,0");
        // Three columns (200 px, fill, 200 px) by three rows (fill, preferred, fill), which
        // centres the preferred-height middle row vertically.
        JPanel p = new JPanel(new TableLayout(new double[][]{{200, TableLayout.FILL, 200}, {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL}}));
        // Placed at column 1, row 1, so the text field sits centred between the side columns.
        p.add(new JTextField(30), "1,1");
        // "0,0,0,2" spans column 0 from row 0 to row 2, giving the side panel the full height of
        // the left 200 px column; column 2 stays empty.
        p.add(createSidePanel(), "0,0,0,2");

        // The test area fills the remaining height below the toolstrip.
        panel.add(p, "0,1");

        f.getContentPane().add(panel);
        // Closing the window disposes this frame.
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        f.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
            }
        });
        // Shows the frame last, after all content is added.
        f.setLocation(300, 300);
        f.setSize(1300, 600);
        f.setVisible(true);
    }

    /**
     * Builds a panel centred in its cell holding a "Click Me" button, a button that adds or
     * removes a heavyweight AWT Button, and registers a mnemonics provider tied to the "Click Me"
     * button.
     */
    private static JPanel createSidePanel() {
        // Fill columns around a preferred column centre the controls horizontally; rows are fill,
        // button (row 1), 40 px gap, toggle button (row 3), 10 px gap, heavyweight slot (row 5),
        // fill.
        final JPanel sPanel = new JPanel(new TableLayout(new double[][]{
                {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
                {TableLayout.FILL, TableLayout.PREFERRED, 40, TableLayout.PREFERRED, 10, TableLayout.PREFERRED, TableLayout.FILL}   }));
        final JButton button = new JButton("Click Me");
        sPanel.add(button, "1,1");

        // The button label says which action the next click will do, so text and hwComp stay in
        // step.
        final JButton hwButton = new JButton("Add Heavyweight");
        hwButton.addActionListener(new ActionListener() {
            // State held by the listener itself: null when no heavyweight button is shown,
            // otherwise the shown one.
            Component hwComp = null;
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // A java.awt.Button is a heavyweight AWT component, unlike the Swing JButtons
                // elsewhere in this window.
                if (hwComp == null) {
                    hwComp = new Button("Very Heavy Button");
                    sPanel.add(hwComp, "1,5");
                    hwButton.setText("Remove Heavyweight");
                } else {
                    // Removes the current button from the panel and clears the field so the next
                    // click creates a new one.
                    sPanel.remove(hwComp);
                    hwComp = null;
                    hwButton.setText("Add Heavyweight");
                }
            }
        });
        sPanel.add(hwButton, "1,3");

        // Registers the provider globally with the factory's instance; its select and getMnemonics
        // methods answer requests by path.
        MnemonicsManagerFactory.getInstance().register(new MnemonicsProvider() {
            // For a path of length one, shows a popup menu later on the event thread and returns a
            // future that is completed with that menu; for any other length it returns an
            // immediate success carrying the button.
            @NotNull
            @Override
            public Status<Component> select(@NotNull MnemonicPath path) {
                System.err.println("select " + path);
                if (path.getPath().size() == 1) {

                    // Returned before the popup exists, so the caller sees a pending status that
                    // becomes successful once the Runnable below has run.
                    final Status.Future status = new Status.Future();
                    // The popup is built and shown inside invokeLater rather than inside select
                    // itself.
                    MJUtilities.invokeLater( new Runnable() {
                        @Override
                        public void run() {
                            final JPopupMenu popupMenu = new JPopupMenu();
                            popupMenu.add("test1"); popupMenu.add("test2"); popupMenu.add("test3");
                            // Opens the menu at the button's bottom-right corner, using its width
                            // and height as offsets.
                            popupMenu.show(button, button.getWidth(), button.getHeight());
                            // Completing the future after show() hands the caller the menu that is
                            // now on screen.
                            status.success(popupMenu);
                        }
                    });
                    return status;
                } else {
                    return new Status.Success(button);
                }
            }

            // Only the empty path has mnemonics: one entry "Z" drawn at (10, 10) on the "Click Me"
            // button; every other path gets an empty Mnemonics.
            @NotNull
            @Override
            public Mnemonics getMnemonics(@NotNull MnemonicPath path) {
                System.err.println("getMnemonics " + path);
                if (path.isEmpty()) {
                    return new Mnemonics(new Mnemonic() {
                        @NotNull
                        @Override
                        public String getMnemonic() {
                            return "Z";
                        }

                        @NotNull
                        @Override
                        public Point getLocationOnComponent() {
                            return new Point(10, 10);
                        }

                        @NotNull
                        @Override
                        public JComponent getComponent() {
                            return button;
                        }
                    });
                } else {
                    return new Mnemonics();
                }
            }

            // Reports that this provider is not the default focus owner.
            @Override
            public boolean isDefaultFocusOwner() {
                return false;
            }

            // Focus ownership follows the "Click Me" button.
            @Override
            public boolean isFocusOwner() {
                return button.isFocusOwner();
            }
        });
        return sPanel;
    }




    /**
     * Abstract action base whose constructors store the description under SHORT_DESCRIPTION, the
     * key Swing uses for tooltips.
     */
    static abstract class MyAction extends AbstractAction {
        MyAction() {
        }

        /**
         * The name becomes the action's name value and the description its short description.
         */
        MyAction(String name, String description) {
            super(name);
            putValue(SHORT_DESCRIPTION, description);
        }

        /**
         * Same as the two-argument form but also stores an icon through the AbstractAction
         * constructor.
         */
        MyAction(String name, Icon icon, String description) {
            super(name, icon);
            putValue(SHORT_DESCRIPTION, description);
        }
    }

    /**
     * Wraps each component in a ToolstripSectionImpl named after the title at the same index;
     * titles must be at least as long as comps or the loop throws ArrayIndexOutOfBoundsException.
     */
    static ToolstripSection[] createSections(JComponent[] comps, String[] titles) {
        ToolstripSection[] sections = new ToolstripSection[comps.length];
        for (int i = 0; i < comps.length; ++i) {
            sections[i] = new ToolstripSectionImpl(titles[i], comps[i]);
            // Sets TITLE on each section to the same string that was already given to the
            // constructor.
            sections[i].setAttribute(Client.TITLE, titles[i]);
        }
        return sections;
    }

    /**
     * Adds a new tab to the shared toolstrip and fills it from comps, turning each JComponent into
     * a wrapped section and adding any other entry as a ToolstripSection; caps supplies a title
     * for each index.
     */
    static ToolstripTab addTab(String name, Color color,
                               Object[] comps, String[] caps) {

        // The attributes carry both the tab's title and its colour and are applied in one dressUp
        // call.
        DefaultAttributes a = getAttributes(name);
        a.setAttribute(Client.COLOR, color);

        DefaultToolstripTab tab = new DefaultToolstripTab(name, name);
        tab.dressUp(a);
        // Needs sToolstrip to be set, so this only works after main has created it.
        sToolstrip.getModel().add(tab);

        for (int i = 0; i < comps.length; ++i) {
            Object o = comps[i];

            ToolstripSection s;
            // For a JComponent the section id is its hash code as text, for example "12345" for a
            // hash of 12345.
            if (o instanceof JComponent) {
                s = new ToolstripSectionImpl("" + o.hashCode(), (JComponent) o);
                tab.getModel().add(s);
            } else {
                // Any entry that is not a JComponent must be a ToolstripSection, or the cast
                // throws ClassCastException.
                s = (ToolstripSection) o;
                tab.getModel().add(s);
            }
            // Runs for both branches, so caps needs an entry for every index of comps.
            s.setAttribute(Client.TITLE, caps[i]);
        }
        return tab;
    }

    /**
     * Returns a fresh attribute set holding only the title; callers add more attributes to it.
     */
    private static DefaultAttributes getAttributes(String name) {
        DefaultAttributes a = new DefaultAttributes();
        a.setAttribute(Client.TITLE, name);
        return a;
    }


    /**
     * One fill column and two rows: a preferred-height top row for the toolstrip and a fill row
     * for the rest.
     */
    private static JPanel createContent() {
        return new JPanel(new TableLayout(new double[][]{
                {TableLayout.FILL},
                {TableLayout.PREFERRED, TableLayout.FILL}
        }));
    }

    /**
     * Section that shows a component supplied up front instead of building its own; the one string
     * is used for both constructor arguments.
     */
    public static class ToolstripSectionImpl extends DefaultToolstripSection {
        private JComponent fComp;

        public ToolstripSectionImpl(String text, JComponent comp) {
            super(text, text);
            fComp = comp;
        }

        /**
         * Returns the same component instance passed to the constructor each time it is called.
         */
        @NotNull
        @Override
        protected JComponent createComponent() {
            return fComp;
        }
    }

    /**
     * Panel with one combo box whose action and item events are both printed, so their order and
     * count can be seen.
     */
    private static class MyActionsPanel extends JPanel {
        private MyActionsPanel() {
            // One minimum-width column and one preferred-height row holding the combo box.
            super(new TableLayout(new double[][]{{ TableLayout.MINIMUM }, { TableLayout.PREFERRED }}));
            // Items A to E are added after creation, so the combo starts with "A" selected.
            final JComboBox c = new TSComboBox();
            c.addItem("A"); c.addItem("B"); c.addItem("C"); c.addItem("D"); c.addItem("E");
            add(c, "0,0");
            // Prints on each action event from the combo, together with the item it then has
            // selected.
            c.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    System.err.println("action: " +  c.getSelectedItem());
                }
            });
            // Item events also fire for deselection, so a single change of choice can print more
            // than one "item:" line while printing one "action:" line.
            c.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent itemEvent) {
                    System.err.println("item: " + c.getSelectedItem());
                }
            });
        }
    }

}
