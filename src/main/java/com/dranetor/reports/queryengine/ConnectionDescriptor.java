/*
 * Holds the settings that describe one connection of a session. Setters fill them in and getters
 * read them back, with no checks or conversions between the two. Only the two-argument constructor
 * sets the session and the name, and neither has a setter, so the no-argument constructor leaves
 * both null. clone gives a shallow copy.
 */
package com.dranetor.reports.queryengine;

import com.dranetor.reports.queryengine.collections.IProperties;
import com.dranetor.reports.queryengine.collections.Parameters;
import com.dranetor.reports.queryengine.collections.Properties;

/**
 * What identifies a connection of a session: its name, server, driver and database type, the
 * driver's binary logon data, its current directory, its properties, logon properties and
 * parameters.
 */
public class ConnectionDescriptor implements Cloneable
{
    private Session session;

    private String name;

    private String serverName;

    private String databaseDriverName;

    private String databaseType;

    /**
     * The setter stores the caller's array itself and the getter returns that same array, so a
     * change made to it on either side shows in this descriptor.
     */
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
        this.session = session;
        this.name = text;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public void setDatabaseDriverName(String databaseDriverName)
    {
        this.databaseDriverName = databaseDriverName;
    }

    public void setDatabaseType(String databaseType)
    {
        this.databaseType = databaseType;
    }

    public void setBinaryLogonData(byte[] bytes)
    {
        this.binaryLogonData = bytes;
    }

    public void setCurrentDirectory(String currentDirectory)
    {
        this.currentDirectory = currentDirectory;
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
        return name;
    }

    public void setProperties(Properties properties)
    {
        this.properties = properties;
    }

    public IProperties getLogonProperties()
    {
        return logonProperties;
    }

    /**
     * Takes the concrete Properties type, but the getter hands it back only as IProperties.
     */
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
        return session;
    }

    public ConnectionDescriptor clone()
    {
        try
        {
            // Object.clone copies the fields one by one, so the copy shares the session, the logon
            // data array, both property objects and the parameters with this descriptor. Changing
            // one of those objects therefore changes both descriptors.
            return (ConnectionDescriptor) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot happen, because the class implements Cloneable. Wrapping it in an unchecked
            // exception lets clone declare no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
