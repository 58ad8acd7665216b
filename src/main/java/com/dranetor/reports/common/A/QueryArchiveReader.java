package com.dranetor.reports.common.A;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.storage.RecordType;

/**
 * A record reader of query engine archives: beginRecord(type) starts a record, endRecord() ends it, beginCollection(type) starts a collection and gives its size, endCollection() ends it, readBoolean(name) reads a flag.
 */
public interface QueryArchiveReader extends InputArchive
{
    RecordPeeker beginRecord(RecordType recordType) throws ArchiveException;
    int beginCollection(int collectionType) throws ArchiveException;
}
