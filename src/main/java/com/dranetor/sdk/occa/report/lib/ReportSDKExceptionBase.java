package com.dranetor.sdk.occa.report.lib;

/**
 * The base class for the SDK Exception. This class inherits from the Exception class and contains additional
 * information such as a Root Cause Identifier and the error codes that are specific to the SDK.
 */
public abstract class ReportSDKExceptionBase extends Exception
{
    /**
     * These defaults remain in effect after the deprecated constructors: the identifier stays
     * null, so toString prints no brackets.
     */
    private int    m_ErrorCode = 0;
    private String m_RCI       = null;

    /**
     * This constructor is deprecated. It represents a generic SDK exception.  Use specific subclasses of
     * this class based on what the error is.
     * @param errorCode  one of the values defined by {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param errorMsg error message describing the exception.
     * @deprecated replaced by {@link #ReportSDKExceptionBase(String, int, String)}
     */
    @Deprecated
    public ReportSDKExceptionBase(int errorCode, String errorMsg)
    {
        // The message goes to Exception, so getMessage returns errorMsg.
        super(errorMsg);
        m_ErrorCode = errorCode;
    }

    /**
     * This constructor is deprecated. It represents a generic SDK exception.  Use specific subclasses of
     * this class based on what the error is.
     * @param errorCode  one of the values defined by {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param errorMsg error message describing the exception.
     * @param cause the previous exception that caused this exception to be created.
     * @deprecated replaced by {@link #ReportSDKExceptionBase(String, int, String, Throwable)}
     */
    @Deprecated
    public ReportSDKExceptionBase(int errorCode, String errorMsg, Throwable cause)
    {
        super(errorMsg, cause);
        m_ErrorCode = errorCode;
    }


    /**
     * Creates an instance of ReportSDKExceptionBase.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the pointer
     * comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode  one of the values defined by
     * {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param errorMsg  error message describing the exception.
     */
    public ReportSDKExceptionBase(String rootCauseIdentifier, int errorCode, String errorMsg)
    {
        super(errorMsg);
        m_ErrorCode = errorCode;
        // The identifier is stored as given, with no check. Null is accepted and only changes
        // toString.
        m_RCI = rootCauseIdentifier;
    }


    /**
     * Creates an instance of ReportSDKExceptionBase.
     * @param rootCauseIdentifier A string representing the root cause identifier. This parameter is just traced,
     * it is not verified.  NOTE: The String class is internalized, so you can compare the RCI by using the pointer
     * comparison operator ( ==[Java], is[VB], Is[C#] ).
     * @param errorCode  one of the values defined by
     * {@link com.dranetor.sdk.occa.report.lib.ReportSDKError}
     * @param errorMsg  error message describing the exception.
     * @param cause the previous exception that caused this exception to be created.
     */
    public ReportSDKExceptionBase(String rootCauseIdentifier, int errorCode, String errorMsg, Throwable cause)
    {
        super(errorMsg, cause);
        m_ErrorCode = errorCode;
        m_RCI = rootCauseIdentifier;
    }

    /**
     * this method returns the error type for this exception
     */
    public int errorCode()
    {
        return m_ErrorCode;
    }

    /**
     * this method returns root cause identifier.
     */
    public String getRootCauseIdentifier()
    {
        return m_RCI;
    }

    /**
     * Returns a string object of this exception.  The format of the string includes the
     * name of the exception, the error number and rootCauseIdentifier.
     * @return error information of this exception.
     */
    public String toString()
    {
        //class name superclass tostring "---- Error code:" error message " [" rootCauseIdentifier "]"
        StringBuffer buf = new StringBuffer(super.toString());
        // For example, with message "bad", code -2147215359 and identifier "X", the text becomes
        // the class name, then ": bad---- Error code:-2147215359 [X]".
        buf.append("---- Error code:");
        buf.append(String.valueOf(m_ErrorCode));
        // The bracketed identifier is left out when it is null, as it always is for the deprecated
        // constructors.
        if(m_RCI != null)
        {
            buf.append(" [").append(m_RCI).append(']');
        }
        return buf.toString();
    }
    
    /**
     * Tests whether or not this ReportSDKExceptionBase was caused by an exception of the supplied Throwable class, 
     * e.g., <code>e.isCausedByA(IOException.class)</code>
     * @param  aExceptionClass the Class in question
     * @return <code>true</code> if this ReportSDKExceptionBase or any of its causes is assignable to the parameter 
     *         Class.
     */
    public <T extends Throwable> boolean isCausedByA(Class<T> aExceptionClass) {
        // This matches this exception itself as well as any cause, and it also matches subclasses
        // of the class given.
        return findCause(aExceptionClass) != null;
    }

    /**
     * Attempts to find the specified Throwable in the cause hierarchy of this ReportSDKExceptionBase.  The following
     * example shows how to use the method to conditionally process the cause if found:<br/>
     * <pre>
     * IOException io = e.findCause(IOException.class);
     * if (io != null) {
     * &nbsp;&nbsp; // process the IOException here
     * }
     * </pre>
     * 
     * You can use the isCausedByA method to see if the ReportSDKExceptionBase was caused by another exception type
     * without <em>needing</em> to process it.  
     * 
     * @param aThrowableClass the Throwable class to search for
     * @param  <T> the throwable class to search for
     * @return the Throwable if found and assignable to the specified type, <code>null</code> otherwise
     */
    @SuppressWarnings("unchecked")
    public <T extends Throwable> T findCause(Class<T> aThrowableClass) {
        // The search starts at this exception, so asking for a type this exception already is
        // returns the exception itself.
        Throwable throwable = this; // start with 'this' ReportSDKExceptionBase
        // The walk stops when getCause returns null. The first, nearest match wins, even if a
        // deeper cause also matches.
        while (throwable != null) {
            if (aThrowableClass.isInstance(throwable)) {
                return aThrowableClass.cast(throwable);
            }
            throwable = throwable.getCause();
        }
        return null;
    }
}
