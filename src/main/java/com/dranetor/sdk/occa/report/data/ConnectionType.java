/*
 * Describes one kind of connection with four strings. Cloning, copying into another object and
 * comparing content are all handed to CloneUtil's field helpers.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * A kind of database connection that the server can make: its description, its driver, the
 * server type and the driver's family.
 */
public class ConnectionType implements IClone
{
    private String m_description;
    private String m_driverName;
    private String m_serverType;
    /**
     * The driver family is set only by the four-argument constructor and has no getter here.
     */
    private String m_driverFamilyName;

    /**
     * The no-argument constructor leaves all four fields null.
     */
    public ConnectionType()
    {
    }

    public ConnectionType(String description, String driverName, Object serverType, String driverFamilyName)
    {
        m_description = description;
        m_driverName = driverName;
        // The server type may be any object and is stored as its toString, with null staying null,
        // so getServerType returns either a String or null.
        m_serverType = serverType == null ? null : serverType.toString();
        m_driverFamilyName = driverFamilyName;
    }

    public String getDescription()
    {
        return m_description;
    }

    public String getDriverName()
    {
        return m_driverName;
    }

    public String getServerType()
    {
        return m_serverType;
    }

    public Object clone(boolean deepCopy)
    {
        return CloneUtil.cloneFields(this, deepCopy);
    }

    public void copyTo(Object destObject, boolean deepCopy)
    {
        CloneUtil.copyFields(this, destObject, deepCopy);
    }

    public boolean hasContent(Object obj)
    {
        return CloneUtil.hasSameFields(this, obj);
    }
}
