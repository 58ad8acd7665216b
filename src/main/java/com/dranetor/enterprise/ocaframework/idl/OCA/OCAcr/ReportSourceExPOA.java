/*
 * Receives requests for the ReportSourceEx interface, which also answers as ReportSource, and
 * dispatches them to the six operations a subclass implements. _invoke maps the operation name to
 * an index by binary search. Each invoke helper then reads that operation's arguments in wire
 * order, calls it, and writes any results into a reply. Every helper except invokeFree turns an
 * oca_abuse thrown by the operation into an exception reply; other exceptions propagate out of
 * _invoke.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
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

public abstract class ReportSourceExPOA extends Servant
	implements InvokeHandler, ReportSourceExOperations
{
	// Constructors
	public ReportSourceExPOA() {}

	// Type-specific CORBA::Object operations
	public ReportSourceEx _this()
	{
		return ReportSourceExHelper.narrow(super._this_object());
	}

	public ReportSourceEx _this(ORB orb)
	{
		return ReportSourceExHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(POA poa, byte[] oid)
	{
		return _ob_ids_;
	}

	/**
	 * Both IDs are returned by _all_interfaces, so the servant reports itself as ReportSourceEx
	 * and as ReportSource.
	 */
	static final String[] _ob_ids_ = 
	{"IDL:OCA/OCAcr/ReportSourceEx:1.0", "IDL:OCA/OCAcr/ReportSource:3.0"};

	public OutputStream _invoke(final String method, final InputStream input, final ResponseHandler handler)
	{
		int index = -1;

		// do a binary search on method names
    	final String[] objectMethods = new String[] {"free", "initializeInsecure", "initializeSecure", "post", "postEx", "postSynchronous"};
		// The names must stay in String.compareTo order. For "postEx": k=3 gives "post" (a shorter
		// prefix, so less), so i=4. Then k=5 gives "postSynchronous" (greater, since 'S' follows
		// 'E'), so j=5, and k=4 matches.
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
			case 4:  return invokePostEx(input, handler);
			case 5:  return invokePostSynchronous(input, handler);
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
			// The reply is created only after post returns, so an oca_abuse from post never leaves
			// a half-built normal reply behind.
			out = handler.createReply();
			out.write_boolean(_result);
		}
		catch (final oca_abuse ex)
		{
			// The caught oca_abuse is written into the exception reply in place of the boolean
			// result.
			out = handler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

	private OutputStream invokePostEx(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		try
		{
			int arg0 = input.read_ulong();
			String arg1 = input.read_wstring();
			// postEx differs from post only by this trailing octet sequence, read after the wide
			// string.
			byte[] arg2 = SeqOctetHelper.read(input);
			boolean _result = postEx(arg0, arg1, arg2);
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
			// Starts empty and is passed to postSynchronous as an out parameter; whatever value it
			// holds afterwards is sent back.
			StringHolder arg1 = new StringHolder();
			boolean _result = postSynchronous(arg0, arg1);
			out = handler.createReply();
			// The boolean result goes first and the out string second; the caller must read them
			// in that order.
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
