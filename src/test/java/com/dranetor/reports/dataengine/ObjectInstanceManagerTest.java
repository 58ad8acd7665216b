/*
 * Puts chart instances for two groups into an object instance manager, then puts the first group
 * again with a new data range. It reads the list back in group order and finally empties it. The
 * count of two after three puts shows that a group's second put replaces its instance.
 */
package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.reportdefinition.IObjectInstance;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The chart instances that a converted report puts for its groups are read back, one a group,
 * with the group's order, condition and name values; putting a group again replaces its instance.
 */
class ObjectInstanceManagerTest
{
    /**
     * Wraps the values in a mutable ArrayList, the list type the put method takes.
     */
    private static ArrayList<Object> list(Object... values)
    {
        return new ArrayList<Object>(Arrays.asList(values));
    }

    @Test
    void chartInstancesAreKeptOneAGroup()
    {
        ObjectInstanceManager manager = new ObjectInstanceManager();
        // Group order 0, with Canada as both condition value and group name value, over range
        // A1:B4; the trailing null arguments take no part in this test.
        manager.putVisualizationInstance(null, list(0), list(StringValue.fromString("Canada")), list(StringValue.fromString("Canada")), "A1:B4", null, null, null);
        manager.putVisualizationInstance(null, list(1), list(StringValue.fromString("France")), list(StringValue.fromString("France")), "A5:B9", null, null, null);
        // Group order 0 again: range A1:B5 takes the place of A1:B4, so the count stays two.
        manager.putVisualizationInstance(null, list(0), list(StringValue.fromString("Canada")), list(StringValue.fromString("Canada")), "A1:B5", null, null, null);

        List<IObjectInstance> instances = manager.getObjectInstances();
        assertEquals(2, instances.size());
        assertEquals(Arrays.asList(0), instances.get(0).getGroupOrderFieldValues());
        assertEquals("Canada", ((StringValue) instances.get(0).getConditionFieldValues().get(0)).getString());
        // The range kept is the one from the replacing put, so the first group's instance was
        // replaced rather than added.
        assertEquals("A1:B5", ((IVisualizationInstance) instances.get(0)).getDataRange());
        assertEquals("France", ((StringValue) instances.get(1).getGroupNameFieldValues().get(0)).getString());

        manager.deleteAllInstances();
        assertTrue(manager.getObjectInstances().isEmpty());
    }
}
