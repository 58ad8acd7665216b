/*
 * Declares the writing of named values bracketed by records and collections. startRecord takes a
 * version, a size and a save id, and startCollection takes a count and flags. Only the end calls
 * and the string and boolean writes declare ArchiveException.
 */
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

    void startRecord(Object recordType, int version, int size, Object saveId);

    void startCollection(Object collectionType, int count, int flags);

    void writeEnum(String name, int value, Object names);
}
