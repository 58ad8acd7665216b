package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.MatchLogonInfoOptions;
import java.util.List;

/**
 * The session of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class Session implements ISession
{
    private String licenseKey;

    public void setLicenseKey(String text) throws QueryEngineException
    {
        this.licenseKey = text;
    }

    public void getProperties() throws QueryEngineException
    {
    }

    public IDFMConnection getConnection(String text)
    {
        return null;
    }

    public IDFMConnection createConnection(String text) throws QueryEngineException
    {
        return null;
    }

    public void removeConnection(String text)
    {
    }

    public List<IDFConnection> getConnections()
    {
        return null;
    }

    public void addConnection(Connection connection) throws QueryEngineException
    {
    }

    public IConnection findMatchingConnection(Connection connection, MatchLogonInfoOptions matchLogonInfoOptions, boolean flag)
    {
        return null;
    }

    public IParameterValue createParameterValue()
    {
        return null;
    }

    public void onConnectionClosed(Connection connection)
    {
    }

    public void onConnectionOpened(Connection connection)
    {
    }

    public Object getRuntimeLocation()
    {
        return null;
    }
}
