package com.dranetor.reports.reportdefinition.changeDataInformation;

/**
 * Tells the dependents of a field that its data size changed: the size it had before.
 */
public class ChangeDataSize
{
    public ChangeDataSize(int oldBytes)
    {
    }
}
