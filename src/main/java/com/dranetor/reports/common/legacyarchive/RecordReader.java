package com.dranetor.reports.common.legacyarchive;

import com.dranetor.reports.common.archive.IInputArchive;

/**
 * Reads the records of a report archive.
 */
public interface RecordReader extends IInputArchive
{
}
