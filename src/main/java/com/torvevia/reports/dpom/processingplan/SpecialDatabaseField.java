package com.torvevia.reports.dpom.processingplan;

public class SpecialDatabaseField
{
    public static final SpecialDatabaseField PhysicalRecordNumberField = new SpecialDatabaseField();
}
