package com.torvevia.priterio.viewer.core.rs;

public class RSReportChannel
{
    public Object getReportStateInfo() { return null; }
    public void throwReportSDKExceptionIfAny() { }
}
