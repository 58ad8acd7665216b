package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;

/**
 * The group selection metadata of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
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
