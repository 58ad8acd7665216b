package com.dranetor.reports.common.A;

import com.dranetor.reports.common.storage.OutputArchive;

/**
 * A record writer of query engine archives: startRecord(type, version, size, id) starts a record, endRecord() ends it, writeBoolean(name, flag) writes a flag.
 */
public interface QueryArchiveWriter extends OutputArchive
{
}
