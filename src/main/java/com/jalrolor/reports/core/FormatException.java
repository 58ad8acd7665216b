package com.jalrolor.reports.core;

import com.jalrolor.reports.commands.FieldDefinitionException;
import com.jalrolor.reports.databrowser.DataEngineException;
import java.io.IOException;

/**
 * A report stream or value that is not as its reader expects, with the serialization exceptions
 * below it. Unchecked: commands save and load records in methods that declare none of it and
 * catch only the IOException of their in-memory streams.
 */
public class FormatException extends RuntimeException {
    protected FormatException(Throwable cause) {
        super(cause);
    }

    protected FormatException(String message, Throwable cause) {
        super(message, cause);
    }

    protected FormatException() {
        super();
    }

    protected FormatException(String message) {
        super(message);
    }

    public FormatException(DataEngineException e) {
        super(e);
    }

    public FormatException(FieldDefinitionException e) {
        super(e);
    }

    public FormatException(CodecException nestedExcx) {
        super(nestedExcx);
    }

    public FormatException(IOException ex) {
        super(ex);
    }

    public FormatException(ReportParams messages, String text) {
        super(text);
    }

    public FormatException(com.jalrolor.reports.common.ReportParams messages, String text) {
        super(text);
    }

    public FormatException(String resources, String text) {
        super(text);
    }

    public FormatException(Object bundle, String text, IOException e) {
        super(text, e);
    }

    public FormatException(Object bundle, String text, Throwable cause) {
        super(text, cause);
    }

    public FormatException(Object bundle, String text) {
        super(text);
    }
}
