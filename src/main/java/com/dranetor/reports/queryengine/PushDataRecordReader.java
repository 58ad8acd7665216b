package com.dranetor.reports.queryengine;

/**
 * The push data record reader of the report engine.
 */
public class PushDataRecordReader extends RecordReader
{
}
