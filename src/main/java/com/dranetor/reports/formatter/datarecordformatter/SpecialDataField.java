package com.dranetor.reports.formatter.datarecordformatter;

/**
 * The special data fields of a report's records: the record's number in the report's order and
 * the number of the record as it was read. Each is a column of its name.
 */
public enum SpecialDataField
{
    recordNumber,
    physicalRecordNumber
    ;

    public String getName()
    {
        return name();
    }
}
