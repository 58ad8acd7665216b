package com.dranetor.reports.datafoundation.fieldmapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * A field mapping built from the request is read back by the data foundation, which looks each
 * report field up by its full name and visits the source tables once each.
 */
class FieldMappingTest
{
    @Test
    void mappedFieldsAreFoundByTheirFullNames()
    {
        FieldMapping mapping = new FieldMapping();
        mapping.map(new FieldRef("Orders.Amount"), new TargetFieldRef("Sales.Amount"));
        mapping.map(new FieldRef("Orders.Region"), TargetFieldRef.DROP);
        mapping.map(new FieldRef("Customer.Name"), TargetFieldRef.NULL);

        TargetFieldRef target = mapping.lookup(new FieldRef("ORDERS.amount"));
        assertEquals("Sales", target.getTableName());
        assertEquals("Amount", target.getFieldName());
        assertSame(TargetFieldRef.DROP, mapping.lookup(new FieldRef("Orders.Region")));
        assertNull(mapping.lookup(new FieldRef("Orders.Date")));
        assertEquals(Arrays.asList("Orders", "Customer"), mapping.sourceTables());

        mapping.map(new FieldRef("orders.amount"), TargetFieldRef.INVALID);
        assertSame(TargetFieldRef.INVALID, mapping.lookup(new FieldRef("Orders.Amount")));
        assertEquals(3, mapping.sourceFields().size());
    }
}
