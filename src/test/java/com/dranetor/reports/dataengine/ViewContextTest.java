package com.dranetor.reports.dataengine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.reports.common.GroupPath;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * A view of the whole report starts its first page at the report's root; a view opened on a
 * group is a drill-down that starts at that group, and a view given report alerts shows them.
 */
class ViewContextTest
{
    @Test
    void drillDownViewStartsAtItsGroup()
    {
        assertEquals(GroupPath.ROOT_GROUP_PATH, ViewContext.DEFAULT_VIEW_CONTEXT.getGroupPath());
        assertFalse(ViewContext.DEFAULT_VIEW_CONTEXT.isForDrilldown());
        assertFalse(ViewContext.DEFAULT_VIEW_CONTEXT.isForReportAlert());

        ViewContext drillDown = new ViewContext(new GroupPath(2, 0));
        assertEquals(new GroupPath(2, 0), drillDown.getGroupPath());
        assertTrue(drillDown.isForDrilldown());

        ViewContext alerts = new ViewContext(null, Arrays.asList("Big orders"));
        assertFalse(alerts.isForDrilldown());
        assertTrue(alerts.isForReportAlert());
    }
}
