/*
 * Forwards Process, free and the CORBA Object operations to one IProxyHandler, so the proxy only
 * packs arguments and unpacks results. Each forwarding method boxes its arguments into an Object
 * array and passes that array to m_handler.invoke, together with a Method descriptor and the
 * instance's current context map. It then casts the returned Object to its declared type. The
 * descriptors are resolved once in the static initializer, which runs before any instance exists,
 * so every call finds them set. All calls on one instance share the context map, and setContext
 * can swap it between calls.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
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

class _BatchProxy implements BatchOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{

    /**
     * Method descriptors, one per forwarded operation, that tell the handler which interface
     * method a call stands for; the two _create_request overloads get separate descriptors so they
     * differ by parameter list.
     */
    private static final Method PROCESS_CC;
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
    private static final Method FREE;

    /**
     * Calls pass IProxyHandler.NO_CONTEXT as their context until setContext replaces it.
     */
    _BatchProxy(IProxyHandler handler)
    {
        m_handler = handler;
        m_context = IProxyHandler.NO_CONTEXT;
    }

    /**
     * The caller's map is stored by reference, so later changes the caller makes to it show up in
     * later forwarded calls.
     */
    _BatchProxy(IProxyHandler handler, Map context)
    {
        m_handler = handler;
        m_context = context;
    }

    public Map getContext()
    {
        return m_context;
    }

    /**
     * Takes effect from the next forwarded call; a call already inside invoke keeps the map it was
     * handed.
     */
    public void setContext(Map context)
    {
        m_context = context;
    }

    /**
     * Returns nothing directly: output can only come back through outStream, which the handler
     * receives inside the argument array as the same holder object the caller passed.
     */
    public void Process(BatchInChunk chunks[], BatchOutStreamHolder outStream)
        throws oca_abuse
    {
        // Argument order must match the parameter types given for PROCESS_CC in the static
        // initializer: chunks first, then outStream.
        Object params[] = {
            chunks, outStream
        };
        try
        {
            m_handler.invoke(PROCESS_CC, params, m_context);
            return;
        }
        catch(oca_abuse abuse)
        {
            // The declared oca_abuse is rethrown unchanged; because this clause is listed before
            // the Exception clause, it never reaches the cast to RuntimeException.
            throw abuse;
        }
        catch(Exception exception)
        {
            // Any other exception is rethrown after a cast to RuntimeException, because Process
            // declares no other checked exception.
            throw (RuntimeException)exception;
        }
    }

    /**
     * Four-argument form that packs context, operation, nvlist and namevalue in that order and
     * casts the handler's result to Request.
     */
    public Request _create_request(Context context, String operation, NVList nvlist, NamedValue namevalue)
    {
        Object params[] = {
            context, operation, nvlist, namevalue
        };
        try
        {
            Object result = m_handler.invoke(_CREATE_REQUEST_CJCC, params, m_context);
            return (Request)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Six-argument overload with its own descriptor; exceptionlist and contextlist follow the same
     * four arguments the shorter form sends.
     */
    public Request _create_request(Context context, String operation, NVList nvlist, NamedValue namevalue, ExceptionList exceptionlist, ContextList contextlist)
    {
        Object params[] = {
            context, operation, nvlist, namevalue, exceptionlist, contextlist
        };
        try
        {
            Object result = m_handler.invoke(_CREATE_REQUEST_CJCCCC, params, m_context);
            return (Request)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {
        try
        {
            // Operations without parameters pass null instead of an empty array, in line with the
            // null type list used when their descriptor was built.
            Object result = m_handler.invoke(_DUPLICATE, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public DomainManager[] _get_domain_managers()
    {
        try
        {
            Object result = m_handler.invoke(_GET_DOMAIN_MANAGERS, null, m_context);
            return (DomainManager[])result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {
        try
        {
            Object result = m_handler.invoke(_GET_INTERFACE_DEF, null, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public Policy _get_policy(int policyType)
    {
        // The int is boxed into an Integer because the argument array holds only objects, while
        // the descriptor still names the primitive type through Integer.TYPE.
        Object params[] = {
            new Integer(policyType)
        };
        try
        {
            Object result = m_handler.invoke(_GET_POLICY_I, params, m_context);
            return (Policy)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public int _hash(int maximum)
    {
        Object params[] = {
            new Integer(maximum)
        };
        try
        {
            Object result = m_handler.invoke(_HASH_I, params, m_context);
            // The handler must reply with an Integer here; for example, _hash(100) sends a
            // one-element array holding Integer 100 and unwraps the Integer that comes back into
            // the int result.
            return ((Integer)result).intValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean _is_a(String repositoryId)
    {
        Object params[] = {
            repositoryId
        };
        try
        {
            Object result = m_handler.invoke(_IS_A_J, params, m_context);
            // Relies on the handler replying with a Boolean, which is cast and unboxed to the
            // primitive result; _is_equivalent and _non_existent follow the same rule.
            return ((Boolean)result).booleanValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object other)
    {
        Object params[] = {
            other
        };
        try
        {
            Object result = m_handler.invoke(_IS_EQUIVALENT_C, params, m_context);
            return ((Boolean)result).booleanValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean _non_existent()
    {
        try
        {
            Object result = m_handler.invoke(_NON_EXISTENT, null, m_context);
            return ((Boolean)result).booleanValue();
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public void _release()
    {
        try
        {
            // The handler's return value is dropped because _release is void.
            m_handler.invoke(_RELEASE, null, m_context);
            return;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public Request _request(String operation)
    {
        Object params[] = {
            operation
        };
        try
        {
            Object result = m_handler.invoke(_REQUEST_J, params, m_context);
            return (Request)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy policies[], SetOverrideType setoverridetype)
    {
        Object params[] = {
            policies, setoverridetype
        };
        try
        {
            Object result = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, params, m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public void free()
    {
        try
        {
            // Dispatched through the BatchOperations descriptor, like Process, rather than a CORBA
            // Object one.
            m_handler.invoke(FREE, null, m_context);
            return;
        }
        catch(Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    static 
    {
        // Each descriptor is looked up by declaring interface, method name and parameter types;
        // Process and free come from BatchOperations, all the others from the CORBA Object
        // interface.
        PROCESS_CC = ProxyHelper.method(BatchOperations.class, "Process", new Class[] {
            BatchInChunk[].class, BatchOutStreamHolder.class
        });
        _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            Context.class, String.class, NVList.class, NamedValue.class
        });
        _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class
        });
        // A null type list is given for the operations that take no arguments.
        _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
        _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
        _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
        _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] {
            Integer.TYPE
        });
        _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] {
            Integer.TYPE
        });
        _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] {
            String.class
        });
        _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] {
            com.dranetor.thirdparty.org.omg.CORBA.Object.class
        });
        _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
        _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
        _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] {
            String.class
        });
        _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] {
            Policy[].class, SetOverrideType.class
        });
        FREE = ProxyHelper.method(BatchOperations.class, "free", null);
    }

    /**
     * Receives every forwarded call; assigned only in the constructors.
     */
    private IProxyHandler m_handler;
    /**
     * Read afresh on every forwarded call, so a setContext call changes the context seen by the
     * calls that follow it.
     */
    private Map m_context;
}
