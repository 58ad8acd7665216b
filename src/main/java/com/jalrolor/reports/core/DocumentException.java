/*
 * Each constructor hands its arguments to FormatException. The exception keeps the failure it
 * wraps as its cause and at most one message string. One typed public constructor exists for each
 * kind of lower-level failure, so callers wrap that failure directly.
 */
package com.jalrolor.reports.core;

import com.jalrolor.reports.commands.DataSourceException;
import com.jalrolor.reports.commands.ReportingException;
import java.io.IOException;
import com.jalrolor.reports.commands.FieldDefinitionException;
import com.jalrolor.reports.databrowser.DataEngineException;

/**
 * A document that cannot be opened, read or saved. Checked, as the format exceptions it is one
 * of: callers catch it beside RuntimeException.
 */
public class DocumentException extends com.jalrolor.reports.common.FormatException {
    /**
     * The protected constructors are for subclasses; other code uses the typed public constructors
     * below.
     */
    protected DocumentException(Throwable cause) {
        super(cause);
    }

    protected DocumentException() {
        super();
    }

    protected DocumentException(String message, Throwable cause) {
        super(message, cause);
    }

    protected DocumentException(String message) {
        super(message);
    }

    public DocumentException(ReportingException ex) {
        super(ex);
    }

    public DocumentException(DataSourceException vh) {
        super(vh);
    }

    public DocumentException(IOException ex) {
        super(ex);
    }

    /**
     * Only text becomes the message; the resources argument is not kept.
     */
    public DocumentException(String resources, String text, IOException ex) {
        super(text, ex);
    }

    /**
     * Of the four strings, only text2 reaches the message; the other three are dropped.
     */
    public DocumentException(String text, String text2, String text3, String text4, IOException iOException) {
        super(text2, iOException);
    }

    public DocumentException(DataEngineException e) {
        super(e);
    }

    public DocumentException(FieldDefinitionException e) {
        super(e);
    }

    public DocumentException(CodecException nestedExcx) {
        super(nestedExcx);
    }
}
