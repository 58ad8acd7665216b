package com.dranetor.reports.common.A;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.storage.OutputArchive;
import com.dranetor.reports.common.storage.RecordType;

/**
 * A record writer of query engine archives: A(type, version, size, id) starts a record, A() ends it, A(name, flag) writes a flag.
 */
public interface O extends OutputArchive
{
    void A(RecordType recordType, int version, int size, int saveId) throws ArchiveException;
    void A() throws ArchiveException;
    void A(String name, boolean value) throws ArchiveException;
}
