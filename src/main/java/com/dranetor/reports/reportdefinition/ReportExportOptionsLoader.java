package com.dranetor.reports.reportdefinition;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.encryption.EncryptionInfo;

/**
 * Plain stand-in: the stream of the export options that a report keeps is shown by no file of
 * this tree; a loaded report keeps the default export options.
 */
public class ReportExportOptionsLoader
{
    static void Load(DirectoryEntry rootStorage, EncryptionInfo encryptionInfo, ReportDocument reportDocument)
    {
    }
}
