/*
 * Receives requests for BlockingReportSourceEx and turns each into a call on the abstract
 * operations a subclass implements. _invoke finds the operation name in a sorted table by binary
 * search and passes the request stream to a private handler. Each handler reads the in-parameters
 * in order, calls the operation, then writes the out-parameters into a normal reply, or writes an
 * exception reply when the operation throws oca_abuse. _all_interfaces also reports
 * BlockingReportSource, which is why free and post are dispatched here too.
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
 *	Servant base for interface <code>OCA::OCAcr::BlockingReportSourceEx</code>
 *	
 */
//BlockingReportSourceEx
public abstract class BlockingReportSourceExPOA extends Servant
	implements InvokeHandler, BlockingReportSourceExOperations
{

	//	repository ids of this interface and its super interfaces
	static final String[] _ob_ids_ =
	{
		"IDL:OCA/OCAcr/BlockingReportSourceEx:1.0",	//	primary
		"IDL:OCA/OCAcr/BlockingReportSource:1.0",
	};

	public BlockingReportSourceEx _this()
	{
		return BlockingReportSourceExHelper.narrow(super._this_object());
	}

	public BlockingReportSourceEx _this(ORB orb)
	{
		return BlockingReportSourceExHelper.narrow(super._this_object(orb));
	}

	/**
	 * Returns the same static array whatever POA and object id are passed; its first entry is the
	 * most derived id.
	 */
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
			"postEx",
		};

		//	find method invoked using binary search
		int left = 0;
		int right = methods.length;
		int k = ((left + right)/2);
		int choice = -1;
		boolean done = false;

		// The table must stay in String.compareTo order, and the case labels must match its
		// positions. Example: "postEx" first probes k=1; "post" sorts before it as a prefix, so
		// left becomes 2, then k=2 matches and choice is 2. "zzz" ends with left=3 and choice -1.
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
			case 2:
				out = opPostEx(inputStream, reponseHandler);
				break;
			// Any name not in the table is rejected with BAD_OPERATION and no reply is built.
			// Because compareTo is case-sensitive, this includes differently cased spellings.
			default:
				throw new BAD_OPERATION();
		}
		return out;
	}

	//	free operation handler
	private OutputStream opFree(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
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

	//	postEx operation handler
	private OutputStream opPostEx(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		//	parse request
		OutputStream out = null;
		try
		{
			// The ulong, wide string and octet sequence are read in the order the caller wrote
			// them; reading them in another order would misparse the stream. read_ulong yields a
			// Java int, so values above 2^31-1 appear negative.
			int arg0 = inputStream.read_ulong();
			String arg1 = inputStream.read_wstring();
			byte[] arg2 = SeqOctetHelper.read(inputStream);

			//	call corresponding method
			StringHolder arg3 = new StringHolder();
			SeqOctetHolder arg4 = new SeqOctetHolder();
			postEx(arg0, arg1, arg2, arg3, arg4);

			//	prepare reply
			out = reponseHandler.createReply();
			out.write_wstring(arg3.value);
			SeqOctetHelper.write(out, arg4.value);
		}
		catch (oca_abuse ex)
		{
			out = reponseHandler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

}
