package com.dranetor.celib.exception;

import com.torvevia.foundation.exception.CheckedException;
import com.torvevia.foundation.exception.IException;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The base class for all checked exceptions.
 * <p>
 * This allows for localized messages of text such as
 * "Unable to find document {0} in the CMS".
 * <p>
 * Note that this design assumes that every Exception_X class has a
 * corresponding resource bundle class (indicated by the "Resources" String
 * appended to the resource ID).
 *
 */

public class CEException extends Exception implements IException, Cloneable
{
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * These fields back the messages only when m_checkedException is null, which happens only in
     * the ResourceBundle constructors. m_messageParams and m_errorCode are set by every
     * constructor.
     */
    private ResourceBundle m_resourceBundle;
    private String[] m_messageParams;

    private String m_resourceID;
    private String m_locID;

    private int m_errorCode;
    private Throwable m_cause;
    private CheckedException m_checkedException;

    /**
     * With no code given, the error code is 0.
     */
    protected CEException(String[] messageParams, Throwable cause, ClassLoader classLoader)
    {
        this(messageParams, cause, "0", classLoader);
    }

    protected CEException(String[] messageParams, Throwable cause, int exceptionCode, ClassLoader classLoader)
    {
        this(messageParams, cause, String.valueOf(exceptionCode), classLoader);
    }

    /**
     * The constructor for exceptions that store resources in locale-dependent resource bundles. The resourceID and
     * locID are derived from the name of the subclass. A realistic example of usage:
     *
     * <pre>
     * public class AuditingException extends ExamplePackage.CEException
     * {
     *     private static final int AUDITING_EXCEPTION_CODE = 45000;
     *     public AuditingException(String[] messageParams, Throwable cause)
     *     {
     *         super(messageParams, cause, AUDITING_EXCEPTION_CODE, AuditingException.class.getClassLoader());
     *     }
     * }
     * </pre>
     *
     * @param classLoader The ClassLoader class loads the CheckedException. It is used to find
     * the resource bundle.
     */
    protected CEException(String[] messageParams, Throwable cause, String exceptionCode, ClassLoader classLoader)
    {
        // The resource names come from the runtime subclass, not CEException. For
        // "com.example.FooException" the slashed name is "com/example/FooException", so locID
        // becomes "FooException" and the bundle becomes "com/example/FooExceptionResources".
        String resourceID = getClass().getName();
        resourceID = resourceID.replace('.', '/');
        String locID = null;

        // A nested class uses its outer class's bundle and its own simple name as the key.
        // "com/example/Outer$Inner" gives locID "Inner" and the bundle
        // "com/example/OuterResources".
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
                // A class in the default package has no '/', so the whole name serves as both key
                // and bundle stem.
                locID = resourceID;
            }
        }
        resourceID = resourceID + "Resources";

        m_checkedException = new CheckedException(resourceID, locID, null, messageParams, classLoader, cause);
        m_messageParams = messageParams;

        // The code must be a decimal integer string such as "45000". Otherwise Integer.parseInt
        // throws NumberFormatException after the CheckedException has already been built.
        int intErrorCode = Integer.parseInt(exceptionCode);
        m_errorCode = intErrorCode;
    }

    protected CEException(String resourceID, String locID, String[] messageParams, Throwable cause, ClassLoader classLoader)
    {
        this(resourceID, locID, messageParams, cause, 0, classLoader);
    }

    /**
     * The constructor for exceptions that uses an explicitly supplied error code and store resources in
     * locale-dependent resource bundles.
     *
     * @param exceptionCode The numeric part of the error code, as a string.
     * @param classLoader The ClassLoader class loads the CheckedException. It is used to find the resource
     * bundle.
     */
    public CEException(String resourceID, String locID, String exceptionCode, String[] messageParams, Throwable cause, ClassLoader classLoader)
    {
        // Unlike the other delegating constructors, this one also hands this exception to the
        // CheckedException.
        m_checkedException = new CheckedException(resourceID, locID, null, messageParams, this, classLoader, cause);
        m_messageParams = messageParams;

        int intErrorCode = Integer.parseInt(exceptionCode);
        m_errorCode = intErrorCode;
    }

    protected CEException(String resourceID, String locID, String[] messageParams, Throwable cause, int exceptionCode, ClassLoader classLoader)
    {
        m_checkedException = new CheckedException(resourceID, locID, null, messageParams, classLoader, cause);
        m_messageParams = messageParams;
        m_errorCode = exceptionCode;
    }

    /**
     * The constructor for exceptions that store resources in locale-dependent resource bundles that are supplied by
     * subclasses.
     */
    protected CEException(ResourceBundle bundle, String locID, String[] messageParams, Throwable cause)
    {
        this(bundle, locID, messageParams, cause, 0);
    }

    protected CEException(ResourceBundle bundle, String locID, String[] messageParams, Throwable cause, int exceptionCode)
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
        // The CheckedException's cause wins. m_cause is set only by the ResourceBundle
        // constructors.
        return m_checkedException != null ? m_checkedException.getCause() : m_cause;
    }

    /**
     * Return the detail message for this exception in the default message locale.
     * This method calls {@link #getDetailMessage(Locale)} .
     *
     * @return the exception's detail message.
     * @see #getDetailMessage(Locale)
     */
    public String getDetailMessage()
    {
        return getDetailMessage(CheckedException.getMessageLocale());
    }

    /**
     * This method is to be used internally only.
     * <p>
     * Returns the message parameters of the underlying CheckedException, or null if there is none.
     */
    protected Object[] getCheckedExceptionMessageParams()
    {
        if (m_checkedException != null)
        {
            return m_checkedException.getParams();
        }

        return null;
    }

    /**
     * Return the detail message for this exception in the given locale.
     * <p>
     * The detail message contains the message of this exception followed by
     * a description of its cause, if any.
     */
    public String getDetailMessage(Locale locale)
    {
        // When a CheckedException exists, it builds the whole detail message. The code below runs
        // only for bundle-based exceptions.
        if (m_checkedException != null)
        {
            return m_checkedException.getDetailMessage(locale);
        }

        String message = getMessage(locale);

        // Grab the resources for the class
        ResourceBundle localizer = ResourceBundle.getBundle(
                "com/dranetor/celib/exception/AbstractExceptionResources", locale);

        // The cause text goes on a new line after this exception's own message. With no cause, the
        // message is returned unchanged.
        if (m_cause != null)
        {
            message += LINE_SEPARATOR;

            if (m_cause instanceof CEException)
            {
                // "cause2" takes two arguments, the cause's toString and its detail message. A
                // chain of CEExceptions is therefore expanded recursively, each level in the
                // default message locale.
                String baseMessage = localizer.getString("cause2");
                message += MessageFormat.format(baseMessage, new Object[] { m_cause.toString(),
                        ((CEException) m_cause).getDetailMessage() });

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
     * Returns the exception code string of the underlying CheckedException, or an empty string if there is none.
     *
     * @return the exception code string
     */
    public String getErrorCodeString()
    {
        if (m_checkedException != null)
        {
            // TODO validate the presence of this changes on a dejagnu run
            return m_checkedException.getErrorCodeString();
        }

        return "";
    }

    /**
     * Return a serialized representation of this exception suitable for translating
     * to another format like XML or to other protocols like EJB or CORBA.
     *
     * @return String - A representation that can be parsed.
     */
    public String serialize()
    {
        if (m_checkedException != null)
        {
            return m_checkedException.serialize();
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
        String message = null;
        if (m_checkedException != null)
        {
            message = m_checkedException.getMessage(locale);
        }
        else
        {
            // A null locale falls back to the default message locale, as getMessage() does.
            if (locale == null)
            {
                locale = CheckedException.getMessageLocale();
            }
            ResourceBundle resourceHandler = m_resourceBundle;
            if (resourceHandler == null)
            {
                resourceHandler = ResourceBundle.getBundle(m_resourceID, locale);
            }
            // ResourceBundle.getString throws MissingResourceException when m_locID is not a key
            // in the bundle.
            message = resourceHandler.getString(m_locID);
            if (m_messageParams != null)
            {
                MessageFormat mf = new MessageFormat(message);

                // Detect in the message if there are parameters for the message.
                // MessageFormat associates each parameter to the format of the
                // substitution parameter, for instance f0 = null if no substitution ;
                // f0 = "{0}" if the first parameter in a string is a string substitution.
                Format[] formats = mf.getFormats();
                // The message is formatted only when the pattern has at least one placeholder.
                // Without one it is returned verbatim, so its single quotes are not consumed as
                // MessageFormat quoting.
                if (formats != null && formats.length > 0)
                {
                    message = MessageFormat.format(message, m_messageParams);
                }
            }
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
        return getMessage(CheckedException.getMessageLocale());
    }

    /**
     * Return the detail message for this exception in the default message locale.<br>
     * This method calls {@link #getDetailMessage(Locale)} .
     *
     * @return the exception's detail message.
     * @see #getDetailMessage(Locale)
     */
    public String getDetail()
    {
        return getDetailMessage();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.torvevia.foundation.exception.IException#toString()
     */
    public String toString()
    {
        if (m_checkedException != null)
        {
            Throwable cause = m_checkedException.getCause();
            if (cause == null)
            {
                // Throwable.toString calls getLocalizedMessage, which calls the overridden
                // getMessage(). The result therefore carries the localized message, not a stored
                // string.
                return super.toString();
            }
            return super.toString() + LINE_SEPARATOR + "cause:" + cause.toString() + LINE_SEPARATOR + "detail:" + getDetailMessage();
        }
        else
        {
            if (m_cause == null)
            {
                return super.toString();
            }
            return super.toString() + LINE_SEPARATOR + "cause:" + m_cause.toString() + LINE_SEPARATOR + "detail:" + getDetailMessage();

        }
    }

    public String[] getMessageParams()
    {
        return m_messageParams;
    }

    ///////// exception code handling /////////////

    public int getExceptionCode()
    {
        return m_errorCode;
    }

    /**
     * Helper to get the exception code of a cause. If the cause is a CEException its exception code is returned,
     * otherwise the given default code.
     *
     * @param cause this is the potential wrapped exception
     * @param codeToReturnIfNotACEException
     * @return the code that is to be used for the exception itself
     */
    protected static int getExceptionCode(Throwable cause, int codeToReturnIfNotACEException)
    {
        int result;

        // Wrapping keeps the inner code. A CEException with code 45000 as cause yields 45000,
        // while any other Throwable, or null, yields the given default.
        if (cause instanceof CEException)
        {
            CEException wrappedException = (CEException) cause;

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
