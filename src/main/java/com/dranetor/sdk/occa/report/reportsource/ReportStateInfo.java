package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.client.helper.CloneUtil;

public class ReportStateInfo implements IReportStateInfo
{

    public Object clone(boolean deepCopy)
    {
        return (Object) CloneUtil.cloneFields(this, deepCopy);
    }
}
