/*
 * Server-side skeleton that turns incoming AuditEx requests into calls on the abstract
 * AuditExOperations methods a subclass implements. _invoke finds the operation name in a sorted
 * table of nine names, then a per-operation method reads the arguments in wire order, calls the
 * implementation, and marshals the result or out parameter into a reply. An oca_abuse from the
 * implementation becomes an exception reply, except in free, which has no handler. Unlike the
 * AuditEx2 skeleton, it offers neither getDataEx2 nor pushSettings.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * A POA skeleton for OCAAudit::AuditEx. See the IDL file for a description
 */
public abstract class AuditExPOA extends Servant implements InvokeHandler, AuditExOperations {
	/**
	 * Repository ids supported, most derived first; the base Audit interface is listed so clients
	 * narrowing to it accept this object.
	 */
	static final String[] _ob_ids_ = {
		"IDL:OCA/OCAAudit/AuditEx:1.0",
		"IDL:OCA/OCAAudit/Audit:3.0"
	};

	/**
	 * Activates or looks up this servant through the POA and narrows the reference to AuditEx.
	 */
	public AuditEx _this() {
		return AuditExHelper.narrow(super._this_object());
	}

	public AuditEx _this(final ORB orb) {
		return AuditExHelper.narrow(super._this_object(orb));
	}

	/**
	 * Returns the same list no matter which POA or object id is passed.
	 */
	public String[] _all_interfaces(final POA poa, final byte[] objectId) {
		return _ob_ids_;
	}

	public OutputStream _invoke(final String opName, final InputStream in, final ResponseHandler handler) {
		// Kept in String.compareTo order for the binary search; each index must match its switch
		// case, so any insertion shifts the later case numbers.
		final String[] operationNames = {"clearData","free","getAuditeeInfo","getData","getDataEx","getSchema","getVersion","updateTimeStamp","versionInfo"};
		int left = 0;
		int right = operationNames.length;
		int index = -1;
		// Halving search. For "versionInfo": mid 4 "getDataEx" is less, so left=5; mid 7
		// "updateTimeStamp" is less, so left=8; mid 8 matches, so index is 8.
		while (left < right) {
			final int mid = (left + right) / 2;
			final int val = operationNames[mid].compareTo(opName);
			if (val == 0) {
				index = mid;
				break;
			}
			if (val > 0) {
				right = mid;
			} else {
				left = mid + 1;
			}
		}
		switch (index) {
		case 0:
			return invokeClearData(in, handler);
		case 1:
			return invokeFree(in, handler);
		case 2:
			return invokeGetAuditeeInfo(in, handler);
		case 3:
			return invokeGetData(in, handler);
		case 4:
			return invokeGetDataEx(in, handler);
		case 5:
			return invokeGetSchema(in, handler);
		case 6:
			return invokeGetVersion(in, handler);
		case 7:
			return invokeUpdateTimeStamp(in, handler);
		case 8:
			return invokeVersionInfo(in, handler);
		// Reached when the name is not in the table and index is still -1.
		default:
			throw new BAD_OPERATION();
		}
	}

	/**
	 * The event id is decoded before the call, and the normal reply is created only if clearData
	 * returns without throwing.
	 */
	private OutputStream invokeClearData(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			EventId eid;
			eid = EventId_TYPEHelper.read(in);
			clearData(eid);
			out = handler.createReply();
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * No arguments and no user exception handling, so an exception from free leaves the
	 * dispatcher.
	 */
	private OutputStream invokeFree(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		free();
		out = handler.createReply();
		return out;
	}

	/**
	 * Marshals the returned struct into a reply created only after a successful call.
	 */
	private OutputStream invokeGetAuditeeInfo(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditeeInfo result;
			result = getAuditeeInfo();
			out = handler.createReply();
			AuditeeInfo_TYPEHelper.write(out, result);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Reads a 32-bit start value, then a boolean, in client order; the empty holder receives the
	 * implementation's output, which is written after the call.
	 */
	private OutputStream invokeGetData(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			int start;
			start = in.read_long();
			boolean ready;
			ready = in.read_boolean();
			final AuditItemSeqHolder items = new AuditItemSeqHolder();
			getData(start, ready, items);
			out = handler.createReply();
			AuditItemSeqHelper.write(out, items.value);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Same as invokeGetData but with the Ex item sequence holder and helper.
	 */
	private OutputStream invokeGetDataEx(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			int start;
			start = in.read_long();
			boolean ready;
			ready = in.read_boolean();
			final AuditItemSeqExHolder items = new AuditItemSeqExHolder();
			getDataEx(start, ready, items);
			out = handler.createReply();
			AuditItemSeqExHelper.write(out, items.value);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Returns the schema as an IDL float or an oca_abuse exception reply.
	 */
	private OutputStream invokeGetSchema(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			float result;
			result = getSchema();
			out = handler.createReply();
			out.write_float(result);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Writes the version as a wide string.
	 */
	private OutputStream invokeGetVersion(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			String result;
			result = getVersion();
			out = handler.createReply();
			out.write_wstring(result);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Reads the timestamp as a 64-bit long long; only a plain reply or an oca_abuse reply results.
	 */
	private OutputStream invokeUpdateTimeStamp(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			long stamp;
			stamp = in.read_longlong();
			updateTimeStamp(stamp);
			out = handler.createReply();
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Writes the version info as a wide string, or sends an oca_abuse exception reply.
	 */
	private OutputStream invokeVersionInfo(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			String result;
			result = versionInfo();
			out = handler.createReply();
			out.write_wstring(result);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

}
