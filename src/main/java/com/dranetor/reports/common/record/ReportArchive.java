/*
 * Extends the output archive with the writer's side: opening a nested block and writing a record
 * header of type, version and size.
 */
package com.dranetor.reports.common.record;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archive.IOutputArchive;

/**
 * Writes the records of a report archive.
 */
public interface ReportArchive extends IOutputArchive
{
    void writeNestedBlock() throws ArchiveException;
    void writeRecordHeader(int recordType, int version, int size) throws ArchiveException;
}
