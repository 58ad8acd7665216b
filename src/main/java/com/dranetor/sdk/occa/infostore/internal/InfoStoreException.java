/*
 * Wraps an oca_abuse and, when its supplementary info holds a BatchError struct and it carries
 * exactly one message, builds the error code string and localized message from the batch's failure
 * codes rather than leaving them to the superclass. map is the factory used by callers.
 * getErrorCodeString, getString and getFailedObjectID each re-check the Any's type before
 * extracting the BatchError, and fall back to the superclass when it does not match. Failure codes
 * become resource ids through getResourceID, which are then looked up in ServerMsgResourcesBundle.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStorePackage.BatchError;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStorePackage.BatchErrorHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_id;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_type;
import com.dranetor.enterprise.ocaframework.idl.OCA.message_union;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKServerException;
import com.dranetor.sdk.exception.internal.ServerMsgResourcesBundle;
import com.dranetor.sdk.holder.internal.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.Any;
import com.dranetor.thirdparty.org.omg.CORBA.TCKind;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * SDK exception that parses Infostorage exceptions
 * 
 */
public class InfoStoreException extends SDKServerException
{
    // Error response string resource IDs for infoview 
    private static final int IDS_ERR_I_UNDEFINED = 48160;
    private static final int E_OCA_I_INFOSTORE_UNDEFINED = 7680;
    private static final int IDS_ERR_I_COMMIT = 48162;

    
    /**
     * Constructor for Infostorage exceptions
     * 
     * @param oexc The oca_abuse exception
     */
    protected InfoStoreException(final oca_abuse oexc)
    {
        super(oexc);
    }

    /**
     * InfoStorage exception mapping
     * 
     * @param oexc the oca_abuse exception
     * @return the new exception.
     */
    public static SDKException map(final oca_abuse oexc)
    {
        return new InfoStoreException(oexc);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getErrorCodeString() 
    {
        String errorCode = super.getErrorCodeString();        
        
        // The cause is cast to oca_abuse, so this relies on it being the exception given to the
        // constructor.
        oca_abuse e = (oca_abuse) getCause();
        Any any = e.supplErrInfo;
        message_union[] messages = e.messages;      
        
        // 15 is the CORBA tk_struct type kind
        if (any == null || any.type().kind().value() != TCKind._tk_struct  || !any.type().equivalent(BatchErrorHelper.type()) || 
            messages.length != 1)
        {
                return errorCode;
        }       
        
        message_type type = messages[0].discriminator();
        
        if (type.equals(message_type.mt_id))
        {
            message_id msgId = messages[0].msgId();
            // Only a commit message id without insertion strings takes the batch path; any other
            // id keeps the superclass code string.
            if (msgId.num_strings != 0 || msgId.msgId != IDS_ERR_I_COMMIT)
            {
                return errorCode;
            }
            
            BatchError batchError = BatchErrorHelper.extract(any);  
            
            // Use the code string of the last failure code that has one.
            for (int i = 0; i < batchError.failureCodes.length; i++) {
                // Each failure code is looked up as "<resource id>_code" in English; a later hit
                // overwrites an earlier one, and with no hits the superclass string stays.
                int code = getResourceID(batchError.failureCodes[i]);
                String codeKey = code + "_code";
                String temp = ServerMsgResourcesBundle.getString(codeKey, Locale.ENGLISH);
                if (temp != null) {
                    errorCode = temp;
                }            
            }
        }
        
        return errorCode;
    }
    

    /**
     * {@inheritDoc}
     */
    protected String getString(final message_union[] messages, final IntHolder i, final Locale lcl)
    {
        Any any = ((oca_abuse)this.getCause()).supplErrInfo;
        
        // 15 is the CORBA tk_struct type kind
        if (any == null || any.type().kind().value() != TCKind._tk_struct  || !any.type().equivalent(BatchErrorHelper.type()) || 
            messages.length != 1)
        {
                return super.getString(messages, i, lcl);
        }        
        
        
        message_type type = messages[0].discriminator();
        // The batch path consumes messages[0], so the caller's index moves past it before any
        // branch runs.
        i.set(i.get() + 1);
        
        if (type.equals(message_type.mt_id))
        {
            message_id msgId = messages[0].msgId();
            if (msgId.num_strings != 0 || msgId.msgId != IDS_ERR_I_COMMIT)
            {
                // The index is reset to 0 so the superclass reads the message array from its
                // start.
                i.set(0);
                return super.getString(messages, i, lcl);
            }
            
            String pattern = ServerMsgResourcesBundle.getString(Integer.toString(IDS_ERR_I_COMMIT), lcl);
            BatchError batchError = BatchErrorHelper.extract(any);
            
            String[] strings = new String[batchError.failureCodes.length];
            for (int k = 0; k < batchError.failureCodes.length; k++) {
                // Descriptions fill the pattern's placeholders in order, so two failure codes fill
                // {0} and {1}.
                strings[k] = convertToString(batchError.failureCodes[k], lcl);
            }
            MessageFormat format = new MessageFormat(pattern);
            format.setLocale(lcl);
            return format.format(strings);
        }
        else if (type.equals(message_type.mt_string))
        {
            return messages[0].msgString();
        }
        
        // A discriminator that is neither an id nor a string gives an empty message.
        return "";
    }
    
    /**
     * {@inheritDoc}
     */
    public int getFailedObjectID()
    {
        Any any = ((oca_abuse)this.getCause()).supplErrInfo;

        // 15 is the CORBA tk_struct type kind
        if (any == null || any.type().kind().value() != TCKind._tk_struct || !any.type().equivalent(BatchErrorHelper.type()))
        {
            return super.getFailedObjectID();
        }             
        
        BatchError batchError = BatchErrorHelper.extract(any);
        
        // Only the first failed item is reported, even when the batch lists several.
        return batchError.failedItems[0];
    }
    
    /**
     * {@inheritDoc}
     */
	public int[] getBatchErrorIDs()
	{        
		oca_abuse oe = (oca_abuse)this.getCause();
        // The top-level errCode is used here, not the BatchError, so the array always has exactly
        // one element.
        int failureCode = getResourceID(oe.errCode);

        return new int[] {failureCode};
	}
    
    // Looks up the localized description of an infostore error code
    private String convertToString(final int errorCode, final Locale locale)
    {
        Integer key = new Integer(this.getResourceID(errorCode));
        String result = ServerMsgResourcesBundle.getString(key.toString(), locale);
        if (result == null)
        {
            String pattern = ServerMsgResourcesBundle.getMissingResourcePattern(locale);
            // The missing-resource pattern gets the key as {0} and an empty {1} only if it
            // contains {0}; otherwise it is returned as is, which may be null.
            if (pattern != null && (pattern.indexOf("{0}") != -1))
            {
                result = MessageFormat.format(pattern, key.toString(), "");
            }
            else
            {
                result = pattern;
            }
        }

        return result;
    }

    private int getResourceID(final int errorCode) 
    {
        // Shifts an infostore error code into the resource id range, so 7682 gives 7682 - 7680 +
        // 48160 = 48162, the value of IDS_ERR_I_COMMIT.
        return (errorCode  - E_OCA_I_INFOSTORE_UNDEFINED) +  IDS_ERR_I_UNDEFINED;
    }    
}
