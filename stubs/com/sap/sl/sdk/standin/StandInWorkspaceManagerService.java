package com.sap.sl.sdk.standin;

import com.sap.sl.sdk.workspace.service.WorkspaceManagerContextualService;
import com.sap.sl.workspace.Workspace;
import com.torvevia.sdk.core.server.ServerKey;

/**
 * A plain stand-in for the semantic layer's workspace manager: a loaded workspace is a new, empty
 * one that keeps the key it was loaded from, as the stored workspace cannot be read here.
 */
public class StandInWorkspaceManagerService implements WorkspaceManagerContextualService
{
    public void closeWorkspace(Workspace workspace)
    {
        ((StandInWorkspace) workspace).close();
    }

    public Workspace loadWorkspace(ServerKey serverKey)
    {
        return new StandInWorkspace(serverKey);
    }

    public Workspace newWorkspace()
    {
        return new StandInWorkspace(null);
    }
}
