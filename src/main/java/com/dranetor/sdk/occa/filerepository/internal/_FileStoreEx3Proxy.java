/*
 * Stands in for a remote file store and forwards each proxied call to an IProxyHandler instead of
 * doing any work itself. Each such method puts its arguments, in declaration order, into an Object
 * array, boxing primitives; no-argument methods pass null instead. It hands that array to the
 * handler together with a reflective Method constant and the current context map. Each Method
 * constant is looked up once, at class initialisation, on the interface that declares the
 * operation, and the handler's result is cast back to the declared return type or unboxed. Where a
 * method declares oca_abuse it is rethrown unchanged, and any other exception is rethrown through
 * a cast to RuntimeException.
 */
package com.dranetor.sdk.occa.filerepository.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileProp;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx2;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx3Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.Int64sWire;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.StringPair;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
import com.dranetor.thirdparty.org.omg.CORBA.NamedValue;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.IDLEntity;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The underscore-prefixed methods send the CORBA Object operations through the same handler as the
 * file-store operations, so none of them is answered locally. The class is package-private, so
 * instances are built through the constructors below from within this package.
 */
class _FileStoreEx3Proxy
   implements FileStoreEx3Operations, FileStoreEx2, IDLEntity
{
    /**
     * Receives every proxied call; only the constructors assign it, and a null handler makes the
     * first proxied call fail with NullPointerException.
     */
    private IProxyHandler m_handler;
	/**
	 * Passed unchanged as the third argument of every handler call; the raw Map type leaves the
	 * meaning of its keys and values to the handler.
	 */
	private Map m_context;

	/**
	 * Returns the stored reference rather than a copy, so changes made to the returned map show up
	 * in later calls.
	 */
	public Map getContext()
	{
		return m_context;
	}
	/**
	 * Takes effect from the next proxied call on; calls already running inside the handler keep
	 * the map reference they were given.
	 */
	public void setContext(Map context)
	{
		m_context = context;
	}

	/**
	 * Calls carry IProxyHandler.NO_CONTEXT until setContext supplies a map.
	 */
	_FileStoreEx3Proxy(IProxyHandler handler)
	{
		m_handler = handler;
		m_context = IProxyHandler.NO_CONTEXT;
	}
	/**
	 * The map is stored without a check, so a null here is what the handler receives on every
	 * call.
	 */
	_FileStoreEx3Proxy(IProxyHandler handler, Map context)
	{
		m_handler = handler;
		m_context = context;
	}

	/**
	 * The exact Class array is what separates this four-argument _create_request overload from the
	 * six-argument one further down; a mismatch would resolve a different Method or none.
	 */
	private static final Method _CREATE_REQUEST_CJCC =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_create_request",
			new Class[] {
				com.dranetor.thirdparty.org.omg.CORBA.Context.class,
				String.class,
				com.dranetor.thirdparty.org.omg.CORBA.NVList.class,
				NamedValue.class });
	public com.dranetor.thirdparty.org.omg.CORBA.Request _create_request(
		com.dranetor.thirdparty.org.omg.CORBA.Context arg0,
		String arg1,
		com.dranetor.thirdparty.org.omg.CORBA.NVList arg2,
		NamedValue arg3)
	{
		// One slot per parameter, in the same order as the Class array above, since the handler
		// receives arguments by position.
		Object[] params = new Object[4];
		params[0] = arg0;
		params[1] = arg1;
		params[2] = arg2;
		params[3] = arg3;
		try
		{
			Object result0 = m_handler.invoke(_CREATE_REQUEST_CJCC, params, m_context);
			return (com.dranetor.thirdparty.org.omg.CORBA.Request) result0;
		}
		catch (Exception e)
		{
			// This method declares no checked exception, so whatever the handler throws is cast to
			// RuntimeException and rethrown; the cast holds only when the handler throws unchecked
			// exceptions here.
			throw (RuntimeException) e;
		}
	}

	/**
	 * Adds ExceptionList and ContextList to the four types of the shorter overload; both share the
	 * name _create_request and differ only in this array.
	 */
	private static final Method _CREATE_REQUEST_CJCCCC =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_create_request",
			new Class[] {
				com.dranetor.thirdparty.org.omg.CORBA.Context.class,
				String.class,
				com.dranetor.thirdparty.org.omg.CORBA.NVList.class,
				NamedValue.class,
				ExceptionList.class,
				ContextList.class });
	public com.dranetor.thirdparty.org.omg.CORBA.Request _create_request(
		com.dranetor.thirdparty.org.omg.CORBA.Context arg0,
		String arg1,
		com.dranetor.thirdparty.org.omg.CORBA.NVList arg2,
		NamedValue arg3,
		ExceptionList arg4,
		ContextList arg5)
	{
		// Six slots mirror the six entries of the Class array, so argument four is the
		// ExceptionList and argument five the ContextList.
		Object[] params = new Object[6];
		params[0] = arg0;
		params[1] = arg1;
		params[2] = arg2;
		params[3] = arg3;
		params[4] = arg4;
		params[5] = arg5;
		try
		{
			Object result0 = m_handler.invoke(_CREATE_REQUEST_CJCCCC, params, m_context);
			return (com.dranetor.thirdparty.org.omg.CORBA.Request) result0;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * A null parameter-type array selects the overload that takes no arguments.
	 */
	private static final Method _DUPLICATE =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_duplicate",
			null);
	public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
	{
		// For no-argument operations the handler receives null as the argument array, not an empty
		// array.
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(_DUPLICATE, params, m_context);
			// The handler's result is cast, not converted, so a result of another type fails here
			// with ClassCastException.
			return (com.dranetor.thirdparty.org.omg.CORBA.Object) result;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Looked up on the CORBA Object class like the other underscore methods, not on a file-store
	 * interface.
	 */
	private static final Method _GET_DOMAIN_MANAGERS =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_get_domain_managers",
			null);
	public DomainManager[] _get_domain_managers()
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(_GET_DOMAIN_MANAGERS, params, m_context);
			// The result must already be a DomainManager array; a null result passes the cast and
			// is returned as null.
			return (DomainManager[]) result;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Another no-argument CORBA Object operation resolved with a null type array.
	 */
	private static final Method _GET_INTERFACE_DEF =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_get_interface_def",
			null);
	public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(_GET_INTERFACE_DEF, params, m_context);
			return (com.dranetor.thirdparty.org.omg.CORBA.Object) result;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Integer.TYPE records the parameter as a primitive int even though the value travels boxed.
	 */
	private static final Method _GET_POLICY_I =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_get_policy",
			new Class[] { Integer.TYPE });
	public com.dranetor.thirdparty.org.omg.CORBA.Policy _get_policy(int arg0)
	{
		Object[] params = new Object[1];
		// The int is boxed because the argument array holds only objects; for example 5 travels as
		// an Integer holding 5.
		params[0] = new Integer(arg0);
		try
		{
			Object result = m_handler.invoke(_GET_POLICY_I, params, m_context);
			return (com.dranetor.thirdparty.org.omg.CORBA.Policy) result;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * The type array names the primitive int so the lookup finds _hash(int).
	 */
	private static final Method _HASH_I =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_hash",
			new Class[] { Integer.TYPE });
	public int _hash(int arg0)
	{
		Object[] params = new Object[1];
		params[0] = new Integer(arg0);
		try
		{
			Object result = m_handler.invoke(_HASH_I, params, m_context);
			// The handler must return an Integer; a null result would throw NullPointerException
			// on intValue.
			return ((Integer) result).intValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Takes one String, passed through without change.
	 */
	private static final Method _IS_A_J =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_is_a",
			new Class[] { String.class });
	public boolean _is_a(String arg0)
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(_IS_A_J, params, m_context);
			// Unboxes a Boolean result; a null result would throw NullPointerException when
			// unboxed.
			return ((Boolean) result).booleanValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method _IS_EQUIVALENT_C =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_is_equivalent",
			new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });
	/**
	 * The other object reference is passed through in the single slot, and the handler decides
	 * equivalence.
	 */
	public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object arg0)
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(_IS_EQUIVALENT_C, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * No-argument query resolved with a null type array.
	 */
	private static final Method _NON_EXISTENT =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_non_existent",
			null);
	public boolean _non_existent()
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(_NON_EXISTENT, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method _RELEASE =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_release",
			null);
	/**
	 * Any value the handler returns is discarded; only an exception reaches the caller.
	 */
	public void _release()
	{
		Object[] params = null;
		try
		{
			m_handler.invoke(_RELEASE, params, m_context);
			return;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * The single String argument is passed through unchanged.
	 */
	private static final Method _REQUEST_J =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_request",
			new Class[] { String.class });
	public com.dranetor.thirdparty.org.omg.CORBA.Request _request(String arg0)
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(_REQUEST_J, params, m_context);
			return (com.dranetor.thirdparty.org.omg.CORBA.Request) result;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method _SET_POLICY_OVERRIDE_CC =
		ProxyHelper.method(
			com.dranetor.thirdparty.org.omg.CORBA.Object.class,
			"_set_policy_override",
			new Class[] {
				com.dranetor.thirdparty.org.omg.CORBA.Policy[].class,
				SetOverrideType.class });
	/**
	 * The Policy array travels as one slot rather than being spread, and the SetOverrideType
	 * follows in the second slot.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(
		com.dranetor.thirdparty.org.omg.CORBA.Policy[] arg0,
		SetOverrideType arg1)
	{
		Object[] params = new Object[2];
		params[0] = arg0;
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(_SET_POLICY_OVERRIDE_CC, params, m_context);
			return (com.dranetor.thirdparty.org.omg.CORBA.Object) result;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Resolved on FileStoreEx3Operations; getEx3 and removeEx3 are the other two operations in
	 * this class taken from that interface.
	 */
	private static final Method APPEND_AND_MOVE_LBJDJ =
		ProxyHelper.method(
			FileStoreEx3Operations.class,
			"appendAndMove",
			new Class[] {
				Long.TYPE,
				byte[].class,
				String.class,
				Double.TYPE,
				String.class });
	/**
	 * The long is boxed into slot 0 and the double into slot 3, while the byte array and both
	 * strings go in unchanged.
	 */
	public FileSeqWriter appendAndMove(long arg0, byte[] arg1, String arg2, double arg3, String arg4)
		throws oca_abuse
	{
		Object[] params = new Object[5];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = new Double(arg3);
		params[4] = arg4;
		try
		{
			Object result = m_handler.invoke(APPEND_AND_MOVE_LBJDJ, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			// This clause must stay before the general Exception clause; otherwise oca_abuse would
			// be cast to RuntimeException instead of reaching the caller as the declared checked
			// exception.
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * A base FileStoreOperations call with no arguments, so the type array is null.
	 */
	private static final Method BYTES =
		ProxyHelper.method(FileStoreOperations.class, "bytes", null);
	public Int64sWire bytes() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(BYTES, params, m_context);
			// Int64sWire comes back as an object and is cast, with no unboxing involved.
			return (Int64sWire) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Each Ex2 operation puts a long and a byte array ahead of the arguments of its base
	 * operation, and the type arrays list those two first so the lookup finds the Ex2 signature.
	 */
	private static final Method BYTES_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"bytesEx2",
			new Class[] { Long.TYPE, byte[].class });
	public Int64sWire bytesEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		// The long is boxed into slot 0 and the byte array goes into slot 1 as given.
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(BYTES_EX2_LB, params, m_context);
			return (Int64sWire) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * The double parameter is recorded as Double.TYPE so the lookup matches the primitive
	 * signature.
	 */
	private static final Method CHECKOUT_JD =
		ProxyHelper.method(
			FileStoreOperations.class,
			"checkout",
			new Class[] { String.class, Double.TYPE });
	public FileSeqWriter checkout(String arg0, double arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = arg0;
		// The double is boxed into slot 1; for example 30.0 travels as a Double holding 30.0.
		params[1] = new Double(arg1);
		try
		{
			Object result = m_handler.invoke(CHECKOUT_JD, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Same tail as checkout, a String and a double, behind the Ex2 long and byte array.
	 */
	private static final Method CHECKOUT_EX2_LBJD =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"checkoutEx2",
			new Class[] { Long.TYPE, byte[].class, String.class, Double.TYPE });
	public FileSeqWriter checkoutEx2(long arg0, byte[] arg1, String arg2, double arg3)
		throws oca_abuse
	{
		Object[] params = new Object[4];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		// Slot 3 holds the boxed double, matching the fourth entry of the type array.
		params[3] = new Double(arg3);
		try
		{
			Object result = m_handler.invoke(CHECKOUT_EX2_LBJD, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Resolved on FileStoreExOperations; remapSessions and unregisterSessions are the other two
	 * operations in this class resolved there.
	 */
	private static final Method CHECKOUT_FOR_APPEND_JD =
		ProxyHelper.method(
			FileStoreExOperations.class,
			"checkoutForAppend",
			new Class[] { String.class, Double.TYPE });
	public FileSeqWriter checkoutForAppend(String arg0, double arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = arg0;
		params[1] = new Double(arg1);
		try
		{
			// Returns the FileSeqWriter the handler produces, cast from the handler's result.
			Object result = m_handler.invoke(CHECKOUT_FOR_APPEND_JD, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Declared in FileStoreEx2Operations even though its base operation is resolved on
	 * FileStoreExOperations, so the lookup class differs between the two.
	 */
	private static final Method CHECKOUT_FOR_APPEND_EX2_LBJD =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"checkoutForAppendEx2",
			new Class[] { Long.TYPE, byte[].class, String.class, Double.TYPE });
	public FileSeqWriter checkoutForAppendEx2(long arg0, byte[] arg1, String arg2, double arg3)
		throws oca_abuse
	{
		Object[] params = new Object[4];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = new Double(arg3);
		try
		{
			Object result = m_handler.invoke(CHECKOUT_FOR_APPEND_EX2_LBJD, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * The boolean is recorded as Boolean.TYPE, matching a primitive parameter.
	 */
	private static final Method COPY_JJB =
		ProxyHelper.method(
			FileStoreOperations.class,
			"copy",
			new Class[] { String.class, String.class, Boolean.TYPE });
	public void copy(String arg0, String arg1, boolean arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = arg0;
		params[1] = arg1;
		// The boolean is boxed into slot 2; the two strings keep slots 0 and 1.
		params[2] = new Boolean(arg2);
		try
		{
			m_handler.invoke(COPY_JJB, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Five types, with the Ex2 long and byte array ahead of copy's two strings and boolean.
	 */
	private static final Method COPY_EX2_LBJJB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"copyEx2",
			new Class[] {
				Long.TYPE,
				byte[].class,
				String.class,
				String.class,
				Boolean.TYPE });
	public void copyEx2(long arg0, byte[] arg1, String arg2, String arg3, boolean arg4)
		throws oca_abuse
	{
		Object[] params = new Object[5];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = arg3;
		params[4] = new Boolean(arg4);
		try
		{
			// copyEx2 returns nothing, so the handler's result is ignored and only a thrown
			// exception is passed on.
			m_handler.invoke(COPY_EX2_LBJJB, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * No-argument count query on the base interface.
	 */
	private static final Method COUNTS =
		ProxyHelper.method(FileStoreOperations.class, "counts", null);
	public int counts() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(COUNTS, params, m_context);
			// The handler must return an Integer; any other result type fails the cast.
			return ((Integer) result).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method COUNTS_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"countsEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Same result handling as counts, with the long boxed into slot 0.
	 */
	public int countsEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(COUNTS_EX2_LB, params, m_context);
			return ((Integer) result).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method DISK_USAGE_INFO_CCC =
		ProxyHelper.method(
			FileStoreOperations.class,
			"diskUsageInfo",
			new Class[] {
				DoubleHolder.class,
				DoubleHolder.class,
				DoubleHolder.class });
	/**
	 * The three DoubleHolder objects go into the array as the same instances, so any value the
	 * handler stores in them is seen by the caller after return.
	 */
	public void diskUsageInfo(
		DoubleHolder arg0,
		DoubleHolder arg1,
		DoubleHolder arg2)
		throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = arg0;
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			// No return value; the results travel through the holders' value fields.
			m_handler.invoke(DISK_USAGE_INFO_CCC, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method DISK_USAGE_INFO_EX2_LBCCC =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"diskUsageInfoEx2",
			new Class[] {
				Long.TYPE,
				byte[].class,
				DoubleHolder.class,
				DoubleHolder.class,
				DoubleHolder.class });
	/**
	 * Same holder passing as diskUsageInfo, with the three holders moved to slots 2 to 4 behind
	 * the long and byte array.
	 */
	public void diskUsageInfoEx2(
		long arg0,
		byte[] arg1,
		DoubleHolder arg2,
		DoubleHolder arg3,
		DoubleHolder arg4)
		throws oca_abuse
	{
		Object[] params = new Object[5];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = arg3;
		params[4] = arg4;
		try
		{
			m_handler.invoke(DISK_USAGE_INFO_EX2_LBCCC, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method EXISTS_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"exists",
			new Class[] { String.class });
	/**
	 * The handler's Boolean is unboxed; a null result would throw NullPointerException.
	 */
	public boolean exists(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(EXISTS_J, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method EXISTS_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"existsEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of exists, with the path in slot 2.
	 */
	public boolean existsEx2(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			Object result = m_handler.invoke(EXISTS_EX2_LBJ, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method FREE =
		ProxyHelper.method(FileStoreOperations.class, "free", null);
	/**
	 * Declares no oca_abuse, so unlike its file-store neighbours it has only the catch-all clause.
	 */
	public void free()
	{
		Object[] params = null;
		try
		{
			m_handler.invoke(FREE, params, m_context);
			return;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method FREE_LOCAL_FILE_READER_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"freeLocalFileReader",
			new Class[] { String.class });
	/**
	 * Forwards a single String and returns nothing.
	 */
	public void freeLocalFileReader(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			m_handler.invoke(FREE_LOCAL_FILE_READER_J, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method FREE_LOCAL_FILE_WRITER_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"freeLocalFileWriter",
			new Class[] { String.class });
	/**
	 * Same shape as freeLocalFileReader but resolved against a different Method constant.
	 */
	public void freeLocalFileWriter(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			m_handler.invoke(FREE_LOCAL_FILE_WRITER_J, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"get",
			new Class[] { String.class });
	/**
	 * Returns a FileSeqReader, not a FileSeqWriter, cast from the handler's result.
	 */
	public FileSeqReader get(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(GET_J, params, m_context);
			return (FileSeqReader) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of get, with the path in slot 2.
	 */
	public FileSeqReader getEx2(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			Object result = m_handler.invoke(GET_EX2_LBJ, params, m_context);
			return (FileSeqReader) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Its signature differs from getEx2 only by the trailing boolean, so the type array is what
	 * tells them apart.
	 */
	private static final Method GET_EX3_LBJB =
		ProxyHelper.method(
			FileStoreEx3Operations.class,
			"getEx3",
			new Class[] { Long.TYPE, byte[].class, String.class, Boolean.TYPE });
	public FileSeqReader getEx3(long arg0, byte[] arg1, String arg2, boolean arg3)
		throws oca_abuse
	{
		Object[] params = new Object[4];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		// The boolean is boxed into slot 3 after the path.
		params[3] = new Boolean(arg3);
		try
		{
			Object result = m_handler.invoke(GET_EX3_LBJB, params, m_context);
			return (FileSeqReader) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_LAST_MODIFIED_TIME_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"getLastModifiedTime",
			new Class[] { String.class });
	/**
	 * Returns the handler's Int64sWire as is.
	 */
	public Int64sWire getLastModifiedTime(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(GET_LAST_MODIFIED_TIME_J, params, m_context);
			return (Int64sWire) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_LAST_MODIFIED_TIME_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getLastModifiedTimeEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of getLastModifiedTime, with the path in slot 2.
	 */
	public Int64sWire getLastModifiedTimeEx2(long arg0, byte[] arg1, String arg2)
		throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			Object result =
				m_handler.invoke(GET_LAST_MODIFIED_TIME_EX2_LBJ, params, m_context);
			return (Int64sWire) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_LOCAL_HOSTNAME =
		ProxyHelper.method(FileStoreOperations.class, "getLocalHostname", null);
	/**
	 * No-argument query that returns the handler's String as is.
	 */
	public String getLocalHostname() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(GET_LOCAL_HOSTNAME, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_LOCAL_HOSTNAME_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getLocalHostnameEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Ex2 form with only the long and the byte array as arguments.
	 */
	public String getLocalHostnameEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(GET_LOCAL_HOSTNAME_EX2_LB, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_LOGICAL_NAME =
		ProxyHelper.method(FileStoreOperations.class, "getLogicalName", null);
	/**
	 * Same no-argument String pattern as getLocalHostname, against its own Method constant.
	 */
	public String getLogicalName() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(GET_LOGICAL_NAME, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_LOGICAL_NAME_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getLogicalNameEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Ex2 form carrying only the long and the byte array.
	 */
	public String getLogicalNameEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(GET_LOGICAL_NAME_EX2_LB, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_ROOT_PATH =
		ProxyHelper.method(FileStoreOperations.class, "getRootPath", null);
	/**
	 * No-argument String query on the base interface.
	 */
	public String getRootPath() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(GET_ROOT_PATH, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_ROOT_PATH_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getRootPathEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Ex2 form carrying only the long and the byte array.
	 */
	public String getRootPathEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(GET_ROOT_PATH_EX2_LB, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_SCHEMA =
		ProxyHelper.method(FileStoreOperations.class, "getSchema", null);
	/**
	 * The result is cast to Float before unboxing, so the handler must return a Float; a Double
	 * result would throw ClassCastException.
	 */
	public float getSchema() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(GET_SCHEMA, params, m_context);
			return ((Float) result).floatValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_SCHEMA_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getSchemaEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Ex2 form with the same Float requirement on the handler's result.
	 */
	public float getSchemaEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(GET_SCHEMA_EX2_LB, params, m_context);
			return ((Float) result).floatValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_TEMP_PATH =
		ProxyHelper.method(FileStoreOperations.class, "getTempPath", null);
	/**
	 * No-argument String query on the base interface.
	 */
	public String getTempPath() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(GET_TEMP_PATH, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_TEMP_PATH_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getTempPathEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Ex2 form carrying only the long and the byte array.
	 */
	public String getTempPathEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(GET_TEMP_PATH_EX2_LB, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_VERSION =
		ProxyHelper.method(FileStoreOperations.class, "getVersion", null);
	/**
	 * Returns the handler's String; versionInfo below has its own, separate Method constant.
	 */
	public String getVersion() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(GET_VERSION, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method GET_VERSION_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"getVersionEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Ex2 form of getVersion, carrying only the long and the byte array.
	 */
	public String getVersionEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(GET_VERSION_EX2_LB, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method IS_DIR_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"isDir",
			new Class[] { String.class });
	/**
	 * Unboxes a Boolean result; a null result would throw NullPointerException.
	 */
	public boolean isDir(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(IS_DIR_J, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method IS_DIR_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"isDirEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of isDir, with the path in slot 2.
	 */
	public boolean isDirEx2(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			Object result = m_handler.invoke(IS_DIR_EX2_LBJ, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method IS_FILE_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"isFile",
			new Class[] { String.class });
	/**
	 * Same pattern as isDir, against its own Method constant.
	 */
	public boolean isFile(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(IS_FILE_J, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method IS_FILE_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"isFileEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of isFile, with the path in slot 2.
	 */
	public boolean isFileEx2(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			Object result = m_handler.invoke(IS_FILE_EX2_LBJ, params, m_context);
			return ((Boolean) result).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method LISTING_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"listing",
			new Class[] { String.class });
	/**
	 * The result is cast to a FileProp array; a null result passes the cast and is returned as
	 * null.
	 */
	public FileProp[] listing(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(LISTING_J, params, m_context);
			return (FileProp[]) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method LISTING_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"listingEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of listing, with the path in slot 2.
	 */
	public FileProp[] listingEx2(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			Object result = m_handler.invoke(LISTING_EX2_LBJ, params, m_context);
			return (FileProp[]) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method MANAGE_LOCAL_FILE_READER_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"manageLocalFileReader",
			new Class[] { String.class });
	/**
	 * Sends one String and returns the handler's String result.
	 */
	public String manageLocalFileReader(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(MANAGE_LOCAL_FILE_READER_J, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method MANAGE_LOCAL_FILE_WRITER_JJB =
		ProxyHelper.method(
			FileStoreOperations.class,
			"manageLocalFileWriter",
			new Class[] { String.class, String.class, Boolean.TYPE });
	/**
	 * Two strings and a boolean that is boxed into slot 2; returns the handler's String.
	 */
	public String manageLocalFileWriter(String arg0, String arg1, boolean arg2)
		throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = arg0;
		params[1] = arg1;
		params[2] = new Boolean(arg2);
		try
		{
			Object result = m_handler.invoke(MANAGE_LOCAL_FILE_WRITER_JJB, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * The StringHolder is the last parameter and goes in as the same object, so any value the
	 * handler stores in it reaches the caller alongside the returned writer.
	 */
	private static final Method PUT_JDC =
		ProxyHelper.method(
			FileStoreOperations.class,
			"put",
			new Class[] { String.class, Double.TYPE, StringHolder.class });
	public FileSeqWriter put(String arg0, double arg1, StringHolder arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = arg0;
		params[1] = new Double(arg1);
		params[2] = arg2;
		try
		{
			Object result = m_handler.invoke(PUT_JDC, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method PUT_EX2_LBJDC =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"putEx2",
			new Class[] { Long.TYPE, byte[].class, String.class, Double.TYPE, StringHolder.class });
	/**
	 * Like put, with the holder passed through unchanged, here in slot 4 behind the long, the byte
	 * array, the path and the boxed double.
	 */
	public FileSeqWriter putEx2(long arg0, byte[] arg1, String arg2, double arg3, StringHolder arg4)
		throws oca_abuse
	{
		Object[] params = new Object[5];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = new Double(arg3);
		params[4] = arg4;
		try
		{
			Object result = m_handler.invoke(PUT_EX2_LBJDC, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Three strings precede the double and the StringHolder, and the type array must list them in
	 * exactly this order.
	 */
	private static final Method PUT_UNIQUE_JJJDC =
		ProxyHelper.method(
			FileStoreOperations.class,
			"putUnique",
			new Class[] {
				String.class,
				String.class,
				String.class,
				Double.TYPE,
				StringHolder.class });
	/**
	 * The holder sits in slot 4, so a value the handler stores in it is visible to the caller
	 * after return.
	 */
	public FileSeqWriter putUnique(String arg0, String arg1, String arg2, double arg3, StringHolder arg4)
		throws oca_abuse
	{
		Object[] params = new Object[5];
		params[0] = arg0;
		params[1] = arg1;
		params[2] = arg2;
		params[3] = new Double(arg3);
		params[4] = arg4;
		try
		{
			Object result = m_handler.invoke(PUT_UNIQUE_JJJDC, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method PUT_UNIQUE_EX2_LBJJJDC =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"putUniqueEx2",
			new Class[] {
				Long.TYPE,
				byte[].class,
				String.class,
				String.class,
				String.class,
				Double.TYPE,
				StringHolder.class });
	/**
	 * The largest argument list here: the long boxed into slot 0, the byte array in slot 1, three
	 * strings in slots 2 to 4, the double boxed into slot 5 and the holder in slot 6.
	 */
	public FileSeqWriter putUniqueEx2(
		long arg0,
		byte[] arg1,
		String arg2,
		String arg3,
		String arg4,
		double arg5,
		StringHolder arg6)
		throws oca_abuse
	{
		Object[] params = new Object[7];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = arg3;
		params[4] = arg4;
		params[5] = new Double(arg5);
		params[6] = arg6;
		try
		{
			Object result = m_handler.invoke(PUT_UNIQUE_EX2_LBJJJDC, params, m_context);
			return (FileSeqWriter) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	/**
	 * Resolved on FileStoreExOperations with a StringPair array as the single parameter type.
	 */
	private static final Method REMAP_SESSIONS_C =
		ProxyHelper.method(
			FileStoreExOperations.class,
			"remapSessions",
			new Class[] { StringPair[].class });
	public void remapSessions(StringPair[] arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		// The whole StringPair array occupies one slot; it is not spread across the argument
		// array.
		params[0] = arg0;
		try
		{
			m_handler.invoke(REMAP_SESSIONS_C, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method REMOVE_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"remove",
			new Class[] { String.class });
	/**
	 * Returns nothing; a failure reaches the caller only as an exception.
	 */
	public void remove(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			m_handler.invoke(REMOVE_J, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method REMOVE_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"removeEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of remove, with the path in slot 2.
	 */
	public void removeEx2(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			m_handler.invoke(REMOVE_EX2_LBJ, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method REMOVE_EX3_LBJ =
		ProxyHelper.method(
			FileStoreEx3Operations.class,
			"removeEx3",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * It has the same parameter types as removeEx2 but its Method is resolved on
	 * FileStoreEx3Operations, so the handler receives a different Method for each.
	 */
	public void removeEx3(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			m_handler.invoke(REMOVE_EX3_LBJ, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method SET_LAST_MODIFIED_TIME_JC =
		ProxyHelper.method(
			FileStoreOperations.class,
			"setLastModifiedTime",
			new Class[] { String.class, Int64sWire.class });
	/**
	 * The Int64sWire value is passed as an object in slot 1, with no boxing needed.
	 */
	public void setLastModifiedTime(String arg0, Int64sWire arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = arg0;
		params[1] = arg1;
		try
		{
			m_handler.invoke(SET_LAST_MODIFIED_TIME_JC, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method SET_LAST_MODIFIED_TIME_EX2_LBJC =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"setLastModifiedTimeEx2",
			new Class[] {
				Long.TYPE,
				byte[].class,
				String.class,
				Int64sWire.class });
	/**
	 * Ex2 form with the path in slot 2 and the Int64sWire in slot 3.
	 */
	public void setLastModifiedTimeEx2(long arg0, byte[] arg1, String arg2, Int64sWire arg3)
		throws oca_abuse
	{
		Object[] params = new Object[4];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = arg3;
		try
		{
			m_handler.invoke(SET_LAST_MODIFIED_TIME_EX2_LBJC, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method SIZE_J =
		ProxyHelper.method(
			FileStoreOperations.class,
			"size",
			new Class[] { String.class });
	/**
	 * Returns the handler's Int64sWire, cast without conversion.
	 */
	public Int64sWire size(String arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			Object result = m_handler.invoke(SIZE_J, params, m_context);
			return (Int64sWire) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method SIZE_EX2_LBJ =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"sizeEx2",
			new Class[] { Long.TYPE, byte[].class, String.class });
	/**
	 * Ex2 form of size, with the path in slot 2.
	 */
	public Int64sWire sizeEx2(long arg0, byte[] arg1, String arg2) throws oca_abuse
	{
		Object[] params = new Object[3];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		try
		{
			Object result = m_handler.invoke(SIZE_EX2_LBJ, params, m_context);
			return (Int64sWire) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method SUB_COUNTS_JB =
		ProxyHelper.method(
			FileStoreOperations.class,
			"subCounts",
			new Class[] { String.class, Boolean.TYPE });
	/**
	 * The boolean is boxed into slot 1, and the Integer result is unboxed, so a null result would
	 * throw NullPointerException.
	 */
	public int subCounts(String arg0, boolean arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = arg0;
		params[1] = new Boolean(arg1);
		try
		{
			Object result = m_handler.invoke(SUB_COUNTS_JB, params, m_context);
			return ((Integer) result).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method SUB_COUNTS_EX2_LBJB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"subCountsEx2",
			new Class[] { Long.TYPE, byte[].class, String.class, Boolean.TYPE });
	/**
	 * Ex2 form of subCounts, with the boolean boxed into slot 3.
	 */
	public int subCountsEx2(long arg0, byte[] arg1, String arg2, boolean arg3)
		throws oca_abuse
	{
		Object[] params = new Object[4];
		params[0] = new Long(arg0);
		params[1] = arg1;
		params[2] = arg2;
		params[3] = new Boolean(arg3);
		try
		{
			Object result = m_handler.invoke(SUB_COUNTS_EX2_LBJB, params, m_context);
			return ((Integer) result).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method UNREGISTER_SESSIONS_J =
		ProxyHelper.method(
			FileStoreExOperations.class,
			"unregisterSessions",
			new Class[] { String[].class });
	/**
	 * The String array is placed whole in slot 0, matching the single String array parameter type.
	 */
	public void unregisterSessions(String[] arg0) throws oca_abuse
	{
		Object[] params = new Object[1];
		params[0] = arg0;
		try
		{
			m_handler.invoke(UNREGISTER_SESSIONS_J, params, m_context);
			return;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method VERSION_INFO =
		ProxyHelper.method(FileStoreOperations.class, "versionInfo", null);
	/**
	 * No-argument String query with its own Method constant, separate from getVersion.
	 */
	public String versionInfo() throws oca_abuse
	{
		Object[] params = null;
		try
		{
			Object result = m_handler.invoke(VERSION_INFO, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}

	private static final Method VERSION_INFO_EX2_LB =
		ProxyHelper.method(
			FileStoreEx2Operations.class,
			"versionInfoEx2",
			new Class[] { Long.TYPE, byte[].class });
	/**
	 * Ex2 form carrying only the long and the byte array; it returns the handler's String.
	 */
	public String versionInfoEx2(long arg0, byte[] arg1) throws oca_abuse
	{
		Object[] params = new Object[2];
		params[0] = new Long(arg0);
		params[1] = arg1;
		try
		{
			Object result = m_handler.invoke(VERSION_INFO_EX2_LB, params, m_context);
			return (String) result;
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException) e;
		}
	}
}
