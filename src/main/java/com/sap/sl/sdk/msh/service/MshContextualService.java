/*
 * Applies a list of axis set commands within a workspace for a string argument, and gives a string
 * back.
 */
package com.sap.sl.sdk.msh.service;

import com.sap.sl.msh.service.AxisSetCommand;
import com.sap.sl.workspace.Workspace;
import java.util.List;

public interface MshContextualService
{
    String processAxisSetCommands(Workspace workspace, String name, List<AxisSetCommand> list);
}
