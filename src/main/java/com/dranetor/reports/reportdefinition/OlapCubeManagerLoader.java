package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.records.RecordReader;

public class OlapCubeManagerLoader
{
    static void Load(RecordReader archive)
    {
        // TODO: behaviour
    }
}
