/*
 * Forwards every session, extended-session and CORBA object operation to an IProxyHandler instead
 * of doing any work itself. Each method packs its parameters into an Object array in declaration
 * order, boxing primitive ints, and passes that array to m_handler.invoke. The call also carries
 * one of the static Method constants to identify the operation, plus the current context map, and
 * the method then unboxes or casts whatever comes back. All calls on one instance share m_handler
 * and read m_context at call time, so setContext changes the map seen by every later call. A
 * declared oca_abuse passes through unchanged, and anything else the handler throws is rethrown
 * after a RuntimeException cast.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.Session;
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
 * Implements SessionExOperations, Session and IDLEntity through delegation alone, so every
 * interface method has a matching Method constant below that names it to the handler.
 */
class _SessionExProxy
  implements SessionExOperations, Session, IDLEntity
{
  /**
   * Each constant is built once, at class initialisation, by ProxyHelper.method from the interface
   * that declares the operation and its exact parameter types, and is the only thing telling the
   * handler which operation a call means.
   */
  private static final Method ADM_GET_USER_ID_JJCC = ProxyHelper.method(SessionOperations.class, "AdmGetUserId", new Class[] { String.class, String.class, StringHolder.class, StringHolder.class });
  
  private static final Method ADM_GET_USER_NAME_JJCC = ProxyHelper.method(SessionOperations.class, "AdmGetUserName", new Class[] { String.class, String.class, StringHolder.class, StringHolder.class });
  
  private static final Method ADM_VALIDATE_GROUP_JJC = ProxyHelper.method(SessionOperations.class, "AdmValidateGroup", new Class[] { String.class, String.class, StringHolder.class });
  
  private static final Method ADM_VALIDATE_USER_JJC = ProxyHelper.method(SessionOperations.class, "AdmValidateUser", new Class[] { String.class, String.class, StringHolder.class });
  
  private static final Method CHANGE_PASSWORD_JJ = ProxyHelper.method(SessionOperations.class, "ChangePassword", new Class[] { String.class, String.class });
  
  /**
   * Same operation shape as the next constant, but this one returns its token through a
   * SeqOctetHolder and is taken from SessionOperations.
   */
  private static final Method GET_LOGON_TOKEN_JIIC = ProxyHelper.method(SessionOperations.class, "GetLogonToken", new Class[] { String.class, int.class, int.class, SeqOctetHolder.class });
  
  /**
   * Taken from SessionExOperations rather than SessionOperations, because the extended variant,
   * with a StringHolder output, is declared there.
   */
  private static final Method GET_LOGON_TOKEN_EX_JIIC = ProxyHelper.method(SessionExOperations.class, "GetLogonTokenEx", new Class[] { String.class, int.class, int.class, StringHolder.class });
  
  private static final Method GET_PASSWORD_EXPIRY_C = ProxyHelper.method(SessionOperations.class, "GetPasswordExpiry", new Class[] { IntHolder.class });
  
  private static final Method GET_SECONDARY_CREDENTIAL_JC = ProxyHelper.method(SessionOperations.class, "GetSecondaryCredential", new Class[] { String.class, StringHolder.class });
  
  private static final Method GET_USER_INFO_CCCC = ProxyHelper.method(SessionOperations.class, "GetUserInfo", new Class[] { StringHolder.class, StringHolder.class, StringHolder.class, StringHolder.class });
  
  private static final Method GET_V7LOGON_TOKEN_JC = ProxyHelper.method(SessionOperations.class, "GetV7LogonToken", new Class[] { String.class, SeqOctetHolder.class });
  
  /**
   * The byte-array release belongs to SessionOperations, while the String-based ReleaseTokenEx
   * below comes from SessionExOperations.
   */
  private static final Method RELEASE_TOKEN_B = ProxyHelper.method(SessionOperations.class, "ReleaseToken", new Class[] { byte[].class });
  
  private static final Method RELEASE_TOKEN_EX_J = ProxyHelper.method(SessionExOperations.class, "ReleaseTokenEx", new Class[] { String.class });
  
  private static final Method SET_SECONDARY_CREDENTIAL_JJ = ProxyHelper.method(SessionOperations.class, "SetSecondaryCredential", new Class[] { String.class, String.class });
  
  /**
   * A null parameter-type array is passed for operations that take no arguments, and the matching
   * proxy methods likewise hand invoke a null argument array.
   */
  private static final Method USER_LOGOFF = ProxyHelper.method(SessionOperations.class, "UserLogoff", null);
  
  /**
   * The two _create_request constants name overloads of the same CORBA operation, told apart only
   * by their parameter lists of four and six types.
   */
  private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class });
  
  private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class });
  
  private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
  
  private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
  
  private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
  
  private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { int.class });
  
  private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { int.class });
  
  private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class });
  
  private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });
  
  private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
  
  private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
  
  private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { String.class });
  
  private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] { Policy[].class, SetOverrideType.class });
  
  /**
   * free is looked up on SessionOperations, not on the CORBA Object interface like the underscore
   * operations above it.
   */
  private static final Method FREE = ProxyHelper.method(SessionOperations.class, "free", null);
  /**
   * Receives every call this proxy makes, and is assigned only in the constructors.
   */
  private IProxyHandler m_handler;
  /**
   * Passed unchanged as the third argument of every invoke call, and may be replaced at any time
   * through setContext.
   */
  private Map m_context;
  
  /**
   * Starts with IProxyHandler.NO_CONTEXT, so calls carry that shared value until setContext
   * supplies another map.
   */
  _SessionExProxy(IProxyHandler handler) {
    this.m_handler = handler;
    this.m_context = IProxyHandler.NO_CONTEXT;
  }
  
  /**
   * Stores the caller's map reference as given, so this proxy and the caller share the same map
   * object.
   */
  _SessionExProxy(IProxyHandler handler, Map context) {
    this.m_handler = handler;
    this.m_context = context;
  }
  
  public Map getContext() {
    return this.m_context;
  }
  
  /**
   * Each method reads m_context when it calls invoke, so the new map applies only to calls made
   * after this one.
   */
  public void setContext(Map context) {
    this.m_context = context;
  }
  
  /**
   * The holders go into the array as the same objects the caller passed, so any value the handler
   * writes into them can be read by the caller after return.
   */
  public int AdmGetUserId(String in1, String in2, StringHolder out1, StringHolder out2)
    throws oca_abuse
  {
    Object[] args = new Object[4];
    args[0] = in1;
    args[1] = in2;
    args[2] = out1;
    args[3] = out2;
    try {
      // The handler must return a non-null Integer here, because a null result would throw
      // NullPointerException on unboxing and any other type would throw ClassCastException.
      Object result = this.m_handler.invoke(ADM_GET_USER_ID_JJCC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public int AdmGetUserName(String in1, String in2, StringHolder out1, StringHolder out2)
    throws oca_abuse
  {
    Object[] args = new Object[4];
    args[0] = in1;
    args[1] = in2;
    args[2] = out1;
    args[3] = out2;
    try {
      Object result = this.m_handler.invoke(ADM_GET_USER_NAME_JJCC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * Same forwarding as the two methods above, but with three slots: two inputs and one
   * StringHolder output.
   */
  public int AdmValidateGroup(String in1, String in2, StringHolder out)
    throws oca_abuse
  {
    Object[] args = new Object[3];
    args[0] = in1;
    args[1] = in2;
    args[2] = out;
    try {
      Object result = this.m_handler.invoke(ADM_VALIDATE_GROUP_JJC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public int AdmValidateUser(String in1, String in2, StringHolder out)
    throws oca_abuse
  {
    Object[] args = new Object[3];
    args[0] = in1;
    args[1] = in2;
    args[2] = out;
    try {
      Object result = this.m_handler.invoke(ADM_VALIDATE_USER_JJC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * Both strings go through in order, so swapping in1 and in2 changes what the handler receives at
   * index 0 and 1.
   */
  public int ChangePassword(String in1, String in2)
    throws oca_abuse
  {
    Object[] args = new Object[2];
    args[0] = in1;
    args[1] = in2;
    try {
      Object result = this.m_handler.invoke(CHANGE_PASSWORD_JJ, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public int GetLogonToken(String in1, int in2, int in3, SeqOctetHolder out)
    throws oca_abuse
  {
    Object[] args = new Object[4];
    args[0] = in1;
    // The int parameters are boxed because the argument array is Object[], and the handler gets
    // Integer objects at indexes 1 and 2.
    args[1] = new Integer(in2);
    args[2] = new Integer(in3);
    args[3] = out;
    try {
      Object result = this.m_handler.invoke(GET_LOGON_TOKEN_JIIC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * Differs from GetLogonToken only in the Method constant and in the StringHolder used for the
   * output in slot 3.
   */
  public int GetLogonTokenEx(String in1, int in2, int in3, StringHolder out)
    throws oca_abuse
  {
    Object[] args = new Object[4];
    args[0] = in1;
    args[1] = new Integer(in2);
    args[2] = new Integer(in3);
    args[3] = out;
    try {
      Object result = this.m_handler.invoke(GET_LOGON_TOKEN_EX_JIIC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * The only argument is the output holder, so the handler receives a one-element array whose
   * element is the caller's IntHolder itself.
   */
  public int GetPasswordExpiry(IntHolder out)
    throws oca_abuse
  {
    Object[] args = new Object[1];
    args[0] = out;
    try {
      Object result = this.m_handler.invoke(GET_PASSWORD_EXPIRY_C, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public int GetSecondaryCredential(String in, StringHolder out)
    throws oca_abuse
  {
    Object[] args = new Object[2];
    args[0] = in;
    args[1] = out;
    try {
      Object result = this.m_handler.invoke(GET_SECONDARY_CREDENTIAL_JC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * All four slots are output holders, so the array carries no input values, only the caller's
   * holder objects.
   */
  public int GetUserInfo(StringHolder out1, StringHolder out2, StringHolder out3, StringHolder out4)
    throws oca_abuse
  {
    Object[] args = new Object[4];
    args[0] = out1;
    args[1] = out2;
    args[2] = out3;
    args[3] = out4;
    try {
      Object result = this.m_handler.invoke(GET_USER_INFO_CCCC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public int GetV7LogonToken(String in, SeqOctetHolder out)
    throws oca_abuse
  {
    Object[] args = new Object[2];
    args[0] = in;
    args[1] = out;
    try {
      Object result = this.m_handler.invoke(GET_V7LOGON_TOKEN_JC, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * The byte array reference is placed in the argument array as is, so the handler sees the
   * caller's array object.
   */
  public int ReleaseToken(byte[] token)
    throws oca_abuse
  {
    Object[] args = new Object[1];
    args[0] = token;
    try {
      Object result = this.m_handler.invoke(RELEASE_TOKEN_B, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public int ReleaseTokenEx(String token)
    throws oca_abuse
  {
    Object[] args = new Object[1];
    args[0] = token;
    try {
      Object result = this.m_handler.invoke(RELEASE_TOKEN_EX_J, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public int SetSecondaryCredential(String in1, String in2)
    throws oca_abuse
  {
    Object[] args = new Object[2];
    args[0] = in1;
    args[1] = in2;
    try {
      Object result = this.m_handler.invoke(SET_SECONDARY_CREDENTIAL_JJ, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * A null argument array is passed instead of an empty one, matching the null parameter list of
   * USER_LOGOFF.
   */
  public int UserLogoff()
    throws oca_abuse
  {
    try {
      Object result = this.m_handler.invoke(USER_LOGOFF, null, this.m_context);
      return ((Integer)result).intValue();
    } catch (oca_abuse abuse) {
      throw abuse;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * CORBA object operations declare no oca_abuse, so one catch is enough and every exception from
   * invoke goes through the RuntimeException cast.
   */
  public Request _create_request(Context ctx, String operation, NVList argList, NamedValue resultValue)
  {
    Object[] args = new Object[4];
    args[0] = ctx;
    args[1] = operation;
    args[2] = argList;
    args[3] = resultValue;
    try {
      Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCC, args, this.m_context);
      // The result is cast directly, so a null from the handler is returned to the caller as null.
      return (Request)result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * Uses the six-parameter Method constant, so the handler can tell this overload apart from the
   * four-argument one.
   */
  public Request _create_request(Context ctx, String operation, NVList argList, NamedValue resultValue, ExceptionList exceptions, ContextList contexts)
  {
    Object[] args = new Object[6];
    args[0] = ctx;
    args[1] = operation;
    args[2] = argList;
    args[3] = resultValue;
    args[4] = exceptions;
    args[5] = contexts;
    try {
      Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, this.m_context);
      return (Request)result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * No arguments are sent, and the returned object is whatever the handler produces, cast to the
   * CORBA Object type.
   */
  public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
  {
    try {
      Object result = this.m_handler.invoke(_DUPLICATE, null, this.m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public DomainManager[] _get_domain_managers()
  {
    try {
      Object result = this.m_handler.invoke(_GET_DOMAIN_MANAGERS, null, this.m_context);
      // The array cast requires the handler to return a DomainManager[] or null.
      return (DomainManager[])result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
  {
    try {
      Object result = this.m_handler.invoke(_GET_INTERFACE_DEF, null, this.m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public Policy _get_policy(int policyType)
  {
    Object[] args = new Object[1];
    // policyType is boxed into an Integer at index 0 before the call.
    args[0] = new Integer(policyType);
    try {
      Object result = this.m_handler.invoke(_GET_POLICY_I, args, this.m_context);
      return (Policy)result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * maximum is boxed for the handler, and the result must come back as a non-null Integer to be
   * unboxed.
   */
  public int _hash(int maximum)
  {
    Object[] args = new Object[1];
    args[0] = new Integer(maximum);
    try {
      Object result = this.m_handler.invoke(_HASH_I, args, this.m_context);
      return ((Integer)result).intValue();
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * The handler must return a non-null Boolean, which is unboxed to the primitive result.
   */
  public boolean _is_a(String repositoryId)
  {
    Object[] args = new Object[1];
    args[0] = repositoryId;
    try {
      Object result = this.m_handler.invoke(_IS_A_J, args, this.m_context);
      return ((Boolean)result).booleanValue();
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * The other object reference goes through as is, and the equivalence decision comes entirely
   * from the handler's Boolean result.
   */
  public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other)
  {
    Object[] args = new Object[1];
    args[0] = other;
    try {
      Object result = this.m_handler.invoke(_IS_EQUIVALENT_C, args, this.m_context);
      return ((Boolean)result).booleanValue();
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * Takes no arguments and unboxes a Boolean from the handler, as _is_a does.
   */
  public boolean _non_existent()
  {
    try {
      Object result = this.m_handler.invoke(_NON_EXISTENT, null, this.m_context);
      return ((Boolean)result).booleanValue();
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public void _release()
  {
    try {
      // The handler's return value is ignored, since this method returns void.
      this.m_handler.invoke(_RELEASE, null, this.m_context);
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * The operation name is sent as the single argument, and the handler's result is cast to Request
   * without checks.
   */
  public Request _request(String operation)
  {
    Object[] args = new Object[1];
    args[0] = operation;
    try {
      Object result = this.m_handler.invoke(_REQUEST_J, args, this.m_context);
      return (Request)result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  /**
   * The Policy array and the override type keep their order at indexes 0 and 1, and the result is
   * cast to the CORBA Object type.
   */
  public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType overrideType)
  {
    Object[] args = new Object[2];
    args[0] = policies;
    args[1] = overrideType;
    try {
      Object result = this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, this.m_context);
      return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
  
  public void free()
  {
    try {
      // As with _release, this call uses a null argument array and discards the result, so only an
      // exception from the handler reaches the caller.
      this.m_handler.invoke(FREE, null, this.m_context);
    } catch (Exception ex) {
      throw ((RuntimeException)ex);
    }
  }
}
