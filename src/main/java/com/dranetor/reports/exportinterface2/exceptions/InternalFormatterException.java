package com.dranetor.reports.exportinterface2.exceptions;

/**
 * Thrown when the formatter fails while exporting.
 */
public class InternalFormatterException extends ExportException
{
    static final long serialVersionUID = 0L;

    public InternalFormatterException(String identifier)
    {
        super(identifier);
    }
}
