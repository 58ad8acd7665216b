/*
 * Extends the input archive with a count of available bytes, a step into a nested block, and a
 * header read for a record type with a version and minimum version.
 */
package com.dranetor.reports.common.record;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IInputArchive;

/**
 * Reads the records of a report archive.
 */
public interface RecordReader extends IInputArchive
{
    int available();
    void readNestedBlock() throws ArchiveException;
    com.dranetor.reports.common.records.RecordPeeker readRecordHeader(int recordType, int version, int minVersion) throws ArchiveException;
}
