package com.dranetor.reports.common;

/**
 * Thrown when parameters that a refresh needs have no values.
 */
public class MissingParameterValuesException extends CrystalException
{
    static final long serialVersionUID = 0L;

    public MissingParameterValuesException(String identifier)
    {
        super(identifier);
    }

    public MissingParameterValuesException(String identifier, Throwable cause)
    {
        super(identifier, cause);
    }
}
