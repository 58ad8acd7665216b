/*
 * A ReportSDKException subtype that callers can catch on its own. Its four constructors forward
 * every argument to ReportSDKException unchanged.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * Error codes come from ReportSDKError. This class adds no state to ReportSDKException.
 */
public class ReportSDKServerException extends ReportSDKException
{
    /**
     * Error code and message only; the two constructors below add a root cause identifier in
     * front.
     */
    public ReportSDKServerException(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    public ReportSDKServerException(int errorCode, String msg, Throwable cause)
    {
        super(errorCode, msg, cause);
    }

    public ReportSDKServerException(String rootCauseIdentifier, int errorCode, String msg)
    {
        super(rootCauseIdentifier, errorCode, msg);
    }

    public ReportSDKServerException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }
}
