package com.dranetor.reports.common.storage;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archiving.ArchiveReader;
import com.dranetor.reports.common.records.RecordPeeker;

/**
 * An archive of the query engine that named values are read from.
 */
public interface InputArchive extends ArchiveReader
{
    byte[] loadByteArray(String name) throws ArchiveException;
    String loadString(String name) throws ArchiveException;
    RecordType readRecordHeader(RecordPeeker peeker) throws ArchiveException;

    int startCollection(Object collectionType);
}
