package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;

/**
 * The group selection metadata of the report engine.
 */
public class GroupSelectionMetadata
{
    public GroupSelectionMetadata()
    {
    }

    public GroupSelectionMetadata(ReportDataSource reportDataSource, FormulaFieldDefinition formulaFieldDefinition)
    {
    }
}
