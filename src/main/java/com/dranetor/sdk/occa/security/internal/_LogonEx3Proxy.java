/*
 * A client-side proxy for the Logon, LogonEx and LogonEx3 operations and the standard CORBA object
 * methods. It carries out each call by passing it to an IProxyHandler. Each method packs its
 * arguments into an Object array and hands that array to m_handler.invoke, along with a shared
 * reflective Method constant and the current context map. It then casts or unboxes the returned
 * Object. The Method constants are resolved once, in the static initializer, and every instance
 * shares them; each instance holds only its own handler and context.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations;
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
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Package-private and built only through its two constructors, so a handler is set before any
 * operation runs; the class keeps no other state, and each call's outcome depends entirely on
 * m_handler.
 */
class _LogonEx3Proxy implements LogonEx3Operations, LogonEx, IDLEntity
{

	/**
	 * Returns the map that is currently passed to the handler on every call; it is
	 * IProxyHandler.NO_CONTEXT when the one-argument constructor was used.
	 */
	public Map getContext()
	{
		return m_context;
	}

	/**
	 * Replaces the context map for every later call on this instance; calls already inside
	 * m_handler.invoke keep the map they were given.
	 */
	public void setContext( Map ctx )
	{
		m_context = ctx;
	}

	/**
	 * Forwards a ContinueLogon call to the handler and returns its int result; the handler must
	 * return a non-null Integer, because a null result fails when it is unboxed.
	 */
	public int ContinueLogon( byte credentials[], String name, SeqPropertyHolder props, SeqOctetHolder bytes ) throws oca_abuse
	{
		// The array order must match the parameter types registered for CONTINUE_LOGON_BJCC in the
		// static block, since the handler receives both together.
		Object args[] =
		{
			credentials, name, props, bytes
		};
		try
		{
			// The holders go into the array as the same object references, so any value the
			// handler stores in props or bytes is visible to the caller after the call returns.
			Object $result = m_handler.invoke( _LogonEx3Proxy.CONTINUE_LOGON_BJCC, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( oca_abuse ex )
		{
			// oca_abuse is the only checked exception this interface declares, so it is rethrown
			// unchanged to reach callers as itself.
			throw ex;
		}
		catch( Exception ex )
		{
			// The cast assumes that every other exception from the handler is unchecked; the
			// exception passes through unwrapped, keeping its own type and stack trace.
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Same pattern as ContinueLogon, with a leading int; for example, version 2 becomes args
	 * [Integer 2, credentials, name, msg, bytes], and an Integer 0 returned by the handler comes
	 * back as 0.
	 */
	public int ContinueLogonEx3( int version, byte credentials[], String name, StringHolder msg, SeqOctetHolder bytes ) throws oca_abuse
	{
		// The primitive version is boxed because the handler takes Object arguments; its
		// registered type is Integer.TYPE, not Integer.class.
		Object args[] =
		{
			new Integer( version ), credentials, name, msg, bytes
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy.CONTINUE_LOGON_EX3_IBJCC, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * A void operation, so any value returned by m_handler.invoke is dropped; output reaches the
	 * caller only through props.
	 */
	public void GetParams( String data, SeqPropertyHolder props ) throws oca_abuse
	{
		Object args[] =
		{
			data, props
		};
		try
		{
			// The result is ignored, but exceptions still follow the same oca_abuse and unchecked
			// paths as the other methods.
			m_handler.invoke( _LogonEx3Proxy.GET_PARAMS_JC, args, m_context );
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Like GetParams, but output comes back through a StringHolder instead of a property holder,
	 * and a version int comes first.
	 */
	public void GetParamsEx3( int version, String data, StringHolder msg ) throws oca_abuse
	{
		Object args[] =
		{
			new Integer( version ), data, msg
		};
		try
		{
			m_handler.invoke( _LogonEx3Proxy.GET_PARAMS_EX3_IJC, args, m_context );
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Passes the token as raw bytes under the Method resolved from LogonOperations.
	 */
	public int LogonWithToken( byte credentials[], SeqPropertyHolder props ) throws oca_abuse
	{
		Object args[] =
		{
			credentials, props
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy.LOGON_WITH_TOKEN_BC, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Takes the token as a String and is resolved against LogonExOperations, so the handler sees a
	 * different declaring interface from LogonWithToken.
	 */
	public int LogonWithTokenEx( String token, SeqPropertyHolder props ) throws oca_abuse
	{
		Object args[] =
		{
			token, props
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy.LOGON_WITH_TOKEN_EX_JC, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The Ex3 variant: the boxed version comes first and a StringHolder takes the place of the
	 * property holder.
	 */
	public int LogonWithTokenEx3( int version, String token, StringHolder msg ) throws oca_abuse
	{
		Object args[] =
		{
			new Integer( version ), token, msg
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy.LOGON_WITH_TOKEN_EX3_IJC, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Has the same argument shape as ContinueLogon but a different Method constant, so the handler
	 * can tell the two apart only by that Method.
	 */
	public int UserLogon( byte credentials[], String name, SeqPropertyHolder props, SeqOctetHolder octets ) throws oca_abuse
	{
		Object args[] =
		{
			credentials, name, props, octets
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy.USER_LOGON_BJCC, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Has the same argument shape as ContinueLogonEx3, and the handler tells the two apart by
	 * USER_LOGON_EX3_IBJCC.
	 */
	public int UserLogonEx3( int version, byte credentials[], String name, StringHolder msg, SeqOctetHolder bytes ) throws oca_abuse
	{
		Object args[] =
		{
			new Integer( version ), credentials, name, msg, bytes
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy.USER_LOGON_EX3_IBJCC, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( oca_abuse ex )
		{
			throw ex;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The standard CORBA object methods from here on declare no checked exceptions, so their
	 * single catch only recasts exceptions to RuntimeException.
	 */
	public Request _create_request( Context ctx, String operation, NVList arg_list, NamedValue result )
	{
		Object args[] =
		{
			ctx, operation, arg_list, result
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._CREATE_REQUEST_CJCC, args, m_context );
			// A null result from the handler passes through as a null Request, because the cast
			// does not reject null.
			return (Request)$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Six-argument overload, told apart from the four-argument one by its own Method constant.
	 */
	public Request _create_request( Context ctx, String operation, NVList arg_list, NamedValue result, ExceptionList exceptions,
			ContextList contexts )
	{
		Object args[] =
		{
			ctx, operation, arg_list, result, exceptions, contexts
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._CREATE_REQUEST_CJCCCC, args, m_context );
			return (Request)$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The no-argument methods pass null rather than an empty array as args, so the handler must
	 * accept a null argument list.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
	{
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._DUPLICATE, null, m_context );
			return (com.dranetor.thirdparty.org.omg.CORBA.Object)$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	public DomainManager[] _get_domain_managers()
	{
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._GET_DOMAIN_MANAGERS, null, m_context );
			return (DomainManager[])$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
	{
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._GET_INTERFACE_DEF, null, m_context );
			return (com.dranetor.thirdparty.org.omg.CORBA.Object)$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The int policy type is boxed like the version arguments above.
	 */
	public Policy _get_policy( int policy_type )
	{
		Object args[] =
		{
			new Integer( policy_type )
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._GET_POLICY_I, args, m_context );
			return (Policy)$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The handler must return a non-null Integer, or the unboxing below fails.
	 */
	public int _hash( int maximum )
	{
		Object args[] =
		{
			new Integer( maximum )
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._HASH_I, args, m_context );
			return ( (Integer)$result ).intValue();
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The handler must return a non-null Boolean, or booleanValue fails.
	 */
	public boolean _is_a( String parent_id )
	{
		Object args[] =
		{
			parent_id
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._IS_A_J, args, m_context );
			return ( (Boolean)$result ).booleanValue();
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	public boolean _is_equivalent( com.dranetor.thirdparty.org.omg.CORBA.Object other )
	{
		Object args[] =
		{
			other
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._IS_EQUIVALENT_C, args, m_context );
			return ( (Boolean)$result ).booleanValue();
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	public boolean _non_existent()
	{
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._NON_EXISTENT, null, m_context );
			return ( (Boolean)$result ).booleanValue();
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Void and argument-free: the handler is called with null args and its result is ignored.
	 */
	public void _release()
	{
		try
		{
			m_handler.invoke( _LogonEx3Proxy._RELEASE, null, m_context );
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	public Request _request( String operation )
	{
		Object args[] =
		{
			operation
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._REQUEST_J, args, m_context );
			return (Request)$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The policies array is passed as a single element of args, not spread out, which matches the
	 * Policy[].class entry in the static block.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override( Policy policies[], SetOverrideType type )
	{
		Object args[] =
		{
			policies, type
		};
		try
		{
			Object $result = m_handler.invoke( _LogonEx3Proxy._SET_POLICY_OVERRIDE_CC, args, m_context );
			return (com.dranetor.thirdparty.org.omg.CORBA.Object)$result;
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Resolved against LogonOperations, unlike freeEx3, which comes from LogonEx3Operations.
	 */
	public void free()
	{
		try
		{
			m_handler.invoke( _LogonEx3Proxy.FREE, null, m_context );
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * The single int argument is boxed and sent under FREE_EX3_I.
	 */
	public void freeEx3( int param0 )
	{
		Object args[] =
		{
			new Integer( param0 )
		};
		try
		{
			m_handler.invoke( _LogonEx3Proxy.FREE_EX3_I, args, m_context );
		}
		catch( Exception ex )
		{
			throw (RuntimeException)ex;
		}
	}

	/**
	 * Each constant names the interface method that the handler should act on; all are assigned
	 * exactly once, in the static block, before any instance exists.
	 */
	private static final Method CONTINUE_LOGON_BJCC;
	private static final Method CONTINUE_LOGON_EX3_IBJCC;
	private static final Method GET_PARAMS_JC;
	private static final Method GET_PARAMS_EX3_IJC;
	private static final Method LOGON_WITH_TOKEN_BC;
	private static final Method LOGON_WITH_TOKEN_EX_JC;
	private static final Method LOGON_WITH_TOKEN_EX3_IJC;
	private static final Method USER_LOGON_BJCC;
	private static final Method USER_LOGON_EX3_IBJCC;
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
	private static final Method FREE_EX3_I;
	/**
	 * Set only by the constructors and used by every operation; it is never checked for null, so a
	 * null handler fails on the first call.
	 */
	private IProxyHandler m_handler;
	/**
	 * Passed unchanged as the third argument to every invoke call.
	 */
	private Map m_context;

	/**
	 * Runs once when the class loads; if ProxyHelper.method throws, the class fails to initialize
	 * and no proxy can be created.
	 */
	static 
	{
		// The Class array must list the exact parameter types in order; byte[].class and the
		// holder classes here mirror the ContinueLogon signature.
		CONTINUE_LOGON_BJCC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations.class, "ContinueLogon", (new Class[] {
			byte[].class, java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder.class
		} ) );
		// Primitive int parameters are given as Integer.TYPE so that the lookup matches the int
		// version parameter, not an Integer one.
		CONTINUE_LOGON_EX3_IBJCC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations.class, "ContinueLogonEx3", (new Class[] {
			Integer.TYPE, byte[].class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.StringHolder.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder.class
		} ) );
		GET_PARAMS_JC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations.class, "GetParams", (new Class[] {
			java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder.class
		} ) );
		GET_PARAMS_EX3_IJC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations.class, "GetParamsEx3", (new Class[] {
			Integer.TYPE, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.StringHolder.class
		} ) );
		LOGON_WITH_TOKEN_BC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations.class, "LogonWithToken", (new Class[] {
			byte[].class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder.class
		} ) );
		LOGON_WITH_TOKEN_EX_JC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonExOperations.class, "LogonWithTokenEx", (new Class[] {
			java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder.class
		} ) );
		LOGON_WITH_TOKEN_EX3_IJC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations.class, "LogonWithTokenEx3", (new Class[] {
			Integer.TYPE, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.StringHolder.class
		} ) );
		USER_LOGON_BJCC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations.class, "UserLogon", (new Class[] {
			byte[].class, java.lang.String.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder.class
		} ) );
		USER_LOGON_EX3_IBJCC = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations.class, "UserLogonEx3", (new Class[] {
			Integer.TYPE, byte[].class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.StringHolder.class, com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder.class
		} ) );
		// The CORBA methods are resolved on the CORBA Object interface rather than on the logon
		// interfaces, and both _create_request overloads are told apart by their Class arrays.
		_CREATE_REQUEST_CJCC = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", (new Class[] {
			com.dranetor.thirdparty.org.omg.CORBA.Context.class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.NVList.class, com.dranetor.thirdparty.org.omg.CORBA.NamedValue.class
		} ) );
		_CREATE_REQUEST_CJCCCC = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", (new Class[] {
			com.dranetor.thirdparty.org.omg.CORBA.Context.class, java.lang.String.class, com.dranetor.thirdparty.org.omg.CORBA.NVList.class, com.dranetor.thirdparty.org.omg.CORBA.NamedValue.class, com.dranetor.thirdparty.org.omg.CORBA.ExceptionList.class, com.dranetor.thirdparty.org.omg.CORBA.ContextList.class
		} ) );
		// A null Class array is passed for methods that take no parameters.
		_DUPLICATE = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
		_GET_DOMAIN_MANAGERS = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
		_GET_INTERFACE_DEF = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
		_GET_POLICY_I = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", (new Class[] {
			Integer.TYPE
		} ) );
		_HASH_I = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", (new Class[] {
			Integer.TYPE
		} ) );
		_IS_A_J = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", (new Class[] {
			java.lang.String.class
		} ) );
		_IS_EQUIVALENT_C = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", (new Class[] {
			com.dranetor.thirdparty.org.omg.CORBA.Object.class
		} ) );
		_NON_EXISTENT = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
		_RELEASE = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
		_REQUEST_J = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", (new Class[] {
			java.lang.String.class
		} ) );
		_SET_POLICY_OVERRIDE_CC = ProxyHelper.method( com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", (new Class[] {
			com.dranetor.thirdparty.org.omg.CORBA.Policy[].class, com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType.class
		} ) );
		// free is resolved on LogonOperations and freeEx3 on LogonEx3Operations, matching the
		// interfaces they are declared in.
		FREE = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonOperations.class, "free", null);
		FREE_EX3_I = ProxyHelper.method( com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.LogonEx3Operations.class, "freeEx3", (new Class[] {
			Integer.TYPE
		} ) );
	}

	/**
	 * Builds a proxy with no caller context; every call then passes IProxyHandler.NO_CONTEXT to
	 * the handler until setContext replaces it.
	 */
	_LogonEx3Proxy( IProxyHandler handler )
	{
		m_handler = handler;
		m_context = IProxyHandler.NO_CONTEXT;
	}

	/**
	 * Uses the given map as the context for every call; the map is stored as given, so it may be
	 * null.
	 */
	_LogonEx3Proxy( IProxyHandler handler, Map context )
	{
		m_handler = handler;
		m_context = context;
	}
}
