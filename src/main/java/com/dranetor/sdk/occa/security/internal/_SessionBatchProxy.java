/*
 * Forwards every session, batch and CORBA object operation to a shared IProxyHandler, so the proxy
 * itself holds no logic beyond marshalling. Each method packs its arguments into an Object array
 * in declared order and calls the handler's invoke with a prebuilt reflective Method constant and
 * the current context map. It then casts the returned Object to the declared return type. The
 * context map is the only mutable state and is passed on every call, so setContext changes the
 * context seen by all later calls on the same instance.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionEx;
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
 * Implements the batch, extended-session and CORBA object contracts at once, so one handler
 * receives calls meant for any of them, told apart only by the Method passed in.
 */
class _SessionBatchProxy implements SessionBatchOperations, SessionEx, IDLEntity {
   /**
    * Each Method constant is looked up once, when the class initializes, and its Class array must
    * match both the interface signature and the order in which the matching proxy method fills its
    * params array; a mismatch surfaces only when the handler uses the Method.
    */
   private static final Method ADM_GET_USER_ID_JJCC = ProxyHelper.method(SessionOperations.class, "AdmGetUserId", new Class[]{String.class, String.class, StringHolder.class, StringHolder.class});
   private static final Method ADM_GET_USER_NAME_JJCC = ProxyHelper.method(SessionOperations.class, "AdmGetUserName", new Class[]{String.class, String.class, StringHolder.class, StringHolder.class});
   private static final Method ADM_VALIDATE_GROUP_JJC = ProxyHelper.method(SessionOperations.class, "AdmValidateGroup", new Class[]{String.class, String.class, StringHolder.class});
   private static final Method ADM_VALIDATE_USER_JJC = ProxyHelper.method(SessionOperations.class, "AdmValidateUser", new Class[]{String.class, String.class, StringHolder.class});
   private static final Method CHANGE_PASSWORD_JJ = ProxyHelper.method(SessionOperations.class, "ChangePassword", new Class[]{String.class, String.class});
   private static final Method GET_LOGON_TOKEN_JIIC = ProxyHelper.method(SessionOperations.class, "GetLogonToken", new Class[]{String.class, Integer.TYPE, Integer.TYPE, SeqOctetHolder.class});
   private static final Method GET_LOGON_TOKEN_EX_JIIC = ProxyHelper.method(SessionExOperations.class, "GetLogonTokenEx", new Class[]{String.class, Integer.TYPE, Integer.TYPE, StringHolder.class});
   private static final Method GET_PASSWORD_EXPIRY_C = ProxyHelper.method(SessionOperations.class, "GetPasswordExpiry", new Class[]{IntHolder.class});
   private static final Method GET_SECONDARY_CREDENTIAL_JC = ProxyHelper.method(SessionOperations.class, "GetSecondaryCredential", new Class[]{String.class, StringHolder.class});
   private static final Method GET_USER_INFO_CCCC = ProxyHelper.method(SessionOperations.class, "GetUserInfo", new Class[]{StringHolder.class, StringHolder.class, StringHolder.class, StringHolder.class});
   private static final Method GET_V7LOGON_TOKEN_JC = ProxyHelper.method(SessionOperations.class, "GetV7LogonToken", new Class[]{String.class, SeqOctetHolder.class});
   private static final Method PROCESS_CC = ProxyHelper.method(SessionBatchOperations.class, "Process", new Class[]{BatchInChunk[].class, BatchOutStreamHolder.class});
   private static final Method RELEASE_TOKEN_B = ProxyHelper.method(SessionOperations.class, "ReleaseToken", new Class[]{byte[].class});
   private static final Method RELEASE_TOKEN_EX_J = ProxyHelper.method(SessionExOperations.class, "ReleaseTokenEx", new Class[]{String.class});
   private static final Method SET_SECONDARY_CREDENTIAL_JJ = ProxyHelper.method(SessionOperations.class, "SetSecondaryCredential", new Class[]{String.class, String.class});
   /**
    * A null parameter-type array is used for no-argument operations, and the matching proxy
    * methods likewise pass a null params array rather than an empty one.
    */
   private static final Method USER_LOGOFF = ProxyHelper.method(SessionOperations.class, "UserLogoff", (Class[])null);
   /**
    * The two _create_request constants differ only in parameter list, which is how reflection
    * tells the overloads apart; each overload below uses the constant whose types match its own
    * signature.
    */
   private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class});
   private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});
   private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", (Class[])null);
   private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", (Class[])null);
   private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", (Class[])null);
   private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[]{Integer.TYPE});
   private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[]{Integer.TYPE});
   private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[]{String.class});
   private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[]{com.dranetor.thirdparty.org.omg.CORBA.Object.class});
   private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", (Class[])null);
   private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", (Class[])null);
   private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[]{String.class});
   private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[]{Policy[].class, SetOverrideType.class});
   private static final Method FREE = ProxyHelper.method(SessionOperations.class, "free", (Class[])null);
   /**
    * Receives every forwarded call; it is set only by the constructors and never replaced
    * afterwards.
    */
   private IProxyHandler m_handler;
   /**
    * Sent as the third argument of every invoke call, so its current value applies to each call
    * made after it was set.
    */
   private Map m_context;

   /**
    * With no context given, the handler's shared NO_CONTEXT value is used, so invoke is handed
    * that value rather than null.
    */
   _SessionBatchProxy(IProxyHandler handler) {
      this.m_handler = handler;
      this.m_context = IProxyHandler.NO_CONTEXT;
   }

   /**
    * The given map is stored as is, with no copy or null check, so later changes to that map are
    * seen by subsequent calls.
    */
   _SessionBatchProxy(IProxyHandler handler, Map context) {
      this.m_handler = handler;
      this.m_context = context;
   }

   public Map getContext() {
      return this.m_context;
   }

   /**
    * Swapping the context affects only calls made after this returns; a call already inside invoke
    * has already read the field.
    */
   public void setContext(Map context) {
      this.m_context = context;
   }

   public int AdmGetUserId(String p0, String p1, StringHolder p2, StringHolder p3) throws oca_abuse {
      // Holder objects go into the array by reference, so whatever the handler writes to their
      // value fields is what the caller reads after return.
      Object[] params = new Object[]{p0, p1, p2, p3};

      try {
         Object result = this.m_handler.invoke(ADM_GET_USER_ID_JJCC, params, this.m_context);
         // Unboxing the Integer means a null result from the handler throws NullPointerException
         // here, and a non-Integer result throws ClassCastException.
         return (Integer)result;
      } catch (oca_abuse e) {
         // The declared checked exception is rethrown unchanged, so callers see exactly the
         // instance the handler raised.
         throw e;
      } catch (Exception e) {
         // The cast succeeds only for unchecked exceptions; any other checked exception from
         // invoke would surface as a ClassCastException instead.
         throw (RuntimeException)e;
      }
   }

   public int AdmGetUserName(String p0, String p1, StringHolder p2, StringHolder p3) throws oca_abuse {
      Object[] params = new Object[]{p0, p1, p2, p3};

      try {
         Object result = this.m_handler.invoke(ADM_GET_USER_NAME_JJCC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int AdmValidateGroup(String p0, String p1, StringHolder p2) throws oca_abuse {
      Object[] params = new Object[]{p0, p1, p2};

      try {
         Object result = this.m_handler.invoke(ADM_VALIDATE_GROUP_JJC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int AdmValidateUser(String p0, String p1, StringHolder p2) throws oca_abuse {
      Object[] params = new Object[]{p0, p1, p2};

      try {
         Object result = this.m_handler.invoke(ADM_VALIDATE_USER_JJC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int ChangePassword(String p0, String p1) throws oca_abuse {
      Object[] params = new Object[]{p0, p1};

      try {
         Object result = this.m_handler.invoke(CHANGE_PASSWORD_JJ, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int GetLogonToken(String p0, int p1, int p2, SeqOctetHolder p3) throws oca_abuse {
      // The int arguments are boxed so they fit in the Object array, matching the Integer.TYPE
      // entries in the constant; for example, arguments (s, 5, 0, h) become {s, Integer(5),
      // Integer(0), h}.
      Object[] params = new Object[]{p0, new Integer(p1), new Integer(p2), p3};

      try {
         Object result = this.m_handler.invoke(GET_LOGON_TOKEN_JIIC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int GetLogonTokenEx(String p0, int p1, int p2, StringHolder p3) throws oca_abuse {
      // Same boxing and ordering as GetLogonToken, but the output goes to a StringHolder instead
      // of a SeqOctetHolder, matching a different constant and interface.
      Object[] params = new Object[]{p0, new Integer(p1), new Integer(p2), p3};

      try {
         Object result = this.m_handler.invoke(GET_LOGON_TOKEN_EX_JIIC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * Its only argument is an IntHolder, so any value beyond the int return travels back through
    * that holder.
    */
   public int GetPasswordExpiry(IntHolder p0) throws oca_abuse {
      Object[] params = new Object[]{p0};

      try {
         Object result = this.m_handler.invoke(GET_PASSWORD_EXPIRY_C, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int GetSecondaryCredential(String p0, StringHolder p1) throws oca_abuse {
      Object[] params = new Object[]{p0, p1};

      try {
         Object result = this.m_handler.invoke(GET_SECONDARY_CREDENTIAL_JC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * All four arguments are holders and none carries input by type alone; whatever the handler
    * puts in them is what the caller gets.
    */
   public int GetUserInfo(StringHolder p0, StringHolder p1, StringHolder p2, StringHolder p3) throws oca_abuse {
      Object[] params = new Object[]{p0, p1, p2, p3};

      try {
         Object result = this.m_handler.invoke(GET_USER_INFO_CCCC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int GetV7LogonToken(String p0, SeqOctetHolder p1) throws oca_abuse {
      Object[] params = new Object[]{p0, p1};

      try {
         Object result = this.m_handler.invoke(GET_V7LOGON_TOKEN_JC, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * Same pattern as the int-returning methods, but the handler's return value is discarded; any
    * output arrives only through the BatchOutStreamHolder.
    */
   public void Process(BatchInChunk[] p0, BatchOutStreamHolder p1) throws oca_abuse {
      Object[] params = new Object[]{p0, p1};

      try {
         this.m_handler.invoke(PROCESS_CC, params, this.m_context);
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The byte array is placed in the params array as given, not copied here, so the handler sees
    * the caller's array.
    */
   public int ReleaseToken(byte[] p0) throws oca_abuse {
      Object[] params = new Object[]{p0};

      try {
         Object result = this.m_handler.invoke(RELEASE_TOKEN_B, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int ReleaseTokenEx(String p0) throws oca_abuse {
      Object[] params = new Object[]{p0};

      try {
         Object result = this.m_handler.invoke(RELEASE_TOKEN_EX_J, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int SetSecondaryCredential(String p0, String p1) throws oca_abuse {
      Object[] params = new Object[]{p0, p1};

      try {
         Object result = this.m_handler.invoke(SET_SECONDARY_CREDENTIAL_JJ, params, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * No arguments, so invoke gets a null params array, in keeping with the null type array in
    * USER_LOGOFF.
    */
   public int UserLogoff() throws oca_abuse {
      try {
         Object result = this.m_handler.invoke(USER_LOGOFF, (Object[])null, this.m_context);
         return (Integer)result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The CORBA object methods catch only Exception, since their signatures declare no checked
    * exception, so anything the handler throws goes through the RuntimeException cast.
    */
   public Request _create_request(Context p0, String p1, NVList p2, NamedValue p3) {
      Object[] params = new Object[]{p0, p1, p2, p3};

      try {
         Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCC, params, this.m_context);
         return (Request)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The six-argument overload packs all six values, in signature order, so the handler can tell
    * it apart from the four-argument form by its Method.
    */
   public Request _create_request(Context p0, String p1, NVList p2, NamedValue p3, ExceptionList p4, ContextList p5) {
      Object[] params = new Object[]{p0, p1, p2, p3, p4, p5};

      try {
         Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, params, this.m_context);
         return (Request)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The returned reference is whatever the handler supplies, cast to the CORBA Object type; a
    * result of another type throws ClassCastException.
    */
   public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
      try {
         Object result = this.m_handler.invoke(_DUPLICATE, (Object[])null, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public DomainManager[] _get_domain_managers() {
      try {
         Object result = this.m_handler.invoke(_GET_DOMAIN_MANAGERS, (Object[])null, this.m_context);
         return ((DomainManager[])result);
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
      try {
         Object result = this.m_handler.invoke(_GET_INTERFACE_DEF, (Object[])null, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public Policy _get_policy(int p0) {
      // The policy type int is boxed to match the Integer.TYPE entry in _GET_POLICY_I.
      Object[] params = new Object[]{new Integer(p0)};

      try {
         Object result = this.m_handler.invoke(_GET_POLICY_I, params, this.m_context);
         return (Policy)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * Both the bound argument and the hash come through boxing: p0 goes out as an Integer, and the
    * Integer result is unboxed on return, so a null result throws NullPointerException.
    */
   public int _hash(int p0) {
      Object[] params = new Object[]{new Integer(p0)};

      try {
         Object result = this.m_handler.invoke(_HASH_I, params, this.m_context);
         return (Integer)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public boolean _is_a(String p0) {
      Object[] params = new Object[]{p0};

      try {
         Object result = this.m_handler.invoke(_IS_A_J, params, this.m_context);
         // Unboxing the Boolean means a null result throws NullPointerException, not a false
         // answer.
         return (Boolean)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object p0) {
      Object[] params = new Object[]{p0};

      try {
         Object result = this.m_handler.invoke(_IS_EQUIVALENT_C, params, this.m_context);
         return (Boolean)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public boolean _non_existent() {
      try {
         Object result = this.m_handler.invoke(_NON_EXISTENT, (Object[])null, this.m_context);
         return (Boolean)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The release is forwarded without any local state change; m_handler and m_context stay as they
    * were after the call.
    */
   public void _release() {
      try {
         this.m_handler.invoke(_RELEASE, (Object[])null, this.m_context);
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The operation name is passed through without checks; building the Request is left entirely to
    * the handler.
    */
   public Request _request(String p0) {
      Object[] params = new Object[]{p0};

      try {
         Object result = this.m_handler.invoke(_REQUEST_J, params, this.m_context);
         return (Request)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The policy array and override type are passed in that order, matching
    * _SET_POLICY_OVERRIDE_CC; the returned object is whatever the handler supplies.
    */
   public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] p0, SetOverrideType p1) {
      Object[] params = new Object[]{p0, p1};

      try {
         Object result = this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, params, this.m_context);
         return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * Like _release, this forwards with a null params array, ignores any result, and leaves the
    * proxy's own fields untouched.
    */
   public void free() {
      try {
         this.m_handler.invoke(FREE, (Object[])null, this.m_context);
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }
}
