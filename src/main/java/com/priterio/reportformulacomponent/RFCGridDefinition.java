package com.priterio.reportformulacomponent;

import com.dranetor.reports.formulas.OperandField;

/**
 * The row groups, column groups and summaries of a grid object.
 */
public interface RFCGridDefinition
{
    int getNRowGroups();

    int getNColumnGroups();

    int getNSummaries();

    RFCGridGroup getNthRowGroup(int index);

    RFCGridGroup getNthColumnGroup(int index);

    RFCGridGroup getGridGroupByName(String name);

    OperandField getNthSummaryField(int index);
}
