package com.torvevia.priterio.viewer.core;

/**
 * A group of the report in the viewer's group tree, found by its logical group path.
 */
public class ReportGroup
{
    private final int[] logicalGroupPath;

    public ReportGroup(int[] logicalGroupPath)
    {
        this.logicalGroupPath = logicalGroupPath;
    }

    public int[] getLogicalGroupPath()
    {
        return logicalGroupPath;
    }
}
