/*
 * Receives requests for the ReportSource interface and dispatches them by operation name to free,
 * initializeInsecure, initializeSecure, post and postSynchronous on a subclass. Each invoke helper
 * reads its operation's arguments in wire order, calls it and builds the reply. All helpers but
 * invokeFree turn an oca_abuse from the operation into an exception reply, and other exceptions
 * propagate out of _invoke.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class ReportSourcePOA extends Servant
	implements InvokeHandler, ReportSourceOperations
{
	// Constructors
	public ReportSourcePOA() {}

	// Type-specific CORBA::Object operations
	public ReportSource _this()
	{
		return ReportSourceHelper.narrow(super._this_object());
	}

	public ReportSource _this(ORB orb)
	{
		return ReportSourceHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(POA poa, byte[] oid)
	{
		return _ob_ids_;
	}

	/**
	 * Single repository ID, returned as-is by _all_interfaces.
	 */
	static final String[] _ob_ids_ = {"IDL:OCA/OCAcr/ReportSource:3.0"};

	public OutputStream _invoke(final String method, final InputStream input, final ResponseHandler handler)
	{
		int index = -1;

		// do a binary search on method names
    	final String[] objectMethods = new String[] {"free", "initializeInsecure", "initializeSecure", "post", "postSynchronous"};
		// The table must stay in String.compareTo order. "postEx" is absent here: k=2
		// ("initializeSecure", less) sets i=3, k=4 ("postSynchronous", greater) sets j=4, and k=3
		// ("post", less) sets i=4. The loop then ends and BAD_OPERATION is thrown.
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
			case 0:  return invokeFree(input, handler);
			case 1:  return invokeInitializeInsecure(input, handler);
			case 2:  return invokeInitializeSecure(input, handler);
			case 3:  return invokePost(input, handler);
			case 4:  return invokePostSynchronous(input, handler);
			default: throw new BAD_OPERATION();
		}
	}

	private OutputStream invokeFree(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		free();
		out = handler.createReply();
		return out;
	}

	private OutputStream invokeInitializeInsecure(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		try
		{
			String arg0 = input.read_wstring();
			// The listener reference follows the wide string in the stream; initializeSecure reads
			// an unsigned long before both.
			ReportPageListener arg1 = ReportPageListenerHelper.read(input);
			initializeInsecure(arg0, arg1);
			out = handler.createReply();
		}
		catch (final oca_abuse ex)
		{
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

	private OutputStream invokeInitializeSecure(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		try
		{
			// An unsigned value above Integer.MAX_VALUE arrives here as a negative int, for
			// example 4294967295 as -1.
			int arg0 = input.read_ulong();
			String arg1 = input.read_wstring();
			ReportPageListener arg2 = ReportPageListenerHelper.read(input);
			initializeSecure(arg0, arg1, arg2);
			out = handler.createReply();
		}
		catch (final oca_abuse ex)
		{
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

	private OutputStream invokePost(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		try
		{
			int arg0 = input.read_ulong();
			String arg1 = input.read_wstring();
			boolean _result = post(arg0, arg1);
			// The reply is created only after post returns, so the boolean is written into a fresh
			// reply. If post throws oca_abuse, the catch builds an exception reply instead.
			out = handler.createReply();
			out.write_boolean(_result);
		}
		catch (final oca_abuse ex)
		{
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

	private OutputStream invokePostSynchronous(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		try
		{
			String arg0 = input.read_wstring();
			// Out parameter: postSynchronous fills the holder, and its value is written after the
			// boolean result, which is the order the caller must read.
			StringHolder arg1 = new StringHolder();
			boolean _result = postSynchronous(arg0, arg1);
			out = handler.createReply();
			out.write_boolean(_result);
			out.write_wstring(arg1.value);
		}
		catch (final oca_abuse ex)
		{
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

}
