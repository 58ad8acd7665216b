/*
 * Server-side dispatch for IInfoProcessing: the ORB calls _invoke with an operation name, which is
 * looked up in a sorted table and routed to a private method that unmarshals arguments, calls the
 * abstract operation a subclass implements, and marshals the reply. Subclasses supply createJob
 * and free through IInfoProcessingOperations, and _this turns the servant into a narrowed object
 * reference.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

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

public abstract class IInfoProcessingPOA extends Servant
	implements InvokeHandler, IInfoProcessingOperations
{
	static final String[] ids = { "IDL:OCA/OCAip/IInfoProcessing:3.0" };

	public IInfoProcessing _this()
	{
		return IInfoProcessingHelper.narrow( super._this_object() );
	}

	public IInfoProcessing _this( ORB orb )
	{
		return IInfoProcessingHelper.narrow( super._this_object( orb ) );
	}

	public String[] _all_interfaces( POA poa, byte[] objectId )
	{
		// Returns the same repository ID whatever POA and object ID are passed in.
		return ids;
	}

	public OutputStream _invoke( String opName,
															InputStream in,
															ResponseHandler rh )
	{
		// Must stay in ascending order for binarySearch, and each case number below is a position
		// in this array; for example "free" is found at 1, while an unknown name such as "run"
		// yields a negative index and falls through to BAD_OPERATION.
		final String[] _methods =
		{
			"createJob",
			"free"
		};

		OutputStream _out = null;
		int _indx = java.util.Arrays.binarySearch( _methods, opName );
		switch( _indx )
		{
		case 0: // createJob
		{
			_out = invokeCreateJob( in, rh );
			break;
		}
		case 1: // free
		{
			_out = invokeFree( in, rh );
			break;
		}
		default:
			throw new BAD_OPERATION();
		}
		return _out;
	}

	private OutputStream invokeCreateJob( InputStream in,
																	 ResponseHandler rh )
	{
		OutputStream _out = null;
		try
		{
			// createJob takes no in arguments, so nothing is read from in; the holder only
			// collects the out string the servant sets.
			StringHolder messageHolder  = new StringHolder();
			IJob _result = createJob(messageHolder);
			_out = rh.createReply();
			// Result first, then the out string, which is the order the client stub reads the
			// reply.
			IJobHelper.write( _out, _result );
			_out.write_wstring( messageHolder.value );
		}
		catch( oca_abuse ex )
		{
			// An oca_abuse thrown by the servant is sent back as a user-exception reply in place
			// of the normal reply.
			_out = rh.createExceptionReply();
			oca_abuseHelper.write( _out, ex );
		}
		return _out;
	}

	private OutputStream invokeFree( InputStream in,
																ResponseHandler rh )
	{
		OutputStream _out = null;
		// free declares no user exception, so the only reply written here is a normal one with no
		// body.
		free();
		_out = rh.createReply();
		return _out;
	}
}
