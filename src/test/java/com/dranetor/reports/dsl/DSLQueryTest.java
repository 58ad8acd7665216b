package com.dranetor.reports.dsl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.dranetor.reports.common.value.ValueType;
import com.dranetor.reports.dsl.fields.DSLField;
import com.dranetor.reports.dsl.fields.DSLMeasureField;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Two queries on the same data provider that ask for partly different measures are merged into
 * one query over all their fields; a detail query keeps filtering its rows after the merge.
 */
class DSLQueryTest
{
    private static DSLField measure(DSLTable table, String name)
    {
        return new DSLMeasureField(table, name, name, name, name, name, ValueType.number, 8);
    }

    @Test
    void aMergedDetailQueryStaysDetail()
    {
        DSLTable sales = new DSLTable(null, "Sales", "Sales", "Sales", null, null);
        DSLField revenue = measure(sales, "Revenue");
        DSLField cost = measure(sales, "Cost");
        DSLField margin = measure(sales, "Margin");
        DSLQuery detail = new DSLQuery(Arrays.asList(revenue, cost), null, 1);
        detail.setDetailQueryContext(true);

        DSLQuery merged = (DSLQuery) detail.merge(new DSLQuery(Arrays.asList(revenue, margin), null, 1));

        assertEquals(Arrays.asList(revenue, cost, margin), merged.getRequiredFields());
        assertNotNull(merged.getRowConverter());
    }
}
