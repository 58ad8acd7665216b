/*
 * Collects history items in the order they are added.
 */
package com.dranetor.reports.reportdefinition;

public class DocHistoryGroup
{
    final java.util.List<DocHistoryItem> items = new java.util.ArrayList<DocHistoryItem>();

    public void addItem(DocHistoryItem docHistoryItem)
    {
        this.items.add(docHistoryItem);
    }
}
