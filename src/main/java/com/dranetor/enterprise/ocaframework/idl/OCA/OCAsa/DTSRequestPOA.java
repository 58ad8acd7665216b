/*
 * Server-side dispatch base for DTSRequest: a subclass implements DoRequest, DoRequestBlocking and
 * free. The ORB calls _invoke, which binary-searches the operation name and calls the matching
 * handler. DoRequest takes a request id, a property sequence and a DTSReplyListener reference and
 * returns nothing. DoRequestBlocking takes the same id and properties and sends its result back
 * through an out holder written into the reply. Both turn dts_request_abuse into an exception
 * reply, while free only replies.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuseHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;

public abstract class DTSRequestPOA
	extends com.dranetor.thirdparty.org.omg.PortableServer.Servant
	implements com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler,DTSRequestOperations
{
	/**
	 * Single repository id, returned as-is by _all_interfaces.
	 */
	static final String[] _ob_ids_ =
	{
		"IDL:img.seagatesoftware.com/OCA/OCAsa/DTSRequest:2.0",
	};
	public DTSRequest _this()
	{
		return DTSRequestHelper.narrow(super._this_object());
	}
	public DTSRequest _this(com.dranetor.thirdparty.org.omg.CORBA.ORB orb)
	{
		return DTSRequestHelper.narrow(super._this_object(orb));
	}
	public String[] _all_interfaces(com.dranetor.thirdparty.org.omg.PortableServer.POA poa,byte[] objectId)
	{
		return _ob_ids_;
	}
	public com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream _invoke(String opName,com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		int left, right, mid, result, index;
		// Kept in String.compareTo order: "DoRequest" is a prefix of "DoRequestBlocking" and so
		// sorts first, and both uppercase names come before "free".
		String[] names = { "DoRequest","DoRequestBlocking","free" };
		left = 0;  right = names.length; index = -1;
		// binary search over the sorted operation names
		while( left < right)
		{
			// For "DoRequest": left 0, right 3, mid 1; "DoRequestBlocking" compares higher, so
			// right becomes 1, then mid 0 matches and index is 0.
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
				return handleDoRequest(in, rh);
			case 1:
				return handleDoRequestBlocking(in, rh);
			case 2:
				return handleFree(in, rh);
			default:
				// Names outside the table are rejected with a CORBA system exception.
				throw new com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION();
		}
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleDoRequest(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		try
		{
			int p1 = RequestIdHelper.read(in);
			property p2[] = SeqPropertyHelper.read(in);
			// The listener reference is the third argument on the wire and is passed unchanged to
			// DoRequest.
			DTSReplyListener p3 = DTSReplyListenerHelper.read(in);
			this.DoRequest(p1,p2,p3);
			// DoRequest returns nothing, so the normal reply has no body.
			out = rh.createReply();
		}
		catch(dts_request_abuse ex)
		{
			out = rh.createExceptionReply();
			// The exception reply carries the caught dts_request_abuse value, written by its
			// helper.
			dts_request_abuseHelper.write(out,ex);
		}
		return out;
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleDoRequestBlocking(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		try
		{
			int p1 = RequestIdHelper.read(in);
			property p2[] = SeqPropertyHelper.read(in);
			// Out argument: the holder starts empty and DoRequestBlocking is expected to set
			// value, which is the only result sent back.
			SeqPropertyHolder p3 = new SeqPropertyHolder();
			this.DoRequestBlocking(p1,p2,p3);
			out = rh.createReply();
			// The result is written only after createReply, so it lands in the reply body; if
			// DoRequestBlocking throws dts_request_abuse, this line is never reached.
			SeqPropertyHelper.write(out, p3.value);
		}
		catch(dts_request_abuse ex)
		{
			out = rh.createExceptionReply();
			dts_request_abuseHelper.write(out,ex);
		}
		return out;
	}
	private com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream handleFree(com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream in,com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler rh)
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream out = null;
		// No arguments are read, and the empty normal reply is returned.
		this.free();
		out = rh.createReply();
		return out;
	}
}
