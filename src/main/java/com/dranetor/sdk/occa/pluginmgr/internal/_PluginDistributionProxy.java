/*
 * Forwards every call on a plugin distribution service reference to a pluggable IProxyHandler
 * instead of doing any work locally. Each public method packs its arguments into an Object array,
 * boxing primitives, and passes that array to m_handler.invoke together with a Method constant and
 * the current context map. The Method constants are looked up once in the static initializer, and
 * the declared parameter types there match the argument arrays built in the methods. The handler's
 * return value is cast back to the declared type, and exceptions are rethrown according to each
 * method's throws clause.
 */
package com.dranetor.sdk.occa.pluginmgr.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginDistributionPackage.plugin_category;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAd.PluginListener;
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
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Implements both the service operations and the CORBA object operations, so callers can use it
 * wherever either interface is expected while every call goes through one handler.
 */
class _PluginDistributionProxy implements PluginDistributionOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity {
   /**
    * Each constant names the interface method the handler should carry out; they are static and
    * final, so the lookup is shared by every proxy instance.
    */
   private static final Method _CREATE_REQUEST_CJCCCC;
   private static final Method _CREATE_REQUEST_CJCC;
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
   private static final Method DOWNLOAD_PLUGIN_JC;
   private static final Method DOWNLOAD_PLUGIN_BY_TYPE_SC;
   private static final Method FREE;
   private static final Method GET_PLUGIN_INFO_J;
   private static final Method GET_PLUGIN_INFO_BY_TYPE_S;
   private static final Method GET_PLUGIN_INFOS_C;
   /**
    * Receives every call made on this proxy; the proxy keeps no other state besides the context.
    */
   private IProxyHandler m_handler;
   /**
    * Passed unchanged as the third argument of every invoke call, so the handler sees whichever
    * map is current at the moment of the call.
    */
   private Map m_context;

   /**
    * Starts with IProxyHandler.NO_CONTEXT, so invoke always gets a context argument even when the
    * caller supplies none.
    */
   _PluginDistributionProxy(IProxyHandler handler) {
      this.m_handler = handler;
      this.m_context = IProxyHandler.NO_CONTEXT;
   }

   /**
    * Keeps the map reference as given; later changes the caller makes to that map are seen by
    * subsequent calls.
    */
   _PluginDistributionProxy(IProxyHandler handler, Map context) {
      this.m_handler = handler;
      this.m_context = context;
   }

   public Map getContext() {
      return this.m_context;
   }

   /**
    * Replaces the map used by all later calls on this proxy; calls already in progress have
    * already read the old value.
    */
   public void setContext(Map context) {
      this.m_context = context;
   }

   public Request _create_request(Context ctx, String operation, NVList argList, NamedValue resultValue, ExceptionList exceptions, ContextList contexts) {
      // Argument order must match the Class array given for _CREATE_REQUEST_CJCCCC in the static
      // initializer, since the handler pairs values with that signature.
      Object[] params = new Object[]{ctx, operation, argList, resultValue, exceptions, contexts};
      Request result = null;

      try {
         result = (Request)this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, params, this.m_context);
         return result;
      } catch (Exception e) {
         // The cast assumes the handler throws only unchecked exceptions here, because this method
         // declares no checked ones.
         throw (RuntimeException)e;
      }
   }

   /**
    * The four-argument overload uses its own constant, so the handler can tell the two
    * _create_request signatures apart.
    */
   public Request _create_request(Context ctx, String operation, NVList argList, NamedValue resultValue) {
      Object[] params = new Object[]{ctx, operation, argList, resultValue};
      Request result = null;

      try {
         result = (Request)this.m_handler.invoke(_CREATE_REQUEST_CJCC, params, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
      com.dranetor.thirdparty.org.omg.CORBA.Object result = null;

      try {
         // Operations without parameters pass a null array, matching the null Class array used
         // when their Method was looked up.
         result = (com.dranetor.thirdparty.org.omg.CORBA.Object)this.m_handler.invoke(_DUPLICATE, (Object[])null, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public DomainManager[] _get_domain_managers() {
      DomainManager[] result = null;

      try {
         result = (DomainManager[])this.m_handler.invoke(_GET_DOMAIN_MANAGERS, (Object[])null, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
      com.dranetor.thirdparty.org.omg.CORBA.Object result = null;

      try {
         result = (com.dranetor.thirdparty.org.omg.CORBA.Object)this.m_handler.invoke(_GET_INTERFACE_DEF, (Object[])null, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public Policy _get_policy(int policyType) {
      // The int is boxed into an Integer because the argument array holds objects; this matches
      // Integer.TYPE in the lookup of _GET_POLICY_I.
      Object[] params = new Object[]{new Integer(policyType)};
      Policy result = null;

      try {
         result = (Policy)this.m_handler.invoke(_GET_POLICY_I, params, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public int _hash(int maximum) {
      Object[] params = new Object[]{new Integer(maximum)};
      Integer result = null;

      try {
         result = (Integer)this.m_handler.invoke(_HASH_I, params, this.m_context);
         // Returning the Integer unboxes it, so a null result from the handler causes a
         // NullPointerException here.
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public boolean _is_a(String repositoryId) {
      Object[] params = new Object[]{repositoryId};
      Boolean result = null;

      try {
         result = (Boolean)this.m_handler.invoke(_IS_A_J, params, this.m_context);
         // Unboxing of the Boolean result means the handler must return a non-null value for this
         // call.
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other) {
      Object[] params = new Object[]{other};
      Boolean result = null;

      try {
         result = (Boolean)this.m_handler.invoke(_IS_EQUIVALENT_C, params, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public boolean _non_existent() {
      Boolean result = null;

      try {
         result = (Boolean)this.m_handler.invoke(_NON_EXISTENT, (Object[])null, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The handler's return value is ignored because _release returns nothing.
    */
   public void _release() {
      try {
         this.m_handler.invoke(_RELEASE, (Object[])null, this.m_context);
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public Request _request(String operation) {
      Object[] params = new Object[]{operation};
      Request result = null;

      try {
         result = (Request)this.m_handler.invoke(_REQUEST_J, params, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType setAdd) {
      Object[] params = new Object[]{policies, setAdd};
      com.dranetor.thirdparty.org.omg.CORBA.Object result = null;

      try {
         result = (com.dranetor.thirdparty.org.omg.CORBA.Object)this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, params, this.m_context);
         return result;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The argument array holds name then listener, in the order of the Class array for
    * DOWNLOAD_PLUGIN_JC.
    */
   public boolean downloadPlugin(String name, PluginListener listener) throws oca_abuse {
      Object[] params = new Object[]{name, listener};
      Boolean result = null;

      try {
         result = (Boolean)this.m_handler.invoke(DOWNLOAD_PLUGIN_JC, params, this.m_context);
         return result;
      } catch (oca_abuse e) {
         // oca_abuse is caught before Exception so that the declared checked exception reaches the
         // caller as itself; with only the general catch, it would go through the RuntimeException
         // cast instead.
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public boolean downloadPluginByType(short type, PluginListener listener) throws oca_abuse {
      // The short is boxed into a Short to match Short.TYPE in the lookup of
      // DOWNLOAD_PLUGIN_BY_TYPE_SC.
      Object[] params = new Object[]{new Short(type), listener};
      Boolean result = null;

      try {
         result = (Boolean)this.m_handler.invoke(DOWNLOAD_PLUGIN_BY_TYPE_SC, params, this.m_context);
         return result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * free declares no checked exception, so it uses the single RuntimeException catch like the
    * CORBA object operations.
    */
   public void free() {
      try {
         this.m_handler.invoke(FREE, (Object[])null, this.m_context);
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * A String result is passed back as is, so a null from the handler reaches the caller as null.
    */
   public String getPluginInfo(String name) throws oca_abuse {
      Object[] params = new Object[]{name};
      String result = null;

      try {
         result = (String)this.m_handler.invoke(GET_PLUGIN_INFO_J, params, this.m_context);
         return result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   public String getPluginInfoByType(short type) throws oca_abuse {
      Object[] params = new Object[]{new Short(type)};
      String result = null;

      try {
         result = (String)this.m_handler.invoke(GET_PLUGIN_INFO_BY_TYPE_S, params, this.m_context);
         return result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   /**
    * The category value is passed through unchanged as the only element of the argument array.
    */
   public String[] getPluginInfos(plugin_category category) throws oca_abuse {
      Object[] params = new Object[]{category};
      String[] result = null;

      try {
         // The whole array returned by the handler is handed to the caller, without copying it.
         result = ((String[])this.m_handler.invoke(GET_PLUGIN_INFOS_C, params, this.m_context));
         return result;
      } catch (oca_abuse e) {
         throw e;
      } catch (Exception e) {
         throw (RuntimeException)e;
      }
   }

   static {
      // ProxyHelper.method resolves each Method from its declaring interface, its name and its
      // parameter types; the CORBA object operations are looked up on the CORBA Object interface
      // and the service operations on PluginDistributionOperations.
      _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});
      _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class});
      // A null Class array looks up the method with no parameters.
      _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", (Class[])null);
      _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", (Class[])null);
      _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", (Class[])null);
      _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[]{Integer.TYPE});
      _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[]{Integer.TYPE});
      _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[]{String.class});
      _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[]{com.dranetor.thirdparty.org.omg.CORBA.Object.class});
      _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", (Class[])null);
      _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", (Class[])null);
      _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[]{String.class});
      _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[]{Policy[].class, SetOverrideType.class});
      // The entries from here on use PluginDistributionOperations; each Class array must stay in
      // step with the argument array built in the matching method above.
      DOWNLOAD_PLUGIN_JC = ProxyHelper.method(PluginDistributionOperations.class, "downloadPlugin", new Class[]{String.class, PluginListener.class});
      DOWNLOAD_PLUGIN_BY_TYPE_SC = ProxyHelper.method(PluginDistributionOperations.class, "downloadPluginByType", new Class[]{Short.TYPE, PluginListener.class});
      FREE = ProxyHelper.method(PluginDistributionOperations.class, "free", (Class[])null);
      GET_PLUGIN_INFO_J = ProxyHelper.method(PluginDistributionOperations.class, "getPluginInfo", new Class[]{String.class});
      GET_PLUGIN_INFO_BY_TYPE_S = ProxyHelper.method(PluginDistributionOperations.class, "getPluginInfoByType", new Class[]{Short.TYPE});
      GET_PLUGIN_INFOS_C = ProxyHelper.method(PluginDistributionOperations.class, "getPluginInfos", new Class[]{plugin_category.class});
   }
}
