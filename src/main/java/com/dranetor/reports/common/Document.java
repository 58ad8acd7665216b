package com.dranetor.reports.common;

import com.dranetor.reports.common.encryption.EncryptionInfo;

/**
 * A document: its summary information and how it is encrypted.
 */
public class Document
{
    private final EncryptionInfo encryptInfo = null;
    private DocumentSummaryInfo summInfo = new DocumentSummaryInfo();
    private boolean disposed;

    public DocumentSummaryInfo getSummInfo()
    {
        return this.summInfo;
    }

    public EncryptionInfo getEncryptionInfo()
    {
        return this.encryptInfo;
    }

    public boolean isDisposed()
    {
        return this.disposed;
    }

    /** Lets go of what the document holds; it is not used after. */
    public void dispose()
    {
        this.disposed = true;
        this.summInfo = null;
    }
}
