package com.dranetor.sdk.occa.infostore.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStorePackage.BatchError;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStorePackage.BatchErrorHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.exception.SDKServerException;
import com.dranetor.sdk.occa.infostore.ICommitResultInfo;
import com.dranetor.thirdparty.org.omg.CORBA.Any;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Internal implementation of {@link ICommitResultInfo}.
 * 
 */
public abstract class CommitResultInfo implements ICommitResultInfo
{
    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.infostore.internal.CommitResultInfo");
    
    // The first id in the list (or the failed id when uploading an object (SDKError))
    private int m_objID = 0;
    // The list of object ids that have been affected (for batch error)
    private Set<Integer> m_objIDs = new HashSet<Integer>();
    private int m_errCode = 0;
    // The error code as a string - either the error code as a unique string (readable,
    // written xml value) or the hex form of the error code if the former isnt avail
    private String m_errCodeString = "";
    // The message that is in the commit message from the CMS (the oca_abuse
    // details text).
    private String m_cmsMessage = "";
    
    // the root sdk exception
    SDKException m_sdke;
    
    /**
     * Builds the result from a raw CMS exception. The id stays 0 and the id set stays empty unless
     * batch info is attached in supplErrInfo.
     */
    public CommitResultInfo(final oca_abuse oexc)
    {
        // If it has extra info it is a batch error
        Any any = oexc.supplErrInfo;
        BatchError batchError = null;
        if (any != null)
        {
            // Get the batch error details
            batchError = BatchErrorHelper.extract(any);
            // Only the first failed item is kept, both as the single id and as the only member of
            // the id set.
            m_objID = batchError.failedItems[0];
            m_objIDs.add(m_objID);
            
        }
        
        // The code string comes from InfoStoreException, which may take it from the batch failure
        // codes instead of the plain error code.
        m_sdke = InfoStoreException.map(oexc);
        m_errCode = m_sdke.getExceptionCode();
        m_errCodeString = m_sdke.getErrorCodeString();
        m_cmsMessage = oexc.details;        
    }

    /**
     * Builds the result from an SDK exception. For a commit error, the kept exception is its SDK
     * cause when there is one, otherwise the commit error itself.
     */
    public CommitResultInfo(final SDKException sdke)
    {
        // A commit error carries the failed ids; any other exception is taken as is
        if (sdke instanceof SDKException.CommitError)
        {
            // Might wrap another SDK exception - check
            if (sdke.getCause() instanceof SDKException)
            {
                m_sdke = (SDKException) sdke.getCause();
                
                // The wrapped exception may itself have been caused by an oca_abuse

                Throwable oexcThrowable = m_sdke.getCause();
                if (oexcThrowable instanceof oca_abuse)
                {
                    final oca_abuse oexc = (oca_abuse) oexcThrowable;
                    // When the wrapped exception was caused by an oca_abuse, it is remapped from
                    // that, so the code and code string describe the server error. On the other
                    // commit-error paths the code stays 0 and the code string stays empty.
                    m_sdke = SDKServerException.map(oexc);
                    m_errCode = m_sdke.getExceptionCode();
                    m_errCodeString = m_sdke.getErrorCodeString();
                    
                }

            }
            else
            {
                m_sdke = sdke;
            }
            m_objID = ((SDKException.CommitError) sdke).getFailedID();
            Set failedIDs = ((SDKException.CommitError) sdke).getFailedIDs();
            
            if (failedIDs != null)
            {
                // The commit error's own id set is used directly. Only when it is null does the
                // set hold just the single failed id.
                m_objIDs = failedIDs;
            }
            else
            {
                m_objIDs.add(m_objID);
            }
        }
        else
        {
            // It didnt have an id associated with it
            m_sdke = sdke;
            m_errCode = m_sdke.getExceptionCode();
            m_errCodeString = m_sdke.getErrorCodeString();
        }
    }

    public int getID()
    {
        return m_objID;
    }

    public Set<Integer> getIDs()
    {
        return m_objIDs;
    }

    /**
     * Empty unless this was built from an oca_abuse.
     */
    public String getCMSMessage()
    {
        return m_cmsMessage;
    }

    public String getLocalizedMessage(Locale l)
    {
        return m_sdke.getMessage(l);
    }

    public int getExceptionCode()
    {
        return m_errCode;
    }

    public String getErrorCodeString()
    {
        return m_errCodeString;
    }

    public SDKException getException()
    {
        return m_sdke;
    }
}
