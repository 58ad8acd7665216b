package com.dranetor.sdk.occa.report.lib;

/**
 * Group errors use codes from ReportSDKError. This class adds no state to ReportSDKException.
 */
public class ReportSDKGroupException extends ReportSDKException
{
    /**
     * This constructor is deprecated.  Use {@link #ReportSDKGroupException(String, int, String)} instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #ReportSDKGroupException(String, int, String)}
     */
    @Deprecated
    public ReportSDKGroupException(int errorCode, String msg)
    {
        // Deprecated constructors leave the root cause identifier null, and toString then omits
        // the brackets.
        super(errorCode, msg);
    }

    /**
     * This constructor is deprecated.  Use {@link #ReportSDKGroupException(String, int, String, Throwable)} instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #ReportSDKGroupException(String, int, String, Throwable)} 
     */
    @Deprecated
    public ReportSDKGroupException(int errorCode, String msg, Throwable cause)
    {
        // The cause is kept, but the identifier stays null.
        super(errorCode, msg, cause);
    }

    /**
     * Creates an instance of ReportSDKGroupException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     */
    public ReportSDKGroupException(String rootCauseIdentifier, int errorCode, String msg)
    {
        // The identifier and the code are stored as given and are not checked.
        super(rootCauseIdentifier, errorCode, msg);
    }

    /**
     * Creates an instance of ReportSDKGroupException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     */
    public ReportSDKGroupException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        // Keeps the identifier and the cause, so findCause can reach the cause.
        super(rootCauseIdentifier, errorCode, msg, cause);
    }

    /**
     * This method is deprecated.  Use {@link #throwReportSDKGroupException(String, int, String)} instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #throwReportSDKGroupException(String, int, String)}
     * @throws  ReportSDKGroupException an exception that provides Group type error information to the caller
     */
    @Deprecated
    public static void throwReportSDKGroupException(int errorCode, String msg) throws ReportSDKGroupException
    {
        // Always throws and never returns, with a null root cause identifier.
        ReportSDKGroupException ex = new ReportSDKGroupException(errorCode, msg);
        throw ex;
    }

    /**
     * This method is deprecated.  Use {@link #throwReportSDKGroupException(String, int, String, Throwable)} instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #throwReportSDKGroupException(String, int, String, Throwable)}
     * @throws  ReportSDKGroupException an exception that provides Group type error information to the caller
     */
    @Deprecated
    public static void throwReportSDKGroupException(int errorCode, String msg, Throwable cause) throws ReportSDKGroupException
    {
        // Always throws, with a null identifier and the supplied cause.
        ReportSDKGroupException ex = new ReportSDKGroupException(errorCode, msg, cause);
        throw ex;
    }

    /**
     * Throws an exception. We have chosen to throw the exception using a static method so that:
     * 1.we can trace the execution
     * 2.we can do some post-process when some error conditions occur
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @throws  ReportSDKGroupException an exception that provides Group type error information to the caller
     */
    public static void throwReportSDKGroupException(String rootCauseIdentifier, int errorCode, String msg)
        throws ReportSDKGroupException
    {
        // Always throws. Because the return type is void, a caller that must return may still need
        // a statement after the call.
        ReportSDKGroupException ex = new ReportSDKGroupException(rootCauseIdentifier, errorCode, msg);
        throw ex;
    }

    /**
     * Throws an exception. We have chosen to throw the exception using a static method so that:
     * 1.we can trace the execution
     * 2.we can do some post-process when some error conditions occur
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @throws  ReportSDKGroupException an exception that provides Group type error information to the caller
     */
    public static void throwReportSDKGroupException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
        throws ReportSDKGroupException
    {
        // Always throws, keeping the identifier, the code and the cause.
        ReportSDKGroupException ex = new ReportSDKGroupException(rootCauseIdentifier, errorCode, msg, cause);
        throw ex;
    }
}
