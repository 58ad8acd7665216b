package com.dranetor.reports.common.A;

import com.dranetor.reports.common.records.RecordReader;

/**
 * A record reader of data source archives: startRecord(type, version, minVersion) starts a record, endRecord() ends it.
 */
public interface DataSourceArchiveReader extends RecordReader
{
}
