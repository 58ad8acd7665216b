package com.dranetor.reports.common.archive;

/**
 * An archive of records that is read and then closed.
 */
public interface Archive extends IInputArchive
{
    void close() throws ArchiveException;
}
