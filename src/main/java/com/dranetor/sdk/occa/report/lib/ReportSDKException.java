package com.dranetor.sdk.occa.report.lib;

/**
 * This is the general report SDK exception. Subclasses add no state, and they differ only by type
 * and by which error table their codes come from.
 */
public class ReportSDKException extends ReportSDKExceptionBase
{
    /**
     * This constructor is deprecated. It represents a generic SDK exception.  Use specific subclasses of
     * ReportSDKException based on what the error is.
     * @param errorCode  one of the values defined by {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param msg error message describing the exception.
     * @deprecated replaced by {@link #ReportSDKException(String, int, String)}
     */
    @Deprecated
    public ReportSDKException(int errorCode, String msg)
    {
        // Deprecated constructors leave the root cause identifier null.
        super(errorCode, msg);
    }

    /**
     * This constructor is deprecated. It represents a generic SDK exception.  Use specific subclasses of
     * ReportSDKException based on what the error is.
     * @param errorCode  one of the values defined by {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param msg error message describing the exception.
     * @param cause the previous exception that caused this exception to be created.
     * @deprecated replaced by {@link #ReportSDKException(String, int, String, Throwable)}
     */
    @Deprecated
    public ReportSDKException(int errorCode, String msg, Throwable cause)
    {
        super(errorCode, msg, cause);
    }

    /**
     * Creates an instance of ReportSDKException
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.   NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     */
    public ReportSDKException(String rootCauseIdentifier, int errorCode, String msg)
    {
        super(rootCauseIdentifier, errorCode, msg);
    }

    /**
     * Creates an instance of ReportSDKException
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.   NOTE: The String class is internalized, so you can compare the RCI by using the
     * pointer comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @param cause The previous exception that caused the current error
     */
    public ReportSDKException(String rootCauseIdentifier, int errorCode, String msg, Throwable cause)
    {
        super(rootCauseIdentifier, errorCode, msg, cause);
    }

    /**
     * Maps the stored code through ReportSDKError. toString depends on this method, so a code that
     * the mapping rejects makes toString fail as well.
     */
    public ReportSDKError getSDKError()
    {
        return ReportSDKError.from_int(errorCode());
    }
    
    /**
     * Re-throws the given exception wrapped with a new message, keeping its root cause identifier and error code.
     * @param msg The message of the new exception
     * @param original Exception to re-throw
     */
    public static void throwReportSDKException(String msg, ReportSDKException original) throws ReportSDKException
    {
        // The new exception is always a plain ReportSDKException, even when the original was a
        // subclass. The original becomes its cause, so findCause can still reach the subclass. If
        // original is null, this line throws NullPointerException.
        ReportSDKException ex = new ReportSDKException(original.getRootCauseIdentifier(), original.errorCode(), msg, original);
        throw ex;
    }

    /**
     * This method is deprecated.  Construct a specific subclass of ReportSDKException based on what the root
     * cause of the error.  For example, use of ReportSDKUnsupportedException or ReportSDKIndexOutOfBoundsException
     * @param errorCode  one of the values defined by {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param msg error message describing the exception.
     * @deprecated replaced by {@link #throwReportSDKException(String, int, String)}
     * @throws  ReportSDKException
     */
    @Deprecated
    public static void throwReportSDKException(int errorCode,
                                               String msg
                                              ) throws ReportSDKException
    {
        // Always throws. The thrown exception has a null root cause identifier.
        ReportSDKException ex = new ReportSDKException(errorCode,
                                                       msg);
        throw ex;
    }

    /**
     * This method is deprecated.  Construct a specific subclass of ReportSDKException based on what the root
     * cause of the error.  For example, use of ReportSDKUnsupportedException or ReportSDKIndexOutOfBoundsException
     * @param errorCode  one of the values defined by {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param msg error message describing the exception.
     * @param cause the previous exception that caused this exception to be created.
     * @deprecated replaced by {@link #throwReportSDKException(String, int, String, Throwable)}
     * @throws  ReportSDKException
     */
    @Deprecated
    public static void throwReportSDKException(int errorCode,
                                               String msg,
                                               Throwable cause) throws ReportSDKException
    {
        // Always throws, with a null root cause identifier and the supplied cause.
        ReportSDKException ex = new ReportSDKException(errorCode,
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
     * @param errorCode See {@link ReportSDKError} for possible values
     * @param msg The error message
     * @throws  ReportSDKException an exception that provides SDK type error information to the caller
     */
    public static void throwReportSDKException(String rootCauseIdentifier,
                                                  int errorCode,
                                                  String msg
                                                 ) throws ReportSDKException
    {
        // Always throws and never returns normally. Because the return type is void, a caller that
        // must return may still need a statement after the call.
        ReportSDKException ex = new ReportSDKException(rootCauseIdentifier,
                                                       errorCode,
                                                       msg);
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
     * @throws  ReportSDKException an exception that provides SDK type error information to the caller
     */
    public static void throwReportSDKException(String rootCauseIdentifier,
                                                  int errorCode,
                                                  String msg,
                                                  Throwable cause) throws ReportSDKException
    {
        // Always throws, keeping the identifier, the code and the cause.
        ReportSDKException ex = new ReportSDKException(rootCauseIdentifier,
                                                       errorCode,
                                                       msg,
                                                       cause);
        throw ex;
    }

    /**
     * Returns a string object of this exception.  The format of the string includes the
     * name of the exception, the error number, rootCauseIdentifier and the error code name.
     * @return error information of this exception.
     */
    public String toString()
    {
        // The text from the base class already holds the message, the numeric code and any
        // identifier. This method only appends the code's name.
        StringBuffer buf = new StringBuffer(super.toString());
        buf.append(" Error code name:");
        // If getSDKError throws for this code, the exception escapes from toString.
        buf.append(getSDKError().toString());
    	
        return buf.toString();
    }

}
