package com.sap.sl.sdk.standin;

import com.sap.sl.sdk.workspace.service.WorkspaceManagerContextualService;
import com.sap.sl.workspace.Workspace;
import com.torvevia.sdk.core.server.ServerKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain stand-in for the semantic layer's workspace manager: the workspace of a document is
 * kept by the key of the server that holds the document, empty until data providers are added.
 * The report server keeps a workspace's data providers with its document ({@link #save},
 * {@link #restore}), as the stored workspace cannot be read here.
 */
public class StandInWorkspaceManagerService implements WorkspaceManagerContextualService
{
    private static final Map<ServerKey, StandInWorkspace> WORKSPACES = new ConcurrentHashMap<ServerKey, StandInWorkspace>();

    public void closeWorkspace(Workspace workspace)
    {
        ((StandInWorkspace) workspace).close();
    }

    public Workspace loadWorkspace(ServerKey serverKey)
    {
        return serverKey == null ? new StandInWorkspace(null) : WORKSPACES.computeIfAbsent(serverKey, StandInWorkspace::new);
    }

    public Workspace newWorkspace()
    {
        return new StandInWorkspace(null);
    }

    /**
     * @return the DATAPROVIDERS element of the workspace of the server's key, null when it has none
     */
    public static String save(ServerKey serverKey)
    {
        StandInWorkspace workspace = serverKey == null ? null : WORKSPACES.get(serverKey);
        return workspace == null || workspace.getDataProviders().isEmpty() ? null : workspace.toXml();
    }

    /**
     * The workspace of the server's key becomes the one of the data providers given (none when null).
     */
    public static void restore(ServerKey serverKey, String dataProviders)
    {
        // the workspace that the document already holds, if it loaded one, becomes the one given
        StandInWorkspace workspace = WORKSPACES.computeIfAbsent(serverKey, StandInWorkspace::new);
        workspace.clear();
        if (dataProviders != null)
        {
            workspace.load(dataProviders);
        }
    }

    /**
     * @return the workspace of the server's key, null when none was loaded
     */
    public static StandInWorkspace get(ServerKey serverKey)
    {
        return serverKey == null ? null : WORKSPACES.get(serverKey);
    }

    public static void discard(ServerKey serverKey)
    {
        if (serverKey != null)
        {
            WORKSPACES.remove(serverKey);
        }
    }
}
