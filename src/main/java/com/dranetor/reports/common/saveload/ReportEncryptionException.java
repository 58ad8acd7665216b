package com.dranetor.reports.common.saveload;

import com.dranetor.reports.common.SaveLoadException;

/**
 * Thrown when a report file cannot be decrypted.
 */
public class ReportEncryptionException extends SaveLoadException
{
    static final long serialVersionUID = 0L;

    public ReportEncryptionException(String identifier, String debugString, Throwable cause)
    {
        super(identifier, debugString, cause);
    }
}
