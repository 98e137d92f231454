package com.mathworks.widgets.desk;

/** Stands in for the host's DTClientProperty: the keys of the properties a desktop client carries. */
public class DTClientProperty extends DTProperty {
    public static final DTClientProperty SHORT_TITLE = new DTClientProperty("ShortTitle");
    public static final DTClientProperty STATUS_BAR = new DTClientProperty("StatusBar");
    public static final DTClientProperty GROUP = new DTClientProperty("Group");
    public static final DTClientProperty MULTIPLE_INSTANCES = new DTClientProperty("MultipleInstances");
    public static final DTClientProperty ON_TOP_WHEN_UNDOCKED = new DTClientProperty("OnTopWhenUndocked");
    public static final DTClientProperty PERMIT_USER_UNDOCK = new DTClientProperty("PermitUserUndock");
    public static final DTClientProperty DONT_REOPEN = new DTClientProperty("DontReopen");
    public static final DTClientProperty CONTEXT_MENU = new DTClientProperty("ContextMenu");

    protected DTClientProperty(String name) {
        super(name);
    }
}
