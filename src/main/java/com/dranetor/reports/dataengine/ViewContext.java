package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import java.util.List;

/**
 * What a view of a report shows: the whole report, or the group that a drill-down opened (its
 * group path), and the report alerts whose records the view is limited to.
 */
public class ViewContext
{
    private final GroupPath groupPath;

    private final List reportAlerts;

    public ViewContext()
    {
        this(null, null);
    }

    public static final ViewContext DEFAULT_VIEW_CONTEXT = new ViewContext();

    public ViewContext(GroupPath groupPath)
    {
        this(groupPath, null);
    }

    /**
     * A drill-down into a group below the report's root.
     */
    public boolean isForDrilldown()
    {
        return this.groupPath != null && this.groupPath.getGroupLevel() > 0;
    }

    public boolean isForReportAlert()
    {
        return this.reportAlerts != null && !this.reportAlerts.isEmpty();
    }

    public ViewContext(GroupPath groupPath, List reportAlerts)
    {
        this.groupPath = groupPath;
        this.reportAlerts = reportAlerts;
    }

    /**
     * The group path of the view; the report's root for a view of the whole report.
     */
    public GroupPath getGroupPath()
    {
        return this.groupPath == null ? GroupPath.ROOT_GROUP_PATH : this.groupPath;
    }
}
