package com.dranetor.reports.common.archive;

/**
 * An archive that values are read from, in the order they were stored.
 */
public interface IInputArchive
{
    boolean loadBoolean() throws ArchiveException;
    int loadEnum() throws ArchiveException;
    int loadInt16u() throws ArchiveException;
    int loadInt32() throws ArchiveException;
    long loadInt64() throws ArchiveException;
    String loadString() throws ArchiveException;
    int loadInt16s() throws ArchiveException;
    double loadDouble() throws ArchiveException;
    byte[] loadBlock(int length) throws ArchiveException;
}
