package com.dranetor.reports.reportdefinition;

/**
 * A value grid definition of rows, columns and summaries.
 */
public abstract class StandardValueGridDefinition extends ValueGridDefinition
{
    private boolean calculateValueForAllRecords;

    public boolean getCalculateValueForAllRecords()
    {
        return this.calculateValueForAllRecords;
    }
}
