package com.dranetor.reports.common.archiveoptions;

/**
 * The options of an archive: compression, encryption and access.
 */
public class ArchiveOptions
{
    public boolean encrypted;

    public byte[] encryptionKey;

    public AccessMode accessMode;
}
