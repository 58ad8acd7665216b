package com.sap.webi.client.toolkit.exception;

/**
 * Makes the toolkit's exceptions: the shared ones for the logon state, and one that wraps an
 * error of the layers below.
 */
public class WIExceptionFactory
{
    public static final WIException ALREADYLOGGED = new WIException("User already logged");
    public static final WIException NOTLOGGED = new WIException("User not logged");

    /**
     * A WIException stays as it is; any other exception is wrapped.
     */
    public static WIException create(Exception cause)
    {
        if (cause instanceof WIException)
        {
            return (WIException) cause;
        }
        return new WIException(cause);
    }
}
