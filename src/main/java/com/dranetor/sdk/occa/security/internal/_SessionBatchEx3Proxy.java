/*
 * Forwards session, token, credential, batch and CORBA object-reference calls to an IProxyHandler
 * instead of doing the work itself. Each operation method copies its arguments, in declaration
 * order, into an Object array, boxing any int values. It then calls m_handler.invoke with a static
 * Method constant that names the target interface operation, that array and the current context
 * map, and casts the handler's return value back to the declared return type. Zero-argument
 * operations pass null in place of the array. The handler and the context map are the only
 * instance state, and setContext swaps the map for every later call. oca_abuse from the handler is
 * rethrown unchanged, while any other exception is rethrown through a cast to RuntimeException.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchEx2;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchEx2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchEx3Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.NVList;
import com.dranetor.thirdparty.org.omg.CORBA.NamedValue;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.CORBA.Request;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Implementing both SessionBatchEx3Operations and SessionBatchEx2 lets one instance be used
 * wherever either type is expected. The Method constants scattered through the body are static, so
 * they are initialised once, in textual order, when the class is initialised, before any instance
 * method can read them.
 */
class _SessionBatchEx3Proxy implements SessionBatchEx3Operations, SessionBatchEx2, IDLEntity {
    /**
     * Handle for the String overload of ChangePassword on SessionOperations. The parameter-type
     * array selects this overload, while CHANGE_PASSWORD_EX_BB names the byte-array variant on a
     * different interface.
     */
    private static final Method CHANGE_PASSWORD_JJ =  // String oldPassword, String newPassword
        ProxyHelper.method(SessionOperations.class, "ChangePassword",new Class[] {String.class,String.class});
    
    /**
     * Zero-argument operations pass null as the parameter-type array, and their proxy methods
     * likewise pass null, not an empty array, as the params argument to invoke.
     */
    private static final Method COMPONENT_LOGOFF_EX =
        ProxyHelper.method(SessionBatchEx3Operations.class, "ComponentLogoffEx",null);
    
    private static final Method USER_LOGOFF_EX =
        ProxyHelper.method(SessionBatchEx3Operations.class, "UserLogoffEx",null);
    
    /**
     * This handle is declared on SessionBatchExOperations, not on SessionBatchEx3Operations, so
     * the Method the handler receives carries that interface as its declaring type.
     */
    private static final Method PROCESS_SERIALIZED_BATCH_BC =  // byte[] batch, SeqOctetHolder response
        ProxyHelper.method(SessionBatchExOperations.class, "processSerializedBatch",new Class[] {byte[].class,SeqOctetHolder.class});
    
    private static final Method SESSION_LOGOFF_EX =
        ProxyHelper.method(SessionBatchEx3Operations.class, "SessionLogoffEx",null);
    
    private static final Method CHANGE_PASSWORD_EX_BB =  // byte[] oldPassword, byte[] newPassword
        ProxyHelper.method(SessionBatchEx3Operations.class, "ChangePasswordEx",new Class[] {byte[].class,byte[].class});
    
    /**
     * Five StringHolder parameter types; the matching proxy method fills array slots 0 to 4 in the
     * same order.
     */
    private static final Method GET_USER_INFO_EX2_CCCCC =  // StringHolder id, StringHolder name, StringHolder thirdValue, StringHolder fourthValue, StringHolder fifthValue
        ProxyHelper.method(SessionBatchEx2Operations.class, "GetUserInfoEx2",new Class[] {StringHolder.class,StringHolder.class,StringHolder.class,StringHolder.class,StringHolder.class});
    
    private static final Method GET_TEMPORARY_STORAGE_FOLDER_ID =
        ProxyHelper.method(SessionBatchEx3Operations.class, "GetTemporaryStorageFolderId",null);
    
    /**
     * The byte-array counterpart of SET_SECONDARY_CREDENTIAL_JJ. That constant names the String
     * version on SessionOperations, and the two are told apart by interface and by parameter
     * types.
     */
    private static final Method SET_SECONDARY_CREDENTIAL2_JB =  // String tokenLogonName, byte[] tokenStr
        ProxyHelper.method(SessionBatchEx2Operations.class, "SetSecondaryCredential2",new Class[] {String.class,byte[].class});
    
    /**
     * Process takes an array of input chunks plus an output holder, so the handler gets both
     * inputs and the place to store output in one two-slot params array.
     */
    private static final Method PROCESS_CC =  // BatchInChunk [] in, BatchOutStreamHolder out
        ProxyHelper.method(SessionBatchOperations.class, "Process",new Class[] {BatchInChunk [].class,BatchOutStreamHolder.class});
    
    /**
     * Has the same parameter list as GET_LOGON_TOKEN_JIIC but is declared on
     * SessionBatchEx3Operations under another name, so only this handle tells the handler which of
     * the two operations was called.
     */
    private static final Method GET_LOGON_TOKEN_EX2_JIIC =  // String userName, int authType, int validFor, SeqOctetHolder token
        ProxyHelper.method(SessionBatchEx3Operations.class, "GetLogonTokenEx2",new Class[] {String.class,int.class,int.class,SeqOctetHolder.class});
    
    private static final Method GET_SECONDARY_CREDENTIAL2_JC =  // String tokenLogonName, SeqOctetHolder credential
        ProxyHelper.method(SessionBatchEx2Operations.class, "GetSecondaryCredential2",new Class[] {String.class,SeqOctetHolder.class});
    
    private static final Method REMOVE_SECONDARY_CREDENTIAL_J =  // String tokenLogonName
        ProxyHelper.method(SessionBatchEx2Operations.class, "RemoveSecondaryCredential",new Class[] {String.class});
    
    private static final Method RELEASE_TOKEN_EX2_B =  // byte[] token
        ProxyHelper.method(SessionBatchEx3Operations.class, "ReleaseTokenEx2",new Class[] {byte[].class});
    
    /**
     * One int followed by two SeqOctetHolder out parameters. The int is boxed by the proxy method
     * before it goes into the params array.
     */
    private static final Method GET_SESSION_TOKEN_ICC =  // int flags, SeqOctetHolder sessionToken, SeqOctetHolder otherToken
        ProxyHelper.method(SessionBatchEx3Operations.class, "GetSessionToken",new Class[] {int.class,SeqOctetHolder.class,SeqOctetHolder.class});
    
    /**
     * Receives every forwarded call. It is assigned only in the constructors, so every call made
     * through one proxy reaches the same handler.
     */
    private IProxyHandler m_handler;
    
    /**
     * Passed unchanged as the third argument of each invoke. It is a raw Map, so the proxy itself
     * places no constraint on its keys or values.
     */
    private Map m_context;
    
    /**
     * Starts with IProxyHandler.NO_CONTEXT, so calls made before any setContext still pass that
     * shared constant to the handler rather than null.
     */
    _SessionBatchEx3Proxy(IProxyHandler handler) {
        m_handler = handler;
        m_context = IProxyHandler.NO_CONTEXT;
    }
    
    /**
     * Stores the caller's map by reference with no check. A null map is kept as it is and handed
     * to the handler on each call.
     */
    _SessionBatchEx3Proxy(IProxyHandler handler, Map context) {
        m_handler = handler;
        m_context = context;
    }
    
    /**
     * Returns the stored reference itself, so a caller that changes the returned map changes what
     * later calls pass to the handler.
     */
    public Map getContext() {
        return m_context;
    }
    
    /**
     * Affects only calls that read m_context after this assignment; a call already inside invoke
     * has been given the earlier map.
     */
    public void setContext(Map context) {
        m_context = context;
    }
    
    /**
     * The two StringHolder arguments go into the array as the caller's own instances, so values
     * the handler stores in them are visible to the caller after the method returns.
     */
    public int AdmGetUserId(
                String handledCategory,
                String path,
                StringHolder thirdValue,
                StringHolder fourthValue)
            throws oca_abuse
    {
        Object[] params = new Object[4];
        params[0] = handledCategory;
        params[1] = path;
        params[2] = thirdValue;
        params[3] = fourthValue;
        try {
            // ADM_GET_USER_ID_JJCC is declared after this method. The forward reference works
            // because static fields are initialised before any instance method runs.
            Object result = m_handler.invoke(ADM_GET_USER_ID_JJCC, params,m_context);
            // The handler must return a non-null Integer here: any other type fails the cast, and
            // unboxing null throws NullPointerException.
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            // Everything else is rethrown by casting to RuntimeException. This relies on the
            // handler raising no checked exception other than oca_abuse.
            throw (RuntimeException)e;
        }  
    }
    private static final Method ADM_GET_USER_ID_JJCC =  // String handledCategory, String path, StringHolder thirdValue, StringHolder fourthValue
        ProxyHelper.method(SessionOperations.class, "AdmGetUserId",new Class[] {String.class,String.class,StringHolder.class,StringHolder.class});
    
    /**
     * Same forwarding shape as AdmGetUserId with a user id to match in slot 0. Slots 0 to 3 must
     * follow the parameter types listed in ADM_GET_USER_NAME_JJCC, because the handler receives
     * them in that order.
     */
    public int AdmGetUserName(
                    String userIdToMatch,
                    String path,
                    StringHolder thirdValue,
                    StringHolder fourthValue)
                throws oca_abuse
    {
        Object[] params = new Object[4];
        params[0] = userIdToMatch;
        params[1] = path;
        params[2] = thirdValue;
        params[3] = fourthValue;
        try {
            Object result = m_handler.invoke(ADM_GET_USER_NAME_JJCC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method ADM_GET_USER_NAME_JJCC =  // String userIdToMatch, String path, StringHolder thirdValue, StringHolder fourthValue
        ProxyHelper.method(SessionOperations.class, "AdmGetUserName",new Class[] {String.class,String.class,StringHolder.class,StringHolder.class});
    
    /**
     * A three-slot array: two input strings at indexes 0 and 1 and one out holder at index 2.
     */
    public int AdmValidateGroup(
                String handledCategory,
                String path,
                StringHolder thirdValue)
            throws oca_abuse
    {
        Object[] params = new Object[3];
        params[0] = handledCategory;
        params[1] = path;
        params[2] = thirdValue;
        try {
            Object result = m_handler.invoke(ADM_VALIDATE_GROUP_JJC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method ADM_VALIDATE_GROUP_JJC =  // String handledCategory, String path, StringHolder thirdValue
        ProxyHelper.method(SessionOperations.class, "AdmValidateGroup",new Class[] {String.class,String.class,StringHolder.class});
    
    /**
     * The password travels as a plain String in params[1], and only the domain holder at index 2
     * can carry a value back to the caller.
     */
    public int AdmValidateUser(
               String userName,
               String password,
               StringHolder domain)
            throws oca_abuse
    {
        Object[] params = new Object[3];
        params[0] = userName;
        params[1] = password;
        params[2] = domain;
        try {
            Object result = m_handler.invoke(ADM_VALIDATE_USER_JJC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method ADM_VALIDATE_USER_JJC =  // String userName, String password, StringHolder domain
        ProxyHelper.method(SessionOperations.class, "AdmValidateUser",new Class[] {String.class,String.class,StringHolder.class});
    
    /**
     * The request array is stored in params by reference, without a copy by this proxy, so the
     * handler sees the caller's own byte array.
     */
    public int AssignAlias(byte[] request)
            throws oca_abuse
    {
        Object[] params = new Object[1];
        params[0] = request;
        try {
            Object result = m_handler.invoke(ASSIGN_ALIAS_B, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    /**
     * Declared on SessionBatchEx2Operations, so the handler receives a Method whose declaring
     * interface differs from most of the session calls here.
     */
    private static final Method ASSIGN_ALIAS_B =  // byte[] request
        ProxyHelper.method(SessionBatchEx2Operations.class, "AssignAlias",new Class[] {byte[].class});
    
    /**
     * Uses the String overload handle defined at the top of the class. ChangePasswordEx below
     * sends byte arrays through a separate handle.
     */
    public int ChangePassword(String oldPassword, String newPassword)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = oldPassword;
        params[1] = newPassword;
        try {
            Object result = m_handler.invoke(CHANGE_PASSWORD_JJ, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    public int ChangePasswordEx(byte[] oldPassword, byte[] newPassword)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = oldPassword;
        params[1] = newPassword;
        try {
            Object result = m_handler.invoke(CHANGE_PASSWORD_EX_BB, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * Has no arguments, so null goes to invoke in place of a params array, and the handler must
     * accept null for zero-argument operations.
     */
    public int ComponentLogoffEx()
            throws oca_abuse
    {
        
        try {
            Object result = m_handler.invoke(COMPONENT_LOGOFF_EX, null,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * Ints are boxed before they enter the Object array. For example, authType 2 and validFor 60
     * give params {userName, Integer 2, Integer 60, token}, and the handler receives them in that
     * order.
     */
    public int GetLogonToken(String userName, int authType, int validFor, SeqOctetHolder token)
            throws oca_abuse
    {
        Object[] params = new Object[4];
        params[0] = userName;
        params[1] = new Integer(authType);
        params[2] = new Integer(validFor);
        params[3] = token;
        try {
            Object result = m_handler.invoke(GET_LOGON_TOKEN_JIIC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method GET_LOGON_TOKEN_JIIC =  // String userName, int authType, int validFor, SeqOctetHolder token
        ProxyHelper.method(SessionOperations.class, "GetLogonToken",new Class[] {String.class,int.class,int.class,SeqOctetHolder.class});
    
    /**
     * Differs from GetLogonToken in returning the token through a StringHolder. Its handle is
     * declared on SessionExOperations.
     */
    public int GetLogonTokenEx(String userName, int authType, int validFor, StringHolder token)
            throws oca_abuse
    {
        Object[] params = new Object[4];
        params[0] = userName;
        params[1] = new Integer(authType);
        params[2] = new Integer(validFor);
        params[3] = token;
        try {
            Object result = m_handler.invoke(GET_LOGON_TOKEN_EX_JIIC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method GET_LOGON_TOKEN_EX_JIIC =  // String userName, int authType, int validFor, StringHolder token
        ProxyHelper.method(SessionExOperations.class, "GetLogonTokenEx",new Class[] {String.class,int.class,int.class,StringHolder.class});
    
    /**
     * Builds exactly the same params array as GetLogonToken; only the Method handle passed to
     * invoke differs.
     */
    public int GetLogonTokenEx2(String userName, int authType, int validFor, SeqOctetHolder token)
            throws oca_abuse
    {
        Object[] params = new Object[4];
        params[0] = userName;
        params[1] = new Integer(authType);
        params[2] = new Integer(validFor);
        params[3] = token;
        try {
            Object result = m_handler.invoke(GET_LOGON_TOKEN_EX2_JIIC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * The IntHolder is the sole argument. The status returned by this method is separate from
     * whatever value the handler places in the holder.
     */
    public int GetPasswordExpiry(IntHolder out)
            throws oca_abuse
    {
        Object[] params = new Object[1];
        params[0] = out;
        try {
            Object result = m_handler.invoke(GET_PASSWORD_EXPIRY_C, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method GET_PASSWORD_EXPIRY_C =  // IntHolder out
        ProxyHelper.method(SessionOperations.class, "GetPasswordExpiry",new Class[] {IntHolder.class});
    
    /**
     * The credential comes back in a StringHolder. GetSecondaryCredential2 below uses a
     * SeqOctetHolder for the same purpose.
     */
    public int GetSecondaryCredential(String tokenLogonName, StringHolder credential)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = tokenLogonName;
        params[1] = credential;
        try {
            Object result = m_handler.invoke(GET_SECONDARY_CREDENTIAL_JC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method GET_SECONDARY_CREDENTIAL_JC =  // String tokenLogonName, StringHolder credential
        ProxyHelper.method(SessionOperations.class, "GetSecondaryCredential",new Class[] {String.class,StringHolder.class});
    
    /**
     * Handle declared on SessionBatchEx2Operations; the credential arrives as octets in the
     * SeqOctetHolder at index 1.
     */
    public int GetSecondaryCredential2(String tokenLogonName, SeqOctetHolder credential)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = tokenLogonName;
        params[1] = credential;
        try {
            Object result = m_handler.invoke(GET_SECONDARY_CREDENTIAL2_JC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * flags is boxed into params[0], so flags 0 becomes Integer 0. The two holders follow at
     * indexes 1 and 2 and return the two tokens.
     */
    public int GetSessionToken(int flags, SeqOctetHolder sessionToken, SeqOctetHolder otherToken)
            throws oca_abuse
    {
        Object[] params = new Object[3];
        params[0] = new Integer(flags);
        params[1] = sessionToken;
        params[2] = otherToken;
        try {
            Object result = m_handler.invoke(GET_SESSION_TOKEN_ICC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * The folder id comes back as the int result itself, with no out parameter.
     */
    public int GetTemporaryStorageFolderId()
            throws oca_abuse
    {
        
        try {
            Object result = m_handler.invoke(GET_TEMPORARY_STORAGE_FOLDER_ID, null,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * All four slots are out holders, with no input value; the caller supplies the holders and
     * reads them after the call.
     */
    public int GetUserInfo(
               StringHolder id,
               StringHolder name,
               StringHolder thirdValue,
               StringHolder fourthValue)
            throws oca_abuse
    {
        Object[] params = new Object[4];
        params[0] = id;
        params[1] = name;
        params[2] = thirdValue;
        params[3] = fourthValue;
        try {
            Object result = m_handler.invoke(GET_USER_INFO_CCCC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method GET_USER_INFO_CCCC =  // StringHolder id, StringHolder name, StringHolder thirdValue, StringHolder fourthValue
        ProxyHelper.method(SessionOperations.class, "GetUserInfo",new Class[] {StringHolder.class,StringHolder.class,StringHolder.class,StringHolder.class});
    
    /**
     * Five holders fill slots 0 to 4 of a five-element array. The extra holder over GetUserInfo
     * matches the fifth StringHolder type in GET_USER_INFO_EX2_CCCCC.
     */
    public int GetUserInfoEx2(
                    StringHolder id,
                    StringHolder name,
                    StringHolder thirdValue,
                    StringHolder fourthValue,
                    StringHolder fifthValue)
                throws oca_abuse
    {
        Object[] params = new Object[5];
        params[0] = id;
        params[1] = name;
        params[2] = thirdValue;
        params[3] = fourthValue;
        params[4] = fifthValue;
        try {
            Object result = m_handler.invoke(GET_USER_INFO_EX2_CCCCC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * A name in slot 0 and a SeqOctetHolder in slot 1, which receives the token bytes.
     */
    public int GetV7LogonToken(String name, SeqOctetHolder token)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = name;
        params[1] = token;
        try {
            Object result = m_handler.invoke(GET_V7LOGON_TOKEN_JC, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method GET_V7LOGON_TOKEN_JC =  // String name, SeqOctetHolder token
        ProxyHelper.method(SessionOperations.class, "GetV7LogonToken",new Class[] {String.class,SeqOctetHolder.class});
    
    /**
     * Returns nothing, so the handler's return value is discarded; output reaches the caller only
     * through the BatchOutStreamHolder in params[1].
     */
    public void Process(BatchInChunk [] in, BatchOutStreamHolder out)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = in;
        params[1] = out;
        try {
            m_handler.invoke(PROCESS_CC, params,m_context);
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * Takes the token as bytes and uses the SessionOperations handle, unlike ReleaseTokenEx, which
     * takes a String.
     */
    public int ReleaseToken(byte[] token)
            throws oca_abuse
    {
        Object[] params = new Object[1];
        params[0] = token;
        try {
            Object result = m_handler.invoke(RELEASE_TOKEN_B, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method RELEASE_TOKEN_B =  // byte[] token
        ProxyHelper.method(SessionOperations.class, "ReleaseToken",new Class[] {byte[].class});
    
    /**
     * The String variant, with its handle declared on SessionExOperations.
     */
    public int ReleaseTokenEx(String token)
            throws oca_abuse
    {
        Object[] params = new Object[1];
        params[0] = token;
        try {
            Object result = m_handler.invoke(RELEASE_TOKEN_EX_J, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method RELEASE_TOKEN_EX_J =  // String token
        ProxyHelper.method(SessionExOperations.class, "ReleaseTokenEx",new Class[] {String.class});
    
    /**
     * Takes bytes like ReleaseToken, but its handle is declared on SessionBatchEx3Operations, so
     * the handler can tell the two apart by the Method alone.
     */
    public int ReleaseTokenEx2(byte[] token)
            throws oca_abuse
    {
        Object[] params = new Object[1];
        params[0] = token;
        try {
            Object result = m_handler.invoke(RELEASE_TOKEN_EX2_B, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * A single String slot; the int status returned by the handler is the only output.
     */
    public int RemoveSecondaryCredential(String tokenLogonName)
            throws oca_abuse
    {
        Object[] params = new Object[1];
        params[0] = tokenLogonName;
        try {
            Object result = m_handler.invoke(REMOVE_SECONDARY_CREDENTIAL_J, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * Zero-argument call on the Ex3 interface, forwarded with a null params array.
     */
    public int SessionLogoffEx()
            throws oca_abuse
    {
        
        try {
            Object result = m_handler.invoke(SESSION_LOGOFF_EX, null,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * Forwards the token as a String. SetSecondaryCredential2 sends the same logical value as a
     * byte array through another handle.
     */
    public int SetSecondaryCredential(String tokenLogonName, String  tokenStr)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = tokenLogonName;
        params[1] = tokenStr;
        try {
            Object result = m_handler.invoke(SET_SECONDARY_CREDENTIAL_JJ, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method SET_SECONDARY_CREDENTIAL_JJ =  // String tokenLogonName, String tokenStr
        ProxyHelper.method(SessionOperations.class, "SetSecondaryCredential",new Class[] {String.class,String.class});
    
    public int SetSecondaryCredential2(String tokenLogonName, byte[] tokenStr)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = tokenLogonName;
        params[1] = tokenStr;
        try {
            Object result = m_handler.invoke(SET_SECONDARY_CREDENTIAL2_JB, params,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * UserLogoff uses the SessionOperations handle, while UserLogoffEx below uses the
     * SessionBatchEx3Operations one; neither passes parameters.
     */
    public int UserLogoff()
            throws oca_abuse
    {
        
        try {
            Object result = m_handler.invoke(USER_LOGOFF, null,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method USER_LOGOFF =
        ProxyHelper.method(SessionOperations.class, "UserLogoff",null);
    
    public int UserLogoffEx()
            throws oca_abuse
    {
        
        try {
            Object result = m_handler.invoke(USER_LOGOFF_EX, null,m_context);
            return (Integer)result;
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
    /**
     * CORBA object operations declare no oca_abuse, so a single Exception clause covers every
     * failure. Its handle is taken from the CORBA Object interface, not from a session interface.
     */
    public Request _create_request(
                       Context ctx,
                       String operation,
                       NVList arg_list,
                       NamedValue resultValue)
    {
        Object[] params = new Object[4];
        params[0] = ctx;
        params[1] = operation;
        params[2] = arg_list;
        params[3] = resultValue;
        try {
            Object result = m_handler.invoke(_CREATE_REQUEST_CJCC, params,m_context);
            return (Request)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    
    }
    private static final Method _CREATE_REQUEST_CJCC =  // Context ctx, String operation, NVList arg_list, NamedValue resultValue
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request",new Class[] {Context.class,String.class,NVList.class,NamedValue.class});
    
    /**
     * The six-argument overload of _create_request. Its separate handle differs from
     * _CREATE_REQUEST_CJCC only by the ExceptionList and ContextList parameter types.
     */
    public Request _create_request(
                       Context ctx,
                       String operation,
                       NVList arg_list,
                       NamedValue resultValue,
                       ExceptionList exceptions,
                       ContextList contexts)
    {
        Object[] params = new Object[6];
        params[0] = ctx;
        params[1] = operation;
        params[2] = arg_list;
        params[3] = resultValue;
        params[4] = exceptions;
        params[5] = contexts;
        try {
            Object result = m_handler.invoke(_CREATE_REQUEST_CJCCCC, params,m_context);
            return (Request)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    
    }
    private static final Method _CREATE_REQUEST_CJCCCC =  // Context ctx, String operation, NVList arg_list, NamedValue resultValue, ExceptionList exceptions, ContextList contexts
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request",new Class[] {Context.class,String.class,NVList.class,NamedValue.class,ExceptionList.class,ContextList.class});
    
    /**
     * Returns whatever reference the handler yields, cast to the CORBA Object type, rather than
     * this proxy.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {
        
        try {
            Object result = m_handler.invoke(_DUPLICATE, null,m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _DUPLICATE =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate",null);
    
    /**
     * The handler must return a DomainManager array, or null, for the cast to hold.
     */
    public DomainManager[] _get_domain_managers()
    {
        
        try {
            Object result = m_handler.invoke(_GET_DOMAIN_MANAGERS, null,m_context);
            return (DomainManager[])result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _GET_DOMAIN_MANAGERS =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers",null);
    
    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {
        
        try {
            Object result = m_handler.invoke(_GET_INTERFACE_DEF, null,m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _GET_INTERFACE_DEF =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def",null);
    
    /**
     * policy_type is boxed into params[0]; for example, policy type 5 is sent as Integer 5.
     */
    public Policy _get_policy(int policy_type)
    {
        Object[] params = new Object[1];
        params[0] = new Integer(policy_type);
        try {
            Object result = m_handler.invoke(_GET_POLICY_I, params,m_context);
            return (Policy)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _GET_POLICY_I =  // int policy_type
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy",new Class[] {int.class});
    
    /**
     * The hash value is computed by the handler, not derived from this proxy's hashCode. maximum
     * is boxed on the way in, and the Integer result is unboxed on the way out.
     */
    public int _hash(int maximum)
    {
        Object[] params = new Object[1];
        params[0] = new Integer(maximum);
        try {
            Object result = m_handler.invoke(_HASH_I, params,m_context);
            return (Integer)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _HASH_I =  // int maximum
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash",new Class[] {int.class});
    
    /**
     * The handler's result is unboxed from Boolean, so it must be non-null.
     */
    public boolean _is_a(String repositoryId)
    {
        Object[] params = new Object[1];
        params[0] = repositoryId;
        try {
            Object result = m_handler.invoke(_IS_A_J, params,m_context);
            return (Boolean)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _IS_A_J =  // String repositoryId
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a",new Class[] {String.class});
    
    /**
     * The other reference is forwarded as it is; any equivalence decision is made by the handler.
     */
    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other)
    {
        Object[] params = new Object[1];
        params[0] = other;
        try {
            Object result = m_handler.invoke(_IS_EQUIVALENT_C, params,m_context);
            return (Boolean)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _IS_EQUIVALENT_C =  // Object other
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent",new Class[] {com.dranetor.thirdparty.org.omg.CORBA.Object.class});
    
    /**
     * No arguments; the handler returns a Boolean that is unboxed as the result.
     */
    public boolean _non_existent()
    {
        
        try {
            Object result = m_handler.invoke(_NON_EXISTENT, null,m_context);
            return (Boolean)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _NON_EXISTENT =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent",null);
    
    /**
     * Void and without arguments: null is passed for params and the handler's result is ignored.
     */
    public void _release()
    {
        
        try {
            m_handler.invoke(_RELEASE, null,m_context);
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _RELEASE =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release",null);
    
    /**
     * The operation name in slot 0 is the only input; the handler supplies the Request.
     */
    public Request _request(String operation)
    {
        Object[] params = new Object[1];
        params[0] = operation;
        try {
            Object result = m_handler.invoke(_REQUEST_J, params,m_context);
            return (Request)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _REQUEST_J =  // String operation
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request",new Class[] {String.class});
    
    /**
     * The policies array and the override type are placed in slots 0 and 1 by reference.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies,
                                                                               SetOverrideType set_add)
    {
        Object[] params = new Object[2];
        params[0] = policies;
        params[1] = set_add;
        try {
            Object result = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, params,m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method _SET_POLICY_OVERRIDE_CC =  // Policy[] policies, SetOverrideType set_add
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override",new Class[] {Policy[].class,SetOverrideType.class});
    
    /**
     * Declared on SessionOperations but throws no oca_abuse, so only the general Exception clause
     * applies.
     */
    public void free()
    {
        
        try {
            m_handler.invoke(FREE, null,m_context);
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    private static final Method FREE =
        ProxyHelper.method(SessionOperations.class, "free",null);
    
    /**
     * Void, like Process; any reply reaches the caller only through the SeqOctetHolder in
     * params[1], and oca_abuse is still passed through unchanged.
     */
    public void processSerializedBatch(byte[] batch, SeqOctetHolder response)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        params[0] = batch;
        params[1] = response;
        try {
            m_handler.invoke(PROCESS_SERIALIZED_BATCH_BC, params,m_context);
        } catch(oca_abuse e) {
            throw e;
        } catch(Exception e) {
            throw (RuntimeException)e;
        }
    }
    
}
