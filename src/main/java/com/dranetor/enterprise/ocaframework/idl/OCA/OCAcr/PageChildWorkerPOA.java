/*
 * Receives requests for the PageChildWorker interface and passes them to the post method that a
 * subclass implements. _invoke looks up the operation name in a sorted table and hands the stream
 * to invokePost. invokePost reads the arguments, calls post, and returns a normal reply, or an
 * exception reply when post throws oca_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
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

public abstract class PageChildWorkerPOA extends Servant
	implements InvokeHandler, PageChildWorkerOperations
{
	// Constructors
	public PageChildWorkerPOA() {}

	// Type-specific CORBA::Object operations
	public PageChildWorker _this()
	{
		return PageChildWorkerHelper.narrow(super._this_object());
	}

	public PageChildWorker _this(ORB orb)
	{
		return PageChildWorkerHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(POA poa, byte[] oid)
	{
		return _ob_ids_;
	}

	/**
	 * Repository IDs reported by _all_interfaces, which returns this shared array itself whatever
	 * the POA or object id.
	 */
	static final String[] _ob_ids_ = {"IDL:OCA/OCAcr/PageChildWorker:1.0"};

	public OutputStream _invoke(final String method, final InputStream input, final ResponseHandler handler)
	{
		int index = -1;

		// do a binary search on method names
    	final String[] objectMethods = new String[] {"post"};
		// The binary search needs the table sorted by String.compareTo. With one entry the loop
		// runs once (i=0, j=1, k=0), so only "post" sets index 0 and any other name leaves -1,
		// which raises BAD_OPERATION.
		for(int i=0, j=objectMethods.length; i<j; )
		{
			final int k = (i+j)/2;
			final int res = objectMethods[k].compareTo(method);
			if (  res == 0 )
			{
				index = k;
				break;
			}
			else if (res > 0)
			{
				j = k;
			}
			else // (res < 0)
			{
				i = (k+1);
			}
		}
		
		switch (index)
		{
			case 0:  return invokePost(input, handler);
			default: throw new BAD_OPERATION();
		}
	}

	private OutputStream invokePost(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		try
		{
			// Arguments are read in the order the caller wrote them. An unsigned value above
			// Integer.MAX_VALUE lands in this int as a negative number.
			int arg0 = input.read_ulong();
			String arg1 = input.read_wstring();
			byte[] arg2 = SeqOctetHelper.read(input);
			ReportPageListener arg3 = ReportPageListenerHelper.read(input);
			post(arg0, arg1, arg2, arg3);
			// The reply is created only after post returns, so an oca_abuse from post never leaves
			// a half-built normal reply behind.
			out = handler.createReply();
		}
		catch (final oca_abuse ex)
		{
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

}
