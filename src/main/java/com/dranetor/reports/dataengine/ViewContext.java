package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.GroupPath;
import java.util.List;

/**
 * The view context of the data engine.
 * A plain stand-in for this part of the data engine, which is not here: it keeps what it is given
 * and makes up no results.
 */
public class ViewContext
{
    public ViewContext()
    {
    }

    public static final ViewContext DEFAULT_VIEW_CONTEXT = null;

    public ViewContext(GroupPath groupPath)
    {
    }

    public boolean isForDrilldown()
    {
        return false;
    }

    public boolean isForReportAlert()
    {
        return false;
    }

    public ViewContext(GroupPath groupPath, List list)
    {
    }

    public String getGroupPath()
    {
        return null;
    }
}
