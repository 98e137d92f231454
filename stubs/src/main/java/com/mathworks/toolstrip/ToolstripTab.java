package com.mathworks.toolstrip;

/** Stands in for the host's ToolstripTab: the type of a toolstrip's tabs. */
public interface ToolstripTab {
}
