package com.dranetor.reports.common.legacyarchive;

import com.dranetor.reports.common.archive.IOutputArchive;

/**
 * Writes the records of a report archive.
 */
public interface ReportArchive extends IOutputArchive
{
}
