package com.mathworks.widgets.desk;

/** Stands in for the host's DTGroup: the desktop's record of one group of clients. */
public class DTGroup {
    private final DTGroupBase fGroup;

    DTGroup(DTGroupBase group) {
        fGroup = group;
    }

    public DTGroupBase getGroupBase() {
        return fGroup;
    }
}
