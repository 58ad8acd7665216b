package com.dranetor.reports.queryengine;

import com.dranetor.reports.common.QueryEngineException;
import com.torvevia.reports.datamodel.IDFConnection;
import com.torvevia.reports.datamodel.IDFMConnection;
import com.torvevia.reports.datamodel.IDFSession;
import com.torvevia.reports.datamodel.MatchLogonInfoOptions;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A session of the query engine: the connections it made, by their names, and the license key
 * it was given.
 */
public class Session implements ISession, IDFSession
{
    private String licenseKey;

    private final Map<String, Connection> connections = new LinkedHashMap<String, Connection>();

    public void setLicenseKey(String text) throws QueryEngineException
    {
        this.licenseKey = text;
    }

    /** The session has no properties of its own to read. */
    public void getProperties() throws QueryEngineException
    {
    }

    public synchronized IDFMConnection getConnection(String text)
    {
        return this.connections.get(text);
    }

    /** The connection that the descriptor names, null when the session has none of the name. */
    public synchronized IDFMConnection getConnection(ConnectionDescriptor descriptor)
    {
        return descriptor == null ? null : this.connections.get(descriptor.getName());
    }

    /** A new connection of the name; a connection of the name that is there is given instead. */
    public synchronized IDFMConnection createConnection(String text) throws QueryEngineException
    {
        Connection connection = this.connections.get(text);
        if (connection == null)
        {
            connection = new Connection(this, text);
            this.connections.put(text, connection);
        }
        return connection;
    }

    public synchronized void removeConnection(String text)
    {
        this.connections.remove(text);
    }

    public synchronized List<IDFConnection> getConnections()
    {
        return new ArrayList<IDFConnection>(this.connections.values());
    }

    public synchronized void addConnection(Connection connection) throws QueryEngineException
    {
        this.connections.put(connection.getName(), connection);
    }

    /**
     * Another connection of the session whose logon information matches the given one's; an
     * open one is preferred when preferOpen is set.
     */
    public synchronized IConnection findMatchingConnection(Connection connection, MatchLogonInfoOptions matchLogonInfoOptions, boolean preferOpen)
    {
        Connection match = null;
        for (Connection candidate : this.connections.values())
        {
            if (candidate == connection || !candidate.matchesConnection(connection, matchLogonInfoOptions))
            {
                continue;
            }
            match = candidate;
            if (!preferOpen || candidate.isOpen())
            {
                break;
            }
        }
        return match;
    }

    public IParameterValue createParameterValue()
    {
        return new ParameterValue();
    }

    public void onConnectionClosed(Connection connection)
    {
    }

    public void onConnectionOpened(Connection connection)
    {
    }

    /** Drivers are found on the class path, not at a location of the session. */
    public Object getRuntimeLocation()
    {
        return null;
    }
}
