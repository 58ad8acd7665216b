package com.dranetor.reports.common.saveload;

/**
 * Writes the records of a report archive.
 */
public interface ReportArchive extends com.dranetor.reports.common.archive.IOutputArchive
{
    void close() throws com.dranetor.reports.common.archive.ArchiveException;
}
