package com.dranetor.reports.dataengine;

/**
 * Thrown when a data position does not lie in the data.
 */
public class InvalidDataPositionException extends DataEngineException
{
    static final long serialVersionUID = 0L;

    public InvalidDataPositionException(String identifier)
    {
        super(identifier);
    }
}
