/*
 * Routes incoming PageChild requests to the four abstract operations a subclass supplies. _invoke
 * binary-searches a sorted name table, then the chosen handler reads any in-parameters, calls the
 * operation and writes its return value into the reply. parentIsAlive and stop take no arguments
 * and return an empty reply. getPageChildWorker and stopWorkerThread read unsigned longs and turn
 * oca_abuse into an exception reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAcr;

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

/**
 *	Servant base for interface <code>OCA::OCAcr::PageChild</code>
 *	
 */
//PageChild
public abstract class PageChildPOA extends Servant
	implements InvokeHandler, PageChildOperations
{

	//	repository ids of this interface
	static final String[] _ob_ids_ =
	{
		"IDL:OCA/OCAcr/PageChild:1.0",	//	primary
	};

	public PageChild _this()
	{
		return PageChildHelper.narrow(super._this_object());
	}

	public PageChild _this(ORB orb)
	{
		return PageChildHelper.narrow(super._this_object(orb));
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
			"getPageChildWorker",
			"parentIsAlive",
			"stop",
			"stopWorkerThread",
		};

		//	find method invoked using binary search
		int left = 0;
		int right = methods.length;
		int k = ((left + right)/2);
		int choice = -1;
		boolean done = false;

		// Example: "stop" matches at the first probe, k=2. "stopWorkerThread" sorts after its
		// prefix "stop", so left becomes 3 and the next probe matches. Keep the table in compareTo
		// order and the switch cases aligned with it.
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
				out = opGetPageChildWorker(inputStream, reponseHandler);
				break;
			case 1:
				out = opParentIsAlive(inputStream, reponseHandler);
				break;
			case 2:
				out = opStop(inputStream, reponseHandler);
				break;
			case 3:
				out = opStopWorkerThread(inputStream, reponseHandler);
				break;
			default:
				throw new BAD_OPERATION();
		}
		return out;
	}

	//	getPageChildWorker operation handler
	private OutputStream opGetPageChildWorker(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		//	parse request
		OutputStream out = null;
		try
		{
			// The ulong is passed straight to getPageChildWorker, and the returned PageChildWorker
			// reference, written by PageChildWorkerHelper, is the whole reply body.
			int arg0 = inputStream.read_ulong();

			//	call corresponding method
			PageChildWorker result = getPageChildWorker(arg0);

			//	prepare reply
			out = reponseHandler.createReply();
			PageChildWorkerHelper.write(out, result);
		}
		catch (oca_abuse ex)
		{
			out = reponseHandler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

	//	parentIsAlive operation handler
	private OutputStream opParentIsAlive(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		// No request body is read and there is no catch, so any exception from parentIsAlive
		// propagates out of _invoke.
		OutputStream out = null;

		//	call corresponding method
		parentIsAlive();

		//	prepare reply
		out = reponseHandler.createReply();
		return out;
	}

	//	stop operation handler
	private OutputStream opStop(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		// stop follows the same pattern as parentIsAlive: an empty request and an empty reply.
		OutputStream out = null;

		//	call corresponding method
		stop();

		//	prepare reply
		out = reponseHandler.createReply();
		return out;
	}

	//	stopWorkerThread operation handler
	private OutputStream opStopWorkerThread(InputStream inputStream,
		ResponseHandler reponseHandler)
	{
		//	parse request
		OutputStream out = null;
		try
		{
			// Two unsigned longs are read in order, first into arg0 and then into arg1, and must
			// match the order the client sent them. The boolean result is the only reply value.
			int arg0 = inputStream.read_ulong();
			int arg1 = inputStream.read_ulong();

			//	call corresponding method
			boolean result = stopWorkerThread(arg0, arg1);

			//	prepare reply
			out = reponseHandler.createReply();
			out.write_boolean(result);
		}
		catch (oca_abuse ex)
		{
			out = reponseHandler.createExceptionReply();
			oca_abuseHelper.write(out, ex);
		}
		return out;
	}

}
