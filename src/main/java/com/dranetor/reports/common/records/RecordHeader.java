package com.dranetor.reports.common.records;

/**
 * The header of a record of an archive: the record's type, by which loaders tell records apart.
 */
public class RecordHeader
{
    public int recordType;
    public int recordId;
    public int tag;
}
