/*
 * Receives requests for the ReportPageListener interface and routes them by operation name to the
 * free, pushData and timeout methods that a subclass implements. Each invoke helper reads that
 * operation's arguments, calls it and creates a plain reply. None of the helpers catches
 * exceptions, so anything thrown leaves to the caller of _invoke.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class ReportPageListenerPOA extends Servant
	implements InvokeHandler, ReportPageListenerOperations
{
	// Constructors
	public ReportPageListenerPOA() {}

	// Type-specific CORBA::Object operations
	public ReportPageListener _this()
	{
		return ReportPageListenerHelper.narrow(super._this_object());
	}

	public ReportPageListener _this(ORB orb)
	{
		return ReportPageListenerHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(POA poa, byte[] oid)
	{
		return _ob_ids_;
	}

	/**
	 * Repository ID returned as-is by _all_interfaces.
	 */
	static final String[] _ob_ids_ = {"IDL:OCA/OCAcr/ReportPageListener:3.0"};

	public OutputStream _invoke(final String method, final InputStream input, final ResponseHandler handler)
	{
		int index = -1;

		// do a binary search on method names
    	final String[] objectMethods = new String[] {"free", "pushData", "timeout"};
		// The table must stay sorted by String.compareTo. For "timeout", k=1 compares "pushData"
		// (less), so i=2; then k=2 matches and index becomes 2.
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
			case 1:  return invokePushData(input, handler);
			case 2:  return invokeTimeout(input, handler);
			default: throw new BAD_OPERATION();
		}
	}

	private OutputStream invokeFree(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		// No arguments are read, and the reply is created only after free returns.
		free();
		out = handler.createReply();
		return out;
	}

	private OutputStream invokePushData(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		// Reads a signed long, then a wide string, then an octet sequence, matching the order the
		// caller wrote them; reordering these reads would misparse the stream.
		int arg0 = input.read_long();
		String arg1 = input.read_wstring();
		byte[] arg2 = SeqOctetHelper.read(input);
		pushData(arg0, arg1, arg2);
		out = handler.createReply();
		return out;
	}

	private OutputStream invokeTimeout(final InputStream input, final ResponseHandler handler)
	{
		OutputStream out = null;
		// Like free, timeout takes no arguments and has no catch, so any exception it throws skips
		// reply creation.
		timeout();
		out = handler.createReply();
		return out;
	}

}
