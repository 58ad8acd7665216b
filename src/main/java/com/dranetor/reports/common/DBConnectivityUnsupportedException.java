/*
 * Unchecked exception for database connectivity that is not supported; built from a message pair
 * and a fixed resource key, optionally with a cause.
 */
package com.dranetor.reports.common;

public class DBConnectivityUnsupportedException extends CrystalRuntimeException
{
    public DBConnectivityUnsupportedException(String message, String detailedMessage)
    {
        super(message, detailedMessage, CommonResources.getFactory(), "DBConnectivityUnsupported");
    }
    public DBConnectivityUnsupportedException(String message, String detailedMessage, Throwable cause)
    {
        super(message, detailedMessage, CommonResources.getFactory(), "DBConnectivityUnsupported", cause);
    }
    /**
     * Wraps an existing CrystalException under an overall message instead of using the resource
     * key.
     */
    public DBConnectivityUnsupportedException(String overallMessage, CrystalException baseException)
    {
        super(overallMessage, baseException);
    }
}
