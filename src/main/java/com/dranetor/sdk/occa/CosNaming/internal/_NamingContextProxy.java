/*
 * Forwards every CORBA Object and CosNaming NamingContext operation to an IProxyHandler instead of
 * doing any of the work locally. Each method packs its arguments into an Object array (boxing
 * ints, or using null when there are none). It passes that array to m_handler.invoke together with
 * a cached reflective Method constant and the current context map, then casts or unboxes the
 * returned Object to the declared return type. All calls on one instance share the context map,
 * and setContext swaps it for every later call. Declared naming exceptions are rethrown unchanged;
 * anything else is cast to RuntimeException and rethrown.
 */
package com.dranetor.sdk.occa.CosNaming.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.BindingIteratorHolder;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.BindingListHolder;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NameComponent;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContext;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextOperations;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.AlreadyBound;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.CannotProceed;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.InvalidName;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotEmpty;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotFound;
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
 * Client proxy class for calling the remote CosNaming NamingContext interface
 */
public class _NamingContextProxy
    implements NamingContextOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{
    /**
     * These Method handles are resolved once, at class initialisation, and tell the handler which
     * interface operation is being called. Each parameter-type array must match its proxy method's
     * signature exactly, in order.
     */
    private static final Method CREATE_REQUEST_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_create_request",
            new Class[] { Context.class, String.class, NVList.class, NamedValue.class });
    /**
     * This has the same name as CREATE_REQUEST_METHOD. Only its six-element parameter-type array,
     * which adds ExceptionList and ContextList, tells the two _create_request overloads apart.
     */
    private static final Method CREATE_REQUEST_WITH_EXCEPTIONS_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_create_request",
            new Class[] {
                Context.class,
                String.class,
                NVList.class,
                NamedValue.class,
                ExceptionList.class,
                ContextList.class });
    /**
     * A null parameter-type array is given for operations that take no arguments, and the matching
     * invoke calls likewise pass null rather than an empty params array.
     */
    private static final Method DUPLICATE_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_duplicate",
            null);
    private static final Method GET_DOMAIN_MANAGERS_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_get_domain_managers",
            null);
    private static final Method GET_INTERFACE_DEF_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_get_interface_def",
            null);
    /**
     * The declared type here is int.class, not Integer.class, even though the argument reaches the
     * handler boxed as an Integer.
     */
    private static final Method GET_POLICY_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_get_policy",
            new Class[] { int.class });
    private static final Method HASH_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_hash",
            new Class[] { int.class });
    private static final Method IS_A_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_is_a",
            new Class[] { String.class });
    private static final Method IS_EQUIVALENT_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_is_equivalent",
            new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });
    private static final Method NON_EXISTENT_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_non_existent",
            null);
    private static final Method RELEASE_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_release",
            null);
    private static final Method REQUEST_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_request",
            new Class[] { String.class });
    private static final Method SET_POLICY_OVERRIDE_METHOD =
        ProxyHelper.method(
            com.dranetor.thirdparty.org.omg.CORBA.Object.class,
            "_set_policy_override",
            new Class[] { Policy[].class, SetOverrideType.class });
    /**
     * The naming operations are looked up on NamingContextOperations, while the
     * underscore-prefixed ones above come from the CORBA Object interface. Each constant pairs
     * with the proxy method of the same signature.
     */
    private static final Method BIND_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "bind",
            new Class[] { NameComponent[].class, com.dranetor.thirdparty.org.omg.CORBA.Object.class });
    private static final Method BIND_CONTEXT_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "bind_context",
            new Class[] { NameComponent[].class, NamingContext.class });
    private static final Method BIND_NEW_CONTEXT_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "bind_new_context",
            new Class[] { NameComponent[].class });
    private static final Method DESTROY =
        ProxyHelper.method(NamingContextOperations.class, "destroy", null);
    /**
     * The two holder classes are out-parameters of list, so they appear in the signature alongside
     * the int count.
     */
    private static final Method LIST_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "list",
            new Class[] {
                int.class,
                BindingListHolder.class,
                BindingIteratorHolder.class });
    private static final Method NEW_CONTEXT =
        ProxyHelper.method(NamingContextOperations.class, "new_context", null);
    private static final Method REBIND_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "rebind",
            new Class[] { NameComponent[].class, com.dranetor.thirdparty.org.omg.CORBA.Object.class });
    private static final Method REBIND_CONTEXT_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "rebind_context",
            new Class[] { NameComponent[].class, NamingContext.class });
    private static final Method RESOLVE_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "resolve",
            new Class[] { NameComponent[].class });
    private static final Method UNBIND_METHOD =
        ProxyHelper.method(
            NamingContextOperations.class,
            "unbind",
            new Class[] { NameComponent[].class });

    /**
     * Receives every call. Only the constructors set it and nothing replaces it afterwards, so all
     * invocations on one proxy go through the same handler.
     */
    private IProxyHandler m_handler;
    /**
     * Passed as the third argument to every invoke call and read at call time, so setContext
     * affects only calls made afterwards.
     */
    private Map m_context;

    /**
     * Starts with IProxyHandler.NO_CONTEXT as the context, so calls carry that constant map until
     * setContext is called.
     */
    public _NamingContextProxy(IProxyHandler handler)
    {
        m_handler = handler;
        m_context = IProxyHandler.NO_CONTEXT;
    }

    /**
     * The caller's map is stored by reference, not copied, so later changes the caller makes to
     * that map are seen by subsequent calls.
     */
    public _NamingContextProxy(IProxyHandler handler, Map context)
    {
        m_handler = handler;
        m_context = context;
    }

    /**
     * Returns the stored map itself, so mutating the result alters the context sent with later
     * calls.
     */
    public Map getContext()
    {
        return m_context;
    }

    /**
     * Replaces the map used for all later invoke calls; a call already inside invoke keeps the
     * reference it was handed.
     */
    public void setContext(Map context)
    {
        m_context = context;
    }

    @Override
    public Request _create_request(
        Context context,
        String operation,
        NVList args,
        NamedValue result)
    {

        // The arguments go in the same order as the types listed in CREATE_REQUEST_METHOD, so the
        // array lines up position for position with that signature.
        Object[] params = { context, operation, args, result };

        try
        {
            Object response =
                m_handler.invoke(CREATE_REQUEST_METHOD, params, m_context);

            // The handler returns Object. A value that is not a Request fails this cast with
            // ClassCastException, which is a RuntimeException and so passes straight through the
            // catch below.
            return (Request) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public Request _create_request(
        Context context,
        String operation,
        NVList args,
        NamedValue result,
        ExceptionList exceptions,
        ContextList contexts)
    {

        // Six entries, matching the six-type array of CREATE_REQUEST_WITH_EXCEPTIONS_METHOD that
        // identifies the longer overload.
        Object[] params =
            {
                context,
                operation,
                args,
                result,
                exceptions,
                contexts };

        try
        {
            Object response =
                m_handler.invoke(
                    CREATE_REQUEST_WITH_EXCEPTIONS_METHOD,
                    params,
                    m_context);

            return (Request) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {

        try
        {
            // There are no arguments, so null is sent as params along with the current context.
            Object response =
                m_handler.invoke(DUPLICATE_METHOD, null, m_context);

            return (com.dranetor.thirdparty.org.omg.CORBA.Object) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public DomainManager[] _get_domain_managers()
    {

        try
        {
            Object response =
                m_handler.invoke(GET_DOMAIN_MANAGERS_METHOD, null, m_context);

            // The reply is cast to the array type, so the handler must return an actual
            // DomainManager[] or null; a plain Object[] would fail the cast with
            // ClassCastException.
            return (DomainManager[]) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {

        try
        {
            Object response =
                m_handler.invoke(GET_INTERFACE_DEF_METHOD, null, m_context);

            return (com.dranetor.thirdparty.org.omg.CORBA.Object) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public Policy _get_policy(int policyType)
    {

        // The int is boxed so it can sit in the Object array that invoke takes.
        Object[] params = { new Integer(policyType)};

        try
        {
            Object response =
                m_handler.invoke(GET_POLICY_METHOD, params, m_context);

            return (Policy) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public int _hash(int maximum)
    {

        // Boxing example: maximum 100 goes to the handler as Integer 100, and an Integer reply of
        // 42 comes back from this method as int 42.
        Object[] params = { new Integer(maximum)};

        try
        {
            Object response =
                m_handler.invoke(HASH_METHOD, params, m_context);

            // The reply must be a non-null Integer. A null would throw NullPointerException on
            // unboxing and any other type would throw ClassCastException; the catch below rethrows
            // both.
            return ((Integer) response).intValue();
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public boolean _is_a(String id)
    {

        Object[] params = { id };

        try
        {
            Object response =
                m_handler.invoke(IS_A_METHOD, params, m_context);

            // The same unboxing rule as _hash applies, with Boolean: a Boolean.TRUE reply gives
            // true, and null or a non-Boolean reply throws.
            return ((Boolean) response).booleanValue();
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other)
    {

        // other is forwarded as it is, including null, and the equivalence result comes wholly
        // from the handler's Boolean reply.
        Object[] params = { other };

        try
        {
            Object response =
                m_handler.invoke(IS_EQUIVALENT_METHOD, params, m_context);

            return ((Boolean) response).booleanValue();
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public boolean _non_existent()
    {

        try
        {
            Object response =
                m_handler.invoke(NON_EXISTENT_METHOD, null, m_context);

            // The answer depends only on the handler's reply; no local state is consulted.
            return ((Boolean) response).booleanValue();
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void _release()
    {

        try
        {
            // The handler's return value is ignored because _release is void.
            m_handler.invoke(RELEASE_METHOD, null, m_context);
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public Request _request(String operation)
    {

        Object[] params = { operation };

        try
        {
            Object response =
                m_handler.invoke(REQUEST_METHOD, params, m_context);

            return (Request) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(
        Policy[] policies,
        SetOverrideType setOverrideType)
    {

        // Both arguments are forwarded as they are; the proxy passes the policies array reference
        // itself, not a copy.
        Object[] params = { policies, setOverrideType };

        try
        {
            Object response =
                m_handler.invoke(SET_POLICY_OVERRIDE_METHOD, params, m_context);

            // The result is whatever object the handler returns; this proxy instance is neither
            // returned nor changed.
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void bind(NameComponent[] name, com.dranetor.thirdparty.org.omg.CORBA.Object obj)
        throws NotFound,
            CannotProceed,
            InvalidName,
            AlreadyBound
    {

        // name and obj go in declaration order, matching the two types in BIND_METHOD.
        Object[] params = { name, obj };

        try
        {
            // The return value is discarded; bind reports its outcome only by returning normally
            // or by throwing.
            m_handler.invoke(BIND_METHOD, params, m_context);

        }
        catch (NotFound e)
        {
            // Each declared checked exception gets its own clause so that it escapes unchanged.
            // These clauses must come before catch (Exception), which Java would otherwise treat
            // as making them unreachable. Without them, the RuntimeException cast below would fail
            // on a checked exception with ClassCastException.
            throw e;

        }
        catch (CannotProceed e)
        {
            throw e;

        }
        catch (InvalidName e)
        {
            throw e;

        }
        catch (AlreadyBound e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void bind_context(NameComponent[] name, NamingContext context)
        throws NotFound,
            CannotProceed,
            InvalidName,
            AlreadyBound
    {

        Object[] params = { name, context };

        try
        {
            // This follows the same pattern as bind but uses BIND_CONTEXT_METHOD, whose second
            // type is NamingContext rather than a plain CORBA Object.
            m_handler.invoke(BIND_CONTEXT_METHOD, params, m_context);

        }
        catch (NotFound e)
        {
            throw e;

        }
        catch (CannotProceed e)
        {
            throw e;

        }
        catch (InvalidName e)
        {
            throw e;

        }
        catch (AlreadyBound e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public NamingContext bind_new_context(NameComponent[] name)
        throws NotFound,
            AlreadyBound,
            CannotProceed,
            InvalidName
    {

        Object[] params = { name };

        try
        {
            Object response =
                m_handler.invoke(BIND_NEW_CONTEXT_METHOD, params, m_context);

            // The new context comes entirely from the handler's reply; the proxy creates nothing
            // itself.
            return (NamingContext) response;

        }
        catch (NotFound e)
        {
            throw e;

        }
        catch (AlreadyBound e)
        {
            throw e;

        }
        catch (CannotProceed e)
        {
            throw e;

        }
        catch (InvalidName e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void destroy()
        throws NotEmpty
    {

        try
        {
            // destroy declares only NotEmpty, so that is the one checked exception passed through;
            // any other exception must already be a RuntimeException to get past the cast.
            m_handler.invoke(DESTROY, null, m_context);

        }
        catch (NotEmpty e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void list(
        int howMany,
        BindingListHolder bindingList,
        BindingIteratorHolder bindingIterator)
    {

        // howMany is boxed and the two holders are passed by reference. Because list returns void
        // and drops the handler's result, any listing data reaches the caller only through those
        // holder objects.
        Object[] params = { new Integer(howMany), bindingList, bindingIterator };

        try
        {
            m_handler.invoke(LIST_METHOD, params, m_context);
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public NamingContext new_context()
    {

        try
        {
            Object response =
                m_handler.invoke(NEW_CONTEXT, null, m_context);

            // new_context declares no checked exceptions, so every failure has to surface as a
            // RuntimeException, including one raised by this cast.
            return (NamingContext) response;
        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void rebind(NameComponent[] name, com.dranetor.thirdparty.org.omg.CORBA.Object obj)
        throws NotFound,
            CannotProceed,
            InvalidName
    {

        Object[] params = { name, obj };

        try
        {
            // rebind declares no AlreadyBound, so only three checked exceptions are passed through
            // here, and the invoke result is discarded.
            m_handler.invoke(REBIND_METHOD, params, m_context);

        }
        catch (NotFound e)
        {
            throw e;

        }
        catch (CannotProceed e)
        {
            throw e;

        }
        catch (InvalidName e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void rebind_context(NameComponent[] name, NamingContext context)
        throws NotFound,
            CannotProceed,
            InvalidName
    {

        Object[] params = { name, context };

        try
        {
            // This mirrors rebind with REBIND_CONTEXT_METHOD, whose second type is NamingContext,
            // so the context argument is matched against that signature.
            m_handler.invoke(REBIND_CONTEXT_METHOD, params, m_context);

        }
        catch (NotFound e)
        {
            throw e;

        }
        catch (CannotProceed e)
        {
            throw e;

        }
        catch (InvalidName e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public com.dranetor.thirdparty.org.omg.CORBA.Object resolve(NameComponent[] name)
        throws NotFound,
            CannotProceed,
            InvalidName
    {

        Object[] params = { name };

        try
        {
            // The name array is forwarded without any local checks, so an empty or null name is
            // left entirely to the handler.
            Object response =
                m_handler.invoke(RESOLVE_METHOD, params, m_context);

            // The reply is cast to the CORBA Object type; a null reply is returned as null.
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) response;

        }
        catch (NotFound e)
        {
            throw e;

        }
        catch (CannotProceed e)
        {
            throw e;

        }
        catch (InvalidName e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

    @Override
    public void unbind(NameComponent[] name)
        throws NotFound,
            CannotProceed,
            InvalidName
    {

        Object[] params = { name };

        try
        {
            // Like rebind, this passes three declared exceptions through unchanged and ignores the
            // invoke result.
            m_handler.invoke(UNBIND_METHOD, params, m_context);

        }
        catch (NotFound e)
        {
            throw e;

        }
        catch (CannotProceed e)
        {
            throw e;

        }
        catch (InvalidName e)
        {
            throw e;

        }
        catch (Exception e)
        {
            // All the invoke() calls generated for _ proxy classes may throw
            //  only RuntimeExceptions.
            throw (RuntimeException) e;
        }

    }

}
