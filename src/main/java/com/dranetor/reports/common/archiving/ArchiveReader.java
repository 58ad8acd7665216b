/*
 * Declares the reading of named values bracketed by records and collections. startRecord yields a
 * RecordPeeker and startCollection yields an int. Only the end calls and the boolean and string
 * reads declare ArchiveException.
 */
package com.dranetor.reports.common.archiving;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.records.RecordPeeker;

/**
 * Reads the named values and collections of a query engine archive.
 */
public interface ArchiveReader
{
    void endCollection() throws ArchiveException;
    void endRecord() throws ArchiveException;
    boolean readBoolean(String name) throws ArchiveException;
    String readString(String name) throws ArchiveException;

    RecordPeeker startRecord(Object recordType);

    int startCollection(Object collectionType);

    int readEnum(String name, Object names);
}
