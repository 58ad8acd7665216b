package com.dranetor.reports.common.archiveoptions;

import com.dranetor.reports.common.encryption.EncryptionInfo;

/**
 * The options of an archive: how it is encrypted, and how its storage is accessed.
 */
public class ArchiveOptions extends EncryptionInfo
{
    public AccessMode accessMode;
}
