package com.dranetor.sdk.occa.report.reportsource;

public interface IReportStateInfo
{

    public Object clone(boolean arg0);
}
