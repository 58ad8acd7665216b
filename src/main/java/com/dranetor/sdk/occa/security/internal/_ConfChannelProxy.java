/*
 * Forwards the ConfChannelOperations Create call and the CORBA Object operations to one
 * IProxyHandler. Each call's arguments are packed into an Object array, which is handed over with
 * a Method descriptor and the instance's context map. Return values come back as Object and are
 * cast or unboxed to the declared type, while void calls drop them. The static initializer
 * resolves all descriptors when the class is initialized, before any constructor runs. Create
 * returns data only through its three holder arguments, and setContext can replace the context map
 * between calls.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAcc.ConfChannelOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
import com.dranetor.thirdparty.org.omg.CORBA.LongHolder;
import com.dranetor.thirdparty.org.omg.CORBA.NVList;
import com.dranetor.thirdparty.org.omg.CORBA.NamedValue;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.CORBA.Request;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

class _ConfChannelProxy implements ConfChannelOperations, com.dranetor.thirdparty.org.omg.CORBA.Object, IDLEntity
{

    /**
     * Descriptors naming which interface method each forwarded call stands for; both
     * _create_request overloads get their own so the handler can tell them apart.
     */
    private static final Method CREATE_BBBCCC;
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

    /**
     * Without an explicit map, calls carry IProxyHandler.NO_CONTEXT until setContext is used.
     */
    _ConfChannelProxy(IProxyHandler handler)
    {
        m_handler = handler;
        m_context = IProxyHandler.NO_CONTEXT;
    }

    /**
     * The given map is kept by reference, so changes the caller makes to it later are seen by
     * later calls.
     */
    _ConfChannelProxy(IProxyHandler handler, Map context)
    {
        m_handler = handler;
        m_context = context;
    }

    public Map getContext()
    {
        return m_context;
    }

    /**
     * Affects only calls made after it, since each forwarding method reads the field when it calls
     * invoke.
     */
    public void setContext(Map context)
    {
        m_context = context;
    }

    /**
     * Takes three input byte arrays and yields output only through output1, output2 and outValue,
     * which the handler receives as the same holder objects the caller passed.
     */
    public void Create(byte input1[], byte input2[], byte input3[], SeqOctetHolder output1, SeqOctetHolder output2, LongHolder outValue)
        throws oca_abuse
    {
        // Order must follow the parameter types of CREATE_BBBCCC: the three byte arrays, then the
        // two SeqOctetHolder objects, then the LongHolder.
        Object params[] = {
            input1, input2, input3, output1, output2, outValue
        };
        try
        {
            // Create is void, so whatever invoke returns is discarded.
            m_handler.invoke(CREATE_BBBCCC, params, m_context);
            return;
        }
        catch(oca_abuse abuse)
        {
            // The declared oca_abuse leaves as itself; catching it first keeps it out of the
            // RuntimeException cast below.
            throw abuse;
        }
        catch(Exception exception)
        {
            // Every other exception is cast to RuntimeException and rethrown, because Create
            // declares no other checked exception.
            throw (RuntimeException)exception;
        }
    }

    /**
     * Six-argument overload with its own descriptor; exceptionlist and contextlist follow the four
     * arguments the shorter form also sends.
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

    /**
     * Four-argument overload; the handler's reply is cast to Request.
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

    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {
        try
        {
            // Passes null as the argument array because the operation has no parameters, in line
            // with the null type list in its descriptor.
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
        // Boxes policyType to Integer so it fits the Object array, while the descriptor records
        // the primitive int type.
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
            // For _hash(50), the handler gets a one-element array holding Integer 50; its reply
            // must be an Integer, which is unwrapped to the int result.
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
            // The reply is expected as a Boolean and is unboxed to the primitive result;
            // _is_equivalent and _non_existent do the same.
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
            // No result is taken, since _release is void.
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

    static 
    {
        // Create is resolved against ConfChannelOperations; every other descriptor below is
        // resolved against the CORBA Object interface.
        CREATE_BBBCCC = ProxyHelper.method(ConfChannelOperations.class, "Create", new Class[] {
            byte[].class, byte[].class, byte[].class, SeqOctetHolder.class, SeqOctetHolder.class, LongHolder.class
        });
        _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class
        });
        _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] {
            Context.class, String.class, NVList.class, NamedValue.class
        });
        // Operations without parameters pass null as their type list.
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
    }

    /**
     * Handler that receives every forwarded call; assigned only in the constructors.
     */
    private IProxyHandler m_handler;
    /**
     * Context map sent with each forwarded call; setContext replaces it.
     */
    private Map m_context;
}
