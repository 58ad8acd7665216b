/*
 * Declares the storing of typed values, one operation for each kind of value, each of which may
 * fail with an ArchiveException. The 16-bit signed and unsigned variants both take an int
 * argument.
 */
package com.dranetor.reports.common.archive;

/**
 * An archive that values are stored to.
 */
public interface IOutputArchive
{
    void storeBoolean(boolean value) throws ArchiveException;
    void storeInt16s(int value) throws ArchiveException;
    void storeInt16u(int value) throws ArchiveException;
    void storeInt32(int value) throws ArchiveException;
    void storeEnum(int value) throws ArchiveException;
    void storeString(String value) throws ArchiveException;
    void storeDouble(double value) throws ArchiveException;
    void storeBlock(byte[] data) throws ArchiveException;
}
