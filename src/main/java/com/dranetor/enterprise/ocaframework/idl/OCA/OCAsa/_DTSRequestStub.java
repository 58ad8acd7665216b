/*
 * Client-side proxy for the DTSRequest CORBA interface, with the operations DoRequest,
 * DoRequestBlocking and free. Every operation runs the same loop: when the target is remote it
 * marshals the arguments, invokes the request and unmarshals any results, and it repeats when the
 * ORB signals remarshalling. When the target is collocated it fetches the servant and calls
 * DTSRequestOperations directly, bracketed by preinvoke and postinvoke. DoRequest hands over a
 * DTSReplyListener reference for answers, while DoRequestBlocking returns its properties through a
 * SeqPropertyHolder. Both request operations may throw dts_request_abuse.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa.DTSRequestPackage.dts_request_abuseHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

//
//  Stub for IDL interface : OCA/OCAsa/DTSRequest

public class _DTSRequestStub
	extends ObjectImpl
	implements DTSRequest
{
	//  -----------------------------------------------------
	//  Repository IDs
	//  -----------------------------------------------------

	private static final String[] ids = { "IDL:img.seagatesoftware.com/OCA/OCAsa/DTSRequest:2.0" };

	/**
	 * Returns the class's single static id array directly.
	 */
	@Override
	public String[] _ids () { return ids; };

	//  -----------------------------------------------------
	//  Collocation-specific data
	//  -----------------------------------------------------

	public static final Class _ob_opsClass = DTSRequestOperations.class;

	//  -----------------------------------------------------
	//  Operations
	//  -----------------------------------------------------


	@Override
	public void DoRequest (int arg1, property[] arg2, DTSReplyListener arg3)
		throws dts_request_abuse
	{
		ServantObject _servant;
		// The loop only comes round again after a remarshal request or a null servant lookup;
		// success returns and errors throw.
		while (true) {
			if (!_is_local()) {
				OutputStream _output = null;
				InputStream _input = null;
				try {
					_output = this._request("DoRequest", true);
					RequestIdHelper.write(_output, arg1);
					SeqPropertyHelper.write(_output, arg2);
					// The listener is written as an object reference, which lets the server call
					// back through it later.
					DTSReplyListenerHelper.write(_output, arg3);
					_input = this._invoke(_output);
					return;
				}
				catch (RemarshalException _exception) {
					// request must be sent again
				}
				catch (ApplicationException _exception) {
					String _exception_id = _exception.getId();
					_input = _exception.getInputStream ();
					// A user exception whose id matches dts_request_abuse is decoded from the
					// reply and rethrown as the declared type; any other id becomes UNKNOWN,
					// carrying that id in its message.
					if (_exception_id.equals (dts_request_abuseHelper.id()))
						throw dts_request_abuseHelper.read (_input);
					else
						throw new UNKNOWN ("Unexpected User Exception: " + _exception_id);
				}
				finally {
					// Runs on every exit from the try, so the reply stream is returned even when
					// an exception is decoded and thrown from it.
					this._releaseReply (_input);
				}
				continue;
			}
			// The collocated path asks the ORB for a servant of the operations type; a null answer
			// restarts the loop, which then rechecks _is_local.
			_servant = _servant_preinvoke ("DoRequest", _ob_opsClass);
			if (_servant != null)
				break;
		}
		DTSRequestOperations _localServant = (DTSRequestOperations)_servant.servant;

		try {
			_localServant.DoRequest (arg1, arg2, arg3);
		}
		finally {
			// Paired with the successful preinvoke so the ORB is always told the local call ended,
			// including when the servant throws dts_request_abuse.
			_servant_postinvoke (_servant);
		}
	}


	@Override
	public void DoRequestBlocking (int arg1, property[] arg2, SeqPropertyHolder arg3)
		throws dts_request_abuse
	{
		ServantObject _servant;
		while (true) {
			if (!_is_local()) {
				OutputStream _output = null;
				InputStream _input = null;
				try {
					_output = this._request("DoRequestBlocking", true);
					RequestIdHelper.write(_output, arg1);
					SeqPropertyHelper.write(_output, arg2);
					// Only the request id and the property sequence are sent; the holder's current
					// contents are not.
					_input = this._invoke(_output);
					// The out value is read from the reply after invoke returns, so arg3 must not
					// be null, and its earlier value is replaced.
					arg3.value = SeqPropertyHelper.read(_input);
					return;
				}
				catch (RemarshalException _exception) {
					// request must be sent again
				}
				catch (ApplicationException _exception) {
					String _exception_id = _exception.getId();
					_input = _exception.getInputStream ();
					if (_exception_id.equals (dts_request_abuseHelper.id()))
						throw dts_request_abuseHelper.read (_input);
					else
						throw new UNKNOWN ("Unexpected User Exception: " + _exception_id);
				}
				finally {
					this._releaseReply (_input);
				}
				continue;
			}
			_servant = _servant_preinvoke ("DoRequestBlocking", _ob_opsClass);
			if (_servant != null)
				break;
		}
		DTSRequestOperations _localServant = (DTSRequestOperations)_servant.servant;

		try {
			// Locally the same holder object is passed through, so the servant fills arg3.value
			// itself.
			_localServant.DoRequestBlocking (arg1, arg2, arg3);
		}
		finally {
			_servant_postinvoke (_servant);
		}
	}


	@Override
	public void free ()
	{
		ServantObject _servant;
		while (true) {
			if (!_is_local()) {
				OutputStream _output = null;
				InputStream _input = null;
				try {
					_output = this._request("free", true);
					// free has no arguments and declares no user exception, so any
					// ApplicationException below is reported as UNKNOWN.
					_input = this._invoke(_output);
					return;
				}
				catch (RemarshalException _exception) {
					// request must be sent again
				}
				catch (ApplicationException _exception) {
					String _exception_id = _exception.getId();
					_input = _exception.getInputStream ();
					throw new UNKNOWN ("Unexpected User Exception: " + _exception_id);
				}
				finally {
					this._releaseReply (_input);
				}
				continue;
			}
			_servant = _servant_preinvoke ("free", _ob_opsClass);
			if (_servant != null)
				break;
		}
		DTSRequestOperations _localServant = (DTSRequestOperations)_servant.servant;

		try {
			// The collocated free calls the servant directly with no marshalling.
			_localServant.free ();
		}
		finally {
			_servant_postinvoke (_servant);
		}
	}

} // class _DTSRequestStub
