package com.dranetor.reports.common.A;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.ReportArchive;

/**
 * A record writer of data source archives: A(type, version, size) starts a record, A() ends it.
 */
public interface V extends ReportArchive
{
    void A(int recordType, int version, int size) throws ArchiveException;
    void A() throws ArchiveException;
}
