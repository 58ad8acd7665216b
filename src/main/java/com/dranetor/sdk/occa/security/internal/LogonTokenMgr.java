/*
 * Issues and releases tokens for a logged-on session through a remote session stub. The
 * constructor checks the handler's URI once to choose between a batch proxy and an older proxy,
 * and records which style it picked; each token method then branches on that record. Logon tokens
 * and their release work only for the older style, while lightweight session tokens work only for
 * the newer one and also pass a refreshed default token to the subscriber. Returned tokens start
 * with the handler's APS name and "@", which releaseToken strips again.
 */
package com.dranetor.sdk.occa.security.internal;

import com.torvevia.foundation.logging.ILogger;
import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.enterprise.ocaframework.IManagedService;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.sdk.exception.SDKException;
import com.dranetor.sdk.occa.security.ILogonTokenMgr;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

class LogonTokenMgr  implements ILogonTokenMgr, ILogonTokenMgr2
{
    private static final ILogger LOG = LoggerManager.getLogger("com.dranetor.sdk.occa.security.internal.LogonTokenMgr");    
    /**
     * Set only in the constructor, where its concrete proxy type always matches m_sessionVersion;
     * createSessionToken relies on this for its cast.
     */
    private SessionExOperations m_sessionStub; //Stub
    private IManagedService m_handler;  
    /**
     * Receives the new default token whenever a session token is made; when it is null,
     * createSessionToken refuses to run.
     */
    private LogonTokenUpdateEvent m_subscriber;
    private SessionVersion m_sessionVersion = null;
    LogonTokenMgr(IManagedService handler) throws SDKException
    {
        this(handler, null);
    }
    LogonTokenMgr(IManagedService handler, LogonTokenUpdateEvent subscriber) throws SDKException
    {                
        m_handler = handler;        
        m_subscriber = subscriber;
        if (SessionCheck.isNewSessionStyle(m_handler.getURI()))
        {
           m_sessionStub = new _SessionBatchEx3Proxy(handler); 
           m_sessionVersion = SessionVersion.NEW;
        }
        else
        {
           m_sessionStub = new _SessionExProxy(handler);   
           m_sessionVersion = SessionVersion.OLD;
        }        
    }
    public String createLogonToken(String clientComputerName, int validMinutes, int validNumOfLogons)
        throws SDKException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("createLogonToken(): machineName=" + clientComputerName + ",valid minutes=" + validMinutes + ",validNumOfTokens=" + validNumOfLogons);
        }
        // The null check comes after debug logging, so a null name is still logged before
        // InvalidArg is thrown.
        if(null == clientComputerName)
        {
            throw new SDKException.InvalidArg("clientComputerName");
        }
        try
        {
            StringHolder strTokenHolder = new StringHolder();
            String strToken;
            switch (m_sessionVersion)
            {
                // no LogonTokenEx() call for new sessions, so throw exception
                case NEW:
                    // Not caught by the oca_abuse handler below, so it leaves the method without
                    // the warning log.
                    throw new SDKException.NotImplemented("createLogonToken");
                default:
                    m_sessionStub.GetLogonTokenEx(clientComputerName, validMinutes, validNumOfLogons, strTokenHolder);
                    strToken = strTokenHolder.value;
                    // Prefixes the APS name and "@": an APS named "apsA" and a token body "t1"
                    // give "apsA@t1".
                    strToken = m_handler.getAPS() + "@" + strToken;
                    break;
            }
            return strToken;
        }
        catch(oca_abuse oca)
        {
            LOG.warn("createLogonToken(): failed to create token, machineName=" + clientComputerName + ",valid minutes=" + validMinutes
                                                                                + ",validNumOfTokens=" + validNumOfLogons, oca);
            throw SDKException.map(oca);
        }
    }

    public String createWCAToken(String clientComputerName, int validMinutes, int validNumOfLogons)
        throws SDKException
    {
        final String token = createLogonToken(clientComputerName, validMinutes, validNumOfLogons);
        // Appends a fixed suffix to an ordinary logon token, so it shares that method's argument
        // check and its refusal on new-style sessions.
        return token + "ONEOFF";
    }

    public void releaseToken(String token) throws SDKException
    {
        try
        {
            // Drops everything up to and including the first "@": "apsA@t1" gives "t1", and a
            // token with no "@" gives -1 here, so substring(0) keeps it whole.
            int delim = token.indexOf('@');
            final String actualToken = token.substring(1 + delim);
            switch (m_sessionVersion)
            {
                // no ReleaseTokenEx() call for new sessions, so throw exception
                case NEW:
                    throw new SDKException.NotImplemented("releaseToken");
                default:
                    m_sessionStub.ReleaseTokenEx(actualToken);
                    break;
            }
        }
        catch(oca_abuse oca)
        {
            LOG.warn("releaseToken(): Failed to relase token", oca);
            throw SDKException.map(oca);
        }
    }

    public String getDefaultToken()
    {
        return m_handler.getToken();  
    }

    public String createSessionToken(int validMinutesAfterSessionInvalidation) throws SDKException
    {
        // Checks run in this order: wrong session style, then a missing subscriber, then negative
        // minutes; zero minutes passes.
        if(m_sessionVersion!=SessionVersion.NEW)
        {
            throw new SDKException.OperationNotAvailableInThisEnterpriseVersion();
        }
        if (m_subscriber == null)
        {
            throw new SDKException.InvalidArg("m_subscriber");
        }
        if (validMinutesAfterSessionInvalidation < 0)
        {
            throw new SDKException.InvalidArg("validMinutesAfterSessionInvalidation");
        }
        String sessionToken = null;
        try
        {
            // This cast holds because the constructor records NEW only together with this proxy
            // type.
            _SessionBatchEx3Proxy tempStub = (_SessionBatchEx3Proxy)m_sessionStub;            
            // At most five attempts: tries starts at 1, the while test tries++ < 5 allows attempts
            // 2 to 5, and a decryption failure on the fifth attempt is rethrown.
            int tries = 1;
            do
            {
                try
                {
                    SeqOctetHolder sessionTokenHolder = new SeqOctetHolder();
                    SeqOctetHolder newDefaultTokenHolder = new SeqOctetHolder();
                    // The key is read again on each attempt, before the remote call, and both
                    // returned byte sequences are decrypted with that same key.
                    final byte[] sessionKey = m_handler.getKey();
                    tempStub.GetSessionToken(validMinutesAfterSessionInvalidation, sessionTokenHolder, newDefaultTokenHolder);                                        
                    sessionToken = DHHelper.decryptToString(sessionTokenHolder.value, sessionKey);   
                    final String newFailoverTokenWithoutHost = DHHelper.decryptToString(newDefaultTokenHolder.value, sessionKey);
                    // tell anybody who matters that the default token has been updated
                    m_subscriber.logonTokenNoHostUpdated(newFailoverTokenWithoutHost);                                 
                    // Leaves the retry loop only after both tokens have been decrypted and the
                    // subscriber has been told.
                    break;
                }
                catch(SDKException.EncryptionError enError)
                {                    
                    // failed deciphering
                    if(tries >= 5)
                    {
                        // set the exception out
                        throw enError;
                    }                                      
                }               
            }
            while(tries++ < 5);                               
        }
        catch(oca_abuse oca)
        {
            LOG.warn("createSessionToken: failed to create lightweight token" , oca);
            throw SDKException.map(oca);
        }
        // The session token gets the same "name@token" form as logon tokens.
        return m_handler.getAPS() + "@" + sessionToken;              
    }
}
