/*
 * Built from a key and a value; the class stores neither.
 */
package com.dranetor.reports.reportdefinition;

public class DocHistoryItem
{
    DocHistoryItem(String itemKey, String itemValue)
    {
    }
}
