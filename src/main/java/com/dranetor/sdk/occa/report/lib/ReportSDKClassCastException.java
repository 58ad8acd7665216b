package com.dranetor.sdk.occa.report.lib;

/**
 * An object of the report SDK is not of the kind required; the root cause identifier tells where.
 */
public class ReportSDKClassCastException extends ReportSDKRuntimeException
{
    public ReportSDKClassCastException(String rootCauseIdentifier)
    {
        super(rootCauseIdentifier);
    }
}
