package com.sap.sl.sdk.standin;

import com.sap.sl.dataprovider.DataProvider;
import com.sap.sl.parameter.Parameter;
import com.sap.sl.workspace.impl.WorkspaceImpl;
import com.torvevia.sdk.core.server.ServerKey;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain stand-in for a semantic layer workspace: it keeps the key it was loaded from, its data
 * providers, parameters and dictionary, and whether it was closed.
 */
public class StandInWorkspace extends WorkspaceImpl implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final ServerKey serverKey;
    private final List<DataProvider> dataProviders = new ArrayList<DataProvider>();
    private final List<Parameter> parameters = new ArrayList<Parameter>();
    private final StandInDictionary dictionary = new StandInDictionary();
    private boolean closed;

    public StandInWorkspace(ServerKey serverKey)
    {
        this.serverKey = serverKey;
    }

    public ServerKey getServerKey()
    {
        return serverKey;
    }

    List<DataProvider> getDataProviders()
    {
        return dataProviders;
    }

    List<Parameter> getParameters()
    {
        return parameters;
    }

    StandInDictionary getDictionary()
    {
        return dictionary;
    }

    void close()
    {
        closed = true;
    }

    public boolean isClosed()
    {
        return closed;
    }
}
