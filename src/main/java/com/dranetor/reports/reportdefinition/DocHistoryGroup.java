package com.dranetor.reports.reportdefinition;

public class DocHistoryGroup
{
    void addItem(DocHistoryItem docHistoryItem)
    {
        // TODO: behaviour
    }
}
