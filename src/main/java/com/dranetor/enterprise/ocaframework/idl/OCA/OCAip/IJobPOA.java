/*
 * Server-side dispatch for IJob with four operations: _invoke looks up the operation name in a
 * sorted table and calls a private handler, which reads any in arguments, calls the operation a
 * subclass implements and returns an empty normal reply. No handler here catches user exceptions,
 * so only run reads arguments and all four replies carry no body.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class IJobPOA extends Servant
	implements InvokeHandler, IJobOperations
{
	static final String[] ids = { "IDL:OCA/OCAip/IJob:3.0" };

	public IJob _this()
	{
		return IJobHelper.narrow( super._this_object() );
	}

	public IJob _this( ORB orb )
	{
		return IJobHelper.narrow( super._this_object( orb ) );
	}

	public String[] _all_interfaces( POA poa, byte[] objectId )
	{
		return ids;
	}

	public OutputStream _invoke( String opName,
															InputStream in,
															ResponseHandler rh )
	{
		// Sorted so binarySearch works: "kill" is found at 1 and goes to invokeKill, while a name
		// such as "pause" gives a negative index and BAD_OPERATION; the case numbers must track
		// these positions.
		final String[] _methods =
		{
			"free",
			"kill",
			"run",
			"stop"
		};

		OutputStream _out = null;
		int _indx = java.util.Arrays.binarySearch( _methods, opName );
		switch( _indx )
		{
		case 0: // free
		{
			_out = invokeFree( in, rh );
			break;
		}
		case 1: // kill
		{
			_out = invokeKill( in, rh );
			break;
		}
		case 2: // run
		{
			_out = invokeRun( in, rh );
			break;
		}
		case 3: // stop
		{
			_out = invokeStop( in, rh );
			break;
		}
		default:
			throw new BAD_OPERATION();
		}
		return _out;
	}

	private OutputStream invokeFree( InputStream in,
																ResponseHandler rh )
	{
		OutputStream _out = null;
		free();
		_out = rh.createReply();
		return _out;
	}

	private OutputStream invokeKill( InputStream in,
																ResponseHandler rh )
	{
		OutputStream _out = null;
		kill();
		_out = rh.createReply();
		return _out;
	}

	private OutputStream invokeRun( InputStream in,
															   ResponseHandler rh )
	{
		OutputStream _out = null;
		// Arguments are read in the order the caller wrote them, listener then message; swapping
		// these reads would misparse the request.
		IJobListener listener = IJobListenerHelper.read( in );
		String message = in.read_wstring();
		run( listener, message );
		// The reply is created only after run returns, so the caller waits for run to finish.
		_out = rh.createReply();
		return _out;
	}

	private OutputStream invokeStop( InputStream in,
																ResponseHandler rh )
	{
		OutputStream _out = null;
		stop();
		_out = rh.createReply();
		return _out;
	}
}
