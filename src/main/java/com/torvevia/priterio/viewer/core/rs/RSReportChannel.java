package com.torvevia.priterio.viewer.core.rs;

import com.torvevia.priterio.viewer.core.ReportChannel;

public class RSReportChannel extends ReportChannel
{
    public Object getReportStateInfo() { return null; }
    public void throwReportSDKExceptionIfAny() { }
}
