/*
 * The kinds of connection info, each with the int code that ConnectionInfo writes to XML. The
 * codes skip 7, so from_int(7) throws.
 */
package com.dranetor.sdk.occa.report.data;

public enum ConnectionInfoKind
{
    unknown(0),
    SQL(1),
    query(2),
    metaData(3),
    DBFile(4),
    CRQE(5),
    OLAP(6),
    DSL(8);

    private final int m_value;

    private ConnectionInfoKind(int value)
    {
        m_value = value;
    }

    public int value()
    {
        return m_value;
    }

    public static ConnectionInfoKind from_int(int value)
    {
        // A linear search over all kinds; a code that no kind has throws, with the number in the
        // message.
        for (ConnectionInfoKind item : values())
        {
            if (item.m_value == value)
                return item;
        }
        throw new IllegalArgumentException("ConnectionInfoKind: " + value);
    }

    /**
     * The name with its first letter in upper case, as written to XML.
     */
    public String toString()
    {
        // For example, metaData becomes "MetaData" and DBFile stays "DBFile".
        return Character.toUpperCase(name().charAt(0)) + name().substring(1);
    }
}
