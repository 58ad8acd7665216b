package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.Groups;

/**
 * What a crosstab shows: its row and column groups, its summaries and its calculated members.
 */
public interface ICrossTabDefinition
{
    public Groups getRowGroups();

    public void setRowGroups(Groups rowGroups);

    public Groups getColumnGroups();

    public void setColumnGroups(Groups columnGroups);

    public CrossTabSummaries getSummaryFields();

    public void setSummaryFields(CrossTabSummaries summaryFields);

    public CrossTabCalculatedMembers getCalculatedMembers();

    public void setCalculatedMembers(CrossTabCalculatedMembers calculatedMembers);
}
