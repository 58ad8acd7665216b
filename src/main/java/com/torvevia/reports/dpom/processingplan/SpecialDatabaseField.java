/*
 * Plan field kind with one shared instance for physical record numbers.
 */
package com.torvevia.reports.dpom.processingplan;

public class SpecialDatabaseField extends Field
{
    public static final SpecialDatabaseField PhysicalRecordNumberField = new SpecialDatabaseField();
}
