package com.dranetor.sdk.occa.report.lib;

/**
 * Formula field errors use codes from ReportSDKError. This class adds no state to
 * ReportSDKException.
 */
public class ReportSDKFormulaFieldException extends ReportSDKException
{
    /**
     * This constructor is deprecated.  Use {@link #ReportSDKFormulaFieldException(String, int, String)} instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #ReportSDKFormulaFieldException(String, int, String)}
     */
    @Deprecated
    public ReportSDKFormulaFieldException(int errorCode, String msg)
    {
        // Deprecated constructors leave the root cause identifier null, so toString prints no
        // bracketed identifier.
        super(errorCode, msg);
    }

    /**
     * This constructor is deprecated.  Use {@link #ReportSDKFormulaFieldException(String, int, String, Throwable)} instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #ReportSDKFormulaFieldException(String, int, String, Throwable)}
     */
    @Deprecated
    public ReportSDKFormulaFieldException(int errorCode, String msg, Throwable cause)
    {
        // The cause is kept, but the root cause identifier stays null.
        super(errorCode, msg, cause);
    }

    /**
     * Creates an instance of ReportSDKFormulaFieldException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     */
    public ReportSDKFormulaFieldException(String rootCauseIdentifier, int errorCode, String msg)
    {
        // The identifier and the code are stored as given, with no check that the code belongs to
        // ReportSDKError.
        super(rootCauseIdentifier, errorCode, msg);
    }

    /**
     * Creates an instance of ReportSDKFormulaFieldException.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     */
    public ReportSDKFormulaFieldException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        // Keeps the identifier as well as the cause. The cause is reachable through findCause.
        super(rootCauseIdentifier, errorCode, msg, cause);
    }

    /**
     * This method is deprecated.  Use {@link #throwReportSDKFormulaFieldException(String, int, String)} instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @deprecated Use {@link #throwReportSDKFormulaFieldException(String, int, String)}
     * @throws  ReportSDKFormulaFieldException an exception that provides FormulaField type error information to
     * the caller
     */
    @Deprecated
    public static void throwReportSDKFormulaFieldException(int errorCode, String msg) throws ReportSDKFormulaFieldException
    {
        // Always throws and never returns. The thrown exception has a null root cause identifier.
        ReportSDKFormulaFieldException ex = new ReportSDKFormulaFieldException(errorCode, msg);
        throw ex;
    }

    /**
     * This method is deprecated.  Use {@link #throwReportSDKFormulaFieldException(String, int, String, Throwable)}
     * instead
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     * @deprecated Use {@link #throwReportSDKFormulaFieldException(String, int, String, Throwable)} 
     * @throws  ReportSDKFormulaFieldException an exception that provides FormulaField type error information to
     * the caller
     */
    @Deprecated
    public static void throwReportSDKFormulaFieldException(int errorCode, String msg, Throwable cause)
        throws ReportSDKFormulaFieldException
    {
        // Always throws, with a null identifier and the supplied cause.
        ReportSDKFormulaFieldException ex = new ReportSDKFormulaFieldException(errorCode, msg, cause);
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
     * @throws  ReportSDKFormulaFieldException an exception that provides FormulaField type error information to the caller
     */
    public static void throwReportSDKFormulaFieldException(String rootCauseIdentifier, int errorCode, String msg)
        throws ReportSDKFormulaFieldException
    {
        // Always throws. Because the return type is void, a caller that must return may still need
        // a statement after the call.
        ReportSDKFormulaFieldException ex = new ReportSDKFormulaFieldException(rootCauseIdentifier, errorCode, msg);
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
     * @throws  ReportSDKFormulaFieldException an exception that provides FormulaField type error information to the caller
     */
    public static void throwReportSDKFormulaFieldException(String rootCauseIdentifier,
                                                              int errorCode,
                                                              String msg,
                                                              Throwable cause)
        throws ReportSDKFormulaFieldException
    {
        // Always throws, keeping the identifier, the code and the cause.
        ReportSDKFormulaFieldException ex =
            new  ReportSDKFormulaFieldException(rootCauseIdentifier, errorCode, msg, cause);
        throw ex;
    }
}
