/*
 * Forwards each store operation and each CORBA object operation to a single IProxyHandler and does
 * no work of its own. Every operation method packs its parameters into an Object array in
 * declaration order, boxing primitives. It then calls the handler's invoke with that array, a
 * Method handle resolved once in the static initializer, and the current context map. Return
 * values are cast back from Object, and any other output travels only through the Holder arguments
 * the caller supplies. The handler and the context map are the only instance state, and setContext
 * changes the map sent with every later call, so a context must be set before the calls it should
 * go with.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoCollectionListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorBatch3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorBatch_XRL4Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIterator_XRL4Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx4;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx4Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStore_XRL4Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsBatch3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsBatch_XRL4Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects_XRL4Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob_xrl4;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnyHolder;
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
 * Package-private, so instances come only from code in this package through one of the two
 * constructors. Each Method constant records the interface its lookup is done in, from
 * InfoStoreOperations through InfoStore_XRL4Operations, plus the CORBA Object pseudo-operations.
 */
class _InfoStore_XRL4Proxy implements InfoStore_XRL4Operations, InfoStoreEx4, IDLEntity {

    /**
     * Context map handed to the handler on every invoke. It is held by reference and not copied,
     * so changes a caller makes to the map it passed in show up in later calls.
     */
    private Map m_context;
    /**
     * The Method constants below are static and final and set once in the static initializer. Each
     * one is the value passed to invoke that tells the handler which interface method a call
     * stands for. The two _create_request constants differ only in their parameter lists, because
     * both overloads share one name.
     */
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
    private static final Method BATCH_QUERY_IJCC;
    private static final Method BATCH_QUERY_XRL4_IJCC;
    private static final Method COMMIT_ICC;
    private static final Method COMMIT_EX3_IICC;
    private static final Method COMMIT_EX4_IICCCC;
    private static final Method COMMIT_EX_XRL4_IICCCC;
    private static final Method COMMIT_XRL4_IICC;
    private static final Method FREE;
    private static final Method FREE_EX3_I;
    private static final Method GET_UIDS_IC;
    private static final Method GET_UIDS_EX3_IIC;
    private static final Method PREPARE_COMMIT_IC;
    private static final Method PREPARE_COMMIT_EX2_IC;
    private static final Method PREPARE_COMMIT_EX3_IIC;
    private static final Method QUERY_IJC;
    private static final Method QUERY_EX_IJCC;
    private static final Method QUERY_EX3_IIJCC;
    private static final Method QUERY_XRL4_IIJCC;
    private static final Method REGISTER_QUERY_IJIC;
    private static final Method UNREGISTER_QUERY_I;
    /**
     * Receiver of every forwarded call. It is set only in the constructors and never reassigned,
     * so a proxy keeps the same handler for its whole life.
     */
    private IProxyHandler m_handler;

    /**
     * Returns the live map rather than a copy, so mutating the result alters the context of every
     * later call.
     */
    public Map getContext() {
        return this.m_context;
    }

    /**
     * Replaces the map used by all later calls and does not check for null, so a null map is
     * passed on to the handler as is.
     */
    public void setContext(Map context) {
        this.m_context = context;
    }

    /**
     * Starts from IProxyHandler.NO_CONTEXT, so m_context is not left unset when the caller gives
     * no map.
     */
    _InfoStore_XRL4Proxy(IProxyHandler handler) {
        this.m_handler = handler;
        this.m_context = IProxyHandler.NO_CONTEXT;
    }

    /**
     * Keeps the caller's map exactly as given, including null.
     */
    _InfoStore_XRL4Proxy(IProxyHandler handler, Map context) {
        this.m_handler = handler;
        this.m_context = context;
    }

    /**
     * Arguments go into the array in the order of the CORBA signature. The six-argument overload
     * uses its own Method constant, because the handler can tell the overloads apart only by the
     * Method it receives.
     */
    public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result) {
        Object[] args = new Object[]{ctx, operation, arg_list, result};

        try {
            Object rc = this.m_handler.invoke(_CREATE_REQUEST_CJCC, args, this.m_context);
            return (Request)rc;
        } catch (Exception e) {
            // Any exception from invoke is rethrown as a RuntimeException. The cast holds only
            // while the handler throws unchecked exceptions; a checked one would leave this method
            // as a ClassCastException instead.
            throw (RuntimeException)e;
        }
    }

    public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result, ExceptionList exclist, ContextList ctxlist) {
        Object[] args = new Object[]{ctx, operation, arg_list, result, exclist, ctxlist};

        try {
            Object rc = this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, this.m_context);
            return (Request)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * No-argument operations pass a null array rather than an empty one, so the handler must
     * accept null args.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
        try {
            Object rc = this.m_handler.invoke(_DUPLICATE, (Object[])null, this.m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * The result is cast straight to DomainManager[], so a null reply from the handler reaches the
     * caller as null.
     */
    public DomainManager[] _get_domain_managers() {
        try {
            Object rc = this.m_handler.invoke(_GET_DOMAIN_MANAGERS, (Object[])null, this.m_context);
            return ((DomainManager[])rc);
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Same null-args pattern as _duplicate, with the reply cast to the CORBA Object type.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
        try {
            Object rc = this.m_handler.invoke(_GET_INTERFACE_DEF, (Object[])null, this.m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * The int is boxed with new Integer so that it can sit in the Object array the handler reads.
     */
    public Policy _get_policy(int policy_type) {
        Object[] args = new Object[]{new Integer(policy_type)};

        try {
            Object rc = this.m_handler.invoke(_GET_POLICY_I, args, this.m_context);
            return (Policy)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * The reply is unboxed from Integer, so the handler must return a non-null Integer. A null
     * reply throws a NullPointerException at the return.
     */
    public int _hash(int maximum) {
        Object[] args = new Object[]{new Integer(maximum)};

        try {
            Object rc = this.m_handler.invoke(_HASH_I, args, this.m_context);
            return (Integer)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * The Boolean reply is unboxed the same way, so a null reply fails with a
     * NullPointerException.
     */
    public boolean _is_a(String id) {
        Object[] args = new Object[]{id};

        try {
            Object rc = this.m_handler.invoke(_IS_A_J, args, this.m_context);
            return (Boolean)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other_object) {
        Object[] args = new Object[]{other_object};

        try {
            Object rc = this.m_handler.invoke(_IS_EQUIVALENT_C, args, this.m_context);
            return (Boolean)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Takes no arguments and unboxes a Boolean reply, so the same non-null rule applies.
     */
    public boolean _non_existent() {
        try {
            Object rc = this.m_handler.invoke(_NON_EXISTENT, (Object[])null, this.m_context);
            return (Boolean)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * For void operations the handler's return value is discarded.
     */
    public void _release() {
        try {
            this.m_handler.invoke(_RELEASE, (Object[])null, this.m_context);
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Only the operation name is sent. Whatever Request object the handler returns is cast and
     * handed back unchanged.
     */
    public Request _request(String operation) {
        Object[] args = new Object[]{operation};

        try {
            Object rc = this.m_handler.invoke(_REQUEST_J, args, this.m_context);
            return (Request)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * The policy array and the override type are passed through unchanged, in signature order.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType set_add) {
        Object[] args = new Object[]{policies, set_add};

        try {
            Object rc = this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, this.m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)rc;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Batch results reach the caller only through the two holders. They go into args by reference,
     * so anything the handler stores in them is visible after return, and the handler's own return
     * value is ignored.
     */
    public void batchQuery(int options, String[] i_queries, InfoWireObjectsBatch3Holder results, InfoObjectWireIteratorBatch3Holder iters) throws oca_abuse {
        Object[] args = new Object[]{new Integer(options), i_queries, results, iters};

        try {
            this.m_handler.invoke(BATCH_QUERY_IJCC, args, this.m_context);
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Same flow as batchQuery but with the XRL4 holder types and its own Method constant, which is
     * the only way the handler can tell the two apart.
     */
    public void batchQuery_XRL4(int options, String[] i_queries, InfoWireObjectsBatch_XRL4Holder results, InfoObjectWireIteratorBatch_XRL4Holder iters) throws oca_abuse {
        Object[] args = new Object[]{new Integer(options), i_queries, results, iters};

        try {
            this.m_handler.invoke(BATCH_QUERY_XRL4_IJCC, args, this.m_context);
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Returns the handler's Integer reply unboxed. The history holder ihist is passed along by
     * reference for the handler to fill.
     */
    public int commit(int i_commitOptions, info_wire_ob[] objs, InfoWireObjectsHolder ihist) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_commitOptions), objs, ihist};

        try {
            Object rc = this.m_handler.invoke(COMMIT_ICC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Flags come before options in the args array, matching the parameter order registered for
     * COMMIT_EX3_IICC. Swapping them would hand the handler each value in the other's place.
     */
    public int commitEx3(int i_flags, int i_options, info_wire_ob3[] objs, InfoWireObjects3Holder ihist) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(i_options), objs, ihist};

        try {
            Object rc = this.m_handler.invoke(COMMIT_EX3_IICC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Six arguments: ids_errs and error_infos are holders added beyond commitEx3's parameters, and
     * they are passed by reference like ihist.
     */
    public int commitEx4(int i_flags, int i_options, info_wire_ob3[] objs, InfoWireObjects3Holder ihist, SeqAnyHolder ids_errs, SeqAnyHolder error_infos) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(i_options), objs, ihist, ids_errs, error_infos};

        try {
            Object rc = this.m_handler.invoke(COMMIT_EX4_IICCCC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Same shape as commitEx4, but it takes info_wire_ob_xrl4 objects and the XRL4 history holder,
     * and it is keyed by COMMIT_EX_XRL4_IICCCC.
     */
    public int commitEx_XRL4(int i_flags, int i_options, info_wire_ob_xrl4[] objs, InfoWireObjects_XRL4Holder ihist, SeqAnyHolder ids_errs, SeqAnyHolder error_infos) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(i_options), objs, ihist, ids_errs, error_infos};

        try {
            Object rc = this.m_handler.invoke(COMMIT_EX_XRL4_IICCCC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Four-argument XRL4 commit, mirroring commitEx3 but with the XRL4 object and holder types.
     */
    public int commit_XRL4(int i_flags, int i_options, info_wire_ob_xrl4[] objs, InfoWireObjects_XRL4Holder ihist) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(i_options), objs, ihist};

        try {
            Object rc = this.m_handler.invoke(COMMIT_XRL4_IICC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * free and freeEx3 declare no checked exception, so they have no oca_abuse clause and every
     * failure goes through the RuntimeException cast.
     */
    public void free() {
        try {
            this.m_handler.invoke(FREE, (Object[])null, this.m_context);
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * The single flags value is boxed into a one-element array, and any reply is discarded.
     */
    public void freeEx3(int i_flags) {
        Object[] args = new Object[]{new Integer(i_flags)};

        try {
            this.m_handler.invoke(FREE_EX3_I, args, this.m_context);
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * numOfUIDs is boxed and sent together with the holder. The requested UIDs can reach the
     * caller only through uids, because nothing is returned.
     */
    public void getUIDs(int numOfUIDs, UIDsHolder uids) throws oca_abuse {
        Object[] args = new Object[]{new Integer(numOfUIDs), uids};

        try {
            this.m_handler.invoke(GET_UIDS_IC, args, this.m_context);
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Same as getUIDs with a leading flags value, so the array holds flags, count and holder in
     * that order.
     */
    public void getUIDsEx3(int i_flags, int numOfUIDs, UIDsHolder uids) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(numOfUIDs), uids};

        try {
            this.m_handler.invoke(GET_UIDS_EX3_IIC, args, this.m_context);
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * prepare_commit, prepare_commitEx2 and prepare_commitEx3 differ in their holder type and in
     * whether flags are sent. Each has its own Method constant, looked up in a different
     * interface.
     */
    public int prepare_commit(int i_options, InfoWireObjectIDsHolder objIDsHolder) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_options), objIDsHolder};

        try {
            Object rc = this.m_handler.invoke(PREPARE_COMMIT_IC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Same as prepare_commit but with the InfoWireObjectIDExsHolder type, which changes which
     * Method constant matches.
     */
    public int prepare_commitEx2(int i_options, InfoWireObjectIDExsHolder objIDsHolder) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_options), objIDsHolder};

        try {
            Object rc = this.m_handler.invoke(PREPARE_COMMIT_EX2_IC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Adds flags ahead of options, giving a three-element array in the order flags, options,
     * holder.
     */
    public int prepare_commitEx3(int i_flags, int i_options, InfoWireObjectIDExsHolder objIDsHolder) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(i_options), objIDsHolder};

        try {
            Object rc = this.m_handler.invoke(PREPARE_COMMIT_EX3_IIC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Single-query form. Objects come back through ihist, and the int result is whatever Integer
     * the handler returns, unboxed.
     */
    public int query(int options, String i_query, InfoWireObjectsHolder ihist) throws oca_abuse {
        Object[] args = new Object[]{new Integer(options), i_query, ihist};

        try {
            Object rc = this.m_handler.invoke(QUERY_IJC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Adds an iterator holder after the result holder. Both holders are shared with the handler by
     * reference.
     */
    public int queryEx(int options, String i_query, InfoWireObjectsHolder hist, InfoObjectWireIteratorHolder loe_iter) throws oca_abuse {
        Object[] args = new Object[]{new Integer(options), i_query, hist, loe_iter};

        try {
            Object rc = this.m_handler.invoke(QUERY_EX_IJCC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Arguments go in the order flags, options, query, result holder, iterator holder, matching
     * the Class array registered for QUERY_EX3_IIJCC.
     */
    public int queryEx3(int i_flags, int i_options, String i_query, InfoWireObjects3Holder ihist, InfoObjectWireIteratorEx3Holder iterHolder) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(i_options), i_query, ihist, iterHolder};

        try {
            Object rc = this.m_handler.invoke(QUERY_EX3_IIJCC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * XRL4 counterpart of queryEx3, using the XRL4 result and iterator holder types.
     */
    public int query_XRL4(int i_flags, int i_options, String i_query, InfoWireObjects_XRL4Holder hist, InfoObjectWireIterator_XRL4Holder iter) throws oca_abuse {
        Object[] args = new Object[]{new Integer(i_flags), new Integer(i_options), i_query, hist, iter};

        try {
            Object rc = this.m_handler.invoke(QUERY_XRL4_IIJCC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Two ints are boxed here, numPropsToLoad first and ms_poll_interval third, around the query
     * string. The listener object is passed as is, and the reply is unboxed from Integer.
     */
    public int register_query(int numPropsToLoad, String query, int ms_poll_interval, InfoCollectionListener listener) throws oca_abuse {
        Object[] args = new Object[]{new Integer(numPropsToLoad), query, new Integer(ms_poll_interval), listener};

        try {
            Object rc = this.m_handler.invoke(REGISTER_QUERY_IJIC, args, this.m_context);
            return (Integer)rc;
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    /**
     * Sends the id as a single boxed Integer and discards any reply, but still rethrows oca_abuse
     * unchanged.
     */
    public void unregister_query(int query_id) throws oca_abuse {
        Object[] args = new Object[]{new Integer(query_id)};

        try {
            this.m_handler.invoke(UNREGISTER_QUERY_I, args, this.m_context);
        } catch (oca_abuse e) {
            throw e;
        } catch (Exception e) {
            throw (RuntimeException)e;
        }
    }

    // Reflective handles of the interface methods that are dispatched through the proxy handler.
    static {
        // Runs once when the class is loaded, before any proxy exists, so every constant is ready
        // for the first call. An exception thrown here would fail class initialization, leaving
        // the class unusable.
        _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class});
        _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});
        // A null parameter-type array is passed for no-argument methods, in step with the null
        // args those methods send to invoke.
        _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
        _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
        _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
        _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[]{int.class});
        _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[]{int.class});
        _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[]{String.class});
        _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[]{com.dranetor.thirdparty.org.omg.CORBA.Object.class});
        _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
        _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
        _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[]{String.class});
        _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[]{Policy[].class, SetOverrideType.class});
        // Store operations are looked up in the interface given as the first argument. The Class
        // arrays must match each method's parameter types exactly, including array and holder
        // types, or the lookup will not find the intended method.
        BATCH_QUERY_IJCC = ProxyHelper.method(InfoStoreEx4Operations.class, "batchQuery", new Class[]{int.class, String[].class, InfoWireObjectsBatch3Holder.class, InfoObjectWireIteratorBatch3Holder.class});
        BATCH_QUERY_XRL4_IJCC = ProxyHelper.method(InfoStore_XRL4Operations.class, "batchQuery_XRL4", new Class[]{int.class, String[].class, InfoWireObjectsBatch_XRL4Holder.class, InfoObjectWireIteratorBatch_XRL4Holder.class});
        COMMIT_ICC = ProxyHelper.method(InfoStoreOperations.class, "commit", new Class[]{int.class, info_wire_ob[].class, InfoWireObjectsHolder.class});
        COMMIT_EX3_IICC = ProxyHelper.method(InfoStoreEx3Operations.class, "commitEx3", new Class[]{int.class, int.class, info_wire_ob3[].class, InfoWireObjects3Holder.class});
        COMMIT_EX4_IICCCC = ProxyHelper.method(InfoStoreEx4Operations.class, "commitEx4", new Class[]{int.class, int.class, info_wire_ob3[].class, InfoWireObjects3Holder.class, SeqAnyHolder.class, SeqAnyHolder.class});
        COMMIT_EX_XRL4_IICCCC = ProxyHelper.method(InfoStore_XRL4Operations.class, "commitEx_XRL4", new Class[]{int.class, int.class, info_wire_ob_xrl4[].class, InfoWireObjects_XRL4Holder.class, SeqAnyHolder.class, SeqAnyHolder.class});
        COMMIT_XRL4_IICC = ProxyHelper.method(InfoStore_XRL4Operations.class, "commit_XRL4", new Class[]{int.class, int.class, info_wire_ob_xrl4[].class, InfoWireObjects_XRL4Holder.class});
        FREE = ProxyHelper.method(InfoStoreOperations.class, "free", null);
        FREE_EX3_I = ProxyHelper.method(InfoStoreEx3Operations.class, "freeEx3", new Class[]{int.class});
        // getUIDs is looked up in InfoStoreEx2Operations, while getUIDsEx3 is looked up in
        // InfoStoreEx3Operations.
        GET_UIDS_IC = ProxyHelper.method(InfoStoreEx2Operations.class, "getUIDs", new Class[]{int.class, UIDsHolder.class});
        GET_UIDS_EX3_IIC = ProxyHelper.method(InfoStoreEx3Operations.class, "getUIDsEx3", new Class[]{int.class, int.class, UIDsHolder.class});
        PREPARE_COMMIT_IC = ProxyHelper.method(InfoStoreOperations.class, "prepare_commit", new Class[]{int.class, InfoWireObjectIDsHolder.class});
        PREPARE_COMMIT_EX2_IC = ProxyHelper.method(InfoStoreEx2Operations.class, "prepare_commitEx2", new Class[]{int.class, InfoWireObjectIDExsHolder.class});
        PREPARE_COMMIT_EX3_IIC = ProxyHelper.method(InfoStoreEx3Operations.class, "prepare_commitEx3", new Class[]{int.class, int.class, InfoWireObjectIDExsHolder.class});
        QUERY_IJC = ProxyHelper.method(InfoStoreOperations.class, "query", new Class[]{int.class, String.class, InfoWireObjectsHolder.class});
        QUERY_EX_IJCC = ProxyHelper.method(InfoStoreExOperations.class, "queryEx", new Class[]{int.class, String.class, InfoWireObjectsHolder.class, InfoObjectWireIteratorHolder.class});
        QUERY_EX3_IIJCC = ProxyHelper.method(InfoStoreEx3Operations.class, "queryEx3", new Class[]{int.class, int.class, String.class, InfoWireObjects3Holder.class, InfoObjectWireIteratorEx3Holder.class});
        QUERY_XRL4_IIJCC = ProxyHelper.method(InfoStore_XRL4Operations.class, "query_XRL4", new Class[]{int.class, int.class, String.class, InfoWireObjects_XRL4Holder.class, InfoObjectWireIterator_XRL4Holder.class});
        // register_query and unregister_query are looked up in InfoStoreOperations, the same
        // interface used for commit, query, free and prepare_commit.
        REGISTER_QUERY_IJIC = ProxyHelper.method(InfoStoreOperations.class, "register_query", new Class[]{int.class, String.class, int.class, InfoCollectionListener.class});
        UNREGISTER_QUERY_I = ProxyHelper.method(InfoStoreOperations.class, "unregister_query", new Class[]{int.class});
    }
}
