package com.dranetor.reports.common;

/**
 * Thrown when a query field's data type cannot be converted.
 */
public class InvalidQueryDataTypeMismatchException extends InvalidQueryException
{
    static final long serialVersionUID = 0L;

    public InvalidQueryDataTypeMismatchException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }
}
