package com.dranetor.reports.common.A;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordPeeker;
import com.dranetor.reports.common.storage.InputArchive;
import com.dranetor.reports.common.storage.RecordType;

/**
 * A record reader of query engine archives: A(type) starts a record, A() ends it, B(type) starts a collection and gives its size, B() ends it, K(name) reads a flag.
 */
public interface B extends InputArchive
{
    RecordPeeker A(RecordType recordType) throws ArchiveException;
    void A() throws ArchiveException;
    int B(int collectionType) throws ArchiveException;
    void B() throws ArchiveException;
    boolean K(String name) throws ArchiveException;
}
