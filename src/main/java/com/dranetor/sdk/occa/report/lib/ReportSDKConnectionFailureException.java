package com.dranetor.sdk.occa.report.lib;

/**
 * This exception occurs when failure occurs in opening a connection to the data source
 */
public class ReportSDKConnectionFailureException extends ReportSDKServerException
{
    /**
     * Creates an instance of ReportSDKConnectionFailureException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced, it
     * is not verified. NOTE: The String class is internalized, so you can compare the RCI by using the pointer
     * comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     */
    public ReportSDKConnectionFailureException(String rootCauseIdentifier, int errorCode, String msg)
    {
        // This class has no deprecated constructors, so every instance carries the root cause
        // identifier the caller supplied, which may still be null.
        super(rootCauseIdentifier, errorCode, msg);
    }

    /**
     * Creates an instance of ReportSDKConnectionFailureException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced, it
     * is not verified. NOTE: The String class is internalized, so you can compare the RCI by using the pointer
     * comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     */
    public ReportSDKConnectionFailureException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }

    /**
     * Throws an exception. We have chosen to throw the exception using a static method so that:
     * 1.we can trace the execution
     * 2.we can do some post-process when some error conditions occur
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @throws  ReportSDKConnectionFailureException an exception that reports a failure to open a connection
     * to the data source.
     */
    public static void throwReportSDKConnectionFailureException(String rootCauseIdentifier,
                                                                   int errorCode,
                                                                   String msg)
        throws ReportSDKConnectionFailureException
    {
        // The helper always throws and never returns normally. The code is not checked against
        // ReportSDKServerError.
        ReportSDKConnectionFailureException ex = new ReportSDKConnectionFailureException(rootCauseIdentifier,
                                                                                         errorCode, msg);
        throw ex;
    }

    /**
     * Throws an exception. We have chosen to throw the exception using a static method so that:
     * 1.we can trace the execution
     * 2.we can do some post-process when some error conditions occur
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @throws  ReportSDKConnectionFailureException an exception that reports a failure to open a connection
     * to the data source.
     */
    public static void throwReportSDKConnectionFailureException(String rootCauseIdentifier,
                                                                   int errorCode,
                                                                   String msg,
                                                                   Throwable cause)
        throws ReportSDKConnectionFailureException
    {
        // The cause is kept as this exception's cause, so findCause on the new exception can reach
        // it.
        ReportSDKConnectionFailureException ex =
            new ReportSDKConnectionFailureException(rootCauseIdentifier, errorCode, msg, cause);

        throw ex;
    }
}
