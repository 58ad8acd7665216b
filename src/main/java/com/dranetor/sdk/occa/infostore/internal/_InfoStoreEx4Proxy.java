/*
 * Implements the info store operation interfaces and the CORBA object methods by forwarding: each
 * public method packs its arguments into an Object array, boxing int values as Integer, and passes
 * that array to the shared IProxyHandler together with a Method constant and the current context
 * map. The Method constants are resolved once, when the class loads, through ProxyHelper.method
 * from a declaring type, a method name and a parameter type list. The handler's return value is
 * cast back to the declared return type and unboxed where needed. Callers may replace the context
 * map with setContext, and every later call sends whichever map is set at that moment.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx4Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Forwards every call to the proxy handler together with the current context.
 */
class _InfoStoreEx4Proxy implements InfoStoreEx4Operations, InfoStoreEx3, IDLEntity {

    /**
     * Method handles are looked up once at class load and shared by all instances. Each Class
     * array must list the exact parameter types in declaration order, because the matching
     * forwarding method builds its argument array in that same order. The two _create_request
     * constants differ only by the trailing exception list and context list parameters.
     */
    private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Context.class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.NVList.class, com.dranetor.thirdparty.org.omg.CORBA.NamedValue.class });

    private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Context.class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.NVList.class, com.dranetor.thirdparty.org.omg.CORBA.NamedValue.class, com.dranetor.thirdparty.org.omg.CORBA.ExceptionList.class, com.dranetor.thirdparty.org.omg.CORBA.ContextList.class });

    /**
     * For methods without parameters the type list is passed as null rather than as an empty
     * array, and the matching forwarding methods likewise pass a null argument array.
     */
    private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);

    private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);

    private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);

    /**
     * _get_policy and _hash take a primitive int, so Integer.TYPE describes the parameter here,
     * while the forwarding methods box the value as an Integer when they build the argument array.
     */
    private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { Integer.TYPE });

    private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { Integer.TYPE });

    private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { java.lang.String.class });

    private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });

    private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);

    private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);

    private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { java.lang.String.class });

    private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Policy[].class, com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType.class });

    /**
     * Each operation is resolved on the operations type named in its lookup, such as
     * InfoStoreEx4Operations here or InfoStoreOperations and InfoStoreEx3Operations below, so the
     * handler receives the Method of that declaring type.
     */
    private static final Method BATCH_QUERY_IJCC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx4Operations.class, "batchQuery", new Class[] { Integer.TYPE, java.lang.String[].class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsBatch3Holder.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorBatch3Holder.class });

    private static final Method COMMIT_ICC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations.class, "commit", new Class[] { Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob[].class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder.class });

    private static final Method COMMIT_EX3_IICC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Operations.class, "commitEx3", new Class[] { Integer.TYPE, Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3[].class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder.class });

    /**
     * Six parameters: two ints, the change array and three holders. commitEx4 must place its
     * arguments in exactly this order.
     */
    private static final Method COMMIT_EX4_IICCCC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx4Operations.class, "commitEx4", new Class[] { Integer.TYPE, Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3[].class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHolder.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHolder.class });

    private static final Method FREE = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations.class, "free", null);

    private static final Method FREE_EX3_I = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Operations.class, "freeEx3", new Class[] { Integer.TYPE });

    /**
     * Resolved on InfoStoreEx2Operations; getUIDsEx3 below adds an int between the query id and
     * the holder.
     */
    private static final Method GET_UIDS_IC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx2Operations.class, "getUIDs", new Class[] { Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder.class });

    private static final Method GET_UIDS_EX3_IIC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Operations.class, "getUIDsEx3", new Class[] { Integer.TYPE, Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder.class });

    private static final Method PREPARE_COMMIT_IC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations.class, "prepare_commit", new Class[] { Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDsHolder.class });

    private static final Method PREPARE_COMMIT_EX2_IC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx2Operations.class, "prepare_commitEx2", new Class[] { Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder.class });

    private static final Method PREPARE_COMMIT_EX3_IIC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Operations.class, "prepare_commitEx3", new Class[] { Integer.TYPE, Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder.class });

    private static final Method QUERY_IJC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations.class, "query", new Class[] { Integer.TYPE, java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder.class });

    private static final Method QUERY_EX_IJCC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreExOperations.class, "queryEx", new Class[] { Integer.TYPE, java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorHolder.class });

    private static final Method QUERY_EX3_IIJCC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Operations.class, "queryEx3", new Class[] { Integer.TYPE, Integer.TYPE, java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder.class, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3Holder.class });

    /**
     * The second int comes after the query string, so register_query boxes flags in third
     * position, not next to sessionID.
     */
    private static final Method REGISTER_QUERY_IJIC = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations.class, "register_query", new Class[] { Integer.TYPE, java.lang.String.class, Integer.TYPE, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoCollectionListener.class });

    private static final Method UNREGISTER_QUERY_I = ProxyHelper.method(com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations.class, "unregister_query", new Class[] { Integer.TYPE });

    /**
     * Receives every forwarded call; only the constructors assign it, so all calls on one instance
     * reach the same handler.
     */
    private IProxyHandler m_handler;

    /**
     * Map passed as the third argument of each handler call; it starts as IProxyHandler.NO_CONTEXT
     * unless a map is given to the constructor.
     */
    private Map m_context;

    /**
     * Builds a proxy that sends IProxyHandler.NO_CONTEXT until setContext is called.
     */
    _InfoStoreEx4Proxy(IProxyHandler handler) {
        m_handler = handler;
        m_context = IProxyHandler.NO_CONTEXT;
    }

    /**
     * Uses the given map from the first call on. The reference is stored as given, not copied, so
     * changes the caller later makes to that map show up in the calls that follow.
     */
    _InfoStoreEx4Proxy(IProxyHandler handler, Map context) {
        m_handler = handler;
        m_context = context;
    }

    /**
     * Returns the stored map itself, so changing the returned map changes what later calls send.
     */
    public Map getContext() {
        return m_context;
    }

    /**
     * Takes effect on the next forwarded call; a call already handed to the handler keeps the map
     * reference it was given.
     */
    public void setContext(Map context) {
        m_context = context;
    }

    /**
     * Passes the four arguments in the order of _CREATE_REQUEST_CJCC and casts the handler's
     * result to Request; a result of another type makes the cast throw ClassCastException.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Request _create_request(com.dranetor.thirdparty.org.omg.CORBA.Context ctx, java.lang.String operation, com.dranetor.thirdparty.org.omg.CORBA.NVList arg_list, com.dranetor.thirdparty.org.omg.CORBA.NamedValue result) {
        Object[] _params = new Object[] { ctx, operation, arg_list, result };

        try {
            Object _result = m_handler.invoke(_CREATE_REQUEST_CJCC, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Request) _result;
        } catch (Exception e) {
            // This method declares no checked exceptions, so any exception from the handler is
            // rethrown after a cast to RuntimeException.
            throw (RuntimeException) e;
        }
    }

    /**
     * Same as the four-argument form, plus the exception list and context list, resolved through
     * _CREATE_REQUEST_CJCCCC.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Request _create_request(com.dranetor.thirdparty.org.omg.CORBA.Context ctx, java.lang.String operation, com.dranetor.thirdparty.org.omg.CORBA.NVList arg_list, com.dranetor.thirdparty.org.omg.CORBA.NamedValue result, com.dranetor.thirdparty.org.omg.CORBA.ExceptionList exceptions, com.dranetor.thirdparty.org.omg.CORBA.ContextList ctxts) {
        Object[] _params = new Object[] { ctx, operation, arg_list, result, exceptions, ctxts };

        try {
            Object _result = m_handler.invoke(_CREATE_REQUEST_CJCCCC, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Request) _result;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * No arguments, so a null array is passed, matching the null type list of _DUPLICATE.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
        Object[] _params = null;

        try {
            Object _result = m_handler.invoke(_DUPLICATE, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _result;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.DomainManager[] _get_domain_managers() {
        Object[] _params = null;

        try {
            Object _result = m_handler.invoke(_GET_DOMAIN_MANAGERS, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.DomainManager[]) _result;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
        Object[] _params = null;

        try {
            Object _result = m_handler.invoke(_GET_INTERFACE_DEF, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _result;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Policy _get_policy(int policy_type) {
        // The int is boxed because the handler takes an Object array; the handler sees an Integer,
        // not a primitive.
        Object[] _params = new Object[] { new Integer(policy_type) };

        try {
            Object _result = m_handler.invoke(_GET_POLICY_I, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Policy) _result;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * The handler's result is unboxed with intValue, so it must be a non-null Integer; for example
     * a result of Integer 42 returns 42, while a null result throws NullPointerException.
     */
    public int _hash(int maximum) {
        Object[] _params = new Object[] { new Integer(maximum) };

        try {
            Object _result = m_handler.invoke(_HASH_I, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * The result is unboxed as a Boolean, so the handler must return a non-null Boolean for this
     * to complete.
     */
    public boolean _is_a(java.lang.String repository_id) {
        Object[] _params = new Object[] { repository_id };

        try {
            Object _result = m_handler.invoke(_IS_A_J, _params, m_context);
            return ((Boolean) _result).booleanValue();
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other_object) {
        Object[] _params = new Object[] { other_object };

        try {
            Object _result = m_handler.invoke(_IS_EQUIVALENT_C, _params, m_context);
            return ((Boolean) _result).booleanValue();
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Same pattern as _is_a, but with a null argument array because the method takes no
     * parameters.
     */
    public boolean _non_existent() {
        Object[] _params = null;

        try {
            Object _result = m_handler.invoke(_NON_EXISTENT, _params, m_context);
            return ((Boolean) _result).booleanValue();
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Nothing is returned; the handler's result is ignored, and only its exceptions reach the
     * caller.
     */
    public void _release() {
        Object[] _params = null;

        try {
            m_handler.invoke(_RELEASE, _params, m_context);
            return;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Request _request(java.lang.String operation) {
        Object[] _params = new Object[] { operation };

        try {
            Object _result = m_handler.invoke(_REQUEST_J, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Request) _result;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * The policy array and override type are passed as they are, in that order, and the result is
     * cast to a CORBA Object.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(com.dranetor.thirdparty.org.omg.CORBA.Policy[] policies, com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType set_add) {
        Object[] _params = new Object[] { policies, set_add };

        try {
            Object _result = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, _params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _result;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * results and iterators are holders: the same objects go into the argument array, so values
     * the handler stores in them are what the caller reads after return.
     */
    public void batchQuery(int sessionID, java.lang.String[] queries, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsBatch3Holder results, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorBatch3Holder iterators) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), queries, results, iterators };

        try {
            m_handler.invoke(BATCH_QUERY_IJCC, _params, m_context);
            return;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * flags is boxed and the changes array is passed as is; the int result comes from the Integer
     * the handler returns.
     */
    public int commit(int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob[] changes, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder wire_objects) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(flags), changes, wire_objects };

        try {
            Object _result = m_handler.invoke(COMMIT_ICC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * sessionID and flags are boxed separately, in that order; for example commitEx3(7, 2,
     * changes, holder) sends {Integer 7, Integer 2, changes, holder}, matching COMMIT_EX3_IICC.
     */
    public int commitEx3(int sessionID, int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3[] changes, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder wire_objects) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), new Integer(flags), changes, wire_objects };

        try {
            Object _result = m_handler.invoke(COMMIT_EX3_IICC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * errorCodes and errorMsgs are two extra holders after commitEx3's arguments; like
     * wire_objects they are passed by reference, so values the handler stores in them are visible
     * to the caller.
     */
    public int commitEx4(int sessionID, int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3[] changes, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder wire_objects, com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHolder errorCodes, com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHolder errorMsgs) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), new Integer(flags), changes, wire_objects, errorCodes, errorMsgs };

        try {
            Object _result = m_handler.invoke(COMMIT_EX4_IICCCC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Takes no arguments and returns nothing, so only the handler's exceptions affect the caller.
     */
    public void free() {
        Object[] _params = null;

        try {
            m_handler.invoke(FREE, _params, m_context);
            return;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Unlike most query operations here, this method declares no oca_abuse, so every handler
     * exception goes through the RuntimeException cast.
     */
    public void freeEx3(int queryID) {
        Object[] _params = new Object[] { new Integer(queryID) };

        try {
            m_handler.invoke(FREE_EX3_I, _params, m_context);
            return;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * out_UIDs is passed as the caller's own holder, so the caller reads the result from it after
     * the call; the method itself returns nothing.
     */
    public void getUIDs(int queryID, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder out_UIDs) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(queryID), out_UIDs };

        try {
            m_handler.invoke(GET_UIDS_IC, _params, m_context);
            return;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * maxUIDs is boxed after queryID, matching the two Integer.TYPE entries of GET_UIDS_EX3_IIC.
     */
    public void getUIDsEx3(int queryID, int maxUIDs, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder out_UIDs) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(queryID), new Integer(maxUIDs), out_UIDs };

        try {
            m_handler.invoke(GET_UIDS_EX3_IIC, _params, m_context);
            return;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * The handler receives the caller's holder object itself, so whatever it holds on entry is
     * visible to the handler, and any value stored during the call is seen by the caller
     * afterwards.
     */
    public int prepare_commit(int sessionID, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDsHolder in_out_objects) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), in_out_objects };

        try {
            Object _result = m_handler.invoke(PREPARE_COMMIT_IC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Same shape as prepare_commit, but with the InfoWireObjectIDExsHolder type and the
     * PREPARE_COMMIT_EX2_IC constant.
     */
    public int prepare_commitEx2(int sessionID, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder in_out_objects) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), in_out_objects };

        try {
            Object _result = m_handler.invoke(PREPARE_COMMIT_EX2_IC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Adds flags after sessionID; both are boxed in that order before the holder.
     */
    public int prepare_commitEx3(int sessionID, int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder in_out_objects) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), new Integer(flags), in_out_objects };

        try {
            Object _result = m_handler.invoke(PREPARE_COMMIT_EX3_IIC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * query_expr is placed in the array as given, including null, and the int result is unboxed
     * from the handler's Integer.
     */
    public int query(int sessionID, java.lang.String query_expr, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder results) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), query_expr, results };

        try {
            Object _result = m_handler.invoke(QUERY_IJC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Like query, but with an iterator holder appended as the fourth argument, resolved through
     * QUERY_EX_IJCC.
     */
    public int queryEx(int sessionID, java.lang.String query_expr, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder results, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorHolder iterator) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), query_expr, results, iterator };

        try {
            Object _result = m_handler.invoke(QUERY_EX_IJCC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * The order is sessionID, flags, query_expr, results, iterator; for example queryEx3(5, 0,
     * expr, r, it) sends {Integer 5, Integer 0, expr, r, it}.
     */
    public int queryEx3(int sessionID, int flags, java.lang.String query_expr, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder results, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3Holder iterator) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), new Integer(flags), query_expr, results, iterator };

        try {
            Object _result = m_handler.invoke(QUERY_EX3_IIJCC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * flags is boxed after query_expr; for example register_query(3, expr, 1, listener) sends
     * {Integer 3, expr, Integer 1, listener}, matching REGISTER_QUERY_IJIC, and the listener
     * object is passed as is.
     */
    public int register_query(int sessionID, java.lang.String query_expr, int flags, com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoCollectionListener delta_listener) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(sessionID), query_expr, new Integer(flags), delta_listener };

        try {
            Object _result = m_handler.invoke(REGISTER_QUERY_IJIC, _params, m_context);
            return ((Integer) _result).intValue();
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }

    /**
     * Declares oca_abuse, unlike freeEx3, so that exception is rethrown unchanged while others go
     * through the RuntimeException cast.
     */
    public void unregister_query(int query_id) throws oca_abuse {
        Object[] _params = new Object[] { new Integer(query_id) };

        try {
            m_handler.invoke(UNREGISTER_QUERY_I, _params, m_context);
            return;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException) e;
        }
    }
}
