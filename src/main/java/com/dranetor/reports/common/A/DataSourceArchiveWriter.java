package com.dranetor.reports.common.A;

import com.dranetor.reports.common.records.ReportArchive;

/**
 * A record writer of data source archives: startRecord(type, version, size) starts a record, endRecord() ends it.
 */
public interface DataSourceArchiveWriter extends ReportArchive
{
}
