/*
 * Implements the InfoStoreEx3 operations and the standard CORBA object operations by turning every
 * call into one generic handler invocation. Each invocation carries a Method constant naming the
 * operation, an Object array of arguments and the current context map. Each method packs its
 * arguments in declaration order, calls invoke on the shared handler, then unboxes or casts the
 * returned Object to its own return type. oca_abuse and runtime exceptions leave unchanged, and
 * anything else goes through a cast to RuntimeException. The handler and context are the only
 * per-instance state; the Method constants are static and resolved once for all instances.
 */
package com.dranetor.sdk.occa.infostore.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoCollectionListener;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorEx3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoObjectWireIteratorHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx2;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreEx3Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoStoreOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDExsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjects3Holder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.InfoWireObjectsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.UIDsHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAi.info_wire_ob3;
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
 * Proxy for the <code>InfoStoreEx3</code> operations. Every call is
 * forwarded to a proxy handler together with the current call context.
 */

class _InfoStoreEx3Proxy implements InfoStoreEx3Operations, InfoStoreEx2,
		IDLEntity
{
    /**
     * Constructor taking a handler to use for remote calls.
     */
    _InfoStoreEx3Proxy(IProxyHandler handler)
    {
        // The handler is stored without a null check, so a null handler fails only later, at the
        // first forwarded call, with a NullPointerException.
        m_handler = handler;
        // Starts with the handler's NO_CONTEXT value, so calls made before setContext pass that
        // value rather than null.
        m_context = IProxyHandler.NO_CONTEXT;
    }



    /**
     * Gets the call context for this object.
     * 
     * @return The call context passed to the handler on each call.
     */
	public Map getContext()
	{
        // Returns the stored map reference itself, not a copy, so changes made through it are seen
        // by every later call on this proxy.
        return m_context;
    }



    /**
     * Sets the call context for this object.
     * 
     * @param context
     *            The call context passed to the handler on each call.
     */
	public void setContext(Map context)
	{
        // The map is kept by reference and sent with every call made after this one; a null
        // argument is stored as it is because nothing here checks it.
        m_context = context;
    }



    /**
     * Constructor taking a handler and call context.
     */
	_InfoStoreEx3Proxy(IProxyHandler handler, Map context)
	{
        // Same as the one-argument constructor, except that the caller's map replaces NO_CONTEXT
        // from the start.
        m_handler = handler;
        m_context = context;
    }

    


    /*
     * ==================================================================
     * Forwarded methods
     * ==================================================================
     */

    /* From com.dranetor.thirdparty.org.omg.CORBA.Object */

    public Request _create_request(Context ctx,
            String operationName, NVList argList,
            NamedValue result, ExceptionList exceptions,
            ContextList contexts)
    {
        // Array positions must follow the parameter order in the Class array of
        // _CREATE_REQUEST_WITH_EXCEPTIONS, because the handler receives only the Method and this
        // array; position 0 holds ctx and position 5 holds contexts.
        Object[] params = new Object[6];
        {
            params[0] = ctx;
            params[1] = operationName;
            params[2] = argList;
            params[3] = result;
            params[4] = exceptions;
            params[5] = contexts;
        }



        // The try covers only the invoke call and the result cast, so a ClassCastException from
        // the cast leaves through the RuntimeException clause unchanged.
        try
        {
            // The six-argument Method constant is passed here, not _CREATE_REQUEST, so this
            // overload reaches the handler as a different Method even though both overloads share
            // the name _create_request.
            Object _result = m_handler.invoke(_CREATE_REQUEST_WITH_EXCEPTIONS,
                    params, m_context);
            // A null result passes through the cast as null; any result not assignable to Request
            // makes the cast throw ClassCastException.
            return (Request) _result;
        }
        catch (RuntimeException ex)
        {
            // Runtime exceptions are rethrown unchanged; this clause comes before the Exception
            // clause, which would otherwise also catch them and send them through the cast.
            throw ex;
        }
        catch (Exception ex)
        {
            // invoke can throw checked exceptions but this method declares none, so the exception
            // is cast to RuntimeException; that cast holds only for unchecked exceptions.
            throw (RuntimeException) ex;
        }
    }



    public Request _create_request(Context ctx,
            String operationName, NVList argList,
            NamedValue result)
    {
        Object[] params = new Object[4];
        {
            params[0] = ctx;
            params[1] = operationName;
            params[2] = argList;
            params[3] = result;
        }



        try
        {
            // Uses the four-argument Method constant, matching the shorter params array built
            // above.
            Object _result = m_handler.invoke(_CREATE_REQUEST, params, m_context);
            return (Request) _result;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {
        try
        {
            // Parameterless operations send a null params array, which pairs with the null Class
            // array used when _DUPLICATE was resolved.
            Object _result = m_handler.invoke(_DUPLICATE, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _result;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public DomainManager[] _get_domain_managers()
    {
        try
        {
            // The cast to DomainManager[] needs the handler to return an array of exactly that
            // runtime type; an Object[] holding DomainManager elements would fail the cast.
            Object _result = m_handler.invoke(_GET_DOMAIN_MANAGERS, null, m_context);
            return (DomainManager[]) _result;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {
        try
        {
            Object _result = m_handler.invoke(_GET_INTERFACE_DEF, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _result;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public Policy _get_policy(int policy_type)
    {
        Object[] params = new Object[1];
        {
            // An Object array cannot hold an int, so the policy type is boxed into an Integer,
            // while the Class array for _GET_POLICY still names int.class as in the declared
            // signature.
            params[0] = new Integer(policy_type);
        }



        try
        {
            Object _result = m_handler.invoke(_GET_POLICY, params, m_context);
            return (Policy) _result;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public int _hash(int maximum)
    {
        Object[] params = new Object[1];
        {
            params[0] = new Integer(maximum);
        }



        try
        {
            Object _result = m_handler.invoke(_HASH, params, m_context);
            // The handler's result must be an Integer; a null result makes intValue throw
            // NullPointerException, so this method never falls back to a default.
            return ((Integer) _result).intValue();
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public boolean _is_a(String id)
    {
        Object[] params = new Object[1];
        {
            params[0] = id;
        }



        try
        {
            Object _result = m_handler.invoke(_IS_A, params, m_context);
            // Same unboxing rule as _hash, here for Boolean: a null or non-Boolean result throws
            // rather than yielding false.
            return ((Boolean) _result).booleanValue();
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other_object)
    {
        Object[] params = new Object[1];
        {
            params[0] = other_object;
        }



        try
        {
            Object _result = m_handler.invoke(_IS_EQUIVALENT, params, m_context);
            return ((Boolean) _result).booleanValue();
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public boolean _non_existent()
    {
        try
        {
            Object _result = m_handler.invoke(_NON_EXISTENT, null, m_context);
            return ((Boolean) _result).booleanValue();
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public void _release()
    {
        try
        {
            // The result of invoke is discarded because _release returns void.
            m_handler.invoke(_RELEASE, null, m_context);
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public Request _request(String operation)
    {
        Object[] params = new Object[1];
        {
            params[0] = operation;
        }


        try
        {
            Object _result = m_handler.invoke(_REQUEST, params, m_context);
            return (Request) _result;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies,
            SetOverrideType set_add)
    {
        Object[] params = new Object[2];
        {
            // The policies array goes into params as a reference, so the handler sees the caller's
            // array rather than a snapshot of it.
            params[0] = policies;
            params[1] = set_add;
        }



        try
        {
            Object _result = m_handler.invoke(_SET_POLICY_OVERRIDE, params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) _result;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStore
    public int commit(int Mode, info_wire_ob[] objs, InfoWireObjectsHolder ret)
            throws oca_abuse
    {
        Object[] params = new Object[3];
        {
            // Mode is boxed into slot 0, then objs and ret follow in the order of the COMMIT Class
            // array; ret is a holder, so whatever the handler stores in it is visible to the
            // caller after the call returns.
            params[0] = new Integer(Mode);
            params[1] = objs;
            params[2] = ret;
        }



        try
        {
            Object RetValue = m_handler.invoke(COMMIT, params, m_context);
            // The int is passed back unchanged; this proxy does not interpret it.
            return ((Integer) RetValue).intValue();
        }
        catch (oca_abuse err)
        {
            // oca_abuse is caught ahead of the general Exception clause, so it leaves as the
            // declared exception instead of reaching the cast to RuntimeException.
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStore
    public void free()
    {
        // free takes no arguments, so params is null, matching the null Class array FREE was
        // resolved with; unlike the other InfoStore methods it declares no oca_abuse and so has no
        // clause for it.
        Object[] params = null;



        try
        {
            m_handler.invoke(FREE, params, m_context);
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx2
    public void getUIDs(int objectId, UIDsHolder value) throws oca_abuse
    {
        Object[] params = new Object[2];
        {
            params[0] = new Integer(objectId);
            params[1] = value;
        }



        try
        {
            // Nothing is returned here; any UIDs come back only through the value holder placed in
            // slot 1.
            m_handler.invoke(GET_UIDS, params, m_context);
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStore
    public int query(int type, String query, InfoWireObjectsHolder objs) throws oca_abuse
    {
        Object[] params = new Object[3];
        {
            // The query string is placed as given, with no null or empty check.
            params[0] = new Integer(type);
            params[1] = query;
            params[2] = objs;
        }



        try
        {
            Object RetValue = m_handler.invoke(QUERY, params, m_context);
            return ((Integer) RetValue).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStore
    public int prepare_commit(int type, InfoWireObjectIDsHolder ids) throws oca_abuse
    {
        Object[] params = new Object[2];
        {
            // ids is a holder rather than an array, so output the handler stores in it reaches the
            // caller while the int result is returned separately.
            params[0] = new Integer(type);
            params[1] = ids;
        }



        try
        {
            Object RetValue = m_handler.invoke(PREPARE_COMMIT, params, m_context);
            return ((Integer) RetValue).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStore
    public int register_query(int type, String query, int sleepTime,
            InfoCollectionListener listner) throws oca_abuse
    {
        Object[] params = new Object[4];
        {
            // The two ints, type and sleepTime, are boxed into slots 0 and 2 around the query
            // string, matching int, String, int, InfoCollectionListener in REGISTER_QUERY.
            params[0] = new Integer(type);
            params[1] = query;
            params[2] = new Integer(sleepTime);
            // The listener reference itself is forwarded, so the handler receives the caller's
            // listener instance.
            params[3] = listner;
        }



        try
        {
            Object RetValue = m_handler.invoke(REGISTER_QUERY, params, m_context);
            return ((Integer) RetValue).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStore
    public void unregister_query(int queryID) throws oca_abuse
    {
        Object[] params = new Object[1];
        {
            // queryID is only boxed and forwarded; this proxy keeps no record of registered
            // queries to check it against.
            params[0] = new Integer(queryID);
        }



        try
        {
            m_handler.invoke(UNREGISTER_QUERY, params, m_context);
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx
    public int queryEx(int type, String query, InfoWireObjectsHolder objs,
            InfoObjectWireIteratorHolder wireIterator) throws oca_abuse
    {
        Object[] params = new Object[4];
        {
            params[0] = new Integer(type);
            params[1] = query;
            // Two holders go out in one call, objs in slot 2 and wireIterator in slot 3, so a
            // caller may find output in either after return.
            params[2] = objs;
            params[3] = wireIterator;
        }



        try
        {
            Object RetValue = m_handler.invoke(QUERY_EX, params, m_context);
            // Only the int is returned; objs and wireIterator are not read back here, so their
            // contents are whatever the handler left in them.
            return ((Integer) RetValue).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx2
    public int prepare_commitEx2(int type, InfoWireObjectIDExsHolder ids)
            throws oca_abuse
    {
        Object[] params = new Object[2];
        {
            // Same shape as prepare_commit, but the holder type is InfoWireObjectIDExsHolder and
            // the Method is resolved on InfoStoreEx2Operations.
            params[0] = new Integer(type);
            params[1] = ids;
        }



        try
        {
            Object RetValue = m_handler.invoke(PREPARE_COMMIT_EX2, params, m_context);
            return ((Integer) RetValue).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx3
    public int commitEx3(int mode, int flags, info_wire_ob3[] objs,
            InfoWireObjects3Holder ret) throws oca_abuse
    {
        Object[] params = new Object[4];
        {
            // mode and flags are boxed into slots 0 and 1 in that order; swapping them would still
            // match the int, int signature, so this order is the only thing keeping them apart.
            params[0] = new Integer(mode);
            params[1] = new Integer(flags);
            params[2] = objs;
            params[3] = ret;
        }



        try
        {
            // COMMIT_EX3 is resolved on InfoStoreEx3Operations while COMMIT comes from
            // InfoStoreOperations, so the two commit calls reach the handler as different Method
            // objects.
            Object value = m_handler.invoke(COMMIT_EX3, params, m_context);
            return ((Integer) value).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx3
    public void freeEx3(int id)
    {
        // Unlike free, freeEx3 sends one boxed id; like free, it declares no oca_abuse.
        Object[] params = new Object[1];
        {
            params[0] = new Integer(id);
        }



        try
        {
            // No value is returned or checked; the call completes normally unless invoke throws.
            m_handler.invoke(FREE_EX3, params, m_context);
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx3
    public void getUIDsEx3(int id, int flag, UIDsHolder value) throws oca_abuse
    {
        Object[] params = new Object[3];
        {
            // id and flag are both ints, so as with commitEx3 only their slot order, 0 then 1,
            // tells them apart.
            params[0] = new Integer(id);
            params[1] = new Integer(flag);
            params[2] = value;
        }



        try
        {
            // As with getUIDs, output goes only through the UIDsHolder, which now sits in slot 2
            // after the flag.
            m_handler.invoke(GET_UIDS_EX3, params, m_context);
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx3
    public int prepare_commitEx3(int type, int flags, InfoWireObjectIDExsHolder ids)
            throws oca_abuse
    {
        Object[] params = new Object[3];
        {
            // Compared with prepare_commitEx2, a flags int sits between type and ids, giving the
            // int, int, holder layout of PREPARE_COMMIT_EX3.
            params[0] = new Integer(type);
            params[1] = new Integer(flags);
            params[2] = ids;
        }



        try
        {
            Object value = m_handler.invoke(PREPARE_COMMIT_EX3, params, m_context);
            return ((Integer) value).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    // From InfoStoreEx3
    public int queryEx3(int type, int flags, String query, InfoWireObjects3Holder objs,
            InfoObjectWireIteratorEx3Holder ii) throws oca_abuse
    {
        Object[] params = new Object[5];
        {
            // Five slots hold two boxed ints, the query string, then the two holders objs and ii,
            // the same order as the QUERY_EX3 Class array.
            params[0] = new Integer(type);
            params[1] = new Integer(flags);
            params[2] = query;
            params[3] = objs;
            params[4] = ii;
        }



        try
        {
            Object value = m_handler.invoke(QUERY_EX3, params, m_context);
            // The Integer result is unboxed as in the other InfoStore calls; a null result throws
            // NullPointerException here.
            return ((Integer) value).intValue();
        }
        catch (oca_abuse err)
        {
            throw err;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {
            throw (RuntimeException) ex;
        }
    }



    /*
     * ==================================================================
     * Data members
     * ==================================================================
     */

    // Reference to the proxy handler
    private IProxyHandler m_handler;
    /**
     * The context map sent with every call; it starts as NO_CONTEXT or the constructor's map and
     * changes only through setContext.
     */
    private Map m_context;


    // Methods passed to the handler
    private final static Method _CREATE_REQUEST_WITH_EXCEPTIONS = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_create_request",
            new Class[] { Context.class, String.class,
                    NVList.class, NamedValue.class,
                    ExceptionList.class, ContextList.class });

    /**
     * Each constant is resolved once, at class initialisation, from a type, an operation name and
     * parameter types; the two _create_request entries differ only in their Class arrays, which
     * keeps the four- and six-argument overloads apart.
     */
    private final static Method _CREATE_REQUEST = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_create_request",
            new Class[] { Context.class, String.class,
                    NVList.class, NamedValue.class });

    /**
     * A null Class array is used for operations without parameters, and the forwarding methods
     * pair it with a null params array.
     */
    private final static Method _DUPLICATE = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", (Class[]) null);

    private final static Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", (Class[]) null);

    private final static Method _GET_INTERFACE_DEF = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", (Class[]) null);

    private final static Method _GET_POLICY = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { int.class });

    private final static Method _HASH = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { int.class });

    private final static Method _IS_A = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_is_a", new Class[] { String.class });

    private final static Method _IS_EQUIVALENT = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent",
            new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });

    private final static Method _NON_EXISTENT = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", (Class[]) null);

    private final static Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_release", (Class[]) null);

    private final static Method _REQUEST = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_request", new Class[] { String.class });

    private final static Method _SET_POLICY_OVERRIDE = ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] {
                    Policy[].class, SetOverrideType.class });

    /**
     * The InfoStore constants are looked up on InfoStoreOperations rather than on the
     * InfoStoreEx3Operations type this class implements.
     */
    private final static Method COMMIT = ProxyHelper.method(InfoStoreOperations.class,
            "commit", new Class[] { int.class, info_wire_ob[].class,
                    InfoWireObjectsHolder.class });

    private final static Method COMMIT_EX3 = ProxyHelper.method(
            InfoStoreEx3Operations.class, "commitEx3", new Class[] { int.class,
                    int.class, info_wire_ob3[].class, InfoWireObjects3Holder.class });

    private final static Method FREE = ProxyHelper.method(InfoStoreOperations.class,
            "free", (Class[]) null);

    private final static Method FREE_EX3 = ProxyHelper.method(InfoStoreEx3Operations.class,
            "freeEx3", new Class[] { int.class });

    /**
     * GET_UIDS is looked up on InfoStoreEx2Operations, so constants here come from several
     * interface levels, not one.
     */
    private final static Method GET_UIDS = ProxyHelper.method(InfoStoreEx2Operations.class,
            "getUIDs", new Class[] { int.class, UIDsHolder.class });

    private final static Method GET_UIDS_EX3 = ProxyHelper.method(
            InfoStoreEx3Operations.class, "getUIDsEx3", new Class[] { int.class,
                    int.class, UIDsHolder.class });

    private final static Method PREPARE_COMMIT = ProxyHelper.method(
            InfoStoreOperations.class, "prepare_commit", new Class[] { int.class,
                    InfoWireObjectIDsHolder.class });

    private final static Method PREPARE_COMMIT_EX2 = ProxyHelper.method(
            InfoStoreEx2Operations.class, "prepare_commitEx2", new Class[] { int.class,
                    InfoWireObjectIDExsHolder.class });

    private final static Method PREPARE_COMMIT_EX3 = ProxyHelper.method(
            InfoStoreEx3Operations.class, "prepare_commitEx3", new Class[] { int.class,
                    int.class, InfoWireObjectIDExsHolder.class });

    private final static Method QUERY = ProxyHelper.method(InfoStoreOperations.class,
            "query", new Class[] { int.class, String.class, InfoWireObjectsHolder.class });

    /**
     * QUERY_EX is looked up on InfoStoreExOperations, the only constant here that uses that
     * interface.
     */
    private final static Method QUERY_EX = ProxyHelper.method(InfoStoreExOperations.class,
            "queryEx", new Class[] { int.class, String.class,
                    InfoWireObjectsHolder.class, InfoObjectWireIteratorHolder.class });

    private final static Method QUERY_EX3 = ProxyHelper.method(
            InfoStoreEx3Operations.class, "queryEx3", new Class[] { int.class,
                    int.class, String.class, InfoWireObjects3Holder.class,
                    InfoObjectWireIteratorEx3Holder.class });

    /**
     * The Class array lists int, String, int, InfoCollectionListener, the same order
     * register_query fills its params array.
     */
    private final static Method REGISTER_QUERY = ProxyHelper.method(
            InfoStoreOperations.class, "register_query", new Class[] { int.class,
                    String.class, int.class, InfoCollectionListener.class });

    /**
     * The lookup names only int.class, matching the single boxed queryID sent by unregister_query.
     */
    private final static Method UNREGISTER_QUERY = ProxyHelper.method(
            InfoStoreOperations.class, "unregister_query", new Class[] { int.class });
}
