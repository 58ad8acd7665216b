package com.dranetor.sdk.occa.report.lib;

/**
 * The lists of the report SDK's objects.
 */
public class ReportSDKVector<T> extends ClonableList<T>
{
    public ReportSDKVector()
    {
    }
}
