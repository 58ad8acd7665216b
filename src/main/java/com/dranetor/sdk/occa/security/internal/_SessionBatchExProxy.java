/*
 * Turns each call on the session, batch and CORBA object interfaces into one generic call on an
 * IProxyHandler, which does the real work. The static initializer resolves a reflective Method for
 * every operation once, when the class is initialized. Each public method packs its arguments into
 * an Object array in declared order, boxing primitives, and passes that array to m_handler.invoke
 * with the matching Method and the current context map. It then casts or unboxes the returned
 * Object to the declared type. oca_abuse is rethrown unchanged, and any other exception is
 * rethrown through a cast to RuntimeException.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatch;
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
 * Forwards every session and CORBA object call to an {@link IProxyHandler}.
 */
class _SessionBatchExProxy
  implements SessionBatchExOperations,SessionBatch,IDLEntity
{
  /**
   * Method handles passed to the handler so it can tell which operation was called. All of them
   * are assigned in the static block at the end of the class, which runs before any instance
   * exists, so none is null when a public method reads it.
   */
  private static final Method ADM_GET_USER_ID_JJCC;
  private static final Method ADM_GET_USER_NAME_JJCC;
  private static final Method ADM_VALIDATE_GROUP_JJC;
  private static final Method ADM_VALIDATE_USER_JJC;
  private static final Method CHANGE_PASSWORD_JJ;
  private static final Method GET_LOGON_TOKEN_JIIC;
  private static final Method GET_LOGON_TOKEN_EX_JIIC;
  private static final Method GET_PASSWORD_EXPIRY_C;
  private static final Method GET_SECONDARY_CREDENTIAL_JC;
  private static final Method GET_USER_INFO_CCCC;
  private static final Method GET_V7LOGON_TOKEN_JC;
  private static final Method PROCESS_CC;
  private static final Method RELEASE_TOKEN_B;
  private static final Method RELEASE_TOKEN_EX_J;
  private static final Method SET_SECONDARY_CREDENTIAL_JJ;
  private static final Method USER_LOGOFF;
  private static final Method _CREATE_REQUEST_CJCC;
  private static final Method _CREATE_REQUEST_CJCCCC;
  private static final Method _DUPLICATE;
  private static final Method _GET_DOMAIN_MANAGERS;
  private static final Method _GET_INTERFACE_DEF;
  private static final Method _GET_POLICY_I;
  private static final Method _HASH_I;
  private static final Method _IS_A_J;
  private static final Method _IS_EQUIVALENT_C;
  private static final Method _NON_EXISTENT;
  private static final Method _RELEASE;
  private static final Method _REQUEST_J;
  private static final Method _SET_POLICY_OVERRIDE_CC;
  private static final Method FREE;
  /**
   * Resolved against SessionBatchExOperations, the only handle taken from that interface.
   */
  private static final Method PROCESS_SERIALIZED_BATCH_BC;
  /**
   * Receives every forwarded call. Neither constructor checks it for null, so a null handler only
   * fails on the first call, with a NullPointerException from inside the try block.
   */
  private IProxyHandler m_handler;
  /**
   * Raw map handed unchanged to every invoke call. The proxy never reads or copies it, so changes
   * the caller makes to the same map object are seen by later calls.
   */
  private Map m_context;
  /**
   * Starts with IProxyHandler.NO_CONTEXT, so the handler still gets a context argument when the
   * caller supplies none.
   */
  _SessionBatchExProxy(IProxyHandler handler)
  {
    this.m_handler = handler;
    this.m_context = IProxyHandler.NO_CONTEXT;
  }
  
  /**
   * Stores the given map as is. The shown code does not replace a null argument with NO_CONTEXT.
   */
  _SessionBatchExProxy(IProxyHandler handler, Map context)
  {
    this.m_handler = handler;
    this.m_context = context;
  }
  
  /**
   * Returns the stored reference itself, not a copy.
   */
  public Map getContext()
  {
    return this.m_context;
  }
  
  /**
   * Replaces the map for all calls made after this one. A call already inside invoke keeps the map
   * it was given.
   */
  public void setContext(Map context)
  {
    this.m_context = context;
  }
  
  /**
   * Both holders go into the array as the same objects the caller passed. This lets the handler
   * fill their values, and the caller then reads them after the call returns.
   */
  public int AdmGetUserId(String userLogon, String authType, StringHolder userId, StringHolder userName)
    throws oca_abuse
  {
    Object[] params = { userLogon, authType, userId, userName };
    try
    {
      Object retVal = this.m_handler.invoke(ADM_GET_USER_ID_JJCC, params, 
        this.m_context);
      // The handler must return an Integer here. A null result fails at the unboxing with a
      // NullPointerException, and any other type fails with a ClassCastException.
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      // oca_abuse is caught before the general Exception clause, so it keeps its declared checked
      // type for the caller. If the two clauses swapped order, the code would not compile, because
      // the second would be unreachable.
      throw ex;
    }
    catch (Exception exc)
    {
      // Everything else leaves as a RuntimeException through this cast. This includes the
      // NullPointerException or ClassCastException from the unboxing above, because those are
      // thrown inside the try block.
      throw ((RuntimeException)exc);
    }
  }
  
  public int AdmGetUserName(String userId, String authType, StringHolder userLogon, StringHolder userName) throws oca_abuse
  {
    Object[] params = { userId, authType, userLogon, userName };
    try
    {
      Object retVal = this.m_handler.invoke(ADM_GET_USER_NAME_JJCC, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Takes only three parameters, and only authData is an output holder. Its Method was resolved
   * with exactly these three types.
   */
  public int AdmValidateGroup(String groupId, String authType, StringHolder authData)
    throws oca_abuse
  {
    Object[] params = { groupId, authType, authData };
    try
    {
      Object retVal = this.m_handler.invoke(ADM_VALIDATE_GROUP_JJC, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  public int AdmValidateUser(String userId, String authType, StringHolder userData) throws oca_abuse
  {
    Object[] params = { userId, authType, userData };
    try
    {
      Object retVal = this.m_handler.invoke(ADM_VALIDATE_USER_JJC, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Both passwords are forwarded as plain String elements of the array. The proxy does no checks
   * of its own.
   */
  public int ChangePassword(String oldPass, String newPass)
    throws oca_abuse
  {
    Object[] params = { oldPass, newPass };
    try
    {
      Object retVal = this.m_handler.invoke(CHANGE_PASSWORD_JJ, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  public int GetLogonToken(String reserved, int maxtokenlimit, int tokenlife, SeqOctetHolder data) throws oca_abuse
  {
    // Object arrays cannot hold int, so both limits are boxed. For example, maxtokenlimit 5 and
    // tokenlife 60 travel as Integer objects at positions 1 and 2, matching the Integer.TYPE slots
    // of the resolved Method.
    Object[] params = { reserved, new Integer(maxtokenlimit), new Integer(tokenlife), data };
    try
    {
      Object retVal = this.m_handler.invoke(GET_LOGON_TOKEN_JIIC, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Same argument layout as GetLogonToken, but the output is a StringHolder and the Method comes
   * from SessionExOperations rather than SessionOperations.
   */
  public int GetLogonTokenEx(String reserved, int maxtokenlimit, int tokenlife, StringHolder data) throws oca_abuse
  {
    Object[] params = { reserved, new Integer(maxtokenlimit), new Integer(tokenlife), data };
    try
    {
      Object retVal = this.m_handler.invoke(GET_LOGON_TOKEN_EX_JIIC, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The int return value and the value placed in days are separate results. The handler sets days
   * through the holder, not through retVal.
   */
  public int GetPasswordExpiry(IntHolder days)
    throws oca_abuse
  {
    Object[] params = { days };
    try
    {
      Object retVal = this.m_handler.invoke(GET_PASSWORD_EXPIRY_C, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  public int GetSecondaryCredential(String param, StringHolder credential)
    throws oca_abuse
  {
    Object[] params = { param, credential };
    try
    {
      Object retVal = this.m_handler.invoke(GET_SECONDARY_CREDENTIAL_JC, 
        params, this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  public int GetUserInfo(StringHolder name, StringHolder fname, StringHolder email, StringHolder desc)
    throws oca_abuse
  {
    Object[] params = { name, fname, email, desc };
    try
    {
      Object retVal = this.m_handler.invoke(GET_USER_INFO_CCCC, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Like GetLogonToken, the token comes back through a SeqOctetHolder the caller supplied.
   */
  public int GetV7LogonToken(String data, SeqOctetHolder token) throws oca_abuse
  {
    Object[] params = { data, token };
    try
    {
      Object retVal = this.m_handler.invoke(GET_V7LOGON_TOKEN_JC, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Resolved on SessionBatchOperations. Results reach the caller only through outstream, because
   * the method returns void.
   */
  public void Process(BatchInChunk[] chunks, BatchOutStreamHolder outstream)
    throws oca_abuse
  {
    Object[] params = { chunks, outstream };
    try
    {
      // Whatever invoke returns is discarded. A null result is therefore fine here, unlike in the
      // int-returning methods.
      this.m_handler.invoke(PROCESS_CC, params, this.m_context);
      return;
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The byte array is a single element of params, not spread across it, so params has length one
   * whatever the size of data.
   */
  public int ReleaseToken(byte[] data)
    throws oca_abuse
  {
    Object[] params = { data };
    try
    {
      Object retVal = this.m_handler.invoke(RELEASE_TOKEN_B, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The String counterpart of ReleaseToken, resolved on SessionExOperations.
   */
  public int ReleaseTokenEx(String data)
    throws oca_abuse
  {
    Object[] params = { data };
    try
    {
      Object retVal = this.m_handler.invoke(RELEASE_TOKEN_EX_J, params, 
        this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  public int SetSecondaryCredential(String param, String credential)
    throws oca_abuse
  {
    Object[] params = { param, credential };
    try
    {
      Object retVal = this.m_handler.invoke(SET_SECONDARY_CREDENTIAL_JJ, 
        params, this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * A no-argument operation passes null for the parameter array, not an empty array. The handler
   * has to accept null params for this method and for the other no-argument ones.
   */
  public int UserLogoff()
    throws oca_abuse
  {
    try
    {
      Object retVal = this.m_handler.invoke(USER_LOGOFF, null, this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The CORBA Object methods declare no oca_abuse, so they have a single catch clause. Every
   * exception leaves through the RuntimeException cast.
   */
  public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result)
  {
    Object[] params = { ctx, operation, arg_list, result };
    try
    {
      Object retVal = this.m_handler.invoke(_CREATE_REQUEST_CJCC, params, 
        this.m_context);
      return (Request)retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Overload with exception and context lists. It uses its own Method handle, which was resolved
   * with six parameter types, so the handler can tell the two overloads apart.
   */
  public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result, ExceptionList exceptions, ContextList contexts)
  {
    Object[] params = { ctx, operation, arg_list, result, exceptions, 
      contexts };
    try
    {
      Object retVal = this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, params, 
        this.m_context);
      return (Request)retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Returns whatever object the handler produces. The proxy does not return itself on its own.
   */
  public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
  {
    try
    {
      Object retVal = this.m_handler.invoke(_DUPLICATE, null, this.m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The handler must return a DomainManager array or null. Any other type fails the cast with a
   * ClassCastException.
   */
  public DomainManager[] _get_domain_managers()
  {
    try
    {
      Object retVal = this.m_handler.invoke(_GET_DOMAIN_MANAGERS, null, 
        this.m_context);
      return (DomainManager[])retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
  {
    try
    {
      Object retVal = this.m_handler.invoke(_GET_INTERFACE_DEF, null, 
        this.m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * policy_type is boxed to an Integer to match the Integer.TYPE parameter of the resolved Method.
   */
  public Policy _get_policy(int policy_type)
  {
    Object[] params = { new Integer(policy_type) };
    try
    {
      Object retVal = this.m_handler.invoke(_GET_POLICY_I, params, 
        this.m_context);
      return (Policy)retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Both directions are boxed: maximum goes out as an Integer, and the hash must come back as a
   * non-null Integer.
   */
  public int _hash(int maximum)
  {
    Object[] params = { new Integer(maximum) };
    try
    {
      Object retVal = this.m_handler.invoke(_HASH_I, params, this.m_context);
      return ((Integer)retVal).intValue();
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The handler must return a Boolean. A null result raises a NullPointerException at
   * booleanValue.
   */
  public boolean _is_a(String repository_id)
  {
    Object[] params = { repository_id };
    try
    {
      Object retVal = this.m_handler.invoke(_IS_A_J, params, this.m_context);
      return ((Boolean)retVal).booleanValue();
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other_object)
  {
    Object[] params = { other_object };
    try
    {
      Object retVal = this.m_handler.invoke(_IS_EQUIVALENT_C, params, 
        this.m_context);
      return ((Boolean)retVal).booleanValue();
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Whether the object exists is decided entirely by the handler. The proxy adds nothing of its
   * own.
   */
  public boolean _non_existent()
  {
    try
    {
      Object retVal = this.m_handler.invoke(_NON_EXISTENT, null, this.m_context);
      return ((Boolean)retVal).booleanValue();
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Forwards release to the handler and discards its result. The proxy itself keeps its handler
   * and context afterwards.
   */
  public void _release()
  {
    try
    {
      this.m_handler.invoke(_RELEASE, null, this.m_context);
      return;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The operation name is forwarded unchanged, and the handler builds the Request.
   */
  public Request _request(String operation)
  {
    Object[] params = { operation };
    try
    {
      Object retVal = this.m_handler.invoke(_REQUEST_J, params, this.m_context);
      return (Request)retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The policy array and the override mode are passed through as they are. The resulting object
   * comes from the handler.
   */
  public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType set_add)
  {
    Object[] params = { policies, set_add };
    try
    {
      Object retVal = this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, params, 
        this.m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)retVal;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Resolved on SessionOperations, but it declares no oca_abuse here, so it has only the general
   * catch.
   */
  public void free()
  {
    try
    {
      this.m_handler.invoke(FREE, null, this.m_context);
      return;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * The response comes back only through the SeqOctetHolder. Any value invoke returns is ignored.
   */
  public void processSerializedBatch(byte[] data, SeqOctetHolder response)
    throws oca_abuse
  {
    Object[] params = { data, response };
    try
    {
      this.m_handler.invoke(PROCESS_SERIALIZED_BATCH_BC, params, this.m_context);
      return;
    }
    catch (oca_abuse ex)
    {
      throw ex;
    }
    catch (Exception exc)
    {
      throw ((RuntimeException)exc);
    }
  }
  
  /**
   * Resolves each handle from an interface, an operation name and an exact parameter type array,
   * with null for no parameters. The proxy's methods pass handles from this block by reference, so
   * the handler can match the exact objects stored here.
   */
  static
  {
    ADM_GET_USER_ID_JJCC = ProxyHelper.method(SessionOperations.class, 
      "AdmGetUserId", new Class[] { String.class, String.class, StringHolder.class, StringHolder.class });
    
    ADM_GET_USER_NAME_JJCC = ProxyHelper.method(SessionOperations.class, 
      "AdmGetUserName", new Class[] { String.class, String.class, StringHolder.class, StringHolder.class });
    
    ADM_VALIDATE_GROUP_JJC = ProxyHelper.method(SessionOperations.class, 
      "AdmValidateGroup", new Class[] { String.class, String.class, StringHolder.class });
    
    ADM_VALIDATE_USER_JJC = ProxyHelper.method(SessionOperations.class, 
      "AdmValidateUser", new Class[] { String.class, String.class, StringHolder.class });
    
    CHANGE_PASSWORD_JJ = ProxyHelper.method(SessionOperations.class, 
      "ChangePassword", new Class[] { String.class, String.class });
    
    GET_LOGON_TOKEN_JIIC = ProxyHelper.method(SessionOperations.class, 
      "GetLogonToken", new Class[] { String.class, Integer.TYPE, Integer.TYPE, SeqOctetHolder.class });
    
    // Taken from SessionExOperations, as is RELEASE_TOKEN_EX_J below. The other session handles
    // come from SessionOperations.
    GET_LOGON_TOKEN_EX_JIIC = ProxyHelper.method(SessionExOperations.class, 
      "GetLogonTokenEx", new Class[] { String.class, Integer.TYPE, Integer.TYPE, StringHolder.class });
    
    GET_PASSWORD_EXPIRY_C = ProxyHelper.method(SessionOperations.class, 
      "GetPasswordExpiry", new Class[] { IntHolder.class });
    
    GET_SECONDARY_CREDENTIAL_JC = ProxyHelper.method(SessionOperations.class, 
      "GetSecondaryCredential", new Class[] { String.class, StringHolder.class });
    
    GET_USER_INFO_CCCC = ProxyHelper.method(SessionOperations.class, 
      "GetUserInfo", new Class[] { StringHolder.class, StringHolder.class, StringHolder.class, StringHolder.class });
    
    GET_V7LOGON_TOKEN_JC = ProxyHelper.method(SessionOperations.class, 
      "GetV7LogonToken", new Class[] { String.class, SeqOctetHolder.class });
    
    // Array parameter types are given as BatchInChunk[].class, matching the array element the
    // Process method places in params.
    PROCESS_CC = ProxyHelper.method(SessionBatchOperations.class, 
      "Process", new Class[] { BatchInChunk[].class, BatchOutStreamHolder.class });
    
    RELEASE_TOKEN_B = ProxyHelper.method(SessionOperations.class, 
      "ReleaseToken", new Class[] { byte[].class });
    
    RELEASE_TOKEN_EX_J = ProxyHelper.method(SessionExOperations.class, 
      "ReleaseTokenEx", new Class[] { String.class });
    
    SET_SECONDARY_CREDENTIAL_JJ = ProxyHelper.method(SessionOperations.class, 
      "SetSecondaryCredential", new Class[] { String.class, String.class });
    
    // The null parameter type array matches the null argument array that UserLogoff passes to
    // invoke.
    USER_LOGOFF = ProxyHelper.method(SessionOperations.class, 
      "UserLogoff", null);
    
    // The two _create_request handles share a name and differ only in their parameter type lists,
    // which is how the overloads are kept apart.
    _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, 
      "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class });
    
    _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, 
      "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class });
    
    _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
    
    _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, 
      "_get_domain_managers", null);
    
    _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, 
      "_get_interface_def", null);
    
    _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { Integer.TYPE });
    
    _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { Integer.TYPE });
    
    _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class });
    
    _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, 
      "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });
    
    _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, 
      "_non_existent", null);
    
    _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
    
    _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { String.class });
    
    _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, 
      "_set_policy_override", new Class[] { Policy[].class, SetOverrideType.class });
    
    // free is looked up on SessionOperations, not on the CORBA Object interface like the handles
    // around it.
    FREE = ProxyHelper.method(SessionOperations.class, "free", null);
    
    // Parameter types match the byte array and SeqOctetHolder that processSerializedBatch places
    // in params.
    PROCESS_SERIALIZED_BATCH_BC = ProxyHelper.method(SessionBatchExOperations.class, 
      "processSerializedBatch", new Class[] { byte[].class, SeqOctetHolder.class });
  }
}
