package com.dranetor.reports.exportinterface2.exceptions;

/**
 * Thrown when an export property of a format has a value that the format does not take.
 */
public class IllegalExportPropertyValueException extends ExportException
{
    static final long serialVersionUID = 0L;

    public IllegalExportPropertyValueException(String identifier, String formatId, String propertyId, Object propertyValue)
    {
        this(identifier, formatId, propertyId, propertyValue, null);
    }

    public IllegalExportPropertyValueException(String identifier, String formatId, String propertyId, Object propertyValue,
                                               Throwable cause)
    {
        super(identifier, "format " + formatId + ": property " + propertyId + " cannot be " + propertyValue, cause);
    }
}
