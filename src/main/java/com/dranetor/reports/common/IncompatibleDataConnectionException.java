package com.dranetor.reports.common;

/**
 * Thrown when a data connection cannot replace another.
 */
public class IncompatibleDataConnectionException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public IncompatibleDataConnectionException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
