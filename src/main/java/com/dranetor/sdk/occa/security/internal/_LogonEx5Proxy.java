/*
 * Implements the LogonEx5 logon interface as a thin proxy: each interface call is forwarded to an
 * IProxyHandler and performs no logon work of its own. Each forwarding method puts its arguments
 * into an Object array, boxing int and long values, and passes that array to the handler with a
 * prebuilt Method constant naming the operation and the proxy's current context map. It then casts
 * or unboxes whatever the handler returns. The handler is fixed at construction, while the context
 * map can be swapped between calls and is sent with every later call. A declared oca_abuse
 * propagates unchanged; any other exception is rethrown as a RuntimeException, including for the
 * CORBA Object operations forwarded the same way.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx4Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx5Operations;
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

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Both constructors are package-private, so instances are only created from within this package,
 * and each instance forwards to exactly one handler.
 */
class _LogonEx5Proxy implements LogonEx5 {

   /**
    * Each Method constant is built once when the class loads and shared by every instance; its
    * class array must list the operation's parameter types in declared order, or the handler would
    * be given a Method that does not match the Object array the forwarding method builds.
    */
   private static final Method CONTINUE_LOGON_BJCC = ProxyHelper.method(
      LogonOperations.class,
      "ContinueLogon",
      new Class[] {
         byte[].class, String.class, SeqPropertyHolder.class, SeqOctetHolder.class
      });

   private static final Method CONTINUE_LOGON_EX3_IBJCC = ProxyHelper.method(
      LogonEx3Operations.class,
      "ContinueLogonEx3",
      new Class[] {
         Integer.TYPE, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class
      });

   private static final Method CONTINUE_LOGON_EX4_IJBJCC = ProxyHelper.method(
      LogonEx4Operations.class,
      "ContinueLogonEx4",
      new Class[] {
         Integer.TYPE, String.class, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class
      });

   /**
    * Integer.TYPE and Long.TYPE name the primitive int and long parameters, which is why the
    * matching forwarding method boxes csDomInfo and features into Integer and Long before placing
    * them in its array.
    */
   private static final Method CONTINUE_LOGON_EX5_IBBJLCC = ProxyHelper.method(
      LogonEx5Operations.class,
      "ContinueLogonEx5",
      new Class[] {
         Integer.TYPE, byte[].class, byte[].class, String.class, Long.TYPE, SeqOctetHolder.class, SeqOctetHolder.class
      });

   private static final Method GET_PARAMS_JC = ProxyHelper.method(
      LogonOperations.class,
      "GetParams",
      new Class[] {
         String.class, SeqPropertyHolder.class
      });

   private static final Method GET_PARAMS_EX3_IJC = ProxyHelper.method(
      LogonEx3Operations.class,
      "GetParamsEx3",
      new Class[] {
         Integer.TYPE, String.class, StringHolder.class
      });

   private static final Method LOGON_WITH_TOKEN_BC = ProxyHelper.method(
      LogonOperations.class,
      "LogonWithToken",
      new Class[] {
         byte[].class, SeqPropertyHolder.class
      });

   private static final Method LOGON_WITH_TOKEN_EX_JC = ProxyHelper.method(
      LogonExOperations.class,
      "LogonWithTokenEx",
      new Class[] {
         String.class, SeqPropertyHolder.class
      });

   private static final Method LOGON_WITH_TOKEN_EX3_IJC = ProxyHelper.method(
      LogonEx3Operations.class,
      "LogonWithTokenEx3",
      new Class[] {
         Integer.TYPE, String.class, StringHolder.class
      });

   private static final Method LOGON_WITH_TOKEN_EX4_IJJC = ProxyHelper.method(
      LogonEx4Operations.class,
      "LogonWithTokenEx4",
      new Class[] {
         Integer.TYPE, String.class, String.class, StringHolder.class
      });

   /**
    * The declaring interface passed here is LogonEx5Operations, whereas the older operations use
    * the interface that first declared them, such as LogonOperations or LogonEx3Operations.
    */
   private static final Method LOGON_WITH_TOKEN_EX5_IBBLC = ProxyHelper.method(
      LogonEx5Operations.class,
      "LogonWithTokenEx5",
      new Class[] {
         Integer.TYPE, byte[].class, byte[].class, Long.TYPE, SeqOctetHolder.class
      });

   private static final Method TRUSTED_LOGON_IBBLCC = ProxyHelper.method(
      LogonEx5Operations.class,
      "TrustedLogon",
      new Class[] {
         Integer.TYPE, byte[].class, byte[].class, Long.TYPE, SeqOctetHolder.class,
         SeqOctetHolder.class
      });

   private static final Method USER_LOGON_BJCC = ProxyHelper.method(
      LogonOperations.class,
      "UserLogon",
      new Class[] {
         byte[].class, String.class, SeqPropertyHolder.class, SeqOctetHolder.class
      });

   private static final Method USER_LOGON_EX3_IBJCC = ProxyHelper.method(
      LogonEx3Operations.class,
      "UserLogonEx3",
      new Class[] {
         Integer.TYPE, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class
      });

   private static final Method USER_LOGON_EX4_IJBJCC = ProxyHelper.method(
      LogonEx4Operations.class,
      "UserLogonEx4",
      new Class[] {
         Integer.TYPE, String.class, byte[].class, String.class, StringHolder.class, SeqOctetHolder.class
      });

   private static final Method USER_LOGON_EX5_IBBJLCC = ProxyHelper.method(
      LogonEx5Operations.class,
      "UserLogonEx5",
      new Class[] {
         Integer.TYPE, byte[].class, byte[].class, String.class, Long.TYPE, SeqOctetHolder.class,
         SeqOctetHolder.class
      });

   /**
    * The two _create_request constants share a name and differ only in their parameter class
    * arrays; the four-argument and six-argument overloads below must each pass their own constant.
    */
   private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_create_request",
      new Class[] {
         Context.class, String.class, NVList.class, NamedValue.class
      });

   private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_create_request",
      new Class[] {
         Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class,
         ContextList.class
      });

   /**
    * A null class array stands for an operation with no parameters; the matching forwarding
    * methods also pass null rather than an empty array as their arguments.
    */
   private static final Method _DUPLICATE = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_duplicate",
      null);

   private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_get_domain_managers",
      null);

   private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_get_interface_def",
      null);

   private static final Method _GET_POLICY_I = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_get_policy",
      new Class[] {
         Integer.TYPE
      });

   private static final Method _HASH_I = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_hash",
      new Class[] {
         Integer.TYPE
      });

   private static final Method _IS_A_J = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_is_a",
      new Class[] {
         String.class
      });

   private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_is_equivalent",
      new Class[] {
         com.dranetor.thirdparty.org.omg.CORBA.Object.class
      });

   private static final Method _NON_EXISTENT = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_non_existent",
      null);

   private static final Method _RELEASE = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_release",
      null);

   private static final Method _REQUEST_J = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_request",
      new Class[] {
         String.class
      });

   private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(
      com.dranetor.thirdparty.org.omg.CORBA.Object.class,
      "_set_policy_override",
      new Class[] {
         Policy[].class,
         SetOverrideType.class
      });

   private static final Method FREE = ProxyHelper.method(LogonOperations.class, "free", null);

   private static final Method FREE_EX3_I = ProxyHelper.method(
      LogonEx3Operations.class,
      "freeEx3",
      new Class[] {
         Integer.TYPE
      });

   /**
    * Set only by the constructors and never reassigned; every forwarding method sends its call
    * through it.
    */
   private IProxyHandler m_handler;

   /**
    * Passed unchanged as the third argument of every handler call, so a new map set here affects
    * all calls made afterwards.
    */
   private Map m_context;

   public Map getContext() {
      return m_context;
   }

   /**
    * Stores the given reference as it is, so later changes a caller makes to that map object are
    * seen by later calls.
    */
   public void setContext(Map context) {
      m_context = context;
   }

   _LogonEx5Proxy(IProxyHandler handler) {
      m_handler = handler;
      // Without an explicit map the proxy starts with IProxyHandler.NO_CONTEXT, so m_context is
      // never left unassigned after construction.
      m_context = IProxyHandler.NO_CONTEXT;
   }

   _LogonEx5Proxy(IProxyHandler handler, Map context) {
      m_handler = handler;
      m_context = context;
   }

   public int ContinueLogon(
      byte[] token,
      String statid,
      SeqPropertyHolder parms,
      SeqOctetHolder tokenOut) throws oca_abuse {
      // The holder arguments go into the array as the same objects, so any value the handler
      // stores in parms or tokenOut is what the caller reads after the call returns.
      Object[] _param_array = { token, statid, parms, tokenOut };
      try {
         Object _result = m_handler.invoke(CONTINUE_LOGON_BJCC, _param_array, m_context);
         // The handler must return an Integer for this operation; the cast and unboxing turn it
         // into the int return value.
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            // This catch has to come before the general one so that the declared oca_abuse reaches
            // the caller as itself instead of going through the cast below.
            throw e;

         }
      } catch (Exception e) {
         // Any exception other than oca_abuse is rethrown as a RuntimeException, since the
         // interface declares no other checked exception for this method.
         throw ((RuntimeException)e);
      }
   }

   public int ContinueLogonEx3(
      int csDomInfo,
      byte[] token,
      String statid,
      StringHolder streamParms,
      SeqOctetHolder tokenOut) throws oca_abuse {
      // An Object array cannot hold an int, so csDomInfo is boxed; the Integer matches the
      // Integer.TYPE entry at the same position in CONTINUE_LOGON_EX3_IBJCC.
      Object[] _param_array = { new Integer(csDomInfo), token, statid, streamParms, tokenOut };
      try {
         Object _result = m_handler.invoke(CONTINUE_LOGON_EX3_IBJCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int ContinueLogonEx4(
      int csDomInfo,
      String statid,
      byte[] proof,
      String signature,
      StringHolder streamParms,
      SeqOctetHolder tokenOut) throws oca_abuse {
      // The argument order here is csDomInfo, statid, proof, signature, which differs from
      // ContinueLogonEx3, where the byte array comes before the string; the array must follow this
      // method's own order.
      Object[] _param_array = { new Integer(csDomInfo), statid, proof, signature, streamParms, tokenOut };
      try {
         Object _result = m_handler.invoke(CONTINUE_LOGON_EX4_IJBJCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int ContinueLogonEx5(
      int csDomInfo,
      byte[] proof,
      byte[] proofver,
      String statid,
      long features,
      SeqOctetHolder logonTok,
      SeqOctetHolder tokenOut) throws oca_abuse {
      // For example, ContinueLogonEx5(7, p, pv, "s", 3L, a, b) builds {Integer 7, p, pv, "s", Long
      // 3, a, b}, seven entries lining up one to one with the seven classes of
      // CONTINUE_LOGON_EX5_IBBJLCC.
      Object[] _param_array = {
         new Integer(csDomInfo), proof, proofver, statid, new Long(features), logonTok, tokenOut
      };
      try {
         Object _result = m_handler.invoke(CONTINUE_LOGON_EX5_IBBJLCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public void GetParams(String statid, SeqPropertyHolder props) throws oca_abuse {
      Object[] _param_array = { statid, props };
      try {
         // Whatever the handler returns is ignored; the only results of this call are what ends up
         // in the props holder.
         m_handler.invoke(GET_PARAMS_JC, _param_array, m_context);
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public void GetParamsEx3(int oper, String statid, StringHolder streamParms) throws oca_abuse {
      Object[] _param_array = { new Integer(oper), statid, streamParms };
      try {
         // As with GetParams, the handler's return value is dropped and the output travels back
         // through streamParms.
         m_handler.invoke(GET_PARAMS_EX3_IJC, _param_array, m_context);
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int LogonWithToken(byte[] melshinToken, SeqPropertyHolder props) throws oca_abuse {
      // The token array and props holder are passed as the same objects, without copying, so any
      // change the handler makes to them is seen by the caller.
      Object[] _param_array = { melshinToken, props };
      try {
         Object _result = m_handler.invoke(LOGON_WITH_TOKEN_BC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int LogonWithTokenEx(String levitateToken, SeqPropertyHolder props) throws oca_abuse {
      Object[] _param_array = { levitateToken, props };
      try {
         Object _result = m_handler.invoke(LOGON_WITH_TOKEN_EX_JC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int LogonWithTokenEx3(int csDomInfo, String token, StringHolder streamParms) throws oca_abuse {
      Object[] _param_array = { new Integer(csDomInfo), token, streamParms };
      try {
         Object _result = m_handler.invoke(LOGON_WITH_TOKEN_EX3_IJC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int LogonWithTokenEx4(
      int csDomInfo,
      String token,
      String signature,
      StringHolder streamParms) throws oca_abuse {
      Object[] _param_array = { new Integer(csDomInfo), token, signature, streamParms };
      try {
         Object _result = m_handler.invoke(LOGON_WITH_TOKEN_EX4_IJJC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int LogonWithTokenEx5(
      int csDomInfo,
      byte[] fairjourney,
      byte[] magicword,
      long features,
      SeqOctetHolder tokenOut) throws oca_abuse {
      // Both byte arrays are passed as is, while csDomInfo and features are boxed to match the
      // Integer.TYPE and Long.TYPE entries of LOGON_WITH_TOKEN_EX5_IBBLC.
      Object[] _param_array = { new Integer(csDomInfo), fairjourney, magicword, new Long(features), tokenOut };
      try {
         Object _result = m_handler.invoke(LOGON_WITH_TOKEN_EX5_IBBLC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int TrustedLogon(
      int csDomInfo,
      byte[] eluosyToken,
      byte[] auth_cookie,
      long features,
      SeqOctetHolder levToken,
      SeqOctetHolder logonTokenId) throws oca_abuse {
      // The two holders occupy the last two positions, in the same order as the two SeqOctetHolder
      // classes of TRUSTED_LOGON_IBBLCC, so the handler can fill each separately.
      Object[] _param_array = {
         new Integer(csDomInfo), eluosyToken, auth_cookie, new Long(features), levToken,
         logonTokenId
      };
      try {
         Object _result = m_handler.invoke(TRUSTED_LOGON_IBBLCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int UserLogon(
      byte[] token,
      String userCert,
      SeqPropertyHolder props,
      SeqOctetHolder tokenOut) throws oca_abuse {
      Object[] _param_array = { token, userCert, props, tokenOut };
      try {
         Object _result = m_handler.invoke(USER_LOGON_BJCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int UserLogonEx3(
      int csDomInfo,
      byte[] token,
      String userCert,
      StringHolder streamParms,
      SeqOctetHolder tokenOut) throws oca_abuse {
      Object[] _param_array = { new Integer(csDomInfo), token, userCert, streamParms, tokenOut };
      try {
         Object _result = m_handler.invoke(USER_LOGON_EX3_IBJCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int UserLogonEx4(
      int csDomInfo,
      String userCert,
      byte[] proof,
      String signature,
      StringHolder streamParms,
      SeqOctetHolder tokenOut) throws oca_abuse {
      Object[] _param_array = { new Integer(csDomInfo), userCert, proof, signature, streamParms, tokenOut };
      try {
         Object _result = m_handler.invoke(USER_LOGON_EX4_IJBJCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int UserLogonEx5(
      int csDomInfo,
      byte[] proof,
      byte[] proofver,
      String logontok,
      long features,
      SeqOctetHolder parameters,
      SeqOctetHolder tokenOut) throws oca_abuse {
      // UserLogonEx5 and ContinueLogonEx5 build arrays of the same shape, so what tells the two
      // calls apart for the handler is the Method constant passed with the array.
      Object[] _param_array = {
         new Integer(csDomInfo), proof, proofver, logontok, new Long(features), parameters, tokenOut
      };
      try {
         Object _result = m_handler.invoke(USER_LOGON_EX5_IBBJLCC, _param_array, m_context);
         return ((Integer)_result).intValue();
      } catch (oca_abuse e) {
         {
            throw e;

         }
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public Request _create_request(
      Context ctx,
      String operation,
      NVList arg_list,
      NamedValue result) {
      Object[] _param_array = { ctx, operation, arg_list, result };
      try {
         // This operation declares no checked exception, so only the general catch is needed and a
         // non-null result must be a Request for the cast to succeed.
         Object _result = m_handler.invoke(_CREATE_REQUEST_CJCC, _param_array, m_context);
         return (Request)_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public Request _create_request(
      Context ctx,
      String operation,
      NVList arg_list,
      NamedValue result,
      ExceptionList exclist,
      ContextList ctxlist) {
      Object[] _param_array = { ctx, operation, arg_list, result, exclist, ctxlist };
      try {
         Object _result = m_handler.invoke(_CREATE_REQUEST_CJCCCC, _param_array, m_context);
         return (Request)_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
      try {
         // The null argument array matches the null parameter class array used to build
         // _DUPLICATE.
         Object _result = m_handler.invoke(_DUPLICATE, null, m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public DomainManager[] _get_domain_managers() {
      try {
         Object _result = m_handler.invoke(_GET_DOMAIN_MANAGERS, null, m_context);
         // The handler's result is cast directly to a DomainManager array, so it must return that
         // array type or null.
         return (DomainManager[])_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
      try {
         Object _result = m_handler.invoke(_GET_INTERFACE_DEF, null, m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public Policy _get_policy(int policy_type) {
      Object[] _param_array = { new Integer(policy_type) };
      try {
         Object _result = m_handler.invoke(_GET_POLICY_I, _param_array, m_context);
         return (Policy)_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public int _hash(int maximum) {
      Object[] _param_array = { new Integer(maximum) };
      try {
         Object _result = m_handler.invoke(_HASH_I, _param_array, m_context);
         // The maximum bound is boxed into the array; the returned hash is unboxed from an Integer
         // the handler must supply.
         return ((Integer)_result).intValue();
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public boolean _is_a(String repositoryIdentifier) {
      Object[] _param_array = { repositoryIdentifier };
      try {
         Object _result = m_handler.invoke(_IS_A_J, _param_array, m_context);
         // A null result from the handler would fail at the unboxing step, so the handler has to
         // return a Boolean here.
         return ((Boolean)_result).booleanValue();
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other_object) {
      Object[] _param_array = { other_object };
      try {
         Object _result = m_handler.invoke(_IS_EQUIVALENT_C, _param_array, m_context);
         return ((Boolean)_result).booleanValue();
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public boolean _non_existent() {
      try {
         Object _result = m_handler.invoke(_NON_EXISTENT, null, m_context);
         return ((Boolean)_result).booleanValue();
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public void _release() {
      try {
         m_handler.invoke(_RELEASE, null, m_context);
         // Nothing is expected back; any return value from the handler is discarded.
         return;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public Request _request(String operation) {
      Object[] _param_array = { operation };
      try {
         Object _result = m_handler.invoke(_REQUEST_J, _param_array, m_context);
         return (Request)_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType set_add) {
      Object[] _param_array = { policies, set_add };
      try {
         Object _result = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, _param_array, m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)_result;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public void free() {
      try {
         // Uses the FREE constant declared on LogonOperations with a null argument array, matching
         // its null parameter class array.
         m_handler.invoke(FREE, null, m_context);
         return;
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }

   public void freeEx3(int csDomInfo) {
      // Unlike free, this variant passes one boxed int, so its array has exactly one entry to
      // match FREE_EX3_I.
      Object[] _param_array = { new Integer(csDomInfo) };
      try {
         m_handler.invoke(FREE_EX3_I, _param_array, m_context);
      } catch (Exception e) {
         throw ((RuntimeException)e);
      }
   }
}
