/*
 * Implements the InfoStoreEx2 remote interface, together with the base CORBA Object operations, by
 * dispatching every call through an IProxyHandler. Each method packs its arguments into an
 * Object[] in parameter order and boxes primitive ints as Integer. It then passes that array, the
 * matching cached java.lang.reflect.Method and the current context map to invoke, and casts the
 * returned Object to the declared result type. The Method constants are resolved once, at class
 * initialisation, through ProxyHelper.method. The context map is fixed at construction and can
 * later be replaced with setContext. Checked oca_abuse failures are rethrown unchanged; any other
 * exception is cast to RuntimeException and rethrown.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoCollectionListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob;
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

class _InfoStoreEx2Proxy implements InfoStoreEx2Operations, InfoStoreEx, IDLEntity {

    /**
     * Performs the real call for every operation; this class only packs arguments and casts
     * results.
     */
    private IProxyHandler m_handler;

    /**
     * Sent as the third argument of each invoke, so replacing it with setContext changes what all
     * later calls on this proxy send.
     */
    private Map m_context;

    /**
     * The two _create_request overloads need separate Method objects, told apart by their
     * parameter types; this one is the four-argument form.
     */
    private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{
            Context.class, String.class, NVList.class, NamedValue.class});

    private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request",
            new Class[]{Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});

    /**
     * A null parameter-type array marks a no-argument operation, and the matching methods also
     * pass null, not an empty array, as args.
     */
    private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);

    private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);

    private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);

    private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy",
            new Class[]{Integer.TYPE});

    private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[]{Integer.TYPE});

    private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[]{String.class});

    private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent",
            new Class[]{com.dranetor.thirdparty.org.omg.CORBA.Object.class});

    private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);

    private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);

    private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[]{String.class});

    private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override",
            new Class[]{Policy[].class, SetOverrideType.class});

    /**
     * Info store operations are resolved against the interface that declares them:
     * InfoStoreOperations, InfoStoreExOperations or InfoStoreEx2Operations. The handler therefore
     * receives that declaring interface's Method.
     */
    private static final Method COMMIT_ICC = ProxyHelper.method(InfoStoreOperations.class, "commit", new Class[]{Integer.TYPE, info_wire_ob[].class,
            InfoWireObjectsHolder.class});

    private static final Method FREE = ProxyHelper.method(InfoStoreOperations.class, "free", null);

    private static final Method GET_UIDS_IC = ProxyHelper.method(InfoStoreEx2Operations.class, "getUIDs", new Class[]{Integer.TYPE, UIDsHolder.class});

    private static final Method PREPARE_COMMIT_IC = ProxyHelper.method(InfoStoreOperations.class, "prepare_commit", new Class[]{Integer.TYPE,
            InfoWireObjectIDsHolder.class});

    private static final Method PREPARE_COMMIT_EX2_IC = ProxyHelper.method(InfoStoreEx2Operations.class, "prepare_commitEx2", new Class[]{Integer.TYPE,
            InfoWireObjectIDExsHolder.class});

    private static final Method QUERY_IJC = ProxyHelper
            .method(InfoStoreOperations.class, "query", new Class[]{Integer.TYPE, String.class, InfoWireObjectsHolder.class});

    private static final Method QUERY_EX_IJCC = ProxyHelper.method(InfoStoreExOperations.class, "queryEx", new Class[]{Integer.TYPE, String.class,
            InfoWireObjectsHolder.class, InfoObjectWireIteratorHolder.class});

    private static final Method REGISTER_QUERY_IJIC = ProxyHelper.method(InfoStoreOperations.class, "register_query", new Class[]{Integer.TYPE, String.class,
            Integer.TYPE, InfoCollectionListener.class});

    private static final Method UNREGISTER_QUERY_I = ProxyHelper.method(InfoStoreOperations.class, "unregister_query", new Class[]{Integer.TYPE});

    /**
     * Without an explicit context, every call sends IProxyHandler.NO_CONTEXT until setContext
     * replaces it.
     */
    _InfoStoreEx2Proxy(IProxyHandler handler) {
        m_handler = handler;
        m_context = com.dranetor.enterprise.ocaframework.IProxyHandler.NO_CONTEXT;
    }

    /**
     * The map is stored by reference, so changes the caller later makes to it are seen by the
     * calls that follow.
     */
    _InfoStoreEx2Proxy(IProxyHandler handler, Map context) {
        m_handler = handler;
        m_context = context;
    }

    public Map getContext() {
        return m_context;
    }

    public void setContext(Map c) {
        m_context = c;
    }

    /**
     * The args array must follow the parameter order of _CREATE_REQUEST_CJCC, because the handler
     * receives it alongside that Method.
     */
    public Request _create_request(Context ctx, String operation, NVList argList, NamedValue resultValue) {
        final Object[] args = new Object[]{ctx, operation, argList, resultValue};
        try {
            final Object result = m_handler.invoke(_CREATE_REQUEST_CJCC, args, m_context);
            return (Request) result;
        } catch (Exception ex) {
            // invoke can raise checked exceptions, while this interface method declares none, so
            // the catch narrows whatever arrives to RuntimeException.
            throw (RuntimeException) ex;
        }
    }

    public Request _create_request(Context ctx, String operation, NVList argList, NamedValue resultValue, ExceptionList exceptions, ContextList contexts) {
        final Object[] args = new Object[]{ctx, operation, argList, resultValue, exceptions, contexts};
        try {
            final Object result = m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, m_context);
            return (Request) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
        try {
            // No-argument operation: null is passed as args, matching the null parameter types
            // used to resolve _DUPLICATE.
            final Object result = m_handler.invoke(_DUPLICATE, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public DomainManager[] _get_domain_managers() {
        try {
            final Object result = m_handler.invoke(_GET_DOMAIN_MANAGERS, null, m_context);
            return (DomainManager[]) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
        try {
            final Object result = m_handler.invoke(_GET_INTERFACE_DEF, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public Policy _get_policy(int policyType) {
        // invoke takes an Object[], so the primitive int is boxed; for example, _get_policy(5)
        // sends {Integer 5}.
        final Object[] args = new Object[]{new Integer(policyType)};
        try {
            final Object result = m_handler.invoke(_GET_POLICY_I, args, m_context);
            return (Policy) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public int _hash(int maximum) {
        final Object[] args = new Object[]{new Integer(maximum)};
        try {
            final Object result = m_handler.invoke(_HASH_I, args, m_context);
            // The cast unboxes the handler's result into the int return, so the handler must
            // return a non-null Integer for this call to succeed.
            return (Integer) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public boolean _is_a(String repositoryId) {
        final Object[] args = new Object[]{repositoryId};
        try {
            final Object result = m_handler.invoke(_IS_A_J, args, m_context);
            // Same unboxing as _hash, but to boolean: the handler's result must be a non-null
            // Boolean.
            return (Boolean) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other) {
        final Object[] args = new Object[]{other};
        try {
            final Object result = m_handler.invoke(_IS_EQUIVALENT_C, args, m_context);
            return (Boolean) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public boolean _non_existent() {
        try {
            final Object result = m_handler.invoke(_NON_EXISTENT, null, m_context);
            return (Boolean) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public void _release() {
        try {
            // This is a void operation, so whatever invoke returns is discarded.
            m_handler.invoke(_RELEASE, null, m_context);
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public Request _request(String operation) {
        final Object[] args = new Object[]{operation};
        try {
            final Object result = m_handler.invoke(_REQUEST_J, args, m_context);
            return (Request) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType overrideType) {
        final Object[] args = new Object[]{policies, overrideType};
        try {
            final Object result = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) result;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * holder is a CORBA out-parameter holder passed by reference. Any value the handler stores in
     * it is visible to the caller after return, alongside the int result.
     */
    public int commit(int flags, info_wire_ob[] objects, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder holder) throws oca_abuse {
        final Object[] args = new Object[]{new Integer(flags), objects, holder};
        try {
            final Object result = m_handler.invoke(COMMIT_ICC, args, m_context);
            return (Integer) result;
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    public void free() {
        try {
            m_handler.invoke(FREE, null, m_context);
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * Returns nothing directly; the UIDs reach the caller only through the holder the handler
     * fills.
     */
    public void getUIDs(int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder holder) throws com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse {
        final Object[] args = new Object[]{new Integer(flags), holder};
        try {
            m_handler.invoke(GET_UIDS_IC, args, m_context);
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * flags is boxed and the ID holder is passed through for the handler to fill; the int result
     * is unboxed from the handler's Integer.
     */
    public int prepare_commit(int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDsHolder holder) throws oca_abuse {
        final Object[] args = new Object[]{new Integer(flags), holder};
        try {
            final Object result = m_handler.invoke(PREPARE_COMMIT_IC, args, m_context);
            return (Integer) result;
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * Dispatches like prepare_commit but uses its own Method constant and the Ex2 holder type. The
     * two calls therefore reach the handler as distinct operations.
     */
    public int prepare_commitEx2(int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder holder) throws oca_abuse {
        final Object[] args = new Object[]{new Integer(flags), holder};
        try {
            final Object result = m_handler.invoke(PREPARE_COMMIT_EX2_IC, args, m_context);
            return (Integer) result;
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * For example, query(0, q, h) sends {Integer 0, q, h} and returns the handler's Integer as an
     * int, with any objects placed in h.
     */
    public int query(int flags, String query, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder holder) throws oca_abuse {
        final Object[] args = new Object[]{new Integer(flags), query, holder};
        try {
            final Object result = m_handler.invoke(QUERY_IJC, args, m_context);
            return (Integer) result;
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * Passes two holders, one for objects and one for an iterator, so the handler can fill either
     * before the int result returns.
     */
    public int queryEx(int flags, String query, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder holder,
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorHolder iteratorHolder) throws oca_abuse {
        final Object[] args = new Object[]{new Integer(flags), query, holder, iteratorHolder};
        try {
            final Object result = m_handler.invoke(QUERY_EX_IJCC, args, m_context);
            return (Integer) result;
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * Both int parameters are boxed while keeping positions 0 and 2, matching the parameter types
     * REGISTER_QUERY_IJIC was resolved with.
     */
    public int register_query(int flags, String query, int options, InfoCollectionListener listener) throws oca_abuse {
        final Object[] args = new Object[]{new Integer(flags), query, new Integer(options), listener};
        try {
            final Object result = m_handler.invoke(REGISTER_QUERY_IJIC, args, m_context);
            return (Integer) result;
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

    /**
     * The query id is boxed into a one-element array; there is no result, and only oca_abuse or a
     * runtime failure can come back.
     */
    public void unregister_query(int queryId) throws oca_abuse {
        final Object[] args = new Object[]{new Integer(queryId)};
        try {
            m_handler.invoke(UNREGISTER_QUERY_I, args, m_context);
        } catch (oca_abuse ex) {
            throw ex;
        } catch (Exception ex) {
            throw (RuntimeException) ex;
        }
    }

}
