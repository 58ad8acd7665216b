/*
 * Forwards every logon operation and every CORBA object operation to an IProxyHandler and does no
 * work of its own. Each method packs its parameters into an Object array in declaration order,
 * boxing int values, and passes that array to the handler's invoke together with a cached
 * reflective Method and the current context map. The handler's result is cast back to the declared
 * return type. oca_abuse is rethrown unchanged and any other exception is rethrown as a
 * RuntimeException. The only state is the handler and the context map, which setContext can
 * replace between calls.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx4Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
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
 * Holds no logon logic itself, so every behaviour seen by a caller, including the values placed in
 * holder arguments, comes from the handler given at construction.
 */
class _LogonEx4Proxy implements LogonEx4Operations, LogonEx3, IDLEntity
{
    /**
     * Looked up once when the class loads; the handler receives this Method as the identity of the
     * call, so the interface, name and parameter list here must match the operation that
     * ContinueLogon implements.
     */
    private static final Method CONTINUE_LOGON_BJCC = ProxyHelper.method(LogonOperations.class, "ContinueLogon", new Class[]{ byte[].class, String.class, SeqPropertyHolder.class, SeqOctetHolder.class});
    private static final Method CONTINUE_LOGON_EX3_IBJCC = ProxyHelper.method(LogonEx3Operations.class, "ContinueLogonEx3", new Class[]{ int.class, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class});
    /**
     * ContinueLogonEx4 takes the String auth type before the byte array, unlike the Ex3 form, and
     * this list mirrors that order exactly.
     */
    private static final Method CONTINUE_LOGON_EX4_IJBJCC = ProxyHelper.method(LogonEx4Operations.class, "ContinueLogonEx4", new Class[]{ int.class, String.class, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class});
    private static final Method GET_PARAMS_JC = ProxyHelper.method(LogonOperations.class, "GetParams", new Class[]{ String.class, SeqPropertyHolder.class});
    private static final Method GET_PARAMS_EX3_IJC = ProxyHelper.method(LogonEx3Operations.class, "GetParamsEx3", new Class[]{ int.class, String.class, StringHolder.class});
    private static final Method LOGON_WITH_TOKEN_BC = ProxyHelper.method(LogonOperations.class, "LogonWithToken", new Class[]{ byte[].class, SeqPropertyHolder.class});
    private static final Method LOGON_WITH_TOKEN_EX_JC = ProxyHelper.method(LogonExOperations.class, "LogonWithTokenEx", new Class[]{ String.class, SeqPropertyHolder.class});
    private static final Method LOGON_WITH_TOKEN_EX3_IJC = ProxyHelper.method(LogonEx3Operations.class, "LogonWithTokenEx3", new Class[]{ int.class, String.class, StringHolder.class});
    /**
     * Has two String parameters in a row, so only their position in the args array tells the
     * handler which is the token and which is the own auth type.
     */
    private static final Method LOGON_WITH_TOKEN_EX4_IJJC = ProxyHelper.method(LogonEx4Operations.class, "LogonWithTokenEx4", new Class[]{ int.class, String.class, String.class, StringHolder.class});
    private static final Method USER_LOGON_BJCC = ProxyHelper.method(LogonOperations.class, "UserLogon", new Class[]{ byte[].class, String.class, SeqPropertyHolder.class, SeqOctetHolder.class});
    private static final Method USER_LOGON_EX3_IBJCC = ProxyHelper.method(LogonEx3Operations.class, "UserLogonEx3", new Class[]{ int.class, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class});
    private static final Method USER_LOGON_EX4_IJBJCC = ProxyHelper.method(LogonEx4Operations.class, "UserLogonEx4", new Class[]{ int.class, String.class, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class});

    /**
     * Object operations are resolved against the CORBA Object interface. The two _create_request
     * overloads are kept apart only by their parameter lists, so the handler can tell the
     * six-argument form from the four-argument one.
     */
    private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{ Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});
    private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{ Context.class, String.class, NVList.class, NamedValue.class});
    /**
     * A null parameter list selects the no-argument form; the other null entries below work the
     * same way.
     */
    private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
    private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
    private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
    private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[]{ int.class});
    private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[]{ int.class});
    private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[]{ String.class});
    private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[]{ com.dranetor.thirdparty.org.omg.CORBA.Object.class});
    private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
    private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
    private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[]{ String.class});
    private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[]{ Policy[].class, SetOverrideType.class});

    /**
     * free is found on LogonOperations and freeEx3 on LogonEx3Operations, so the handler sees the
     * interface that declares each one.
     */
    private static final Method FREE = ProxyHelper.method(LogonOperations.class, "free", null);
    private static final Method FREE_EX3_I = ProxyHelper.method(LogonEx3Operations.class, "freeEx3", new Class[]{ int.class});
    /**
     * Target of every call; it is assigned only in the constructors and is never checked, so a
     * null handler fails with NullPointerException on the first forwarded call.
     */
    private IProxyHandler m_handler;
    /**
     * Passed unchanged to every invoke. It is read at call time, so a map set later through
     * setContext applies to all following calls.
     */
    private Map m_context;
  /**
   * Starts with IProxyHandler.NO_CONTEXT, so calls made before any setContext still pass that
   * shared value rather than null.
   */
  _LogonEx4Proxy (IProxyHandler handler) {
      m_handler = handler;
      m_context = IProxyHandler.NO_CONTEXT;
    }

  /**
   * Keeps the given map as is, without copying it, so changes the caller makes to it later are
   * seen on the next call.
   */
  _LogonEx4Proxy (IProxyHandler handler, Map context) {
      m_handler = handler;
      m_context = context;
    }

  public Map getContext() {
    return this.m_context;
  }

  /**
   * Replaces the map used by all following calls; a call already inside invoke keeps the map it
   * was given.
   */
  public void setContext(Map context) {
      m_context = context;
    }


    public int ContinueLogon(byte[] logonToken, String auth_type, SeqPropertyHolder logonParams, SeqOctetHolder errorInfo)
    throws oca_abuse
  {
      // Arguments follow the parameter order of the Method constant, because the handler matches
      // them by position.
      Object[] args = new Object[]{ logonToken, auth_type, logonParams, errorInfo};
      Object ret;
      try {
              // The holders go in as the same objects the caller passed, so any value the handler
              // stores in them is visible to the caller after return.
              ret = m_handler.invoke(CONTINUE_LOGON_BJCC, args, m_context);
              // The handler must return an Integer here. A null result fails with
              // NullPointerException when it is unboxed, and any other type fails with
              // ClassCastException.
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int ContinueLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo)
    throws oca_abuse
  {
      // The int is boxed because the args array holds objects. For example, logonFlags 3 becomes
      // Integer 3 at index 0, and the handler unboxes it against the int parameter of the Method.
      Object[] args = new Object[]{ new Integer(logonFlags), logonToken, auth_type, outToken, errorInfo};
      Object ret;
      try {
              ret = m_handler.invoke(CONTINUE_LOGON_EX3_IBJCC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int ContinueLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo)
    throws oca_abuse
  {
      // The order here is flags, auth_type, token, ownAuthType, which differs from
      // ContinueLogonEx3, where the token comes before auth_type.
      Object[] args = new Object[]{ new Integer(logonFlags), auth_type, logonToken, ownAuthType, outToken, errorInfo};
      Object ret;
      try {
              ret = m_handler.invoke(CONTINUE_LOGON_EX4_IJBJCC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public void GetParams(String auth_type, SeqPropertyHolder params)
    throws oca_abuse
  {
      Object[] args = new Object[]{ auth_type, params};
      try {
              // The handler's return value is ignored. Results reach the caller only through the
              // params holder.
              m_handler.invoke(GET_PARAMS_JC, args, m_context);
              return ;
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public void GetParamsEx3(int logonFlags, String auth_type, StringHolder params)
    throws oca_abuse
  {
      // Results come back only through the StringHolder, not through a return value.
      Object[] args = new Object[]{ new Integer(logonFlags), auth_type, params};
      try {
              m_handler.invoke(GET_PARAMS_EX3_IJC, args, m_context);
              return ;
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int LogonWithToken(byte[] token, SeqPropertyHolder logonParams)
    throws oca_abuse
  {
      Object[] args = new Object[]{ token, logonParams};
      Object ret;
      try {
              // The byte array is passed by reference and the handler sees the same array the
              // caller holds.
              ret = m_handler.invoke(LOGON_WITH_TOKEN_BC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int LogonWithTokenEx(String token, SeqPropertyHolder logonParams)
    throws oca_abuse
  {
      Object[] args = new Object[]{ token, logonParams};
      Object ret;
      try {
              // Uses the String token form declared on LogonExOperations, so the Method comes from
              // that interface rather than from LogonOperations.
              ret = m_handler.invoke(LOGON_WITH_TOKEN_EX_JC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int LogonWithTokenEx3(int logonFlags, String token, StringHolder logonParams)
    throws oca_abuse
  {
      Object[] args = new Object[]{ new Integer(logonFlags), token, logonParams};
      Object ret;
      try {
              ret = m_handler.invoke(LOGON_WITH_TOKEN_EX3_IJC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int LogonWithTokenEx4(int logonFlags, String token, String ownAuthType, StringHolder logonParams)
    throws oca_abuse
  {
      // Example: LogonWithTokenEx4(5, "t", "x", h) sends {Integer 5, "t", "x", h}; if the handler
      // returns Integer 0, the method returns 0.
      Object[] args = new Object[]{ new Integer(logonFlags), token, ownAuthType, logonParams};
      Object ret;
      try {
              ret = m_handler.invoke(LOGON_WITH_TOKEN_EX4_IJJC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int UserLogon(byte[] logonToken, String auth_type, SeqPropertyHolder logonParams, SeqOctetHolder errorInfo)
    throws oca_abuse
  {
      Object[] args = new Object[]{ logonToken, auth_type, logonParams, errorInfo};
      Object ret;
      try {
              // Same arguments as ContinueLogon, but with a separate Method, so the handler tells
              // the two apart only by the Method it receives.
              ret = m_handler.invoke(USER_LOGON_BJCC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int UserLogonEx3(int logonFlags, byte[] logonToken, String auth_type, StringHolder outToken, SeqOctetHolder errorInfo)
    throws oca_abuse
  {
      Object[] args = new Object[]{ new Integer(logonFlags), logonToken, auth_type, outToken, errorInfo};
      Object ret;
      try {
              ret = m_handler.invoke(USER_LOGON_EX3_IBJCC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int UserLogonEx4(int logonFlags, String auth_type, byte[] logonToken, String ownAuthType, StringHolder outToken, SeqOctetHolder errorInfo)
    throws oca_abuse
  {
      // Same parameter order as ContinueLogonEx4, so this shares its positional layout but uses
      // its own Method.
      Object[] args = new Object[]{ new Integer(logonFlags), auth_type, logonToken, ownAuthType, outToken, errorInfo};
      Object ret;
      try {
              ret = m_handler.invoke(USER_LOGON_EX4_IJBJCC, args, m_context);
              return ((Integer)ret).intValue();
      } catch(oca_abuse ex) {
          throw ex;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    /**
     * None of the CORBA Object operations declares oca_abuse, so one catch rethrows every
     * exception as a RuntimeException.
     */
    public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result, ExceptionList exceptions, ContextList contexts)
  {
      Object[] args = new Object[]{ ctx, operation, arg_list, result, exceptions, contexts};
      Object ret;
      try {
              ret = m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, m_context);
              // A null result is returned as null, since a reference cast does not reject null.
              return (Request)ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result)
  {
      Object[] args = new Object[]{ ctx, operation, arg_list, result};
      Object ret;
      try {
              ret = m_handler.invoke(_CREATE_REQUEST_CJCC, args, m_context);
              return (Request)ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
  {
      // No-argument operations pass a null array, not an empty one, so the handler must accept
      // null args.
      Object[] args = null;
      Object ret;
      try {
              ret = m_handler.invoke(_DUPLICATE, args, m_context);
              return (com.dranetor.thirdparty.org.omg.CORBA.Object)ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public DomainManager[] _get_domain_managers()
  {
      Object[] args = null;
      Object ret;
      try {
              ret = m_handler.invoke(_GET_DOMAIN_MANAGERS, args, m_context);
              // The result must already be a DomainManager array. An Object array holding
              // DomainManager items would fail this cast.
              return (DomainManager[])ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
  {
      Object[] args = null;
      Object ret;
      try {
              ret = m_handler.invoke(_GET_INTERFACE_DEF, args, m_context);
              return (com.dranetor.thirdparty.org.omg.CORBA.Object)ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public Policy _get_policy(int policy_type)
  {
      // The policy type is boxed the same way as the logon flags.
      Object[] args = new Object[]{ new Integer(policy_type)};
      Object ret;
      try {
              ret = m_handler.invoke(_GET_POLICY_I, args, m_context);
              return (Policy)ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public int _hash(int maximum)
  {
      // The maximum is forwarded unchecked, and the handler's Integer is returned as is, with no
      // check against that maximum here.
      Object[] args = new Object[]{ new Integer(maximum)};
      Object ret;
      try {
              ret = m_handler.invoke(_HASH_I, args, m_context);
              return ((Integer)ret).intValue();
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public boolean _is_a(String repository_id)
  {
      Object[] args = new Object[]{ repository_id};
      Object ret;
      try {
              ret = m_handler.invoke(_IS_A_J, args, m_context);
              // A Boolean is required; a null result fails with NullPointerException when it is
              // unboxed.
              return ((Boolean)ret).booleanValue();
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other_object)
  {
      Object[] args = new Object[]{ other_object};
      Object ret;
      try {
              ret = m_handler.invoke(_IS_EQUIVALENT_C, args, m_context);
              return ((Boolean)ret).booleanValue();
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public boolean _non_existent()
  {
      Object[] args = null;
      Object ret;
      try {
              ret = m_handler.invoke(_NON_EXISTENT, args, m_context);
              return ((Boolean)ret).booleanValue();
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public void _release()
  {
      Object[] args = null;
      try {
              // Nothing local is released: the proxy keeps its handler and context, so whether it
              // can be used again depends on the handler.
              m_handler.invoke(_RELEASE, args, m_context);
              return ;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public Request _request(String operation)
  {
      Object[] args = new Object[]{ operation};
      Object ret;
      try {
              ret = m_handler.invoke(_REQUEST_J, args, m_context);
              return (Request)ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType set_add)
  {
      Object[] args = new Object[]{ policies, set_add};
      Object ret;
      try {
              // Returns whatever object the handler gives back, so the result may or may not be
              // this proxy.
              ret = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, m_context);
              return (com.dranetor.thirdparty.org.omg.CORBA.Object)ret;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public void free()
  {
      Object[] args = null;
      try {
              // No result is expected. Exceptions follow the same RuntimeException cast as the
              // Object operations.
              m_handler.invoke(FREE, args, m_context);
              return ;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }


    public void freeEx3(int logonFlags)
  {
      // The flags are boxed and passed alone, and the handler receives them under the freeEx3
      // Method.
      Object[] args = new Object[]{ new Integer(logonFlags)};
      try {
              m_handler.invoke(FREE_EX3_I, args, m_context);
              return ;
      } catch(Exception ex) {
          throw (RuntimeException)ex;
      }
    }

}
