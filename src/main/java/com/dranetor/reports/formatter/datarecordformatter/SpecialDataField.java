package com.dranetor.reports.formatter.datarecordformatter;

/**
 * The special data field of the report engine.
 */
public enum SpecialDataField
{
    recordNumber,
    physicalRecordNumber
    ;

    public String getName()
    {
        return null;
    }
}
