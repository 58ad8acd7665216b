/*
 * Record information with one public record type, which the io RecordInfo extends.
 */
package com.jalrolor.reports.core.serialization;

public class RecordInfo {
    public int recordType;
}
