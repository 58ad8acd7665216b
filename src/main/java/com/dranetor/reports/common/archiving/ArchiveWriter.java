package com.dranetor.reports.common.archiving;

import com.dranetor.reports.common.archive.ArchiveException;

/**
 * Writes the named values and collections of a query engine archive.
 */
public interface ArchiveWriter
{
    void endCollection() throws ArchiveException;
    void endRecord() throws ArchiveException;
    void writeString(String name, String value) throws ArchiveException;
    void writeBoolean(String name, boolean value) throws ArchiveException;

    void startRecord(Object objectValue, int value, int value2, Object objectValue2);

    void startCollection(Object objectValue, int value, int value2);

    void writeEnum(String text, int value, Object objectValue);
}
