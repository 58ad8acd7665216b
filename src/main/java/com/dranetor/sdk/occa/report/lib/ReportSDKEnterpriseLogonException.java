package com.dranetor.sdk.occa.report.lib;

/**
 * Wraps any errors from logging onto the Enterprise system. These errors are reported by Enterprise.
 */
public class ReportSDKEnterpriseLogonException extends ReportSDKServerException
{
    /**
     * This constructor is deprecated.  Use {@link #ReportSDKEnterpriseLogonException(String, int, String)} instead.
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #ReportSDKEnterpriseLogonException(String, int, String)}
     */
    @Deprecated
    public ReportSDKEnterpriseLogonException(int errorCode, String msg)
    {
        // Deprecated constructors leave the root cause identifier null, and toString then omits
        // the bracketed part.
        super(errorCode, msg);
    }

    /**
     * This constructor is deprecated.  Use {@link #ReportSDKEnterpriseLogonException(String, int, String, Throwable)}
     * instead.
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #ReportSDKEnterpriseLogonException(String, int, String, Throwable)}
     */
    @Deprecated
    public ReportSDKEnterpriseLogonException(int errorCode, String msg, Throwable cause)
    {
        // The cause is kept, but as with the other deprecated form, the root cause identifier
        // stays null.
        super(errorCode, msg, cause);
    }

    /**
     * Creates an instance of ReportSDKEnterpriseLogonException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     */
    public ReportSDKEnterpriseLogonException(String rootCauseIdentifier, int errorCode, String msg)
    {
        // The identifier and the code are stored as given. Nothing checks that the code belongs to
        // ReportSDKServerError.
        super(rootCauseIdentifier, errorCode, msg);
    }

    /**
     * Creates an instance of ReportSDKEnterpriseLogonException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     */
    public ReportSDKEnterpriseLogonException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        // This is the preferred form when wrapping a lower-level failure: it keeps the cause for
        // findCause and also records the identifier.
        super(rootCauseIdentifier, errorCode, msg, cause);
    }

    /**
     * This method is deprecated.  Use {@link #throwReportSDKEnterpriseLogonException(String, int, String)} instead
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #throwReportSDKEnterpriseLogonException(String, int, String)}
     * @throws  ReportSDKEnterpriseLogonException an exception that wraps any errors from logging onto
     * the server.
     */
    @Deprecated
    public static void throwReportSDKEnterpriseLogonException(int errorCode, String msg)
        throws ReportSDKEnterpriseLogonException
    {
        // Always throws. Being deprecated, the thrown exception has a null root cause identifier.
        ReportSDKEnterpriseLogonException ex = new ReportSDKEnterpriseLogonException(errorCode, msg);
        throw ex;
    }

    /**
     * This method is deprecated.  Use {@link #throwReportSDKEnterpriseLogonException(String, int, String, Throwable)}
     * instead
     * @param errorCode See {@link ReportSDKServerError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #throwReportSDKEnterpriseLogonException(String, int, String, Throwable)}
     * @throws  ReportSDKEnterpriseLogonException an exception that wraps any errors from logging onto
     * the server.
     */
    @Deprecated
    public static void throwReportSDKEnterpriseLogonException(int errorCode, String msg, Throwable cause)
        throws ReportSDKEnterpriseLogonException
    {
        // Always throws, with a null root cause identifier and the supplied cause.
        ReportSDKEnterpriseLogonException ex = new ReportSDKEnterpriseLogonException(errorCode,
                                                                                     msg,
                                                                                     cause);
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
     * @throws  ReportSDKEnterpriseLogonException an exception that wraps any errors from logging onto
     * the server.
     */
    public static void throwReportSDKEnterpriseLogonException(String rootCauseIdentifier, int errorCode, String msg)
        throws ReportSDKEnterpriseLogonException
    {
        // Always throws. Because the method returns void, a caller that must return may still need
        // a statement after the call.
        ReportSDKEnterpriseLogonException ex =
            new ReportSDKEnterpriseLogonException(rootCauseIdentifier, errorCode,
                                                  msg);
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
     * @throws  ReportSDKEnterpriseLogonException an exception that wraps any errors from logging onto
     * the server.
     */
    public static void throwReportSDKEnterpriseLogonException(String rootCauseIdentifier,
                                                                 int errorCode,
                                                                 String msg,
                                                                 Throwable cause)
        throws ReportSDKEnterpriseLogonException
    {
        // Always throws, keeping the identifier, the code and the cause.
        ReportSDKEnterpriseLogonException ex =
            new ReportSDKEnterpriseLogonException(rootCauseIdentifier, errorCode, msg, cause);
        throw ex;
    }
}
