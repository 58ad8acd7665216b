/*
 * Declares three record-level read operations on top of IInputArchive: opening a record by type
 * and version bounds, asking how many bytes remain in it, and ending it.
 */
package com.dranetor.reports.common.storage;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;
import com.dranetor.reports.common.records.RecordPeeker;

/**
 * Reads the records of a report archive.
 */
public interface RecordReader extends IInputArchive
{
    int bytesLeftInRecord();
    void endRecord() throws ArchiveException;
    RecordPeeker startRecord(int recordType, int version, int minVersion) throws ArchiveException;
}
