package com.jalrolor.reports.core.io;

public class RecordHeader {
    public int recordType;
}
