package com.dranetor.sdk.exception;

import com.torvevia.foundation.exception.IInternalException;
import com.dranetor.celib.properties.IBagUnpacker;
import com.dranetor.celib.properties.PropertyBag;
import com.dranetor.enterprise.ocaframework.WireOb3Unpacker;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_id;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_type;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_union;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.internal.ServerExceptionMap;
import com.dranetor.sdk.exception.internal.ServerMsgResourcesBundle;
import com.dranetor.sdk.holder.internal.IntHolder;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * @shortdescription The SDKServerException is thrown for exceptions originating from the server but not caught on the client.
 * If the server throws an exception, the SDK either throws exceptions
 * that map to the server exceptions or throws this SDKServerException for
 * exceptions that do not map to specific SDK exceptions.
 *
 * The SDKServerException has the same attributes as the SDK exceptions. Use the attributes
 * to discover more specific information about the problem with reference to the
 * appropriate exception or your server documentation.
 *
 * @see com.dranetor.sdk.exception.SDKException
 */
public class SDKServerException extends SDKException implements IInternalException
{
    /**
     * The SDKServerException resource bundle name.
     */
    private static final String RESOURCES = "com/dranetor/sdk/exception/SDKServerExceptionResources";
    /**
     * This is the default bundle used by the one-argument constructor. Message ids are looked up
     * in it as keys.
     */
    private static final String SVRMSG_RESOURCES = "com/dranetor/sdk/exception/internal/ServerMsgResources";
    private static final String MAGIC_PREFIX = "*!)#3^9$";
    private String m_errorCodeString;

    /**
     * Used to determine the resource ID to look up for the server message
     * while constructing the error message.  By default, it points to the
     * ServerMsgResources.properties bundle.
     */
	private String m_resourceID;


    private ClassLoader m_classLoader;

	private boolean m_appendErrorCode = false;

    /**
     * Constructor that constructs the SDKException object from the
     * OCA exception. All code paths in the SDK that raise a
     * <code>oca_abuse</code> should check for the
     * <code>
     * errCode = 10523
     * </code>.
     * If the check is true,
     * the <code>UnknownTrustedAuthUserException</code> should be thrown.  Otherwise,
     * this constructor will be called.
     *
     * @see UnknownTrustedAuthUserException
     *
     * @param cause the oca_abuse exception
     */
    protected SDKServerException(oca_abuse cause)
    {
        this(cause, SVRMSG_RESOURCES, false);
        // This stores the same loader the chained constructor already stored.
        m_classLoader = SDKServerException.class.getClassLoader();
    }

    /**
     * Constructor that constructs the SDKException object from the
     * OCA exception. All code paths in the SDK that raise a
     * <code>oca_abuse</code> should check for the
     * <code>
     * errCode = 10523
     * </code>.
     * If the check is true,
     * the <code>UnknownTrustedAuthUserException</code> should be thrown.  Otherwise,
     * this constructor will be called.
     *
     * @see UnknownTrustedAuthUserException
     *
     * @param cause the oca_abuse exception
     * @param resourceID the name of the resource bundle to be used in
     *                   constructing the message for this exception.
     */
    protected SDKServerException(oca_abuse cause, String resourceID, boolean fAppendErrorCode)
    {
        this(cause, resourceID, fAppendErrorCode, SDKServerException.class.getClassLoader());
    }

    /**
     * Constructor that constructs the SDKException object from the
     * OCA exception. All code paths in the SDK that raise a
     * <code>oca_abuse</code> should check for the
     * <code>
     * errCode = 10523
     * </code>.
     * If the check is true,
     * the <code>UnknownTrustedAuthUserException</code> should be thrown.  Otherwise,
     * this constructor will be called.
     *
     * @see UnknownTrustedAuthUserException
     *
     * @param cause the oca_abuse exception
     * @param resourceID the name of the resource bundle to be used in
     *                   constructing the message for this exception.
     * @param classLoader the classloader used to load the resource bundle.
     */
    protected SDKServerException(oca_abuse cause, String resourceID, boolean fAppendErrorCode, ClassLoader classLoader)
    {
        // The SDK error code comes from mapping the server errCode. The message key and arguments
        // are null because the text is built from the server's message nodes instead.
        super(resourceID,
                null,
                null,
                cause,
                ServerExceptionMap.mapServerExceptionCode(cause.errCode),
                classLoader);

        // Every message and code lookup loads the bundle by this name and class loader, so both
        // must be set before any message is built.
        m_resourceID = resourceID;
        m_appendErrorCode = fAppendErrorCode;
        m_classLoader = classLoader;
    }

    /**
     * This function returns the SDKException that maps to the
     * oca_abuse exception.
     * @param  cause    underlying oca exception.
     * @return          SDKException obj.
     */
    public static SDKException map(oca_abuse cause)
    {
        // check the specific error codes (10523: unknown trusted authentication user)
        if (cause.errCode == 10523) {
            // Only errCode 10523 gets this subclass. Every other code becomes a plain
            // SDKServerException.
            return new UnknownTrustedAuthUserException(cause);
        }

        // default handling
        return new SDKServerException(cause);
    }


    public int getErrorCode()
    {
        // With no cause, the error code is 0.
        oca_abuse abuse = (oca_abuse)this.getCause();
        return abuse != null? abuse.errCode : 0;
    }

    /**
     * This method provides the error code symbol associated with this SDKException object.
     *
     * @return the symbolic error code
     */
    public String getErrorCodeString()
    {
    	// Only a code string that was found is cached. When the lookup fails, every call repeats
    	// it.
    	if (m_errorCodeString != null) {
    		return m_errorCodeString;
    	}
        String ecstr = null;
        oca_abuse abuse = (oca_abuse)this.getCause();
        if (abuse != null) {
            message_union[] msgUnion = abuse.messages;
            if (msgUnion != null && msgUnion.length > 0) {
                message_type discriminator = msgUnion[0].discriminator();
                // Only the first node is used, and only when it is an id node. Its code is looked
                // up in English whatever the caller's locale, under the id followed by "_code"; id
                // 42 uses the key "42_code".
                if (discriminator.equals(message_type.mt_id)) {
                	String msgID;
                    message_id msgId = msgUnion[0].msgId();
                    msgID = Integer.toString(msgId.msgId);
                    ecstr = getStringFromResourceBundle(msgID+"_code", Locale.ENGLISH);
                    if (ecstr != null) {
                    	m_errorCodeString = ecstr;
                    	return m_errorCodeString;
                    }

                }
            }
        }
        return ecstr;
    }

    /**
     * Note: This method is not in use at this time and always returns 0.
     */
    public int getFailedObjectID()
    {
        return 0;
    }

    /**
     * Returns this server exception's error message in the desired language.
     */
    public String getMessage(Locale locale)
    {
        java.lang.StringBuffer b = new java.lang.StringBuffer();
        oca_abuse abuse = (oca_abuse)this.getCause();
        if (abuse != null) {
            // create a counter to say where we are up to
            IntHolder ih = new IntHolder();
            // getString moves the holder past one top-level message and all of its arguments. The
            // loop therefore ends only when the whole array has been read, and each top-level
            // message goes on its own line.
            ih.set(0);
            // walk the message tree
            message_union[] msgUnion = abuse.messages;
            while (ih.get() < msgUnion.length) {
                b.append(getString(msgUnion, ih, locale));
                b.append('\n');
            }
        }
        return b.toString();
    }

    /**
     * Returns details of this exception.
     */
    public String getDetail()
    {
        return this.getDetailMessage();
    }

    /**
     * Returns the detail server error message for this exception in the desired language.
     */
    public String getDetailMessage(Locale locale)
    {
        // The detail message is the full message, plus one DETAILS line when the server sent
        // details.
        StringBuffer b = new StringBuffer(this.getMessage(locale));
        oca_abuse abuse = (oca_abuse)this.getCause();
        if ((abuse != null) && (abuse.details != null)) {
            b.append("\n");
            java.util.ResourceBundle resources = java.util.ResourceBundle.getBundle(
                RESOURCES, locale);
            String pattern = resources.getString("DETAILS");
            String msg =
                java.text.MessageFormat.format(pattern, (Object[])new String[] {abuse.details});

            b.append(msg);
            b.append('\n');
        }
        return b.toString();
    }

    /**
     * We take the raw messages and resource bundle name and parse them
     * into a String for the 'getMessage' method of SDKException.
     *
     * @param msgUnion messages tree from the oca_abuse exception
     * @param ih indicates the location in the tree where we are up to,
     * you must call this method on each member of the 'messages' field of
     * oca_abuse in turn to completely process the thing
     * @param msgFor Locale to look up message in
     */
    protected String getString(message_union[] msgUnion, IntHolder ih, Locale msgFor)
    {
        // increment the counter for the pos in the tree and
        // hang on to the pos-in in a local variable for the duration of this call
        int s = ih.get();
        // the kind of node we've found
        message_type mt = msgUnion[s].discriminator();
        // The holder is advanced past this node before any child is read. Nodes are stored flat,
        // parent first: an id node with num_strings 2 is followed directly by its two argument
        // subtrees, and each recursive call consumes one whole subtree.
        ih.set(s + 1);
        // generate the end string that we hand back to the caller
        java.lang.String endString = null;
        // do the right thing w.r.t. the node
        if (mt.equals(message_type.mt_id)) {

            // (there is an msgId at this node)
            //get the message identifier
            message_id msgId = msgUnion[s].msgId();

            //get the resource format string out of the resource bundle
            String fmtStr = getStringFromResourceBundle(Integer.toString(msgId.msgId), msgFor);
			// The code string is added to the pattern before formatting, so it appears after the
			// formatted text, in parentheses.
			if (m_appendErrorCode && fmtStr != null) {
				fmtStr += " (" + getErrorCodeString() + ")";
			}
            // get the num strings to embed
            int stringCount = msgId.num_strings;
            // The argument subtrees are always consumed, even when the pattern is missing or has
            // no format elements. Otherwise the holder would stop inside this node's children and
            // the caller would read them as separate top-level messages.
            Object[] strParam = new java.lang.String[stringCount];
            // process the children of this branch
            for (int i=0; i< stringCount ;i++) {
                // get the string from the tree
                Object srcStr = getString(msgUnion, ih, msgFor);
                strParam[i] = srcStr;
            }

            // With no pattern for this id, the fallback pattern gets the id and the arguments
            // joined by spaces, with a trailing space. For example, arguments "a" and "b" become
            // "a b ".
            if (fmtStr == null) { // is the resource missing from the bundle?
                fmtStr = ServerMsgResourcesBundle.getMissingResourcePattern(msgFor);
                StringBuffer cont = new StringBuffer();
                for (int i = 0; i < strParam.length; i++) {
                    Object cur = strParam[i];
                    cont.append(cur);
                    cont.append(' ');
                }

                return MessageFormat.format(fmtStr, (Object[])
                    new String[] { Integer.toString(msgId.msgId), cont.toString() });
            }

            else { // patterns without format elements are returned as they are
                // A pattern with no format elements is returned exactly as stored, so
                // MessageFormat never handles it and single quotes in it are kept as written.
                MessageFormat mf = new MessageFormat(fmtStr);
                Format[] fmts = mf.getFormats();
                if((fmts == null) || (fmts.length <= 0)) {
                    return fmtStr;
                }
            }

            endString = MessageFormat.format(fmtStr, strParam);
        }

        else if (mt.equals(message_type.mt_string)) {
            // tree node is a string - a prefixed one carries packed localized messages
            endString = msgUnion[s].msgString();
            // A string that starts with the prefix holds a packed property bag of localized texts.
            // The text after the prefix is unpacked, and the entry for the requested locale
            // replaces the raw string.
            if (endString != null && endString.startsWith(MAGIC_PREFIX)) {
            	IBagUnpacker unpacker = new WireOb3Unpacker();
            	unpacker.initialize(endString.substring(MAGIC_PREFIX.length()));
            	PropertyBag localizedDetails = new PropertyBag();
            	localizedDetails.unpack(unpacker);
            	endString = localizedDetails.getString(msgFor);
            } else {
            	endString = msgUnion[s].msgString();
            }
        }

        else {
            // Other node kinds add nothing to the message but still use up one entry.
            endString = "";
        }
        return endString;
    }


	private String getStringFromResourceBundle(String key, Locale locale) {
		// A null locale falls back to the JVM default locale.
		if ( locale == null ) {
			locale = Locale.getDefault();
		}
		try {
			ResourceBundle rb = ResourceBundle.getBundle(m_resourceID, locale, m_classLoader);
			return rb.getString(key);
		}
		catch (MissingResourceException ignore){
			return null;
		}
	}

	/**
	 * Returns the error message for the given locale; the bundle and the code
	 * string are ignored.
	 *
	 * @param desiredResource ignored
	 * @param msgFor Locale to look up the message in
	 * @param strID ignored
	 */
	public String constructErrorMessage(ResourceBundle desiredResource, Locale msgFor, String strID)
	{
		return this.getMessage(msgFor);
	}

	/* OCA-specific exceptions */

    /**
     * This exception is thrown when the server reports an unknown trusted
     * authentication user.
     */
    public static class UnknownTrustedAuthUserException extends SDKServerException
    {
        /**
         * Protected constructor.
         */
        protected UnknownTrustedAuthUserException(oca_abuse cause)
        {
            super(cause);
        }
    }

}
