package com.dranetor.reports.reportdefinition;

import com.dranetor.jakarta.poi.poifs.filesystem.DirectoryEntry;

/**
 * Plain stand-in: the stream of a report's repository meta information is shown by no file of
 * this tree; a loaded report has none.
 */
public class MetaInfoLoader
{
    public static RptrMetaInfo LoadMetaInfo(DirectoryEntry rootStorage)
    {
        return null;
    }
}
