package com.dranetor.reports.common.records;

/**
 * The header of the next record of an archive, read without starting the record: its type and
 * version, the schema it was written with, and the ids under which its object was saved.
 */
public class RecordPeeker extends PeekedRecord
{
    public int version;
    public int schema;
    public int objectId;
    public int saveId;
}
