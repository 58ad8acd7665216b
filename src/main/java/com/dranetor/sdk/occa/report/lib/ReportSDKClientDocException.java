package com.dranetor.sdk.occa.report.lib;

/**
 * Client document errors carry codes from ReportSDKClientDocError. The inherited toString still
 * names the code through getSDKError, not getClientDocError.
 */
public class ReportSDKClientDocException extends ReportSDKException
{
    /**
     * This constructor is deprecated.  Use {@link #ReportSDKClientDocException(String, int, String)} instead.
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #ReportSDKClientDocException(String, int, String)}
     */
    @Deprecated
    public ReportSDKClientDocException(int errorCode, String msg)
    {
        // Deprecated constructors leave the root cause identifier null, so toString prints no
        // bracketed identifier.
        super(errorCode, msg);
    }

    /**
     * This constructor is deprecated.  Use {@link #ReportSDKClientDocException(String, int, String, Throwable)} instead.
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #ReportSDKClientDocException(String, int, String, Throwable)}
     */
    @Deprecated
    public ReportSDKClientDocException(int errorCode, String msg, Throwable cause)
    {
        super(errorCode, msg, cause);
    }

    /**
     * Creates an instance of ReportSDKClientDocException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified. NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     */
    public ReportSDKClientDocException(String rootCauseIdentifier, int errorCode, String msg)
    {
        super(rootCauseIdentifier, errorCode, msg);
    }

    /**
     * Creates an instance of ReportSDKClientDocException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified. NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     */
    public ReportSDKClientDocException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }

    /**
     * Converts the stored code through ReportSDKClientDocError.from_int. If this exception was
     * built with a code outside that table, the call throws ReportSDKIndexOutOfBoundsException
     * instead of returning.
     */
    public ReportSDKClientDocError getClientDocError()
    {
        return ReportSDKClientDocError.from_int(errorCode());
    }

    /**
     * This method is deprecated.  Use {@link #throwReportSDKClientDocException(String, int, String)} instead.
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #throwReportSDKClientDocException(String, int, String)}
     * @throws  ReportSDKClientDocException an exception that provides ClientDoc type error information to the caller
     */
    @Deprecated
    public static void throwReportSDKClientDocException(int errorCode, String msg) throws ReportSDKClientDocException
    {
        // Each throw helper always throws and never returns. Because the return type is void, the
        // compiler does not know this, so a caller that must return may still need a statement
        // after the call.
        ReportSDKClientDocException ex = new ReportSDKClientDocException(errorCode, msg);
        throw ex;
    }

    /**
     * This method is deprecated. Use {@link #throwReportSDKClientDocException(String, int, String, Throwable)}
     * instead.
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #throwReportSDKClientDocException(String, int, String, Throwable)}
     * @throws  ReportSDKClientDocException an exception that provides ClientDoc type error information to the caller
     */
    @Deprecated
    public static void throwReportSDKClientDocException(int errorCode, String msg, Throwable cause)
        throws ReportSDKClientDocException
    {
        // The cause passed in is kept as this exception's cause, so findCause and isCausedByA can
        // reach it.
        ReportSDKClientDocException ex = new ReportSDKClientDocException(errorCode, msg, cause);
        throw ex;
    }

    /**
     * Throws an exception. We have chosen to throw the exception using a static method so that:
     * 1.we can trace the execution
     * 2.we can do some post-process when some error conditions occur
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     * @throws  ReportSDKClientDocException an exception that provides ClientDoc type error information to the caller
     */
    public static void throwReportSDKClientDocException(String rootCauseIdentifier, int errorCode, String msg)
        throws ReportSDKClientDocException
    {
        // Both the root cause identifier and the code are stored as given, with no check that the
        // code belongs to ReportSDKClientDocError.
        ReportSDKClientDocException ex = new ReportSDKClientDocException(rootCauseIdentifier, errorCode, msg);
        throw ex;
    }

    /**
     * Throws an exception. We have chosen to throw the exception using a static method so that:
     * 1.we can trace the execution
     * 2.we can do some post-process when some error conditions occur
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.
     * @param errorCode See {@link ReportSDKClientDocError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @throws  ReportSDKClientDocException an exception that provides ClientDoc type error information to the caller
     */
    public static void throwReportSDKClientDocException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
        throws ReportSDKClientDocException
    {
        // Same as the three-argument form, with the cause also kept for findCause and isCausedByA.
        ReportSDKClientDocException ex = new ReportSDKClientDocException(rootCauseIdentifier, errorCode, msg, cause);
        throw ex;
    }
}
