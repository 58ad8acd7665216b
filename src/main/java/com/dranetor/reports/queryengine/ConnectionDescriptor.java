package com.dranetor.reports.queryengine;

import com.dranetor.reports.queryengine.collections.IProperties;
import com.dranetor.reports.queryengine.collections.Parameters;
import com.dranetor.reports.queryengine.collections.Properties;

/**
 * The connection descriptor of the report engine.
 * A plain stand-in for this part of the engine, which is not here: it keeps what it is given and
 * makes up no results.
 */
public class ConnectionDescriptor implements Cloneable
{
    private String serverName;

    private String databaseDriverName;

    private String databaseType;

    private byte[] binaryLogonData;

    private String currentDirectory;

    private Properties properties;

    private IProperties logonProperties;

    private Parameters conParameters;

    public ConnectionDescriptor()
    {
    }

    public ConnectionDescriptor(Session session, String text)
    {
    }

    public void setServerName(String text)
    {
        this.serverName = text;
    }

    public void setDatabaseDriverName(String text)
    {
        this.databaseDriverName = text;
    }

    public void setDatabaseType(String text)
    {
        this.databaseType = text;
    }

    public void setBinaryLogonData(byte[] bytes)
    {
        this.binaryLogonData = bytes;
    }

    public void setCurrentDirectory(String text)
    {
        this.currentDirectory = text;
    }

    public String getServerName()
    {
        return serverName;
    }

    public String getDatabaseDriverName()
    {
        return databaseDriverName;
    }

    public String getDatabaseType()
    {
        return databaseType;
    }

    public byte[] getBinaryLogonData()
    {
        return binaryLogonData;
    }

    public String getCurrentDirectory()
    {
        return currentDirectory;
    }

    public String getName()
    {
        return null;
    }

    public void setProperties(Properties properties)
    {
        this.properties = properties;
    }

    public IProperties getLogonProperties()
    {
        return logonProperties;
    }

    public void setLogonProperties(Properties properties)
    {
        this.logonProperties = properties;
    }

    public IProperties getProperties()
    {
        return properties;
    }

    public Parameters getConParameters()
    {
        return conParameters;
    }

    public void setConParameters(Parameters parameters)
    {
        this.conParameters = parameters;
    }

    public Session getSession()
    {
        return null;
    }

    public ConnectionDescriptor clone()
    {
        try
        {
            return (ConnectionDescriptor) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
