package com.sap.webi.client.toolkit;

/**
 * How the toolkit reaches its data: WORKGROUP is the standalone mode, without a server.
 */
public enum Connection
{
    WORKGROUP("workgroup");

    private final String value;

    private Connection(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * The connection of that value, ignoring caseValue, or null.
     */
    public static Connection fromValue(String value)
    {
        for (Connection connection : values())
        {
            if (connection.value.equalsIgnoreCase(value))
            {
                return connection;
            }
        }
        return null;
    }
}
