/*
 * Forwards each call on a security token service interface, and on the CORBA object interface, to
 * one IProxyHandler, which receives the reflected Method, an argument array and a context map. The
 * Method handles are resolved once into static fields through ProxyHelper.method. Each public
 * operation packs its arguments, boxing primitives, into an Object array, calls m_handler.invoke
 * with the current m_context, and casts or unboxes whatever comes back. The context map is the
 * only mutable state: it is set by a constructor or setContext and read again on every forwarded
 * call.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsts.SecurityTokenServiceOperations;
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
 * This class is a proxy class for the IDL interface SecurityTokenServiceOperations.
 */
class _SecurityTokenServiceProxy implements SecurityTokenServiceOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity 
{
    /**
     * These constants identify the CORBA object operations by declaring interface, name and exact
     * parameter types, so the handler can tell which operation was called. The two _create_request
     * overloads differ only by their parameter arrays, and a null array marks an operation with no
     * parameters.
     */
    private static final Method CREATE_REQUEST_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class});
    private static final Method CREATE_REQUEST_WITH_EXCEPTIONS_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});
    private static final Method DUPLICATE_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
    private static final Method GET_DOMAIN_MANAGERS_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
    private static final Method GET_INTERFACE_DEF_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
    private static final Method GET_POLICY_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[]{Integer.TYPE});
    private static final Method HASH_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[]{Integer.TYPE});
    private static final Method IS_A_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[]{String.class});
    private static final Method IS_EQUIVALENT_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[]{com.dranetor.thirdparty.org.omg.CORBA.Object.class});
    private static final Method NON_EXISTENT_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
    private static final Method RELEASE_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
    private static final Method REQUEST_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[]{String.class});
    private static final Method SET_POLICY_OVERRIDE_METHOD
      = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[]{Policy[].class, SetOverrideType.class});
    /**
     * The service operations are resolved on SecurityTokenServiceOperations, and each parameter
     * list must match the interface signature exactly. For example, int parameters are given as
     * Integer.TYPE and the out parameter as StringHolder, or the lookup would name a different
     * method or none.
     */
    private static final Method GET_SAMLSLOREQUEST_HTTP_BODY_METHOD
      = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAMLSLORequestHttpBody", new Class[]{String.class, String.class});
    private static final Method GET_SAMLSSORESPONSE_METHOD
      = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAMLSSOResponse", new Class[]{String.class, String.class});
    private static final Method GET_SAMLSSORESPONSE_HTTP_BODY_METHOD
      = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAMLSSOResponseHttpBody", new Class[]{String.class, String.class, StringHolder.class});
    private static final Method GET_SAPASSERTION_TICKET_METHOD
      = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAPAssertionTicket", new Class[]{String.class, String.class});
    private static final Method GET_SAPASSERTION_TICKET_FOR_USER_METHOD
      = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSAPAssertionTicketForUser", new Class[]{String.class, Integer.TYPE, String.class});
    private static final Method GET_SHA1SIGNATURE_METHOD
      = ProxyHelper.method(SecurityTokenServiceOperations.class, "getSHA1Signature", new Class[]{String.class, String.class});

    /**
     * Receives every forwarded call; neither constructor checks it for null, so a null handler
     * fails only on the first invoke.
     */
    private IProxyHandler m_handler;
    /**
     * Passed by reference, unchanged, as the third argument of each invoke, so the map held at the
     * moment of a call is the one the handler sees.
     */
    private Map m_context;

    _SecurityTokenServiceProxy( IProxyHandler h ) {
        m_handler = h;
        // Calls made through a proxy built without a context carry IProxyHandler.NO_CONTEXT, not
        // null.
        m_context = IProxyHandler.NO_CONTEXT;
    }

    _SecurityTokenServiceProxy( IProxyHandler h, Map context ) {
        m_handler = h;
        m_context = context;
    }

    public Map getContext() {
        return m_context;
    }

    /**
     * Replaces the reference that later calls pass to the handler; calls that already read the
     * field keep the map they read.
     */
    public void setContext( Map newCtx ) {
        m_context = newCtx;
    }

    public Request _create_request( Context ctx, String operation, NVList arg_list, NamedValue result ) {
        Object[ ] args = new Object[ ]{ctx, operation, arg_list, result};
        try {
            Object retVal = m_handler.invoke( CREATE_REQUEST_METHOD, args, m_context );
            return (Request) retVal;
        } catch ( Exception e ) {
            // Only a RuntimeException gets through this cast unchanged; a checked exception from
            // the handler would instead raise a ClassCastException here.
            throw (RuntimeException) e;
        }
    }

    /**
     * Uses its own Method constant, so the handler receives six arguments, including the exception
     * and context lists, for this overload.
     */
    public Request _create_request( Context ctx, String operation, NVList arg_list, NamedValue result, ExceptionList exclist, ContextList ctxlist ) {
        Object[ ] args = new Object[ ]{ctx, operation, arg_list, result, exclist, ctxlist};
        try {
            Object retVal = m_handler.invoke( CREATE_REQUEST_WITH_EXCEPTIONS_METHOD, args, m_context );
            return (Request) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
        try {
            // Operations without parameters pass a null array rather than an empty one, so the
            // handler has to accept null arguments.
            Object retVal = m_handler.invoke( DUPLICATE_METHOD, (Object[]) null, m_context );
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public DomainManager[ ] _get_domain_managers() {
        try {
            Object retVal = m_handler.invoke( GET_DOMAIN_MANAGERS_METHOD, (Object[]) null, m_context );
            return (DomainManager[]) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
        try {
            Object retVal = m_handler.invoke( GET_INTERFACE_DEF_METHOD, (Object[]) null, m_context );
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public Policy _get_policy( int policy_type ) {
        // The int is boxed because the handler takes only Object arguments; GET_POLICY_METHOD
        // declares Integer.TYPE to match.
        Object[ ] args = new Object[ ]{new Integer( policy_type )};
        try {
            Object retVal = m_handler.invoke( GET_POLICY_METHOD, args, m_context );
            return (Policy) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public int _hash( int maximum ) {
        Object[ ] args = new Object[ ]{new Integer( maximum )};
        try {
            Object retVal = m_handler.invoke( HASH_METHOD, args, m_context );
            // The result is unboxed automatically, so a null from the handler becomes a
            // NullPointerException, and a value that is not an Integer becomes a
            // ClassCastException.
            return (Integer) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public boolean _is_a( String repositoryId ) {
        Object[ ] args = new Object[ ]{repositoryId};
        try {
            Object retVal = m_handler.invoke( IS_A_METHOD, args, m_context );
            // Unboxing a Boolean carries the same rule as _hash: the handler must return a
            // non-null Boolean.
            return (Boolean) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public boolean _is_equivalent( com.dranetor.thirdparty.org.omg.CORBA.Object other ) {
        Object[ ] args = new Object[ ]{other};
        try {
            Object retVal = m_handler.invoke( IS_EQUIVALENT_METHOD, args, m_context );
            return (Boolean) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public boolean _non_existent() {
        try {
            Object retVal = m_handler.invoke( NON_EXISTENT_METHOD, (Object[]) null, m_context );
            return (Boolean) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public void _release() {
        try {
            // Any value the handler returns is discarded, because _release is void.
            m_handler.invoke( RELEASE_METHOD, (Object[]) null, m_context );
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public Request _request( String operation ) {
        Object[ ] args = new Object[ ]{operation};
        try {
            Object retVal = m_handler.invoke( REQUEST_METHOD, args, m_context );
            return (Request) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    /**
     * The handler returns the object reference, so the result need not be this proxy.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override( Policy[ ] policies, SetOverrideType set_add ) {
        Object[ ] args = new Object[ ]{policies, set_add};
        try {
            Object retVal = m_handler.invoke( SET_POLICY_OVERRIDE_METHOD, args, m_context );
            return (com.dranetor.thirdparty.org.omg.CORBA.Object) retVal;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public String getSAMLSLORequestHttpBody( String sessionID, String relayState ) throws oca_abuse {
        Object[ ] args = new Object[ ]{sessionID, relayState};
        try {
            Object retVal = m_handler.invoke( GET_SAMLSLOREQUEST_HTTP_BODY_METHOD, args, m_context );
            return (String) retVal;
        } catch ( oca_abuse isIDL ) {
            throw isIDL;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public String getSAMLSSOResponse( String samlRequest, String relayState ) throws oca_abuse {
        Object[ ] args = new Object[ ]{samlRequest, relayState};
        try {
            Object retVal = m_handler.invoke( GET_SAMLSSORESPONSE_METHOD, args, m_context );
            return (String) retVal;
        } catch ( oca_abuse isIDL ) {
            throw isIDL;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public String getSAMLSSOResponseHttpBody( String samlRequest, String relayState, StringHolder contentType ) throws oca_abuse {
        // The holder object itself goes into the array, so any value the handler stores in
        // contentType.value is visible to the caller once the call returns, alongside the returned
        // body.
        Object[ ] args = new Object[ ]{samlRequest, relayState, contentType};
        try {
            Object retVal = m_handler.invoke( GET_SAMLSSORESPONSE_HTTP_BODY_METHOD, args, m_context );
            return (String) retVal;
        } catch ( oca_abuse isIDL ) {
            throw isIDL;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public String getSAPAssertionTicket( String systemInfo, String token ) throws oca_abuse {
        Object[ ] args = new Object[ ]{systemInfo, token};
        try {
            Object retVal = m_handler.invoke( GET_SAPASSERTION_TICKET_METHOD, args, m_context );
            return (String) retVal;
        } catch ( oca_abuse isIDL ) {
            throw isIDL;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public String getSAPAssertionTicketForUser( String user, int expirationInSeconds, String sapSystemName ) throws oca_abuse {
        // The expiry is boxed to match the Integer.TYPE in
        // GET_SAPASSERTION_TICKET_FOR_USER_METHOD; for example, 300 reaches the handler as Integer
        // 300, and the user and system name keep their order around it.
        Object[ ] args = new Object[ ]{user, new Integer( expirationInSeconds ), sapSystemName};
        try {
            Object retVal = m_handler.invoke( GET_SAPASSERTION_TICKET_FOR_USER_METHOD, args, m_context );
            return (String) retVal;
        } catch ( oca_abuse isIDL ) {
            throw isIDL;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }

    public String getSHA1Signature( String payload, String token ) throws oca_abuse {
        Object[ ] args = new Object[ ]{payload, token};
        try {
            Object retVal = m_handler.invoke( GET_SHA1SIGNATURE_METHOD, args, m_context );
            // A non-String result from the handler raises a ClassCastException here, which the
            // generic catch below rethrows unchanged.
            return (String) retVal;
        } catch ( oca_abuse isIDL ) {
            throw isIDL;
        } catch ( Exception e ) {
            throw (RuntimeException) e;
        }
    }
}
