/*
 * Checks equals and hashCode of processing-plan fields. Database fields and SQL expression fields
 * built apart from the same arguments are equal, and the database fields also share a hash.
 * SummaryField and ServerAggregateField instances stay distinct even when built from the same
 * arguments.
 */
package com.torvevia.reports.dpom.processingplan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.ValueType;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Two reports' plans share data where each database and SQL expression field of one is in the
 * other (ReportProcessingPlanBuilder.canShareData, getCompatibleField): plan fields built apart
 * for the same column or expression are the same field; other plan fields stay apart.
 */
class FieldTest
{
    @Test
    void fieldsOfTwoPlansForOneColumnOrExpressionAreTheSame()
    {
        DatabaseField country = new DatabaseField("Customer", "Country", "Customer.Country", "{Customer.Country}", null, ValueType.string, 60, false);
        DatabaseField other = new DatabaseField("Customer", "Country", "Customer.Country", "{Customer.Country}", null, ValueType.string, 60, false);
        // contains goes through equals, so this proves equality between two separate objects.
        assertTrue(Arrays.asList(country).contains(other));
        assertEquals(country.hashCode(), other.hashCode());
        // The value type and the length both differ here, so the test does not show which one
        // alone breaks equality.
        assertFalse(country.equals(new DatabaseField("Customer", "Country", "Customer.Country", "{Customer.Country}", null, ValueType.number, 8, false)));
        SQLExpressionField total = new SQLExpressionField("Total", "{%Total}", "Price * Qty", null, ValueType.number, 8);
        assertTrue(total.equals(new SQLExpressionField("Total", "{%Total}", "Price * Qty", null, ValueType.number, 8)));
        // Only the expression text differs: "*" against "+".
        assertFalse(total.equals(new SQLExpressionField("Total", "{%Total}", "Price + Qty", null, ValueType.number, 8)));
        Map<Field, String> byField = new HashMap<Field, String>();
        byField.put(new SummaryField(), "sum");
        byField.put(new SummaryField(), "count");
        byField.put(new ServerAggregateField(country), "aggregate");
        byField.put(new ServerAggregateField(country), "aggregate too");
        // Two summary fields and two aggregates over the same country field all stay separate,
        // giving 4 entries.
        assertEquals(4, byField.size());
        // A new SummaryField matches none of the keys.
        assertNull(byField.get(new SummaryField()));
    }
}
