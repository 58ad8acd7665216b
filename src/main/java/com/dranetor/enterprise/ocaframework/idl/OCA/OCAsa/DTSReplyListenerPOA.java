/*
 * Server-side dispatch base for DTSReplyListener: a subclass implements Reply,
 * connectionTerminated and free, and the ORB calls _invoke for each incoming request. _invoke
 * finds the operation name by binary search and calls a handler. The handler reads the arguments
 * in wire order, calls the subclass method and returns an empty normal reply. None of these
 * operations declares a user exception, so no exception reply is ever built here.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason_TYPEHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;

public abstract class DTSReplyListenerPOA
	extends com.dranetor.thirdparty.org.omg.PortableServer.Servant
	implements com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler,DTSReplyListenerOperations
{
	/**
	 * Single repository id returned by _all_interfaces for every POA and object id.
	 */
	static final String[] _ob_ids_ =
	{
		"IDL:img.seagatesoftware.com/OCA/OCAsa/DTSReplyListener:2.0",
	};
	public DTSReplyListener _this()
	{
		return DTSReplyListenerHelper.narrow(super._this_object());
	}
	public DTSReplyListener _this(com.dranetor.thirdparty.org.omg.CORBA.ORB orb)
	{
		return DTSReplyListenerHelper.narrow(super._this_object(orb));
	}
	public String[] _all_interfaces(com.dranetor.thirdparty.org.omg.PortableServer.POA poa,byte[] objectId)
	{
		return _ob_ids_;
	}
	public com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _invoke(String opName,com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		int left, right, mid, result, index;
		// Order must follow String.compareTo: "Reply" starts with an uppercase letter and so sorts
		// before both lowercase names. The case numbers below depend on these positions.
		String[] names = { "Reply","connectionTerminated","free" };
		left = 0;  right = names.length; index = -1;
		// binary search over the sorted operation names
		while( left < right)
		{
			// For "free": left 0, right 3, mid 1; "connectionTerminated" compares lower, so left
			// becomes 2, then mid 2 matches and index is 2.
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
				return handleReply(in, rh);
			case 1:
				return handleConnectionTerminated(in, rh);
			case 2:
				return handleFree(in, rh);
			default:
				// Unknown or differently cased names end here with a CORBA system exception.
				throw new com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION();
		}
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleReply(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		// Arguments are read in the order the caller wrote them, request id first and then the
		// property sequence; swapping these reads would misparse the stream.
		int p1 = RequestIdHelper.read(in);
		property p2[] = SeqPropertyHelper.read(in);
		// Any exception thrown by Reply propagates to the ORB, since no user exception is caught
		// here.
		this.Reply(p1,p2);
		out = rh.createReply();
		return out;
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleConnectionTerminated(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		// The abort reason is the only argument and is read with its own helper before the call.
		abort_reason p1 = abort_reason_TYPEHelper.read(in);
		this.connectionTerminated(p1);
		out = rh.createReply();
		return out;
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleFree(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		// No arguments are read and the reply carries no body.
		this.free();
		out = rh.createReply();
		return out;
	}
}
