/*
 * Declares record-level writing on top of IOutputArchive: opening a record with a type, version
 * and size, and ending it.
 */
package com.dranetor.reports.common.storage;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;
import com.dranetor.reports.common.records.RecordPeeker;

/**
 * Writes the records of a report archive.
 */
public interface ReportArchive extends IOutputArchive
{
    void endRecord() throws ArchiveException;
    RecordPeeker startRecord(int recordType, int version, int size) throws ArchiveException;
}
