/*
 * Declares what a FileStoreEx2 object offers on top of FileStoreEx. Each operation is a variant
 * that takes a long session id and a library id byte array before its own arguments, and each may
 * throw oca_abuse. Streams come back as FileSeqReader or FileSeqWriter references, 64-bit values
 * travel as Int64sWire, and holder parameters carry extra results back to the caller after the
 * call returns.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

/**
 * The operations of the IDL interface FileStoreEx2.
 */
public interface FileStoreEx2Operations extends FileStoreExOperations
{
    Int64sWire bytesEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    FileSeqWriter checkoutEx2(long sessionId, byte[] libraryId, String filepath, double timeoutTime) throws oca_abuse;

    /**
     * Same parameter pattern as checkoutEx2 (session, library, path, then a double), with the
     * names left as arg0 to arg3.
     */
    FileSeqWriter checkoutForAppendEx2(long arg0, byte[] arg1, String arg2, double arg3) throws oca_abuse;

    void copyEx2(long sessionId, byte[] libraryId, String sourceFilePath, String destinationDirPath, boolean replaceExistingFile) throws oca_abuse;

    int countsEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    /**
     * The three DoubleHolder arguments are out parameters: the implementation sets each value
     * field and the caller reads them once the call returns.
     */
    void diskUsageInfoEx2(long sessionId, byte[] libraryId, DoubleHolder totalDiskSpace, DoubleHolder usedDiskSpace, DoubleHolder freeDiskSpace) throws oca_abuse;

    boolean existsEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse;

    FileSeqReader getEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse;

    Int64sWire getLastModifiedTimeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse;

    String getLocalHostnameEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    String getLogicalNameEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    String getRootPathEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    float getSchemaEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    String getTempPathEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    String getVersionEx2(long sessionId, byte[] libraryId) throws oca_abuse;

    boolean isDirEx2(long sessionId, byte[] libraryId, String dirpath) throws oca_abuse;

    boolean isFileEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse;

    /**
     * Returns the entries as an array of FileProp structs rather than a reader stream.
     */
    FileProp[] listingEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse;

    /**
     * putfilepath is an out parameter that the implementation fills alongside the returned writer.
     */
    FileSeqWriter putEx2(long sessionId, byte[] libraryId, String filePath, double timeoutTime, StringHolder putfilepath) throws oca_abuse;

    /**
     * Takes a prefix and suffix in addition to the path, and like putEx2 fills putfilepath as an
     * out parameter.
     */
    FileSeqWriter putUniqueEx2(long sessionId, byte[] libraryId, String filePath, String filePrefix, String fileSuffix, double timeoutTime, StringHolder putfilepath) throws oca_abuse;

    void removeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse;

    /**
     * Takes the time as an Int64sWire, the same type getLastModifiedTimeEx2 returns.
     */
    void setLastModifiedTimeEx2(long arg0, byte[] arg1, String arg2, Int64sWire arg3) throws oca_abuse;

    Int64sWire sizeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse;

    int subCountsEx2(long sessionId, byte[] libraryId, String filepath, boolean isRecurse) throws oca_abuse;

    String versionInfoEx2(long sessionId, byte[] libraryId) throws oca_abuse;
}
