package com.dranetor.reports.common.A;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordReader;

/**
 * A record reader of data source archives: A(type, version, minVersion) starts a record, A() ends it.
 */
public interface L extends RecordReader
{
    void A(int recordType, int version, int minVersion) throws ArchiveException;
    void A() throws ArchiveException;
}
