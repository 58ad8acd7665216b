/*
 * A client-side proxy for the logon interfaces and the CORBA object operations, which forwards
 * every call to an IProxyHandler. Each method packs its arguments into an Object array and passes
 * it to handler.invoke, together with one of the Method constants below and the current context
 * map. It then casts or unboxes whatever the handler returns. The context field is the only state
 * shared between calls, and setContext changes it for every later call on the instance. Exceptions
 * other than oca_abuse are rethrown through a cast to RuntimeException, so the handler is expected
 * to raise only oca_abuse or unchecked exceptions.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.Logon;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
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

class _LogonExProxy implements LogonExOperations, Logon, IDLEntity
{
    /**
     * These Method constants are resolved once, when the class loads. They tell the handler which
     * interface operation a call stands for, and it matches them by parameter types, so overloads
     * with the same name get separate constants.
     */
    private static final Method CONTINUE_LOGON_BJCC = ProxyHelper.method(LogonOperations.class, "ContinueLogon", new Class[]{byte[].class, String.class, SeqPropertyHolder.class, SeqOctetHolder.class});
    private static final Method GET_PARAMS_JC = ProxyHelper.method(LogonOperations.class, "GetParams", new Class[]{String.class, SeqPropertyHolder.class});
    private static final Method LOGON_WITH_TOKEN_BC = ProxyHelper.method(LogonOperations.class, "LogonWithToken", new Class[]{byte[].class, SeqPropertyHolder.class});
    /**
     * Only this operation is looked up on LogonExOperations; the other logon operations and free
     * are resolved on LogonOperations.
     */
    private static final Method LOGON_WITH_TOKEN_EX_JC = ProxyHelper.method(LogonExOperations.class, "LogonWithTokenEx", new Class[]{String.class, SeqPropertyHolder.class});
    private static final Method USER_LOGON_BJCC = ProxyHelper.method(LogonOperations.class, "UserLogon", new Class[]{byte[].class, String.class, SeqPropertyHolder.class, SeqOctetHolder.class});
    private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class});
    private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[]{Context.class, String.class, NVList.class, NamedValue.class});
    /**
     * A null parameter-type array selects the no-argument method, and the matching proxy methods
     * likewise pass null rather than an empty array as their arguments.
     */
    private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
    private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
    private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
    private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[]{int.class});
    private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[]{int.class});
    private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[]{String.class});
    private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[]{com.dranetor.thirdparty.org.omg.CORBA.Object.class});
    private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
    private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
    private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[]{String.class});
    private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[]{Policy[].class, SetOverrideType.class});
    private static final Method FREE = ProxyHelper.method(LogonOperations.class, "free", null);
    /**
     * Every forwarded call goes through this handler; it is set only by the constructors.
     */
    private IProxyHandler m_handler;
    /**
     * This context map travels with every invoke call; it can be replaced at any time through
     * setContext.
     */
    private Map m_context;

    /**
     * With no context given, calls carry IProxyHandler.NO_CONTEXT rather than null.
     */
    _LogonExProxy(IProxyHandler handler)
    {
        this.m_handler = handler;
        this.m_context = IProxyHandler.NO_CONTEXT;
    }

    /**
     * The map reference is stored as given, so later changes the caller makes to that map are seen
     * by later calls.
     */
    _LogonExProxy(IProxyHandler handler, Map context)
    {
        this.m_handler = handler;
        this.m_context = context;
    }

    public Map getContext()
    {
        return this.m_context;
    }

    /**
     * Replaces the context used by all subsequent calls on this proxy; calls that were already
     * made are unaffected.
     */
    public void setContext(Map context)
    {
        this.m_context = context;
    }

    /**
     * The holder arguments go into the array as references, so any values the handler stores in
     * them reach the caller after the call returns.
     */
    public int ContinueLogon(byte[] arg0, String arg1, SeqPropertyHolder arg2, SeqOctetHolder arg3) throws oca_abuse
    {
        Object[] args = {arg0, arg1, arg2, arg3};

        try
        {
            Object result = this.m_handler.invoke(CONTINUE_LOGON_BJCC, args, this.m_context);
            // The handler must return an Integer for this operation, which is unboxed into the int
            // result.
            return ((Integer)result).intValue();
        }
        catch (oca_abuse ex)
        {
            // oca_abuse is caught first and rethrown unchanged, so it keeps its declared checked
            // type instead of reaching the general catch below.
            throw ex;
        }
        catch (Exception exception)
        {
            // Any other exception is passed on as-is, only cast so it can be thrown from a method
            // that declares just oca_abuse.
            throw (RuntimeException)exception;
        }
    }

    /**
     * The handler's return value is ignored here; any output reaches the caller only through the
     * SeqPropertyHolder argument.
     */
    public void GetParams(String arg0, SeqPropertyHolder arg1) throws oca_abuse
    {
        Object[] args = {arg0, arg1};

        try
        {
            this.m_handler.invoke(GET_PARAMS_JC, args, this.m_context);
        }
        catch (oca_abuse ex)
        {
            throw ex;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Same forwarding pattern as ContinueLogon, but with a token byte array and a single property
     * holder.
     */
    public int LogonWithToken(byte[] arg0, SeqPropertyHolder arg1) throws oca_abuse
    {
        Object[] args = {arg0, arg1};

        try
        {
            Object result = this.m_handler.invoke(LOGON_WITH_TOKEN_BC, args, this.m_context);
            return ((Integer)result).intValue();
        }
        catch (oca_abuse ex)
        {
            throw ex;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * The one operation belonging to the extended interface; its string argument is passed as
     * given and its Integer result is unboxed.
     */
    public int LogonWithTokenEx(String arg0, SeqPropertyHolder arg1) throws oca_abuse
    {
        Object[] args = {arg0, arg1};

        try
        {
            Object result = this.m_handler.invoke(LOGON_WITH_TOKEN_EX_JC, args, this.m_context);
            return ((Integer)result).intValue();
        }
        catch (oca_abuse ex)
        {
            throw ex;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Has the same parameter types as ContinueLogon but is sent with its own Method constant, so
     * the handler can tell the two apart.
     */
    public int UserLogon(byte[] arg0, String arg1, SeqPropertyHolder arg2, SeqOctetHolder arg3) throws oca_abuse
    {
        Object[] args = {arg0, arg1, arg2, arg3};

        try
        {
            Object result = this.m_handler.invoke(USER_LOGON_BJCC, args, this.m_context);
            return ((Integer)result).intValue();
        }
        catch (oca_abuse ex)
        {
            throw ex;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * CORBA object operations declare no checked exception, so this method and those after it have
     * only the general catch.
     */
    public Request _create_request(Context arg0, String arg1, NVList arg2, NamedValue arg3, ExceptionList arg4, ContextList arg5)
    {
        Object[] args = {arg0, arg1, arg2, arg3, arg4, arg5};

        try
        {
            Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, this.m_context);
            return (Request)result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * This four-argument overload is sent with its own constant, so the handler can tell it apart
     * from the six-argument form.
     */
    public Request _create_request(Context arg0, String arg1, NVList arg2, NamedValue arg3)
    {
        Object[] args = {arg0, arg1, arg2, arg3};

        try
        {
            Object result = this.m_handler.invoke(_CREATE_REQUEST_CJCC, args, this.m_context);
            return (Request)result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Passes null arguments, and the handler's result is cast to a CORBA Object whose
     * implementation the handler decides.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
    {
        try
        {
            Object result = this.m_handler.invoke(_DUPLICATE, null, this.m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * The handler must return a DomainManager array, since the result is cast directly.
     */
    public DomainManager[] _get_domain_managers()
    {
        try
        {
            Object result = this.m_handler.invoke(_GET_DOMAIN_MANAGERS, null, this.m_context);
            return (DomainManager[])result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
    {
        try
        {
            Object result = this.m_handler.invoke(_GET_INTERFACE_DEF, null, this.m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public Policy _get_policy(int arg0)
    {
        // The int is boxed because the argument array holds objects; for example, _get_policy(5)
        // sends {Integer 5} to the handler.
        Object[] args = {new Integer(arg0)};

        try
        {
            Object result = this.m_handler.invoke(_GET_POLICY_I, args, this.m_context);
            return (Policy)result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Both the argument and the result cross the handler as Integer; _hash(100) sends {Integer
     * 100} and unboxes whatever Integer comes back.
     */
    public int _hash(int arg0)
    {
        Object[] args = {new Integer(arg0)};

        try
        {
            Object result = this.m_handler.invoke(_HASH_I, args, this.m_context);
            return ((Integer)result).intValue();
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * The handler's result must be a Boolean, which is unboxed into the returned flag.
     */
    public boolean _is_a(String arg0)
    {
        Object[] args = {arg0};

        try
        {
            Object result = this.m_handler.invoke(_IS_A_J, args, this.m_context);
            return ((Boolean)result).booleanValue();
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object arg0)
    {
        Object[] args = {arg0};

        try
        {
            Object result = this.m_handler.invoke(_IS_EQUIVALENT_C, args, this.m_context);
            return ((Boolean)result).booleanValue();
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Sends no arguments and unboxes a Boolean result, just as _is_a does.
     */
    public boolean _non_existent()
    {
        try
        {
            Object result = this.m_handler.invoke(_NON_EXISTENT, null, this.m_context);
            return ((Boolean)result).booleanValue();
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Any value the handler returns is discarded; only an exception from the handler reaches the
     * caller.
     */
    public void _release()
    {
        try
        {
            this.m_handler.invoke(_RELEASE, null, this.m_context);
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    public Request _request(String arg0)
    {
        Object[] args = {arg0};

        try
        {
            Object result = this.m_handler.invoke(_REQUEST_J, args, this.m_context);
            return (Request)result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Returns whatever object the handler produces for the override, which is not necessarily this
     * proxy.
     */
    public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] arg0, SetOverrideType arg1)
    {
        Object[] args = {arg0, arg1};

        try
        {
            Object result = this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, this.m_context);
            return (com.dranetor.thirdparty.org.omg.CORBA.Object)result;
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }

    /**
     * Sent with the LogonOperations free method and null arguments, and whatever the handler
     * returns is discarded.
     */
    public void free()
    {
        try
        {
            this.m_handler.invoke(FREE, null, this.m_context);
        }
        catch (Exception exception)
        {
            throw (RuntimeException)exception;
        }
    }
}
