package com.dranetor.reports.common.storage;

import com.dranetor.reports.common.archive.ArchiveException;
import com.dranetor.reports.common.archiving.ArchiveWriter;

/**
 * An archive of the query engine that named values are written to.
 */
public interface OutputArchive extends ArchiveWriter
{
    void storeString(String name, String value) throws ArchiveException;
    void startRecord(RecordType recordType, int version, int size, int saveId) throws ArchiveException;

    void storeByteArray(String name, byte[] bytes);
}
