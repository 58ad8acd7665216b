/*
 * A ReportSDKException subtype that callers can catch apart from other report SDK failures. Its
 * four constructors pass their arguments to ReportSDKException unchanged.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Error codes come from ReportSDKError. This class adds no state to ReportSDKException.
 */
public class ReportSDKInvalidDBDriverException extends ReportSDKException
{
    /**
     * Error code and message only; the two constructors below add a root cause identifier in
     * front.
     */
    public ReportSDKInvalidDBDriverException(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    public ReportSDKInvalidDBDriverException(int errorCode, String msg, Throwable cause)
    {
        super(errorCode, msg, cause);
    }

    public ReportSDKInvalidDBDriverException(String rootCauseIdentifier, int errorCode, String msg)
    {
        super(rootCauseIdentifier, errorCode, msg);
    }

    public ReportSDKInvalidDBDriverException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }
}
