package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;

/**
 * The state of a report between requests.
 */
public class ReportStateInfo implements IReportStateInfo
{

    public ReportStateInfo()
    {
    }

    /**
     * A copy of the given state.
     */
    public ReportStateInfo(IReportStateInfo src)
    {
        if (src instanceof ReportStateInfo)
        {
            CloneUtil.copyFields(src, this, true);
        }
    }

    public Object clone(boolean deepCopy)
    {
        return (Object) CloneUtil.cloneFields(this, deepCopy);
    }
}
