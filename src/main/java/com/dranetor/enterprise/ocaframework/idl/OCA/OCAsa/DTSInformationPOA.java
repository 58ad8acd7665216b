/*
 * Server-side dispatch base for DTSInformation: a subclass supplies FetchInfo and free, and the
 * ORB calls _invoke with an operation name and argument stream. _invoke finds the name by binary
 * search and passes control to a handler. The handler unmarshals the arguments, calls the subclass
 * method and writes a normal or exception reply through the ResponseHandler. _this narrows the
 * servant's own object reference to DTSInformation.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSInformationPackage.dts_information_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSInformationPackage.dts_information_abuseHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;

public abstract class DTSInformationPOA
	extends com.dranetor.thirdparty.org.omg.PortableServer.Servant
	implements com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler,DTSInformationOperations
{
	/**
	 * The single repository id this servant supports, returned as the same array by every
	 * _all_interfaces call whatever POA or object id is passed.
	 */
	static final String[] _ob_ids_ =
	{
		"IDL:img.seagatesoftware.com/OCA/OCAsa/DTSInformation:2.0",
	};
	public DTSInformation _this()
	{
		return DTSInformationHelper.narrow(super._this_object());
	}
	public DTSInformation _this(com.dranetor.thirdparty.org.omg.CORBA.ORB orb)
	{
		return DTSInformationHelper.narrow(super._this_object(orb));
	}
	public String[] _all_interfaces(com.dranetor.thirdparty.org.omg.PortableServer.POA poa,byte[] objectId)
	{
		return _ob_ids_;
	}
	public com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _invoke(String opName,com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		int left, right, mid, result, index;
		// Must stay sorted by String.compareTo for the search to work; uppercase sorts before
		// lowercase, so "FetchInfo" precedes "free", and each position must match its case number
		// in the switch.
		String[] names = { "FetchInfo","free" };
		left = 0;  right = names.length; index = -1;
		// binary search over the sorted operation names
		while( left < right)
		{
			// For "free", left 0 and right 2 give mid 1, an exact match, so index becomes 1. For
			// "x", "free" compares lower, left becomes 2, the loop ends and index stays -1.
			mid = ( left + right)/2;
			if( ( result = names[mid].compareTo(opName)) == 0)
			{
				index = mid;
				break;
			}
			else if( result > 0)
				right = mid;
			else
				left = mid + 1;
		}
		switch( index)
		{
			case 0:
				return handleFetchInfo(in, rh);
			case 1:
				return handleFree(in, rh);
			default:
				// Any name not in the table, including a differently cased one, is rejected with a
				// CORBA system exception.
				throw new com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION();
		}
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleFetchInfo(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		try
		{
			String p1[] = SeqNamesHelper.read(in);
			// Only dts_information_abuse becomes an exception reply; any other exception from
			// FetchInfo propagates out of _invoke to the ORB.
			property _result[] = this.FetchInfo(p1);
			out = rh.createReply();
			SeqPropertyHelper.write(out, _result);
		}
		catch(dts_information_abuse ex)
		{
			// createReply runs only after FetchInfo returns, so when it throws, no normal reply
			// has been started and an exception reply is built instead.
			out = rh.createExceptionReply();
			dts_information_abuseHelper.write(out,ex);
		}
		return out;
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleFree(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		// free takes no arguments and declares no user exception, so nothing is read from the
		// stream and the reply has no body.
		this.free();
		out = rh.createReply();
		return out;
	}
}
