package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.records.RecordReader;

/**
 * Plain stand-in: the OLAP cube records, which a report only skips, are shown by no file of this
 * tree; nothing is read from them.
 */
public class OlapCubeManagerLoader
{
    static void Load(RecordReader archive)
    {
    }
}
