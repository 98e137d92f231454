package com.mathworks.toolstrip.sections;

import javax.swing.Action;

import com.mathworks.toolstrip.components.PopupListener;
import com.mathworks.toolstrip.components.TSDropDownButton;
import com.mathworks.toolstrip.components.TSSplitButton;
import com.mathworks.toolstrip.components.popups.ListActionListener;
import com.mathworks.toolstrip.components.popups.ListItem;
import com.mathworks.toolstrip.components.popups.ListStyle;
import com.mathworks.toolstrip.components.popups.PopupList;

/** Stands in for the host's ToolstripSections: makes section builders, popup lists and list buttons. */
public class ToolstripSections {
    public static SectionBuilder newSectionBuilder(String name, String title) {
        return new SectionBuilder(name, title);
    }

    public static PopupList createList(ListItem[] items, ListActionListener listener, ListStyle style) {
        return new PopupList(items, listener, style);
    }

    /** A drop-down button on the action that pops up the items; the flag is not used here. */
    public static TSDropDownButton newDropDownButton(Action action, ListItem[] items, ListStyle style,
                                                     ListActionListener listener, boolean flag) {
        return new TSDropDownButton(action).setPopupListener(showing(createList(items, listener, style)));
    }

    public static TSSplitButton newSplitButton(Action action, ListItem[] items, ListStyle style,
                                               ListActionListener listener) {
        return new TSSplitButton(action).setPopupListener(showing(createList(items, listener, style)));
    }

    private static PopupListener showing(PopupList list) {
        return (button, callback) -> callback.show(list);
    }
}
