package com.dranetor.celib.exception;

import com.torvevia.foundation.exception.IException;
import com.torvevia.foundation.exception.UncheckedException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The base class for all <i>unchecked</i> exceptions.
 * <p>
 * This allows for localized messages of text such as
 * "Unable to find document {0} in the CMS".
 * <p>
 * Note that this design assumes that every Exception_X class has a
 * corresponding resource bundle class (indicated by the "Resources" String
 * appended to the resource ID).
 *
 */

public class CERuntimeException extends RuntimeException implements IException,Cloneable{
    
    private static final String sm_lineSeparator = System.getProperty("line.separator");
    
    private ResourceBundle m_resourceBundle;
    private String[] m_messageParams;

    private String m_resourceID;
    private String m_locID;
   
    private int m_errorCode;
    private Throwable m_cause;
    private UncheckedException m_uncheckedException;

    /**
     * With no code given, the error code is 0.
     */
    protected CERuntimeException(String[] message, Throwable cause){
        this(message, cause, "0");
    }
    
    protected CERuntimeException(String[] message, Throwable cause, String exceptionCode){
        // The bundle name and key come from the runtime subclass. "com.example.BadArgException"
        // gives locID "BadArgException" and bundle "com/example/BadArgExceptionResources".
        // "com.example.Outer$Inner" gives locID "Inner" and bundle "com/example/OuterResources".
        String resourceID = getClass().getName();
        resourceID = resourceID.replace('.', '/');
        String locID = null;

        int delim = resourceID.lastIndexOf('$');
        if (delim != -1)
        {
            locID = resourceID.substring(delim + 1);
            resourceID = resourceID.substring(0, delim);
        }
        else
        {
            delim = resourceID.lastIndexOf('/');
            if (delim != -1)
            {
                locID = resourceID.substring(delim + 1);
            }
            else
            {
                // A default-package class uses its whole name as the key.
                locID = resourceID;
            }
        }
        resourceID = resourceID + "Resources";
        
        // The subclass's own class loader is used to find the bundle, whereas CEException takes
        // the loader as an argument.
        m_uncheckedException = new UncheckedException(resourceID, locID, null, message, getClass().getClassLoader(), cause);
        m_messageParams = message;
        
        // The code must parse as a decimal int, or NumberFormatException is thrown. The shorter
        // constructors pass "0" or an int converted with String.valueOf.
        int intErrorCode = Integer.parseInt(exceptionCode);
        m_errorCode = intErrorCode;
    }
    
    public CERuntimeException(String resourceID, String locID, String exceptionCode, String[] messageParams, Throwable cause)
    {
        m_uncheckedException = new UncheckedException(resourceID, locID, null, messageParams, getClass().getClassLoader(), cause);
        m_messageParams = messageParams;

        int intErrorCode = Integer.parseInt(exceptionCode);
        m_errorCode = intErrorCode;
    }
    
    protected CERuntimeException(String[] message, Throwable cause, int exceptionCode){
        this(message, cause, String.valueOf(exceptionCode));
    }
    
    protected CERuntimeException(String resourceID, String locID, String[] messageParams, Throwable cause)
    {
        this(resourceID, locID, messageParams, cause, 0);
    
    }
    
    protected CERuntimeException(String resourceID, String locID, String[] messageParams, Throwable cause, int exceptionCode)
    {
        m_uncheckedException = new UncheckedException(resourceID, locID, null, messageParams, getClass().getClassLoader(), cause);
        m_messageParams = messageParams;
        m_errorCode = exceptionCode;
    }

    protected CERuntimeException(ResourceBundle bundle, String locID, String[] messageParams, Throwable cause){
        this(bundle, locID, messageParams, cause, 0);
    }
    
    
    /**
     * Only this path leaves m_uncheckedException null. Everything else is then resolved from these
     * fields.
     */
    protected CERuntimeException(ResourceBundle bundle, String locID, String[] messageParams, Throwable cause, int exceptionCode)
    {
        m_messageParams = messageParams;
        // resourceID is not used when m_resourceBundle is non-null.
        m_resourceID = null;
        m_locID = locID;
        m_cause = cause;
        m_errorCode = exceptionCode;
        m_resourceBundle = bundle;
    }

    /**
     * Return this exception's cause.
     */
    public Throwable getCause()
    {
        return (m_uncheckedException != null)
            ? m_uncheckedException.getCause()
            : m_cause;
    }

    /**
     * Return the detail message for this exception in the default message
     * locale.
     * This method calls {@link #getDetailMessage(Locale)}.
     *
     * @return the exception's detail message.
     * @see #getDetailMessage(Locale)
     */
    public String getDetailMessage()
    {
        return getDetailMessage(UncheckedException.getMessageLocale());
    }

    /**
     * Return the detail message for this exception in the given locale.
     * <p>
     * The detail message contains the message of this exception followed by
     * a description of its cause, if any.
     */
    public String getDetailMessage(Locale locale)
    {
        if (m_uncheckedException != null)
        {
            Object[] params = m_uncheckedException.getParams();
            // Before delegating, position 0 of the array from getParams is set back to the first
            // constructor parameter, on every call.
            if(params != null && params.length > 0){
                // Restore the first original message parameter
                params[0] = m_messageParams[0];
            }
            return m_uncheckedException.getDetailMessage(locale);
        }

        // TODO Refactor the following to be ready for the removal of m_uncheckedException -> get rid of usage of codes in getDetailMessage()
        String message = getMessage(locale);

        // Grab the resources for the class
        ResourceBundle localizer = ResourceBundle.getBundle(
                    "com/dranetor/celib/exception/AbstractExceptionResources",
                    locale);

        if (m_cause != null)
        {
            message += sm_lineSeparator;

            // Only CERuntimeException causes are expanded with their own detail message. A
            // CEException cause gets the one-argument "cause1" form.
            if (m_cause instanceof CERuntimeException)
            {
                String baseMessage = localizer.getString("cause2");
                message += MessageFormat.format(baseMessage, new Object[] { m_cause.toString(), ((CERuntimeException)m_cause).getDetailMessage()});

            }
            else
            {
                String baseMessage = localizer.getString("cause1");
                message += MessageFormat.format(baseMessage, new Object[] { m_cause.toString() });
            }
        }

        return message;
    }
    
    /**
     * Returns the exception code string of the underlying UncheckedException,
     * or an empty string if there is none.
     *
     * @return the exception code string
     */
    public String getErrorCodeString()
    {
        if (m_uncheckedException != null)
        {
            // TODO validate the presence of this changes on a dejagnu run
            return m_uncheckedException.getErrorCodeString();
        }

        return "";
    }
    
    /**
     * Return a serialized representation of this exception suitable for
     * translating to another format like XML or to other protocols like
     * EJB or CORBA.
     * 
     * @return String - A representation that can be parsed.
     */
    public String serialize() 
    {
        if (m_uncheckedException != null)
        {
            return m_uncheckedException.serialize();
        }

        return "";        
    }
	
    /**
     * Return a short description in the given locale of this exception.
     *
     * @param locale
     * @return the exception's message.
     */
    public String getMessage(Locale locale)
    {

        if (m_uncheckedException != null)
        {
            // This does the same position-0 reset as getDetailMessage, so both methods format with
            // the same first parameter.
            Object[] params = m_uncheckedException.getParams();
            if(params != null && params.length > 0){
                // Restore the first original message parameter
                params[0] = m_messageParams[0];
            }
            return m_uncheckedException.getMessage(locale);
        }

        // A null locale falls back to the default message locale.
        if (locale == null)
        {
            locale = UncheckedException.getMessageLocale();
        }

        ResourceBundle resourceHandler = m_resourceBundle;
        if( resourceHandler == null ) {
            resourceHandler = ResourceBundle.getBundle(m_resourceID, locale);
        }
        
        String message = resourceHandler.getString(m_locID);

        // Formatting happens only when the text contains a "{", so any placeholder is
        // substituted, and text without "{" keeps its single quotes as written.
        if( m_messageParams != null && message.indexOf( "{" ) != -1 ) {
            message = MessageFormat.format(message, m_messageParams);
        }
        return message;
    }
    
    /** 
     * Return a short description of this exception in the default message locale.
     *
     * @return the exception's message.
     */    
    public String getMessage()
    {
        return getMessage(UncheckedException.getMessageLocale());
    }

    /**
     * {@inheritDoc}
     *
     * @see com.torvevia.foundation.exception.IException#toString()
     */
     public String toString()
     {
     	// super.toString() already includes the localized getMessage() result. Cause and detail
     	// lines are added only when a cause exists.
     	if (m_uncheckedException != null)
       {
            Throwable cause = m_uncheckedException.getCause();
            if (cause == null)
            {
                return super.toString();
            }
            return super.toString() + sm_lineSeparator + "cause:" + cause.toString() + sm_lineSeparator + "detail:" + getDetailMessage();
       }
       else
       {
           if (m_cause == null)
           {
               return super.toString();
           }
           return super.toString() + sm_lineSeparator + "cause:" + m_cause.toString() + sm_lineSeparator + "detail:" + getDetailMessage();

       }
    }
     
    protected String[] getMessageParams(){
        return m_messageParams;
    }
    
    
    ///////// exception code handling /////////////
    
    public int getExceptionCode()
    {
        return m_errorCode;
    }
    
    
    /**
     * Helper to get the exception code of a cause. If the cause
     * is a CERuntimeException its exception code is returned, otherwise
     * the given default code.
     * 
     * @param cause this is the potential wrapped exception
     * @param codeToReturnIfNotACEException
     * @return the code that is to be used for the exception itself
     */
    protected static int getExceptionCode(Throwable cause, int codeToReturnIfNotACEException)
    {
        int result;

        // A wrapped CERuntimeException's code is reused. Any other Throwable, including a
        // CEException or null, yields the default.
        if (cause instanceof CERuntimeException)
        {
            CERuntimeException wrappedException = (CERuntimeException) cause;

            result = wrappedException.getExceptionCode();
        }
        else
        {
            // this is a not-created-by-ourself exception
            result = codeToReturnIfNotACEException;
        }

        return result;
    }
}
