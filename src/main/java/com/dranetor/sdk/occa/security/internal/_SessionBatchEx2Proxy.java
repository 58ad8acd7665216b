/*
 * Forwards every SessionBatchEx2 call to an IProxyHandler through one fixed pattern. Each method
 * packs its arguments into an Object array, boxing int values and passing holder objects by
 * reference. It then calls m_handler.invoke with a reflective Method constant and the proxy's
 * current context map. The reply is unboxed or cast to the declared return type. oca_abuse is
 * rethrown as is, and any other exception is rethrown as a RuntimeException. The Method constants
 * are resolved once at class initialization, and the context map is shared by every call made
 * through the same instance.
 */
package com.dranetor.sdk.occa.security.internal;

import com.dranetor.enterprise.ocaframework.IProxyHandler;
import com.dranetor.enterprise.ocaframework.ProxyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchInChunk;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.BatchPackage.BatchOutStreamHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchEx2;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchEx2Operations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionBatchOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionExOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAs.SessionOperations;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.thirdparty.org.omg.CORBA.Context;
import com.dranetor.thirdparty.org.omg.CORBA.ContextList;
import com.dranetor.thirdparty.org.omg.CORBA.DomainManager;
import com.dranetor.thirdparty.org.omg.CORBA.ExceptionList;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.NVList;
import com.dranetor.thirdparty.org.omg.CORBA.NamedValue;
import com.dranetor.thirdparty.org.omg.CORBA.Policy;
import com.dranetor.thirdparty.org.omg.CORBA.Request;
import com.dranetor.thirdparty.org.omg.CORBA.SetOverrideType;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;

import java.lang.reflect.Method;
import java.util.Map;

/*package*/ class _SessionBatchEx2Proxy implements SessionBatchEx2 {

	/**
	 * Returns the same map reference the proxy sends with each call, not a copy, so changes made
	 * to it affect later calls.
	 */
	public Map getContext() {
		return m_context;
	}

	/**
	 * Replaces the map that every later call on this instance sends to the handler, including
	 * calls from other threads holding the same proxy. There is no null check, so a null map goes
	 * to the handler as is.
	 */
	public void setContext(Map context) {
		m_context = context;
	}

	/**
	 * Starts with IProxyHandler.NO_CONTEXT, so calls always carry the handler's own no-context
	 * marker until setContext supplies a real map.
	 */
	_SessionBatchEx2Proxy(IProxyHandler handler) {
		m_handler = handler;
		m_context = IProxyHandler.NO_CONTEXT;
	}

	/**
	 * Uses the caller's map directly as the per-call context; the map is not copied, so later
	 * changes the caller makes to it are seen by this proxy.
	 */
	_SessionBatchEx2Proxy(IProxyHandler handler, Map context) {
		m_handler = handler;
		m_context = context;
	}

	/**
	 * Shows the pattern every interface method here follows. The array slots must stay in the same
	 * order as the Class[] given to ADM_GET_USER_ID_JJCC: two Strings, then two StringHolders. The
	 * holders go in by reference, so anything the handler stores in their value fields is visible
	 * to the caller after the return.
	 */
	public int AdmGetUserId(String param1, String param2, StringHolder param3, StringHolder param4) throws oca_abuse {
		int __returnValue;
		// The array length must match the parameter count of the target Method, four here; a
		// mismatch would only be detected inside the handler.
		Object[] __parameters = new Object[4];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		__parameters[3] = param4;
		try {
			// The Method constant, not this Java method, tells the handler which operation to run.
			// Renaming or reordering parameters therefore also requires updating the constant
			// further down.
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.ADM_GET_USER_ID_JJCC, __parameters, this.m_context);
			// The handler must return an Integer. A null reply makes the unboxing throw
			// NullPointerException, and any other type throws ClassCastException.
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int AdmGetUserName(String param1, String param2, StringHolder param3, StringHolder param4) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[4];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		__parameters[3] = param4;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.ADM_GET_USER_NAME_JJCC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int AdmValidateGroup(String param1, String param2, StringHolder param3) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[3];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.ADM_VALIDATE_GROUP_JJC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int AdmValidateUser(String param1, String param2, StringHolder param3) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[3];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.ADM_VALIDATE_USER_JJC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The byte array reference itself is placed in the slot, so the handler sees the caller's
	 * array, not a snapshot of it.
	 */
	public int AssignAlias(byte[] param1) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.ASSIGN_ALIAS_B, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int ChangePassword(String param1, String param2) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.CHANGE_PASSWORD_JJ, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The two int arguments are boxed to match the Integer.TYPE entries in GET_LOGON_TOKEN_JIIC.
	 * For example, param2 = 5 and param3 = 0 become Integer 5 in slot 1 and Integer 0 in slot 2.
	 * The SeqOctetHolder in slot 3 receives output.
	 */
	public int GetLogonToken(String param1, int param2, int param3, SeqOctetHolder param4) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[4];
		__parameters[0] = param1;
		__parameters[1] = new Integer(param2);
		__parameters[2] = new Integer(param3);
		__parameters[3] = param4;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_LOGON_TOKEN_JIIC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Same argument layout as GetLogonToken, but slot 3 is a StringHolder and the constant is
	 * declared on SessionExOperations instead of SessionOperations.
	 */
	public int GetLogonTokenEx(String param1, int param2, int param3, StringHolder param4) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[4];
		__parameters[0] = param1;
		__parameters[1] = new Integer(param2);
		__parameters[2] = new Integer(param3);
		__parameters[3] = param4;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_LOGON_TOKEN_EX_JIIC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The only argument is an IntHolder passed by reference; the int return value comes from the
	 * handler's Integer reply.
	 */
	public int GetPasswordExpiry(IntHolder param1) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_PASSWORD_EXPIRY_C, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Pairs a String input with a StringHolder output; the SeqOctetHolder variant below uses a
	 * different constant declared on SessionBatchEx2Operations.
	 */
	public int GetSecondaryCredential(String param1, StringHolder param2) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_SECONDARY_CREDENTIAL_JC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int GetSecondaryCredential2(String param1, SeqOctetHolder param2) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_SECONDARY_CREDENTIAL2_JC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * All four arguments are holders and none is an input value, so the caller supplies empty
	 * holders and reads them after the call.
	 */
	public int GetUserInfo(StringHolder param1, StringHolder param2, StringHolder param3, StringHolder param4) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[4];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		__parameters[3] = param4;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_USER_INFO_CCCC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Five holders; its constant is declared on SessionBatchEx2Operations, unlike GetUserInfo,
	 * whose constant comes from SessionOperations.
	 */
	public int GetUserInfoEx2(StringHolder param1, StringHolder param2, StringHolder param3, StringHolder param4, StringHolder param5) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[5];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		__parameters[3] = param4;
		__parameters[4] = param5;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_USER_INFO_EX2_CCCCC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int GetV7LogonToken(String param1, SeqOctetHolder param2) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.GET_V7LOGON_TOKEN_JC, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Declared void, so whatever the handler returns is discarded; output reaches the caller only
	 * through the BatchOutStreamHolder in slot 1.
	 */
	public void Process(BatchInChunk[] param1, BatchOutStreamHolder param2) throws oca_abuse {
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			m_handler.invoke(_SessionBatchEx2Proxy.PROCESS_CC, __parameters, this.m_context);
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return;
	}

	/**
	 * Takes the byte array form of the token, while ReleaseTokenEx takes a String and resolves
	 * against SessionExOperations.
	 */
	public int ReleaseToken(byte[] param1) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.RELEASE_TOKEN_B, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int ReleaseTokenEx(String param1) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.RELEASE_TOKEN_EX_J, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int RemoveSecondaryCredential(String param1) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.REMOVE_SECONDARY_CREDENTIAL_J, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public int SetSecondaryCredential(String param1, String param2) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.SET_SECONDARY_CREDENTIAL_JJ, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Slot 1 carries the byte array by reference, matching the byte[].class entry in
	 * SET_SECONDARY_CREDENTIAL2_JB.
	 */
	public int SetSecondaryCredential2(String param1, byte[] param2) throws oca_abuse {
		int __returnValue;
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.SET_SECONDARY_CREDENTIAL2_JB, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * No arguments, so null is passed instead of an empty array; the handler must accept a null
	 * parameter array for all no-argument operations here.
	 */
	public int UserLogoff() throws oca_abuse {
		int __returnValue;
		Object[] __parameters = null;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy.USER_LOGOFF, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Both _create_request overloads share one name, so they are told apart only by their separate
	 * Method constants, which have four and six parameter types.
	 */
	public Request _create_request(Context param1, String param2, NVList param3, NamedValue param4) {
		Request __returnValue;
		Object[] __parameters = new Object[4];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		__parameters[3] = param4;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._CREATE_REQUEST_CJCC, __parameters, this.m_context);
			__returnValue = (Request) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public Request _create_request(Context param1, String param2, NVList param3, NamedValue param4, ExceptionList param5, ContextList param6) {
		Request __returnValue;
		Object[] __parameters = new Object[6];
		__parameters[0] = param1;
		__parameters[1] = param2;
		__parameters[2] = param3;
		__parameters[3] = param4;
		__parameters[4] = param5;
		__parameters[5] = param6;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._CREATE_REQUEST_CJCCCC, __parameters, this.m_context);
			__returnValue = (Request) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The reply is cast to the CORBA Object type; a null reply passes through as null, since
	 * casting null does not throw.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object _duplicate() {
		com.dranetor.thirdparty.org.omg.CORBA.Object __returnValue;
		Object[] __parameters = null;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._DUPLICATE, __parameters, this.m_context);
			__returnValue = (com.dranetor.thirdparty.org.omg.CORBA.Object) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Returns whatever array the handler produces; a reply of any other type throws
	 * ClassCastException at the cast.
	 */
	public DomainManager[] _get_domain_managers() {
		DomainManager[] __returnValue;
		Object[] __parameters = null;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._GET_DOMAIN_MANAGERS, __parameters, this.m_context);
			__returnValue = (DomainManager[]) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public com.dranetor.thirdparty.org.omg.CORBA.Object _get_interface_def() {
		com.dranetor.thirdparty.org.omg.CORBA.Object __returnValue;
		Object[] __parameters = null;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._GET_INTERFACE_DEF, __parameters, this.m_context);
			__returnValue = (com.dranetor.thirdparty.org.omg.CORBA.Object) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The policy type int is boxed into slot 0 to match Integer.TYPE in _GET_POLICY_I.
	 */
	public Policy _get_policy(int param1) {
		Policy __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = new Integer(param1);
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._GET_POLICY_I, __parameters, this.m_context);
			__returnValue = (Policy) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The bound argument is boxed on the way in, and the Integer reply is unboxed on the way out,
	 * so a null reply throws NullPointerException.
	 */
	public int _hash(int param1) {
		int __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = new Integer(param1);
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._HASH_I, __parameters, this.m_context);
			__returnValue = ((Integer) ret).intValue();
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The handler must reply with a Boolean; booleanValue() turns it into the primitive result.
	 */
	public boolean _is_a(String param1) {
		boolean __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._IS_A_J, __parameters, this.m_context);
			__returnValue = ((Boolean) ret).booleanValue();
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	public boolean _is_equivalent(com.dranetor.thirdparty.org.omg.CORBA.Object param1) {
		boolean __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._IS_EQUIVALENT_C, __parameters, this.m_context);
			__returnValue = ((Boolean) ret).booleanValue();
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Like _is_a, this relies on a Boolean reply, but sends a null parameter array because the
	 * operation takes no arguments.
	 */
	public boolean _non_existent() {
		boolean __returnValue;
		Object[] __parameters = null;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._NON_EXISTENT, __parameters, this.m_context);
			__returnValue = ((Boolean) ret).booleanValue();
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * The handler's return value is ignored; only an exception can tell the caller the release
	 * failed.
	 */
	public void _release() {
		Object[] __parameters = null;
		try {
			m_handler.invoke(_SessionBatchEx2Proxy._RELEASE, __parameters, this.m_context);
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return;
	}

	public Request _request(String param1) {
		Request __returnValue;
		Object[] __parameters = new Object[1];
		__parameters[0] = param1;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._REQUEST_J, __parameters, this.m_context);
			__returnValue = (Request) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Both the Policy array and the SetOverrideType go in by reference; the returned object is
	 * whatever the handler built.
	 */
	public com.dranetor.thirdparty.org.omg.CORBA.Object _set_policy_override(Policy[] param1, SetOverrideType param2) {
		com.dranetor.thirdparty.org.omg.CORBA.Object __returnValue;
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			Object ret = m_handler.invoke(_SessionBatchEx2Proxy._SET_POLICY_OVERRIDE_CC, __parameters, this.m_context);
			__returnValue = (com.dranetor.thirdparty.org.omg.CORBA.Object) ret;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return __returnValue;
	}

	/**
	 * Resolved against SessionOperations, not the CORBA Object interface, even though it has no
	 * arguments and no result, like _release.
	 */
	public void free() {
		Object[] __parameters = null;
		try {
			m_handler.invoke(_SessionBatchEx2Proxy.FREE, __parameters, this.m_context);
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return;
	}

	/**
	 * Void like Process: the serialized result comes back only through the SeqOctetHolder in slot
	 * 1, and oca_abuse passes through unchanged.
	 */
	public void processSerializedBatch(byte[] param1, SeqOctetHolder param2) throws oca_abuse {
		Object[] __parameters = new Object[2];
		__parameters[0] = param1;
		__parameters[1] = param2;
		try {
			m_handler.invoke(_SessionBatchEx2Proxy.PROCESS_SERIALIZED_BATCH_BC, __parameters, this.m_context);
		} catch (oca_abuse e) {
			throw e;
		} catch (Exception f) {
			throw (RuntimeException) f;
		}
		return;
	}

	/**
	 * These constants are static final, so they are set during class initialization, before any
	 * constructor or method runs, even though they are declared after the methods. Each
	 * ProxyHelper.method lookup happens once per class load, not once per call.
	 */
	private static final Method ADM_GET_USER_ID_JJCC = ProxyHelper.method(SessionOperations.class, "AdmGetUserId",
			new Class[] { String.class, String.class, StringHolder.class, StringHolder.class });
	private static final Method ADM_GET_USER_NAME_JJCC = ProxyHelper.method(SessionOperations.class, "AdmGetUserName",
			new Class[] { String.class, String.class, StringHolder.class, StringHolder.class });
	private static final Method ADM_VALIDATE_GROUP_JJC = ProxyHelper.method(SessionOperations.class,
			"AdmValidateGroup", new Class[] { String.class, String.class, StringHolder.class });
	private static final Method ADM_VALIDATE_USER_JJC = ProxyHelper.method(SessionOperations.class,
			"AdmValidateUser", new Class[] { String.class, String.class, StringHolder.class });
	/**
	 * The declaring interface differs between constants, for example SessionBatchEx2Operations
	 * here and SessionOperations above, so the handler receives the Method from the interface that
	 * declares the operation.
	 */
	private static final Method ASSIGN_ALIAS_B = ProxyHelper.method(SessionBatchEx2Operations.class, "AssignAlias",
			new Class[] { byte[].class });
	private static final Method CHANGE_PASSWORD_JJ = ProxyHelper.method(SessionOperations.class, "ChangePassword",
			new Class[] { String.class, String.class });
	/**
	 * The Integer.TYPE entries select int parameters, so the lookup would not match an Integer
	 * parameter; GetLogonToken boxes its ints only to fit them into the Object array.
	 */
	private static final Method GET_LOGON_TOKEN_JIIC = ProxyHelper.method(SessionOperations.class, "GetLogonToken",
			new Class[] { String.class, Integer.TYPE, Integer.TYPE, SeqOctetHolder.class });
	private static final Method GET_LOGON_TOKEN_EX_JIIC = ProxyHelper.method(SessionExOperations.class,
			"GetLogonTokenEx", new Class[] { String.class, Integer.TYPE, Integer.TYPE, StringHolder.class });
	private static final Method GET_PASSWORD_EXPIRY_C = ProxyHelper.method(SessionOperations.class,
			"GetPasswordExpiry", new Class[] { IntHolder.class });
	private static final Method GET_SECONDARY_CREDENTIAL_JC = ProxyHelper.method(SessionOperations.class,
			"GetSecondaryCredential", new Class[] { String.class, StringHolder.class });
	private static final Method GET_SECONDARY_CREDENTIAL2_JC = ProxyHelper.method(SessionBatchEx2Operations.class,
			"GetSecondaryCredential2", new Class[] { String.class, SeqOctetHolder.class });
	private static final Method GET_USER_INFO_CCCC = ProxyHelper.method(SessionOperations.class, "GetUserInfo",
			new Class[] { StringHolder.class, StringHolder.class, StringHolder.class, StringHolder.class });
	private static final Method GET_USER_INFO_EX2_CCCCC = ProxyHelper.method(SessionBatchEx2Operations.class,
			"GetUserInfoEx2",
			new Class[] { StringHolder.class, StringHolder.class, StringHolder.class, StringHolder.class,
					StringHolder.class });
	private static final Method GET_V7LOGON_TOKEN_JC = ProxyHelper.method(SessionOperations.class,
			"GetV7LogonToken", new Class[] { String.class, SeqOctetHolder.class });
	/**
	 * Resolved on SessionBatchOperations with an array parameter type, BatchInChunk[].class,
	 * matching the argument placed in slot 0 by Process.
	 */
	private static final Method PROCESS_CC = ProxyHelper.method(SessionBatchOperations.class, "Process",
			new Class[] { BatchInChunk[].class, BatchOutStreamHolder.class });
	private static final Method RELEASE_TOKEN_B = ProxyHelper.method(SessionOperations.class, "ReleaseToken",
			new Class[] { byte[].class });
	private static final Method RELEASE_TOKEN_EX_J = ProxyHelper.method(SessionExOperations.class, "ReleaseTokenEx",
			new Class[] { String.class });
	private static final Method REMOVE_SECONDARY_CREDENTIAL_J = ProxyHelper.method(SessionBatchEx2Operations.class,
			"RemoveSecondaryCredential", new Class[] { String.class });
	private static final Method SET_SECONDARY_CREDENTIAL_JJ = ProxyHelper.method(SessionOperations.class,
			"SetSecondaryCredential", new Class[] { String.class, String.class });
	private static final Method SET_SECONDARY_CREDENTIAL2_JB = ProxyHelper.method(SessionBatchEx2Operations.class,
			"SetSecondaryCredential2", new Class[] { String.class, byte[].class });
	/**
	 * A null Class[] is passed for operations without parameters, matching the null parameter
	 * array sent at call time.
	 */
	private static final Method USER_LOGOFF = ProxyHelper.method(SessionOperations.class, "UserLogoff", null);
	/**
	 * The CORBA Object operations are routed through the same handler as the session operations,
	 * so object management calls such as _duplicate never reach a local stub directly.
	 */
	private static final Method _CREATE_REQUEST_CJCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request",
			new Class[] { Context.class, String.class, NVList.class, NamedValue.class });
	private static final Method _CREATE_REQUEST_CJCCCC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_create_request",
			new Class[] { Context.class, String.class, NVList.class, NamedValue.class, ExceptionList.class,
					ContextList.class });
	private static final Method _DUPLICATE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_duplicate", null);
	private static final Method _GET_DOMAIN_MANAGERS = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_domain_managers", null);
	private static final Method _GET_INTERFACE_DEF = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_interface_def", null);
	private static final Method _GET_POLICY_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_get_policy",
			new Class[] { Integer.TYPE });
	private static final Method _HASH_I = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_hash", new Class[] { Integer.TYPE });
	private static final Method _IS_A_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_a", new Class[] { String.class });
	private static final Method _IS_EQUIVALENT_C = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_is_equivalent",
			new Class[] { com.dranetor.thirdparty.org.omg.CORBA.Object.class });
	private static final Method _NON_EXISTENT = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_non_existent", null);
	private static final Method _RELEASE = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_release", null);
	private static final Method _REQUEST_J = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_request",
			new Class[] { String.class });
	private static final Method _SET_POLICY_OVERRIDE_CC = ProxyHelper.method(com.dranetor.thirdparty.org.omg.CORBA.Object.class, "_set_policy_override",
			new Class[] { Policy[].class, SetOverrideType.class });
	private static final Method FREE = ProxyHelper.method(SessionOperations.class, "free", null);
	/**
	 * Resolved on SessionBatchExOperations, the one constant here drawn from that interface.
	 */
	private static final Method PROCESS_SERIALIZED_BATCH_BC = ProxyHelper.method(SessionBatchExOperations.class,
			"processSerializedBatch", new Class[] { byte[].class, SeqOctetHolder.class });
	/**
	 * Set only by the constructors and never null-checked; every call on this proxy depends on it.
	 */
	private IProxyHandler m_handler;
	/**
	 * Read on every call and replaceable through setContext, so concurrent callers sharing this
	 * proxy also share whichever map was last set.
	 */
	private Map m_context;
}
