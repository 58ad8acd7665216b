package com.dranetor.reports.common;

/**
 * Thrown when a value that must be given is null.
 */
public class CrystalNullPointerException extends CrystalRuntimeException
{
    static final long serialVersionUID = 0L;

    public CrystalNullPointerException(String identifier)
    {
        super(identifier);
    }

    public CrystalNullPointerException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
