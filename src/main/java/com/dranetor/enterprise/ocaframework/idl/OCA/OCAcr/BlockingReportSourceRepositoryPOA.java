/*
 * Serves requests for BlockingReportSourceRepository, which also answers to
 * ReportSourceRepository, by routing each operation name to the matching abstract method a
 * subclass implements. _invoke runs a binary search over four sorted names. Each private handler
 * reads its in-parameters, calls the operation, and marshals the result and out-parameters into
 * the reply. Handlers whose operations can throw oca_abuse turn it into an exception reply through
 * oca_abuseHelper; free has no such path.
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

/**
 *	Servant base for interface <code>OCA::OCAcr::BlockingReportSourceRepository</code>
 *	
 */
//BlockingReportSourceRepository
public abstract class BlockingReportSourceRepositoryPOA extends Servant
	implements InvokeHandler, BlockingReportSourceRepositoryOperations
{

	//	repository ids of this interface and its super interfaces
	static final String[] _ob_ids_ =
	{
		"IDL:OCA/OCAcr/BlockingReportSourceRepository:1.0",	//	primary
		"IDL:OCA/OCAcr/ReportSourceRepository:3.0",
	};

	/**
	 * Narrows the reference that Servant._this_object returns to the
	 * BlockingReportSourceRepository type through the helper, so callers get a typed reference to
	 * this servant.
	 */
	public BlockingReportSourceRepository _this()
	{
		return BlockingReportSourceRepositoryHelper.narrow(super._this_object());
	}

	public BlockingReportSourceRepository _this(ORB orb)
	{
		return BlockingReportSourceRepositoryHelper.narrow(super._this_object(orb));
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
			"getBlockingReportSource",
			"getOpenReportSource",
			"getReportSource",
		};

		//	find method invoked using binary search
		int left = 0;
		int right = methods.length;
		int k = ((left + right)/2);
		int choice = -1;
		boolean done = false;

		// Example for "getReportSource": k=2 compares "getOpenReportSource", and 'O' sorts before
		// 'R', so left becomes 3 and k=3 matches. Inserting an operation means keeping compareTo
		// order and renumbering every case label after it.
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
				out = opGetBlockingReportSource(inputStream, reponseHandler);
				break;
			case 2:
				out = opGetOpenReportSource(inputStream, reponseHandler);
				break;
			case 3:
				out = opGetReportSource(inputStream, reponseHandler);
				break;
			default:
				// An unknown name leaves choice at -1 and raises BAD_OPERATION instead of
				// producing a reply.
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

	//	getBlockingReportSource operation handler
	private OutputStream opGetBlockingReportSource(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		//	parse request
		OutputStream out = null;
		try
		{
			// getBlockingReportSource hands back its source through a holder, so the reply
			// contains only that reference, written by BlockingReportSourceHelper.
			String arg0 = inputStream.read_wstring();

			//	call corresponding method
			BlockingReportSourceHolder arg1 = new BlockingReportSourceHolder();
			getBlockingReportSource(arg0, arg1);

			//	prepare reply
			out = reponseHandler.createReply();
			BlockingReportSourceHelper.write(out, arg1.value);
		}
		catch (oca_abuse ex)
		{
			out = reponseHandler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

	//	getOpenReportSource operation handler
	private OutputStream opGetOpenReportSource(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		//	parse request
		OutputStream out = null;
		try
		{
			// Unlike getReportSource, the source comes back as the return value. The key is an
			// unsigned long read into a Java int.
			int arg0 = inputStream.read_ulong();

			//	call corresponding method
			ReportSource result = getOpenReportSource(arg0);

			//	prepare reply
			out = reponseHandler.createReply();
			ReportSourceHelper.write(out, result);
		}
		catch (oca_abuse ex)
		{
			out = reponseHandler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

	//	getReportSource operation handler
	private OutputStream opGetReportSource(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		//	parse request
		OutputStream out = null;
		try
		{
			// Out-parameters are written in argument order, the ulong first and then the
			// ReportSource reference, so a client must read them back in that same order.
			String arg0 = inputStream.read_wstring();

			//	call corresponding method
			IntHolder arg1 = new IntHolder();
			ReportSourceHolder arg2 = new ReportSourceHolder();
			getReportSource(arg0, arg1, arg2);

			//	prepare reply
			out = reponseHandler.createReply();
			out.write_ulong(arg1.value);
			ReportSourceHelper.write(out, arg2.value);
		}
		catch (oca_abuse ex)
		{
			out = reponseHandler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

}
