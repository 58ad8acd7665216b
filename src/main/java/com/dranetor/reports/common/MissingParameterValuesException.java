package com.dranetor.reports.common;

/**
 * Thrown when parameters that a refresh needs have no values.
 */
public class MissingParameterValuesException extends CrystalException
{
    static final long serialVersionUID = 0L;

    private final boolean extendedVerifyNeeded;

    public MissingParameterValuesException(String identifier)
    {
        this(identifier, false);
    }

    /**
     * @param extendedVerifyNeeded whether a report document also needs its database verified
     */
    public MissingParameterValuesException(String identifier, boolean extendedVerifyNeeded)
    {
        super(identifier);
        this.extendedVerifyNeeded = extendedVerifyNeeded;
    }

    public MissingParameterValuesException(String identifier, Throwable cause)
    {
        super(identifier, cause);
        this.extendedVerifyNeeded = false;
    }
}
