/*
 * A ReportSDKException subtype for failures that callers handle apart from other report SDK
 * errors. Each of its four constructors hands its arguments straight to ReportSDKException.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Error codes come from ReportSDKError. This class adds no state to ReportSDKException.
 */
public class ReportSDKInvalidSecurityRightsException extends ReportSDKException
{
    /**
     * Code and message only; the last two constructors also take a root cause identifier as the
     * first argument.
     */
    public ReportSDKInvalidSecurityRightsException(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    public ReportSDKInvalidSecurityRightsException(int errorCode, String msg, Throwable cause)
    {
        super(errorCode, msg, cause);
    }

    public ReportSDKInvalidSecurityRightsException(String rootCauseIdentifier, int errorCode, String msg)
    {
        super(rootCauseIdentifier, errorCode, msg);
    }

    public ReportSDKInvalidSecurityRightsException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }
}
