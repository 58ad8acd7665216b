package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;

/**
 * The context node of the report engine.
 */
public class ContextNode
{
    public CrystalValue getValue(FieldDefinition fieldDefinition)
    {
        return null;
    }

    public Object getHierarchyInfo()
    {
        return null;
    }

    public int getFirstPrintTimeRecordN()
    {
        return 0;
    }

    public String fetchGroupPath()
    {
        return null;
    }

    public ContextNode getNextNode()
    {
        return null;
    }

    public static ContextNode getContextNode(ReportDataSource reportDataSource, GroupPath groupPath)
    {
        return null;
    }

    public static ContextNode getContextNode(ReportDataSource reportDataSource, int value, int value2)
    {
        return null;
    }

    public static ContextNode getContextNode(ReportDataSource reportDataSource, int value, int value2, int value3)
    {
        return null;
    }
}
