/*
 * Exception for a report file that is not valid; an identifier, a debug string and an optional
 * cause are passed unchanged to ArchiveException.
 */
package com.dranetor.reports.common.records;

import com.dranetor.reports.common.archive.ArchiveException;

/**
 * Thrown when a report file is not valid.
 */
public class ReportFileException extends ArchiveException
{
    /**
     * Changing this value makes instances serialized earlier fail to deserialize.
     */
    static final long serialVersionUID = 0L;

    public ReportFileException(String identifier, String debugString)
    {
        super(identifier, debugString);
    }

    public ReportFileException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }
}
