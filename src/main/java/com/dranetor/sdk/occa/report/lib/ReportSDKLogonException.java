/*
 * A ReportSDKException subtype that callers can catch on its own. Its four constructors forward
 * every argument to ReportSDKException as given.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Error codes come from ReportSDKError. This class adds no state to ReportSDKException.
 */
public class ReportSDKLogonException extends ReportSDKException
{
    /**
     * Error code and message only; the two constructors below put a root cause identifier first.
     */
    public ReportSDKLogonException(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    public ReportSDKLogonException(int errorCode, String msg, Throwable cause)
    {
        super(errorCode, msg, cause);
    }

    public ReportSDKLogonException(String rootCauseIdentifier, int errorCode, String msg)
    {
        super(rootCauseIdentifier, errorCode, msg);
    }

    public ReportSDKLogonException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }
}
