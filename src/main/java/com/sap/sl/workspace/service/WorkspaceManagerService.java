/*
 * Creates new workspaces, loads a workspace by server key, and closes workspaces.
 */
package com.sap.sl.workspace.service;

import com.sap.sl.workspace.Workspace;
import com.torvevia.sdk.core.server.ServerKey;

public interface WorkspaceManagerService
{
    void closeWorkspace(Workspace workspace);
    Workspace loadWorkspace(ServerKey serverKey);
    Workspace newWorkspace();
}
