/*
 * Server-side dispatch for IJobListener: _invoke maps an incoming operation name to a private
 * handler that reads the arguments, calls the free or push a subclass implements, and builds the
 * reply. An oca_abuse from push becomes an exception reply; free always produces an empty normal
 * reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAip;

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

public abstract class IJobListenerPOA extends Servant
	implements InvokeHandler, IJobListenerOperations
{
	static final String[] ids = { "IDL:OCA/OCAip/IJobListener:3.0" };

	public IJobListener _this()
	{
		return IJobListenerHelper.narrow( super._this_object() );
	}

	public IJobListener _this( ORB orb )
	{
		return IJobListenerHelper.narrow( super._this_object( orb ) );
	}

	public String[] _all_interfaces( POA poa, byte[] objectId )
	{
		return ids;
	}

	public OutputStream _invoke( String opName,
															InputStream in,
															ResponseHandler rh )
	{
		// Kept in ascending order for binarySearch; "free" maps to 0 and "push" to 1, and adding a
		// name means re-sorting and renumbering the cases.
		final String[] _methods =
		{
			"free",
			"push"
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
		case 1: // push
		{
			_out = invokePush( in, rh );
			break;
		}
		default:
			// Reached for any name not in the table, because binarySearch returns a negative index
			// for it.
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

	private OutputStream invokePush( InputStream in,
																ResponseHandler rh )
	{
		OutputStream _out = null;
		try
		{
			// The single in argument is read before push is called, so a malformed request fails
			// before the servant runs.
			String message = in.read_wstring();
			push( message );
			_out = rh.createReply();
		}
		catch( oca_abuse ex )
		{
			// Any reply content is dropped and the exception is marshalled instead.
			_out = rh.createExceptionReply();
			oca_abuseHelper.write( _out, ex );
		}
		return _out;
	}
}
