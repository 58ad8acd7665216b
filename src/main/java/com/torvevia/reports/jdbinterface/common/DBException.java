package com.torvevia.reports.jdbinterface.common;

/**
 * An error reported by a database driver.
 */
public class DBException extends Exception
{
    public DBException()
    {
    }

    public DBException(String message)
    {
        super(message);
    }

    public DBException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * The first exception of the given type in this exception's chain of causes, or null.
     */
    public <T extends Throwable> T findCause(Class<T> type)
    {
        for (Throwable cause = getCause(); cause != null; cause = cause.getCause()) {
            if (type.isInstance(cause)) {
                return type.cast(cause);
            }
        }
        return null;
    }
}
