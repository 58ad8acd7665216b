package com.dranetor.reports.reportdefinition;

public class DocHistoryGroup
{
    public void addItem(DocHistoryItem docHistoryItem)
    {
        // TODO: behaviour
    }
}
