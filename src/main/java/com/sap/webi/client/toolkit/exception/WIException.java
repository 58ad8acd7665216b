package com.sap.webi.client.toolkit.exception;

/**
 * An error of the toolkit or of the report engine under it.
 */
public class WIException extends RuntimeException
{
    public WIException(String message)
    {
        super(message);
    }

    public WIException(Throwable cause)
    {
        super(cause);
    }
}
