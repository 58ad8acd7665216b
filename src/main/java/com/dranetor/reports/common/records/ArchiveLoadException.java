package com.dranetor.reports.common.records;

/**
 * Thrown when an archive holds a record that its reader does not expect.
 */
public class ArchiveLoadException extends com.dranetor.reports.common.archive.ArchiveLoadException
{
    static final long serialVersionUID = 0L;

    public ArchiveLoadException(String identifier)
    {
        super(identifier);
    }
}
