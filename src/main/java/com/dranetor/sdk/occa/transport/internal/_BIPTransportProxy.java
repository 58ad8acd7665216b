/*
 * Implements the transport and channel operations, plus the CORBA object operations, by handing
 * each call to one IProxyHandler instead of doing any work itself. Each forwarding method packs
 * its arguments into an Object array, boxing primitives and passing null when there are none. It
 * then calls invoke with a static Method constant naming the operation and with the current
 * context map, and casts or unboxes the result back to the declared return type. The context is
 * fixed at construction and can be swapped with setContext, which changes what every later call
 * passes. The Method constants are resolved once, when the class is loaded.
 */
package com.dranetor.sdk.occa.transport.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA2.BIPTransportOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA2.Channel;
import com.dranetor.enterprise.ocaframework.idl.OCA2.ChannelOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA2.EncodedRequest;
import com.dranetor.enterprise.ocaframework.idl.OCA2.EncodedResponseHolder;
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

// Proxy that forwards every call to an IProxyHandler
class _BIPTransportProxy implements BIPTransportOperations, Channel, IDLEntity
{

    // Constructor - no context
    _BIPTransportProxy(IProxyHandler handler)
    {
        // The handler is stored with no null check, so a null handler only fails on the first
        // forwarded call, with a NullPointerException from invoke.
        m_handler = handler;
        // With no context supplied, the NO_CONTEXT constant defined on IProxyHandler is passed on
        // every invocation.
        m_context = IProxyHandler.NO_CONTEXT;
    }

    // Constructor
    _BIPTransportProxy(IProxyHandler handler, Map context)
    {
        m_handler = handler;
        // The map is kept by reference, so later changes the caller makes to it are seen by the
        // next forwarded call.
        m_context = context;
    }

    // Access to context
    public Map getContext()
    {
        // Returns the same map instance that is passed to invoke, so changing its contents affects
        // later calls.
        return m_context;
    }


    // Access to context
    public void setContext(Map context)
    {
        // Affects only calls made after this one; a call already inside invoke keeps the map it
        // read from m_context.
        m_context = context;
    }


    // Method _create_request
    //                        Synopsis: Request _create_request(Context, String, NVList, com.dranetor.thirdparty.org.omg.CORBA.NamedValue)

    public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { ctx, operation, arg_list, result };

        try
        {
            // The Method constant picks the four-argument overload, which lets the handler tell it
            // apart from the six-argument _create_request that shares the name.
            Object result_ = m_handler.invoke(_CREATE_REQUEST_CJCC, args, m_context);

            // A null result passes the cast and is returned as null; a result of any other type
            // raises ClassCastException.
            return (Request)result_;

        }
        catch (Exception e)
        {
            // Rethrown as unchecked so the method needs no throws clause; the cast succeeds only
            // when the handler threw an unchecked exception.
            throw (RuntimeException)e;
        }
    }


    // Method _create_request
    //                        Synopsis: Request _create_request(Context, String, NVList, com.dranetor.thirdparty.org.omg.CORBA.NamedValue, ExceptionList, ContextList)

    public Request _create_request(Context ctx, String operation, NVList arg_list, NamedValue result, ExceptionList exceptions, ContextList contexts)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { ctx, operation, arg_list, result, exceptions, contexts };

        try
        {
            // The array carries the exception and context lists as well, in the same order as the
            // parameter types of _CREATE_REQUEST_CJCCCC.
            Object result_ = m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, m_context);

            return (Request)result_;

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _duplicate
    //                        Synopsis: com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()

    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {

        // Call invoke(Method, Object[], Map)

        Object[] args = null;

        // For this no-argument operation the handler receives null, not an empty array.
        try
        {
            Object result_ = m_handler.invoke(_DUPLICATE, args, m_context);

            // The qualified name is needed because plain Object in this file means
            // java.lang.Object, the declared type of result_.
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result_;

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _get_domain_managers
    //                        Synopsis: DomainManager[] _get_domain_managers()

    public DomainManager[] _get_domain_managers()
    {

        // Call invoke(Method, Object[], Map)

        Object[] args = null;

        try
        {
            Object result_ = m_handler.invoke(_GET_DOMAIN_MANAGERS, args, m_context);

            // The array produced by the handler is returned as is, with no copy or length check.
            return (DomainManager[])result_;

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _get_interface_def
    //                        Synopsis: com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {

        // Call invoke(Method, Object[], Map)

        Object[] args = null;

        try
        {
            Object result_ = m_handler.invoke(_GET_INTERFACE_DEF, args, m_context);

            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result_;

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _get_policy
    //                        Synopsis: Policy _get_policy(int)

    public Policy _get_policy(int policy_type)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { new Integer(policy_type) };

        try
        {
            // policy_type is boxed because the argument array holds objects, so the handler sees,
            // for example, Integer 5 for a call with 5.
            Object result_ = m_handler.invoke(_GET_POLICY_I, args, m_context);

            return (Policy)result_;

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _hash
    //                        Synopsis: int _hash(int)

    public int _hash(int maximum)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { new Integer(maximum) };

        try
        {
            Object result_ = m_handler.invoke(_HASH_I, args, m_context);

            // Unboxing needs an Integer result: a null result throws NullPointerException, and any
            // other type throws ClassCastException.
            return ((Integer)result_).intValue();

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _is_a
    //                        Synopsis: boolean _is_a(String)

    public boolean _is_a(String id)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { id };

        try
        {
            Object result_ = m_handler.invoke(_IS_A_J, args, m_context);

            // Same unboxing rule as _hash, but with Boolean: a null result throws
            // NullPointerException.
            return ((Boolean)result_).booleanValue();

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _is_equivalent
    //                        Synopsis: boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object)

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other_object)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { other_object };

        try
        {
            // other_object is passed on unchanged; the comparison itself is done by the handler.
            Object result_ = m_handler.invoke(_IS_EQUIVALENT_C, args, m_context);

            return ((Boolean)result_).booleanValue();

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _non_existent
    //                        Synopsis: boolean _non_existent()

    public boolean _non_existent()
    {

        // Call invoke(Method, Object[], Map)

        Object[] args = null;

        try
        {
            Object result_ = m_handler.invoke(_NON_EXISTENT, args, m_context);

            // A null or non-Boolean result fails here rather than reading as false.
            return ((Boolean)result_).booleanValue();

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _release
    //                        Synopsis: void _release()

    public void _release()
    {

        // Call invoke(Method, Object[], Map)

        Object[] args = null;

        try
        {
            // The return value of invoke is discarded because _release returns nothing.
            m_handler.invoke(_RELEASE, args, m_context);

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _request
    //                        Synopsis: Request _request(String)

    public Request _request(String operation)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { operation };

        try
        {
            Object result_ = m_handler.invoke(_REQUEST_J, args, m_context);

            // Same forwarding as _create_request, with only the operation name in the argument
            // array.
            return (Request)result_;

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method _set_policy_override
    //                        Synopsis: com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[], SetOverrideType)

    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType set_add)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { policies, set_add };

        try
        {
            // The Policy array is passed as one element, not spread, so args has length 2 whatever
            // the number of policies.
            Object result_ = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, m_context);

            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result_;

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method asyncPost
    //                        Synopsis: void asyncPost(EncodedRequest, Channel)

    public void asyncPost(EncodedRequest byteRequest, Channel connectionCallback)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { byteRequest, connectionCallback };

        try
        {
            // Nothing is returned; connectionCallback goes to the handler as the second element
            // for it to use.
            m_handler.invoke(ASYNC_POST_CC, args, m_context);

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method post
    //                        Synopsis: int post(EncodedRequest, EncodedResponseHolder) throws oca_abuse

    public int post(EncodedRequest byteRequest, EncodedResponseHolder byteResponse) throws oca_abuse
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { byteRequest, byteResponse };

        try
        {
            // byteResponse is a holder, so the handler can put the response into it while the int
            // return value comes back separately as result_.
            Object result_ = m_handler.invoke(POST_CC, args, m_context);

            // An Integer is required here, as in _hash; a null result throws NullPointerException.
            return ((Integer)result_).intValue();

        }
        catch (oca_abuse e)
        {
            // oca_abuse is caught before the general handler so it leaves as itself, matching the
            // throws clause, instead of reaching the RuntimeException cast.
            throw e;
        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method send
    //                        Synopsis: void send(EncodedRequest)

    public void send(EncodedRequest byteRequest)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { byteRequest };

        try
        {
            // The single request is the only argument; the result of invoke is ignored because
            // send returns nothing.
            m_handler.invoke(SEND_C, args, m_context);

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // Method setCallback
    //                        Synopsis: void setCallback(Channel)

    public void setCallback(Channel callHandler)
    {

        // Call invoke(Method, Object[], Map)

        Object[] args =
            new Object[] { callHandler };

        try
        {
            // callHandler is forwarded as is; whether it is stored or replaces an earlier callback
            // is up to the handler.
            m_handler.invoke(SET_CALLBACK_C, args, m_context);

        }
        catch (Exception e)
        {
            throw (RuntimeException)e;
        }
    }


    // The invocation handler
    private IProxyHandler m_handler;

    // Context passed with each invocation
    private Map m_context;


    // Methods
    private static final Method _CREATE_REQUEST_CJCC =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class } );

    /**
     * Differs from _CREATE_REQUEST_CJCC only in the parameter-type array, which must list the six
     * types of the longer overload in order.
     */
    private static final Method _CREATE_REQUEST_CJCCCC =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class } );

    /**
     * Null is given as the parameter types for operations that take no arguments, as with the
     * other no-argument constants below.
     */
    private static final Method _DUPLICATE =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null );

    private static final Method _GET_DOMAIN_MANAGERS =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null );

    private static final Method _GET_INTERFACE_DEF =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null );

    /**
     * int.class, not Integer.class, is used to match the primitive parameter even though the call
     * site boxes the value.
     */
    private static final Method _GET_POLICY_I =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { int.class } );

    private static final Method _HASH_I =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { int.class } );

    /**
     * The parameter type list holds just String, for the single repository id argument of _is_a.
     */
    private static final Method _IS_A_J =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class } );

    private static final Method _IS_EQUIVALENT_C =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class } );

    private static final Method _NON_EXISTENT =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null );

    private static final Method _RELEASE =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null );

    private static final Method _REQUEST_J =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { String.class } );

    /**
     * Policy[].class matches the array parameter, so the lookup selects the two-argument form
     * taking an array and an override type.
     */
    private static final Method _SET_POLICY_OVERRIDE_CC =
        ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] { Policy[].class, SetOverrideType.class } );

    /**
     * Looked up on BIPTransportOperations, unlike the constants above, which are looked up on the
     * CORBA object type.
     */
    private static final Method ASYNC_POST_CC =
        ProxyHelper.method(BIPTransportOperations.class, "asyncPost", new Class[] { EncodedRequest.class, Channel.class } );

    /**
     * Uses the holder class as the second parameter type, matching the post signature that fills a
     * response holder.
     */
    private static final Method POST_CC =
        ProxyHelper.method(BIPTransportOperations.class, "post", new Class[] { EncodedRequest.class, EncodedResponseHolder.class } );

    /**
     * Looked up on ChannelOperations, so the handler receives the Method of the interface that
     * declares send.
     */
    private static final Method SEND_C =
        ProxyHelper.method(ChannelOperations.class, "send", new Class[] { EncodedRequest.class } );

    /**
     * setCallback is also looked up on ChannelOperations, with Channel as its only parameter type.
     */
    private static final Method SET_CALLBACK_C =
        ProxyHelper.method(ChannelOperations.class, "setCallback", new Class[] { Channel.class } );

}
