package com.dranetor.reports.reportdefinition;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

public class MetaInfoLoader
{
    public static RptrMetaInfo LoadMetaInfo(DirectoryEntry rootStorage)
    {
        // TODO: behaviour
        return null;
    }
}
