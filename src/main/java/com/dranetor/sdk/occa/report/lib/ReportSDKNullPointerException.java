package com.dranetor.sdk.occa.report.lib;

/**
 * A required object of the report SDK is missing; the root cause identifier tells where.
 */
public class ReportSDKNullPointerException extends ReportSDKRuntimeException
{
    public ReportSDKNullPointerException(String rootCauseIdentifier)
    {
        super(rootCauseIdentifier);
    }
}
