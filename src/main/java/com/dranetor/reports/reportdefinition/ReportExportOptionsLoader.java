package com.dranetor.reports.reportdefinition;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;
import com.dranetor.reports.common.encryption.EncryptionInfo;

public class ReportExportOptionsLoader
{
    static void Load(DirectoryEntry rootStorage, EncryptionInfo encryptionInfo, ReportDocument reportDocument)
    {
        // TODO: behaviour
    }
}
