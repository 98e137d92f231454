package com.mathworks.mde.desk;

import com.mathworks.widgets.desk.DTMenuMergeTag;

/** Stands in for the host's MLMenuMergeTag: the host desktop's merge tags; FIND is DTMenuMergeTag's. */
public class MLMenuMergeTag extends DTMenuMergeTag {
    private MLMenuMergeTag(String label) {
        super(label);
    }
}
