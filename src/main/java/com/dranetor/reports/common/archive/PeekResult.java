package com.dranetor.reports.common.archive;

import com.dranetor.reports.common.records.RecordHeader;

/**
 * What a look at the next record of an archive found.
 */
public class PeekResult extends RecordHeader
{
    public int type;
}
