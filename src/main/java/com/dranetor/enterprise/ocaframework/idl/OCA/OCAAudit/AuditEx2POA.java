/*
 * Server-side skeleton that turns incoming AuditEx2 requests into calls on the abstract
 * AuditEx2Operations methods a subclass implements. _invoke finds the operation name in a sorted
 * table, then a per-operation method reads the arguments from the request stream in wire order,
 * calls the implementation, and writes the result and any holder contents into a reply from the
 * ResponseHandler. An oca_abuse thrown by the implementation becomes an exception reply; other
 * exceptions leave the method. The object also reports the AuditEx and Audit repository ids, so
 * clients asking for those interfaces accept it.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * A POA skeleton for OCAAudit::AuditEx2. See the IDL file for a description
 */
public abstract class AuditEx2POA extends Servant implements InvokeHandler, AuditEx2Operations {
	/**
	 * Repository ids this servant supports, with the most derived interface first; _all_interfaces
	 * returns this same array for every object id.
	 */
	static final String[] _ob_ids_ = {
		"IDL:OCA/OCAAudit/AuditEx2:1.0",
		"IDL:OCA/OCAAudit/AuditEx:1.0",
		"IDL:OCA/OCAAudit/Audit:3.0"
	};

	/**
	 * Activates or looks up this servant through the POA and narrows the resulting reference to
	 * the AuditEx2 type.
	 */
	public AuditEx2 _this() {
		return AuditEx2Helper.narrow(super._this_object());
	}

	public AuditEx2 _this(final ORB orb) {
		return AuditEx2Helper.narrow(super._this_object(orb));
	}

	/**
	 * Ignores both arguments, so every object this servant incarnates reports the same interface
	 * list.
	 */
	public String[] _all_interfaces(final POA poa, final byte[] objectId) {
		return _ob_ids_;
	}

	public OutputStream _invoke(final String opName, final InputStream in, final ResponseHandler handler) {
		// Must stay sorted by String.compareTo for the binary search below, and each position must
		// match its case in the switch, so adding an operation means inserting it in order and
		// renumbering the cases after it.
		final String[] operationNames = {"clearData","free","getAuditeeInfo","getData","getDataEx","getDataEx2","getSchema","getVersion","pushSettings","updateTimeStamp","versionInfo"};
		int left = 0;
		int right = operationNames.length;
		int index = -1;
		// Binary search over [left, right). For "getData": mid 5 "getDataEx2" is greater, so
		// right=5; mid 2 "getAuditeeInfo" is less, so left=3; mid 4 "getDataEx" is greater, so
		// right=4; mid 3 matches, giving index 3.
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
			return invokeGetDataEx2(in, handler);
		case 6:
			return invokeGetSchema(in, handler);
		case 7:
			return invokeGetVersion(in, handler);
		case 8:
			return invokePushSettings(in, handler);
		case 9:
			return invokeUpdateTimeStamp(in, handler);
		case 10:
			return invokeVersionInfo(in, handler);
		// An unknown name leaves index at -1 and is reported to the client as a system exception.
		default:
			throw new BAD_OPERATION();
		}
	}

	/**
	 * Decodes the event id and calls clearData; the plain reply is created only after the call
	 * returns, so a failure never leaves a half-built normal reply.
	 */
	private OutputStream invokeClearData(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			EventId eid;
			eid = EventId_TYPEHelper.read(in);
			clearData(eid);
			out = handler.createReply();
		} catch (final oca_abuse e) {
			// The exception reply replaces any normal reply, and the user exception is written
			// into it so the client can rethrow it.
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Reads no arguments and has no oca_abuse handler, so anything free throws propagates out of
	 * the dispatcher.
	 */
	private OutputStream invokeFree(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		free();
		out = handler.createReply();
		return out;
	}

	private OutputStream invokeGetAuditeeInfo(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditeeInfo result;
			result = getAuditeeInfo();
			// The reply is created only after getAuditeeInfo returns, then the struct is
			// marshalled into it.
			out = handler.createReply();
			AuditeeInfo_TYPEHelper.write(out, result);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * Arguments must be read in the order the client wrote them: a 32-bit start value, then the
	 * boolean.
	 */
	private OutputStream invokeGetData(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			int start;
			start = in.read_long();
			boolean ready;
			ready = in.read_boolean();
			// Starts empty and serves as the out parameter; the implementation must fill
			// items.value, which is marshalled after the call.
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
	 * Same flow as invokeGetData, but uses the Ex item sequence types for the out parameter.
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
	 * Reads a 64-bit transaction id, a 32-bit record count, a boolean and a ShutdownCallback
	 * object reference, in that order, before calling getDataEx2.
	 */
	private OutputStream invokeGetDataEx2(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		try {
			long transactionId;
			transactionId = in.read_longlong();
			int records;
			records = in.read_long();
			boolean addCurrent;
			addCurrent = in.read_boolean();
			ShutdownCallback cb;
			cb = ShutdownCallbackHelper.read(in);
			final AuditItemSeqEx2Holder items = new AuditItemSeqEx2Holder();
			getDataEx2(transactionId, records, addCurrent, cb, items);
			out = handler.createReply();
			// Only the out sequence goes back to the client; the callback reference is an input
			// only.
			AuditItemSeqEx2Helper.write(out, items.value);
		} catch (final oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, e);
		}
		return out;
	}

	/**
	 * The schema value goes back as an IDL float.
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
	 * The version string is written as a wide string, matching how the client expects to decode
	 * it.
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
	 * Like invokeFree it has no oca_abuse handler, so any exception from pushSettings escapes this
	 * method rather than becoming a user exception reply.
	 */
	private OutputStream invokePushSettings(final InputStream in, final ResponseHandler handler) {
		OutputStream out = null;
		property[] values;
		values = SeqPropertyHelper.read(in);
		pushSettings(values);
		out = handler.createReply();
		return out;
	}

	/**
	 * The stamp is read as a 64-bit IDL long long.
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
	 * Same shape as invokeGetVersion: a wide string result or an oca_abuse exception reply.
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
