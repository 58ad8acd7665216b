/*
 * Gives an aggregate value for a report field and two arrays of values; the shown method returns
 * null for every input.
 */
package com.torvevia.reports.datainterface;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.reportdefinition.FieldDefinition;

public class IFetchAggregateValue
{
    public CrystalValue getAggregateValue(FieldDefinition fieldDefinition, CrystalValue[] crystalValues, CrystalValue[] crystalValues2) { return null; }
}
