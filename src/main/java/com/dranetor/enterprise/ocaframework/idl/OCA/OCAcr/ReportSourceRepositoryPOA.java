/*
 * Server-side skeleton for the report source repository. The ORB hands each incoming request to
 * _invoke, which looks up the operation name by binary search in a sorted table and routes it to a
 * private op method. Each op method reads the in arguments from the request stream and calls the
 * abstract operation that a subclass implements. It then writes either the result or an oca_abuse
 * exception reply through the response handler.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class ReportSourceRepositoryPOA extends Servant
	implements InvokeHandler, ReportSourceRepositoryOperations {

	/**
	 * The single repository id that _all_interfaces reports, whatever POA and object id it is
	 * given.
	 */
	static final String[] _ob_ids_ = { "IDL:OCA/OCAcr/ReportSourceRepository:3.0"
		 };

	/**
	 * Narrows the servant's own object reference to the typed interface; the overload below does
	 * the same with the given ORB.
	 */
	public ReportSourceRepository _this() {
		return ReportSourceRepositoryHelper.narrow(super._this_object());
	}

	public ReportSourceRepository _this(ORB orb) {
		return ReportSourceRepositoryHelper.narrow(super._this_object(orb));
	}
	public String[] _all_interfaces(POA poa,byte[] objectId) {
		return _ob_ids_;
	}
	public OutputStream _invoke(String opName, InputStream in, ResponseHandler handler) {
		// The names must stay in String.compareTo order and match the switch cases below by index,
		// or the search misses. For example, with getReportSource, mid 1 compares lower, so iLo
		// becomes 2, and mid 2 then matches, giving case 2.
		String[] sortedOps = { "free", "getOpenReportSource", "getReportSource"
			 };
		// binary search over the sorted operation names
		int iLo = 0, iHi = sortedOps.length, iNext = -1;
		while (iLo < iHi) {
			int iMid = (iLo + iHi) / 2;
			int iHit = sortedOps[iMid].compareTo(opName);
			if (iHit == 0) {
				iNext = iMid;
				break;
			}
			if (iHit > 0) {
				iHi = iMid;
			} else {
				iLo = iMid + 1;
			}
		}
		switch (iNext) {
			case 0: return opFree(in,handler);
			case 1: return opGetOpenReportSource(in,handler);
			case 2: return opGetReportSource(in,handler);
			// A name missing from the table leaves iNext at -1 and is rejected with a system
			// exception.
			default: throw new BAD_OPERATION();
		}
	}
	/**
	 * No in arguments are read, and the reply has no body.
	 */
	private OutputStream opFree(InputStream in, ResponseHandler handler) {
		OutputStream out = null;
		free();
		out = handler.createReply();
		return out;
	}
	private OutputStream opGetOpenReportSource(InputStream in, ResponseHandler handler) {
		OutputStream out = null;
		// The reply is created only after the implementation returns, so an oca_abuse thrown by it
		// starts a fresh exception reply instead; any other exception propagates out of _invoke.
		try {
			// in arguments
			int cookie = in.read_ulong();
			// call implementation
			ReportSource return_val = getOpenReportSource(cookie);
			// prepare reply
			out = handler.createReply();
			// write return value
			ReportSourceHelper.write(out,return_val);
		}
		catch (oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out,e);
		}
		return out;
	}
	private OutputStream opGetReportSource(InputStream in, ResponseHandler handler) {
		OutputStream out = null;
		// Callers must read the reply in the order it is written, a ulong cookie and then the
		// report source; the blocking repository stub reads them in this order.
		try {
			// in arguments
			String openDocToken = in.read_wstring();
			// out arguments
			IntHolder cookie = new IntHolder();
			ReportSourceHolder reportSourceHolder = new ReportSourceHolder();
			// call implementation
			getReportSource(openDocToken,cookie,reportSourceHolder);
			// prepare reply
			out = handler.createReply();
			// write out arguments
			out.write_ulong(cookie.value);
			ReportSourceHelper.write(out,reportSourceHolder.value);
		}
		catch (oca_abuse e) {
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out,e);
		}
		return out;
	}
}
