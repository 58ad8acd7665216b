/*
 * Forwards every call on a file-store remote interface, and on the CORBA object operations it
 * inherits, to one IProxyHandler instead of doing any work itself. Each method packs its arguments
 * into an Object array, boxing primitives, picks the reflective Method constant that names the
 * operation, and calls invoke with that constant, the array and the current context map. The
 * result is then cast or unboxed to the declared return type. The static initializer resolves all
 * Method constants when the class is initialized, before any instance can exist, and m_context is
 * the only mutable state every call reads.
 */
package com.dranetor.sdk.occa.filerepository.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileProp;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreEx2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.FileStoreOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.Int64sWire;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs.StringPair;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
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
 * Implementing both the operations interface and FileStoreEx lets an instance stand wherever a
 * FileStoreEx reference is expected, so even the CORBA pseudo-operations such as _is_a or _release
 * go through the handler rather than to an object request broker. The class is package-private, so
 * only code in this package can construct it.
 */
class _FileStoreEx2Proxy implements FileStoreEx2Operations, FileStoreEx, IDLEntity
{
	/**
	 * Each Method constant tells the handler which interface operation a call stands for. Each is
	 * assigned exactly once in the static block and never changes afterwards.
	 */
	private static final Method _CREATE_REQUEST_CJCC;

	/**
	 * This second _create_request constant differs from the one above only by its six-entry
	 * parameter list, which lets the handler tell the two overloads apart.
	 */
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

	/**
	 * From here the file-store operations come in pairs: a base form and an Ex2 form whose
	 * parameters start with a long and a byte array. Each form has its own constant because the
	 * two are separate interface methods.
	 */
	private static final Method BYTES;

	private static final Method BYTES_EX2_LB;

	private static final Method CHECKOUT_JD;

	private static final Method CHECKOUT_EX2_LBJD;

	private static final Method CHECKOUT_FOR_APPEND_JD;

	private static final Method CHECKOUT_FOR_APPEND_EX2_LBJD;

	private static final Method COPY_JJB;

	private static final Method COPY_EX2_LBJJB;

	private static final Method COUNTS;

	private static final Method COUNTS_EX2_LB;

	private static final Method DISK_USAGE_INFO_CCC;

	private static final Method DISK_USAGE_INFO_EX2_LBCCC;

	private static final Method EXISTS_J;

	private static final Method EXISTS_EX2_LBJ;

	private static final Method FREE;

	private static final Method FREE_LOCAL_FILE_READER_J;

	private static final Method FREE_LOCAL_FILE_WRITER_J;

	private static final Method GET_J;

	private static final Method GET_EX2_LBJ;

	private static final Method GET_LAST_MODIFIED_TIME_J;

	private static final Method GET_LAST_MODIFIED_TIME_EX2_LBJ;

	private static final Method GET_LOCAL_HOSTNAME;

	private static final Method GET_LOCAL_HOSTNAME_EX2_LB;

	private static final Method GET_LOGICAL_NAME;

	private static final Method GET_LOGICAL_NAME_EX2_LB;

	private static final Method GET_ROOT_PATH;

	private static final Method GET_ROOT_PATH_EX2_LB;

	private static final Method GET_SCHEMA;

	private static final Method GET_SCHEMA_EX2_LB;

	private static final Method GET_TEMP_PATH;

	private static final Method GET_TEMP_PATH_EX2_LB;

	private static final Method GET_VERSION;

	private static final Method GET_VERSION_EX2_LB;

	private static final Method IS_DIR_J;

	private static final Method IS_DIR_EX2_LBJ;

	private static final Method IS_FILE_J;

	private static final Method IS_FILE_EX2_LBJ;

	private static final Method LISTING_J;

	private static final Method LISTING_EX2_LBJ;

	private static final Method MANAGE_LOCAL_FILE_READER_J;

	private static final Method MANAGE_LOCAL_FILE_WRITER_JJB;

	private static final Method PUT_JDC;

	private static final Method PUT_EX2_LBJDC;

	private static final Method PUT_UNIQUE_JJJDC;

	private static final Method PUT_UNIQUE_EX2_LBJJJDC;

	private static final Method REMAP_SESSIONS_C;

	private static final Method REMOVE_J;

	private static final Method REMOVE_EX2_LBJ;

	private static final Method SET_LAST_MODIFIED_TIME_JC;

	private static final Method SET_LAST_MODIFIED_TIME_EX2_LBJC;

	private static final Method SIZE_J;

	private static final Method SIZE_EX2_LBJ;

	private static final Method SUB_COUNTS_JB;

	private static final Method SUB_COUNTS_EX2_LBJB;

	private static final Method UNREGISTER_SESSIONS_J;

	private static final Method VERSION_INFO;

	private static final Method VERSION_INFO_EX2_LB;

	/**
	 * Receives every forwarded call. The shown code sets it only in the constructors.
	 */
	private IProxyHandler m_handler;

	/**
	 * Passed unchanged as the third invoke argument on every call. It is a raw Map, so the handler
	 * decides what its keys and values mean.
	 */
	private Map m_context;

	/**
	 * Without a caller-supplied map, the proxy starts with IProxyHandler.NO_CONTEXT, so m_context
	 * is set from the first call on.
	 */
	_FileStoreEx2Proxy(IProxyHandler handler)
	{
		this.m_handler = handler;
		this.m_context = IProxyHandler.NO_CONTEXT;
	}

	/**
	 * The caller's map reference is stored as is, not copied. Changes the caller later makes to
	 * that map are therefore seen by every later forwarded call.
	 */
	_FileStoreEx2Proxy(IProxyHandler handler, Map context)
	{
		this.m_handler = handler;
		this.m_context = context;
	}

	/**
	 * Returns the stored reference itself, so changes made through it affect later calls on this
	 * proxy.
	 */
	public Map getContext()
	{
		return this.m_context;
	}

	/**
	 * Replaces the map for all later calls on this instance. A call already inside invoke has read
	 * the old value and keeps it.
	 */
	public void setContext(Map context)
	{
		this.m_context = context;
	}

	@Override
	public Request _create_request(Context context, String operation, NVList arguments, NamedValue namedResult)
	{
		// Arguments go into the array in declared parameter order. The handler reads them by
		// position, so the order has to match the parameter list given for _CREATE_REQUEST_CJCC in
		// the static block.
		Object[] args = new Object[] { context, operation, arguments, namedResult };
		try
		{
			return (Request)this.m_handler.invoke(_CREATE_REQUEST_CJCC, args, this.m_context);
		}
		catch (Exception e)
		{
			// Rethrows what the handler threw. The cast requires that the handler throw only
			// RuntimeException subtypes here. Any other exception type makes the cast itself throw
			// ClassCastException, which then escapes this catch.
			throw (RuntimeException)e;
		}
	}

	@Override
	public Request _create_request(Context context, String operation, NVList arguments, NamedValue namedResult, ExceptionList exceptions, ContextList contexts)
	{
		// The six-argument overload packs its two extra lists after the four shared ones, again in
		// declared order.
		Object[] args = new Object[] { context, operation, arguments, namedResult, exceptions, contexts };
		try
		{
			return (Request)this.m_handler.invoke(_CREATE_REQUEST_CJCCCC, args, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate()
	{
		try
		{
			// Parameterless operations pass null rather than an empty array as the argument list,
			// so the handler must accept null for them.
			return (com.dranetor.thirdparty.org.omg.CORBA.Object)this.m_handler.invoke(_DUPLICATE, null, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public DomainManager[] _get_domain_managers()
	{
		try
		{
			// The cast only checks the type. A null returned by the handler reaches the caller as
			// null.
			return (DomainManager[])this.m_handler.invoke(_GET_DOMAIN_MANAGERS, null, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def()
	{
		try
		{
			return (com.dranetor.thirdparty.org.omg.CORBA.Object)this.m_handler.invoke(_GET_INTERFACE_DEF, null, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public Policy _get_policy(int policy_type)
	{
		// The int is boxed into an Integer because the argument array holds only objects. For
		// example, _get_policy(5) sends an array holding Integer 5.
		Object[] args = new Object[] { new Integer(policy_type) };
		try
		{
			return (Policy)this.m_handler.invoke(_GET_POLICY_I, args, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public int _hash(int maximum)
	{
		Object[] args = new Object[] { new Integer(maximum) };
		try
		{
			// The handler must return an Integer here. A null makes intValue throw
			// NullPointerException, which the catch below rethrows. For example, if _hash(100)
			// gets Integer 42 back, it returns 42.
			return ((Integer)this.m_handler.invoke(_HASH_I, args, this.m_context)).intValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean _is_a(String repositoryIdentifier)
	{
		Object[] args = new Object[] { repositoryIdentifier };
		try
		{
			// The Boolean result is unboxed, so a null from the handler surfaces as
			// NullPointerException rather than false.
			return ((Boolean)this.m_handler.invoke(_IS_A_J, args, this.m_context)).booleanValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object that)
	{
		// The other object reference is passed as is, without narrowing or duplicating it.
		Object[] args = new Object[] { that };
		try
		{
			return ((Boolean)this.m_handler.invoke(_IS_EQUIVALENT_C, args, this.m_context)).booleanValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean _non_existent()
	{
		try
		{
			// Same unboxing rule as _is_a: a null result becomes NullPointerException, not false.
			return ((Boolean)this.m_handler.invoke(_NON_EXISTENT, null, this.m_context)).booleanValue();
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void _release()
	{
		try
		{
			// Any value the handler returns is discarded, because the operation is void.
			this.m_handler.invoke(_RELEASE, null, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public Request _request(String operation)
	{
		Object[] args = new Object[] { operation };
		try
		{
			// The operation name string is forwarded untouched. Checking it is left to the
			// handler.
			return (Request)this.m_handler.invoke(_REQUEST_J, args, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] policies, SetOverrideType set_add)
	{
		// The policies array goes into the argument array by reference, so the handler sees the
		// caller's array itself, not a copy.
		Object[] args = new Object[] { policies, set_add };
		try
		{
			return (com.dranetor.thirdparty.org.omg.CORBA.Object)this.m_handler.invoke(_SET_POLICY_OVERRIDE_CC, args, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	/**
	 * This is the first operation that declares oca_abuse.
	 */
	@Override
	public Int64sWire bytes() throws oca_abuse
	{
		try
		{
			return (Int64sWire)this.m_handler.invoke(BYTES, null, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public Int64sWire bytesEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		// Every Ex2 method puts the boxed session id first and the byte array second, ahead of its
		// own arguments. The array is placed by reference, so changes the handler makes to its
		// contents are visible to the caller.
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			return (Int64sWire)this.m_handler.invoke(BYTES_EX2_LB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter checkout(String filepath, double timeoutTime) throws oca_abuse
	{
		// The timeout double is boxed into a Double at index 1, after the path.
		Object[] args = new Object[] { filepath, new Double(timeoutTime) };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(CHECKOUT_JD, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter checkoutEx2(long sessionId, byte[] libraryId, String filepath, double timeoutTime) throws oca_abuse
	{
		// Four elements: Long session id, byte array, path, Double timeout. This matches the
		// parameter list given for CHECKOUT_EX2_LBJD.
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath, new Double(timeoutTime) };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(CHECKOUT_EX2_LBJD, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter checkoutForAppend(String filepath, double timeoutTime) throws oca_abuse
	{
		// Packs the same as checkout, but the constant is looked up on FileStoreExOperations, so
		// the handler sees a different declaring interface.
		Object[] args = new Object[] { filepath, new Double(timeoutTime) };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(CHECKOUT_FOR_APPEND_JD, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter checkoutForAppendEx2(long sessionId, byte[] libraryId, String filepath, double timeoutTime) throws oca_abuse
	{
		// Same four-element layout as checkoutEx2. Only the constant differs, and that constant
		// alone selects the append behaviour for the handler.
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath, new Double(timeoutTime) };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(CHECKOUT_FOR_APPEND_EX2_LBJD, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void copy(String sourceFilePath, String destinationDirPath, boolean replaceExistingFile) throws oca_abuse
	{
		// The replace flag is boxed into a Boolean at index 2. Because the method is void,
		// whatever invoke returns is ignored.
		Object[] args = new Object[] { sourceFilePath, destinationDirPath, new Boolean(replaceExistingFile) };
		try
		{
			this.m_handler.invoke(COPY_JJB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void copyEx2(long sessionId, byte[] libraryId, String sourceFilePath, String destinationDirPath, boolean replaceExistingFile) throws oca_abuse
	{
		// Five elements. The source and destination strings keep their order after the session id
		// and byte array, and the boxed flag comes last.
		Object[] args = new Object[] { new Long(sessionId), libraryId, sourceFilePath, destinationDirPath, new Boolean(replaceExistingFile) };
		try
		{
			this.m_handler.invoke(COPY_EX2_LBJJB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public int counts() throws oca_abuse
	{
		try
		{
			// The count must come back as an Integer. A Long or a null here fails the cast or the
			// unboxing, and the catch below rethrows that failure.
			return ((Integer)this.m_handler.invoke(COUNTS, null, this.m_context)).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public int countsEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		// Sends only the leading session id and byte array. The unboxing rule is the same as for
		// counts.
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			return ((Integer)this.m_handler.invoke(COUNTS_EX2_LB, args, this.m_context)).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void diskUsageInfo(DoubleHolder totalDiskSpace, DoubleHolder usedDiskSpace, DoubleHolder freeDiskSpace) throws oca_abuse
	{
		// The three DoubleHolder objects are placed by reference, not copied. Any value the
		// handler stores in them is visible to the caller once this returns, which is how the
		// three results come back from a void method.
		Object[] args = new Object[] { totalDiskSpace, usedDiskSpace, freeDiskSpace };
		try
		{
			this.m_handler.invoke(DISK_USAGE_INFO_CCC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void diskUsageInfoEx2(long sessionId, byte[] libraryId, DoubleHolder totalDiskSpace, DoubleHolder usedDiskSpace, DoubleHolder freeDiskSpace) throws oca_abuse
	{
		// The holders follow the session id and byte array, in the order total, used, free. The
		// handler reads them by position, so that order must not change.
		Object[] args = new Object[] { new Long(sessionId), libraryId, totalDiskSpace, usedDiskSpace, freeDiskSpace };
		try
		{
			this.m_handler.invoke(DISK_USAGE_INFO_EX2_LBCCC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean exists(String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { filepath };
		try
		{
			// The result must be a non-null Boolean, or the unboxing throws.
			return ((Boolean)this.m_handler.invoke(EXISTS_J, args, this.m_context)).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean existsEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
	{
		// Three elements: Long session id, byte array, path.
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath };
		try
		{
			return ((Boolean)this.m_handler.invoke(EXISTS_EX2_LBJ, args, this.m_context)).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	/**
	 * Unlike the other file-store operations, free declares no oca_abuse, so it has only the
	 * generic catch.
	 */
	@Override
	public void free()
	{
		try
		{
			this.m_handler.invoke(FREE, null, this.m_context);
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void freeLocalFileReader(String fileReaderId) throws oca_abuse
	{
		// The reader id string is the only argument.
		Object[] args = new Object[] { fileReaderId };
		try
		{
			this.m_handler.invoke(FREE_LOCAL_FILE_READER_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void freeLocalFileWriter(String pluginConfig) throws oca_abuse
	{
		// Forwards its single string argument. It has the same shape as freeLocalFileReader but a
		// different constant.
		Object[] args = new Object[] { pluginConfig };
		try
		{
			this.m_handler.invoke(FREE_LOCAL_FILE_WRITER_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqReader get(String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { filepath };
		try
		{
			// The returned FileSeqReader is cast, not wrapped. A null from the handler goes back
			// to the caller as null.
			return (FileSeqReader)this.m_handler.invoke(GET_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqReader getEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath };
		try
		{
			// The reader for the Ex2 form is resolved by the session id and byte array together
			// with the path.
			return (FileSeqReader)this.m_handler.invoke(GET_EX2_LBJ, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public Int64sWire getLastModifiedTime(String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { filepath };
		try
		{
			// The time comes back as an Int64sWire object, so only a cast is applied and there is
			// no unboxing.
			return (Int64sWire)this.m_handler.invoke(GET_LAST_MODIFIED_TIME_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public Int64sWire getLastModifiedTimeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath };
		try
		{
			// Three-element Ex2 layout. The result is handled as in getLastModifiedTime.
			return (Int64sWire)this.m_handler.invoke(GET_LAST_MODIFIED_TIME_EX2_LBJ, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getLocalHostname() throws oca_abuse
	{
		try
		{
			// The string result is returned as the handler gives it, null included.
			return (String)this.m_handler.invoke(GET_LOCAL_HOSTNAME, null, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getLocalHostnameEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			// Takes only the leading Ex2 pair. The result is handled as in getLocalHostname.
			return (String)this.m_handler.invoke(GET_LOCAL_HOSTNAME_EX2_LB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getLogicalName() throws oca_abuse
	{
		try
		{
			// Parameterless, so null is passed as the argument list.
			return (String)this.m_handler.invoke(GET_LOGICAL_NAME, null, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getLogicalNameEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			// Passes the leading Ex2 pair only.
			return (String)this.m_handler.invoke(GET_LOGICAL_NAME_EX2_LB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getRootPath() throws oca_abuse
	{
		try
		{
			// Parameterless, so null is passed as the argument list.
			return (String)this.m_handler.invoke(GET_ROOT_PATH, null, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getRootPathEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			// Passes the leading Ex2 pair only.
			return (String)this.m_handler.invoke(GET_ROOT_PATH_EX2_LB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public float getSchema() throws oca_abuse
	{
		try
		{
			// The handler must return a Float. A Double here fails the cast with
			// ClassCastException, which the generic catch rethrows because it is a
			// RuntimeException.
			return ((Float)this.m_handler.invoke(GET_SCHEMA, null, this.m_context)).floatValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public float getSchemaEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			// Same Float requirement as getSchema, with the leading Ex2 pair as arguments.
			return ((Float)this.m_handler.invoke(GET_SCHEMA_EX2_LB, args, this.m_context)).floatValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getTempPath() throws oca_abuse
	{
		try
		{
			// Parameterless, so null is passed as the argument list.
			return (String)this.m_handler.invoke(GET_TEMP_PATH, null, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getTempPathEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			// Passes the leading Ex2 pair only.
			return (String)this.m_handler.invoke(GET_TEMP_PATH_EX2_LB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getVersion() throws oca_abuse
	{
		try
		{
			// Parameterless, so null is passed as the argument list.
			return (String)this.m_handler.invoke(GET_VERSION, null, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String getVersionEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			// Passes the leading Ex2 pair only.
			return (String)this.m_handler.invoke(GET_VERSION_EX2_LB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean isDir(String dirpath) throws oca_abuse
	{
		Object[] args = new Object[] { dirpath };
		try
		{
			// The single directory path is sent. The Boolean result must be non-null.
			return ((Boolean)this.m_handler.invoke(IS_DIR_J, args, this.m_context)).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean isDirEx2(long sessionId, byte[] libraryId, String dirpath) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId, dirpath };
		try
		{
			// Three-element Ex2 layout, unboxed like isDir.
			return ((Boolean)this.m_handler.invoke(IS_DIR_EX2_LBJ, args, this.m_context)).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean isFile(String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { filepath };
		try
		{
			// The single file path is sent. The Boolean result must be non-null.
			return ((Boolean)this.m_handler.invoke(IS_FILE_J, args, this.m_context)).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public boolean isFileEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath };
		try
		{
			// Three-element Ex2 layout, unboxed like isFile.
			return ((Boolean)this.m_handler.invoke(IS_FILE_EX2_LBJ, args, this.m_context)).booleanValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileProp[] listing(String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { filepath };
		try
		{
			// The FileProp array is cast and returned as the handler built it. An empty or null
			// array passes through unchanged.
			return (FileProp[])this.m_handler.invoke(LISTING_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileProp[] listingEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath };
		try
		{
			// Three-element Ex2 layout with the same array result handling as listing.
			return (FileProp[])this.m_handler.invoke(LISTING_EX2_LBJ, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String manageLocalFileReader(String pluginConfig) throws oca_abuse
	{
		Object[] args = new Object[] { pluginConfig };
		try
		{
			// Returns the handler's String result directly.
			return (String)this.m_handler.invoke(MANAGE_LOCAL_FILE_READER_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String manageLocalFileWriter(String filePath, String pluginConfig, boolean doOverWrite) throws oca_abuse
	{
		// Three elements in order: path, config string, boxed overwrite flag.
		Object[] args = new Object[] { filePath, pluginConfig, new Boolean(doOverWrite) };
		try
		{
			return (String)this.m_handler.invoke(MANAGE_LOCAL_FILE_WRITER_JJB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter put(String filePath, double timeoutTime, StringHolder putfilepath) throws oca_abuse
	{
		// The StringHolder sits at index 2 by reference, so a path the handler stores in it
		// reaches the caller alongside the returned writer.
		Object[] args = new Object[] { filePath, new Double(timeoutTime), putfilepath };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(PUT_JDC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter putEx2(long sessionId, byte[] libraryId, String filePath, double timeoutTime, StringHolder putfilepath) throws oca_abuse
	{
		// Five elements. The holder is last, after the boxed Double timeout.
		Object[] args = new Object[] { new Long(sessionId), libraryId, filePath, new Double(timeoutTime), putfilepath };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(PUT_EX2_LBJDC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter putUnique(String filePath, String filePrefix, String fileSuffix, double timeoutTime, StringHolder putfilepath) throws oca_abuse
	{
		// Five elements: path, prefix, suffix, boxed timeout, then the holder that can carry back
		// the chosen path.
		Object[] args = new Object[] { filePath, filePrefix, fileSuffix, new Double(timeoutTime), putfilepath };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(PUT_UNIQUE_JJJDC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public FileSeqWriter putUniqueEx2(long sessionId, byte[] libraryId, String filePath, String filePrefix, String fileSuffix, double timeoutTime, StringHolder putfilepath)
		throws oca_abuse
	{
		// Seven elements, the largest argument list here. It is the leading Ex2 pair followed by
		// the five putUnique arguments in the same order.
		Object[] args = new Object[] { new Long(sessionId), libraryId, filePath, filePrefix, fileSuffix, new Double(timeoutTime), putfilepath };
		try
		{
			return (FileSeqWriter)this.m_handler.invoke(PUT_UNIQUE_EX2_LBJJJDC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void remapSessions(StringPair[] sessionIDSrcDestPairs) throws oca_abuse
	{
		// The StringPair array goes as one element by reference. Its constant comes from
		// FileStoreExOperations.
		Object[] args = new Object[] { sessionIDSrcDestPairs };
		try
		{
			this.m_handler.invoke(REMAP_SESSIONS_C, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void remove(String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { filepath };
		try
		{
			// Void, so any return from the handler is dropped. Failures reach the caller only as
			// exceptions.
			this.m_handler.invoke(REMOVE_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void removeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath };
		try
		{
			// Three-element Ex2 layout. Like remove, it returns nothing.
			this.m_handler.invoke(REMOVE_EX2_LBJ, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void setLastModifiedTime(String filepath, Int64sWire ms) throws oca_abuse
	{
		// The Int64sWire time value is passed by reference after the path.
		Object[] args = new Object[] { filepath, ms };
		try
		{
			this.m_handler.invoke(SET_LAST_MODIFIED_TIME_JC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void setLastModifiedTimeEx2(long sessionId, byte[] libraryId, String filepath, Int64sWire ms) throws oca_abuse
	{
		// Four elements, with the time value last.
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath, ms };
		try
		{
			this.m_handler.invoke(SET_LAST_MODIFIED_TIME_EX2_LBJC, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public Int64sWire size(String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { filepath };
		try
		{
			// The size comes back as an Int64sWire object, so only a cast is applied.
			return (Int64sWire)this.m_handler.invoke(SIZE_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public Int64sWire sizeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath };
		try
		{
			// Three-element Ex2 layout with the same result handling as size.
			return (Int64sWire)this.m_handler.invoke(SIZE_EX2_LBJ, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public int subCounts(String filepath, boolean isRecurse) throws oca_abuse
	{
		// The recurse flag is boxed into a Boolean at index 1. The Integer result must be
		// non-null.
		Object[] args = new Object[] { filepath, new Boolean(isRecurse) };
		try
		{
			return ((Integer)this.m_handler.invoke(SUB_COUNTS_JB, args, this.m_context)).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public int subCountsEx2(long sessionId, byte[] libraryId, String filepath, boolean isRecurse) throws oca_abuse
	{
		// Four elements, ending with the boxed recurse flag.
		Object[] args = new Object[] { new Long(sessionId), libraryId, filepath, new Boolean(isRecurse) };
		try
		{
			return ((Integer)this.m_handler.invoke(SUB_COUNTS_EX2_LBJB, args, this.m_context)).intValue();
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public void unregisterSessions(String[] sessionIDs) throws oca_abuse
	{
		// The whole String array is one element. Its constant comes from FileStoreExOperations.
		Object[] args = new Object[] { sessionIDs };
		try
		{
			this.m_handler.invoke(UNREGISTER_SESSIONS_J, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String versionInfo() throws oca_abuse
	{
		try
		{
			// Parameterless, so null is passed as the argument list.
			return (String)this.m_handler.invoke(VERSION_INFO, null, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	@Override
	public String versionInfoEx2(long sessionId, byte[] libraryId) throws oca_abuse
	{
		Object[] args = new Object[] { new Long(sessionId), libraryId };
		try
		{
			// Passes the leading Ex2 pair only. This is the last forwarded operation.
			return (String)this.m_handler.invoke(VERSION_INFO_EX2_LB, args, this.m_context);
		}
		catch (oca_abuse e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw (RuntimeException)e;
		}
	}

	/**
	 * Runs once when the class is initialized, before any constructor can run, so no forwarding
	 * method ever sees an unassigned constant. An exception escaping any lookup here makes class
	 * initialization fail.
	 */
	static
	{
		// The Class arrays must match the declared parameter types exactly, with primitives given
		// as int.class, long.class and so on. The CORBA pseudo-operations are looked up on the
		// CORBA Object class.
		_CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request", new Class[] { Context.class, String.class, NVList.class, NamedValue.class });
		_CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request",
			new Class[] { Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class, ContextList.class });
		// A null parameter-type array stands for a method with no parameters. It pairs with the
		// null argument lists passed at the matching invoke calls.
		_DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
		_GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
		_GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
		_GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy", new Class[] { int.class });
		_HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { int.class });
		_IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class });
		_IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent", new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });
		_NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
		_RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
		_REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request", new Class[] { String.class });
		_SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override", new Class[] { Policy[].class, SetOverrideType.class });
		// Base operations are resolved on FileStoreOperations, and their Ex2 forms on
		// FileStoreEx2Operations.
		BYTES = ProxyHelper.method(FileStoreOperations.class, "bytes", null);
		BYTES_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "bytesEx2", new Class[] { long.class, byte[].class });
		CHECKOUT_JD = ProxyHelper.method(FileStoreOperations.class, "checkout", new Class[] { String.class, double.class });
		CHECKOUT_EX2_LBJD = ProxyHelper.method(FileStoreEx2Operations.class, "checkoutEx2", new Class[] { long.class, byte[].class, String.class, double.class });
		// checkoutForAppend is resolved on FileStoreExOperations, as are remapSessions and
		// unregisterSessions further down.
		CHECKOUT_FOR_APPEND_JD = ProxyHelper.method(FileStoreExOperations.class, "checkoutForAppend", new Class[] { String.class, double.class });
		CHECKOUT_FOR_APPEND_EX2_LBJD = ProxyHelper
			.method(FileStoreEx2Operations.class, "checkoutForAppendEx2", new Class[] { long.class, byte[].class, String.class, double.class });
		COPY_JJB = ProxyHelper.method(FileStoreOperations.class, "copy", new Class[] { String.class, String.class, boolean.class });
		COPY_EX2_LBJJB = ProxyHelper.method(FileStoreEx2Operations.class, "copyEx2", new Class[] { long.class, byte[].class, String.class, String.class, boolean.class });
		COUNTS = ProxyHelper.method(FileStoreOperations.class, "counts", null);
		COUNTS_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "countsEx2", new Class[] { long.class, byte[].class });
		// The holder type is listed once for each of the three out parameters.
		DISK_USAGE_INFO_CCC = ProxyHelper.method(FileStoreOperations.class, "diskUsageInfo", new Class[] { DoubleHolder.class, DoubleHolder.class, DoubleHolder.class });
		DISK_USAGE_INFO_EX2_LBCCC = ProxyHelper.method(FileStoreEx2Operations.class, "diskUsageInfoEx2",
			new Class[] { long.class, byte[].class, DoubleHolder.class, DoubleHolder.class, DoubleHolder.class });
		EXISTS_J = ProxyHelper.method(FileStoreOperations.class, "exists", new Class[] { String.class });
		EXISTS_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "existsEx2", new Class[] { long.class, byte[].class, String.class });
		FREE = ProxyHelper.method(FileStoreOperations.class, "free", null);
		FREE_LOCAL_FILE_READER_J = ProxyHelper.method(FileStoreOperations.class, "freeLocalFileReader", new Class[] { String.class });
		FREE_LOCAL_FILE_WRITER_J = ProxyHelper.method(FileStoreOperations.class, "freeLocalFileWriter", new Class[] { String.class });
		GET_J = ProxyHelper.method(FileStoreOperations.class, "get", new Class[] { String.class });
		GET_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "getEx2", new Class[] { long.class, byte[].class, String.class });
		GET_LAST_MODIFIED_TIME_J = ProxyHelper.method(FileStoreOperations.class, "getLastModifiedTime", new Class[] { String.class });
		GET_LAST_MODIFIED_TIME_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "getLastModifiedTimeEx2", new Class[] { long.class, byte[].class, String.class });
		GET_LOCAL_HOSTNAME = ProxyHelper.method(FileStoreOperations.class, "getLocalHostname", null);
		GET_LOCAL_HOSTNAME_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "getLocalHostnameEx2", new Class[] { long.class, byte[].class });
		GET_LOGICAL_NAME = ProxyHelper.method(FileStoreOperations.class, "getLogicalName", null);
		GET_LOGICAL_NAME_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "getLogicalNameEx2", new Class[] { long.class, byte[].class });
		GET_ROOT_PATH = ProxyHelper.method(FileStoreOperations.class, "getRootPath", null);
		GET_ROOT_PATH_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "getRootPathEx2", new Class[] { long.class, byte[].class });
		GET_SCHEMA = ProxyHelper.method(FileStoreOperations.class, "getSchema", null);
		GET_SCHEMA_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "getSchemaEx2", new Class[] { long.class, byte[].class });
		GET_TEMP_PATH = ProxyHelper.method(FileStoreOperations.class, "getTempPath", null);
		GET_TEMP_PATH_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "getTempPathEx2", new Class[] { long.class, byte[].class });
		GET_VERSION = ProxyHelper.method(FileStoreOperations.class, "getVersion", null);
		GET_VERSION_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "getVersionEx2", new Class[] { long.class, byte[].class });
		IS_DIR_J = ProxyHelper.method(FileStoreOperations.class, "isDir", new Class[] { String.class });
		IS_DIR_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "isDirEx2", new Class[] { long.class, byte[].class, String.class });
		IS_FILE_J = ProxyHelper.method(FileStoreOperations.class, "isFile", new Class[] { String.class });
		IS_FILE_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "isFileEx2", new Class[] { long.class, byte[].class, String.class });
		LISTING_J = ProxyHelper.method(FileStoreOperations.class, "listing", new Class[] { String.class });
		LISTING_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "listingEx2", new Class[] { long.class, byte[].class, String.class });
		MANAGE_LOCAL_FILE_READER_J = ProxyHelper.method(FileStoreOperations.class, "manageLocalFileReader", new Class[] { String.class });
		MANAGE_LOCAL_FILE_WRITER_JJB = ProxyHelper.method(FileStoreOperations.class, "manageLocalFileWriter", new Class[] { String.class, String.class, boolean.class });
		// StringHolder.class appears in the signature because the holder itself, not a String, is
		// the declared parameter type.
		PUT_JDC = ProxyHelper.method(FileStoreOperations.class, "put", new Class[] { String.class, double.class, StringHolder.class });
		PUT_EX2_LBJDC = ProxyHelper.method(FileStoreEx2Operations.class, "putEx2", new Class[] { long.class, byte[].class, String.class, double.class, StringHolder.class });
		PUT_UNIQUE_JJJDC = ProxyHelper.method(FileStoreOperations.class, "putUnique", new Class[] { String.class, String.class, String.class, double.class, StringHolder.class });
		PUT_UNIQUE_EX2_LBJJJDC = ProxyHelper.method(FileStoreEx2Operations.class, "putUniqueEx2",
			new Class[] { long.class, byte[].class, String.class, String.class, String.class, double.class, StringHolder.class });
		// The array type StringPair[].class must be given here, not StringPair.class, for the
		// lookup to match.
		REMAP_SESSIONS_C = ProxyHelper.method(FileStoreExOperations.class, "remapSessions", new Class[] { StringPair[].class });
		REMOVE_J = ProxyHelper.method(FileStoreOperations.class, "remove", new Class[] { String.class });
		REMOVE_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "removeEx2", new Class[] { long.class, byte[].class, String.class });
		SET_LAST_MODIFIED_TIME_JC = ProxyHelper.method(FileStoreOperations.class, "setLastModifiedTime", new Class[] { String.class, Int64sWire.class });
		SET_LAST_MODIFIED_TIME_EX2_LBJC = ProxyHelper
			.method(FileStoreEx2Operations.class, "setLastModifiedTimeEx2", new Class[] { long.class, byte[].class, String.class, Int64sWire.class });
		SIZE_J = ProxyHelper.method(FileStoreOperations.class, "size", new Class[] { String.class });
		SIZE_EX2_LBJ = ProxyHelper.method(FileStoreEx2Operations.class, "sizeEx2", new Class[] { long.class, byte[].class, String.class });
		SUB_COUNTS_JB = ProxyHelper.method(FileStoreOperations.class, "subCounts", new Class[] { String.class, boolean.class });
		SUB_COUNTS_EX2_LBJB = ProxyHelper.method(FileStoreEx2Operations.class, "subCountsEx2", new Class[] { long.class, byte[].class, String.class, boolean.class });
		// Again an array class, String[].class, matching the single array parameter.
		UNREGISTER_SESSIONS_J = ProxyHelper.method(FileStoreExOperations.class, "unregisterSessions", new Class[] { String[].class });
		VERSION_INFO = ProxyHelper.method(FileStoreOperations.class, "versionInfo", null);
		VERSION_INFO_EX2_LB = ProxyHelper.method(FileStoreEx2Operations.class, "versionInfoEx2", new Class[] { long.class, byte[].class });
	}
}
