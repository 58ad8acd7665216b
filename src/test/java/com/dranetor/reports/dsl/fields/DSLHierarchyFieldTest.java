/*
 * A Hierarchy is built as a dynamic proxy, so the field can be created and validated without any
 * semantic-layer source. The field is the one grouping field of a DFGroupingContextInfo, and the
 * same context is validated twice, before and after isInHierarchicalGroup is set.
 */
package com.dranetor.reports.dsl.fields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dranetor.reports.dsl.DSLTable;
import com.sap.sl.datasource.Hierarchy;
import com.torvevia.reports.datamodel.DFGroupingContextInfo;
import com.torvevia.reports.datamodel.IDFField;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A level-based hierarchy field may only be the last field of a hierarchical group; elsewhere
 * validating it for grouping gives the message that says so.
 */
class DSLHierarchyFieldTest
{
    private static Hierarchy levelBasedHierarchy()
    {
        // Every Hierarchy method is answered by its name or its return type alone; arguments are
        // ignored.
        return (Hierarchy) Proxy.newProxyInstance(Hierarchy.class.getClassLoader(), new Class<?>[] {Hierarchy.class},
            (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("getType"))
                {
                    return null; // not value based: based on levels
                }
                // Primitive return types need a non-null value, because a proxy handler returning
                // null for a primitive return throws NullPointerException on unboxing; the first
                // enum constant, an empty list, false, 0 and "Calendar" cover the types the field
                // reads.
                if (type.isEnum())
                {
                    return type.getEnumConstants()[0];
                }
                if (type == List.class)
                {
                    return Collections.emptyList();
                }
                if (type == boolean.class)
                {
                    return false;
                }
                if (type == int.class)
                {
                    return 0;
                }
                return type == String.class ? "Calendar" : null;
            });
    }

    @Test
    void hierarchyOutsideAHierarchicalGroupIsRefused()
    {
        DSLHierarchyField field = new DSLHierarchyField(new DSLTable(null, "Sales", "Sales", "Sales", null, null), levelBasedHierarchy());
        DFGroupingContextInfo grouping = new DFGroupingContextInfo();
        // As the only grouping field, the hierarchy field is also the last one, so the first check
        // can fail only because isInHierarchicalGroup is still false.
        grouping.groupingFields = new IDFField[] {field};

        assertEquals("HierarchyFieldInNonHierarchicalGroup", field.validateFieldForGrouping(grouping));
        grouping.isInHierarchicalGroup = true;
        // A null result means the field passed validation.
        assertNull(field.validateFieldForGrouping(grouping));
    }
}
