/*
 * Dispatches requests for BlockingReportSource to a subclass's free and post implementations.
 * _invoke locates the operation name in a two-entry sorted table. A private handler then
 * unmarshals the arguments, calls the operation, and builds a normal reply, or an exception reply
 * when oca_abuse is thrown. Only one repository id is reported, so no inherited operations are
 * served.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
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

/**
 *	Servant base for interface <code>OCA::OCAcr::BlockingReportSource</code>
 *	
 */
//BlockingReportSource
public abstract class BlockingReportSourcePOA extends Servant
	implements InvokeHandler, BlockingReportSourceOperations
{

	//	repository ids of this interface and its super interfaces
	static final String[] _ob_ids_ =
	{
		"IDL:OCA/OCAcr/BlockingReportSource:1.0",	//	primary
	};

	public BlockingReportSource _this()
	{
		return BlockingReportSourceHelper.narrow(super._this_object());
	}

	public BlockingReportSource _this(ORB orb)
	{
		return BlockingReportSourceHelper.narrow(super._this_object(orb));
	}

	public String[] _all_interfaces(POA poa, byte[] objset)
	{
		return _ob_ids_;
	}

	public OutputStream _invoke(String opName, InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		OutputStream out = null;

		//	list of methods in this interface and its super interfaces
		final String[] methods = {
			"free",
			"post",
		};

		//	find method invoked using binary search
		int left = 0;
		int right = methods.length;
		int k = ((left + right)/2);
		int choice = -1;
		boolean done = false;

		// Example: "post" matches on the first probe at k=1. "free" gives a positive compare at
		// k=1, so right becomes 1 and k=0 then matches. Both entries must stay in compareTo order,
		// with case labels matching their indices.
		while (!done && left < right)
		{
			k = ((left + right)/2);
			int comp = methods[k].compareTo(opName);
			if (comp == 0)
			{
				choice = k;
				done = true;
			}
			else if (comp > 0)
				right = k;
			else
				left = k+1;
		}

		//	invoke appropriate handler
		switch (choice)
		{
			case 0:
				out = opFree(inputStream, reponseHandler);
				break;
			case 1:
				out = opPost(inputStream, reponseHandler);
				break;
			default:
				throw new BAD_OPERATION();
		}
		return out;
	}

	//	free operation handler
	private OutputStream opFree(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		// free reads no arguments and has no catch, so anything it throws leaves _invoke unhandled
		// by this class; its reply carries no body.
		OutputStream out = null;

		//	call corresponding method
		free();

		//	prepare reply
		out = reponseHandler.createReply();
		return out;
	}

	//	post operation handler
	private OutputStream opPost(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		//	parse request
		OutputStream out = null;
		try
		{
			// The ulong is read before the wide string because that is the order the request was
			// marshalled in. The two holders start empty, and post must fill them before the reply
			// is written.
			int arg0 = inputStream.read_ulong();
			String arg1 = inputStream.read_wstring();

			//	call corresponding method
			StringHolder arg2 = new StringHolder();
			SeqOctetHolder arg3 = new SeqOctetHolder();
			post(arg0, arg1, arg2, arg3);

			//	prepare reply
			out = reponseHandler.createReply();
			out.write_wstring(arg2.value);
			SeqOctetHelper.write(out, arg3.value);
		}
		catch (oca_abuse ex)
		{
			out = reponseHandler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

}
