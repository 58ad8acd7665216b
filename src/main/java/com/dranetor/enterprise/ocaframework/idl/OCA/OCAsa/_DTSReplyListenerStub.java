/*
 * Client-side proxy for the DTSReplyListener CORBA interface, with the operations
 * connectionTerminated, Reply and free. Each operation loops over two paths. For a remote object
 * it marshals the arguments into a request, invokes it and returns, and it retries when the ORB
 * asks for remarshalling. For a collocated object it obtains the servant from the ORB and calls
 * the DTSReplyListenerOperations method directly, between a preinvoke and a postinvoke. None of
 * these operations declares a user exception, so any that arrives is turned into UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAsa;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqPropertyHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason_TYPEHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.property;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

//
//  Stub for IDL interface : OCA/OCAsa/DTSReplyListener

public class _DTSReplyListenerStub
	extends ObjectImpl
	implements DTSReplyListener
{
	//  -----------------------------------------------------
	//  Repository IDs
	//  -----------------------------------------------------

	private static final String[] ids = { "IDL:img.seagatesoftware.com/OCA/OCAsa/DTSReplyListener:2.0" };

	/**
	 * Hands back the shared static array itself, not a copy.
	 */
	@Override
	public String[] _ids () { return ids; };

	//  -----------------------------------------------------
	//  Collocation-specific data
	//  -----------------------------------------------------

	public static final Class _ob_opsClass = DTSReplyListenerOperations.class;

	//  -----------------------------------------------------
	//  Operations
	//  -----------------------------------------------------


	@Override
	public void connectionTerminated (abort_reason arg1)
	{
		ServantObject _servant;
		// The loop repeats only after a RemarshalException or when no local servant was obtained;
		// every other path returns or throws.
		while (true) {
			if (!_is_local()) {
				OutputStream _output = null;
				InputStream _input = null;
				try {
					// The true flag asks for a reply, so _invoke returns only once the outcome is
					// known, even though the operation yields no value.
					_output = this._request("connectionTerminated", true);
					// The abort reason is the only argument and is encoded by its own type helper.
					abort_reason_TYPEHelper.write(_output, arg1);
					_input = this._invoke(_output);
					return;
				}
				catch (RemarshalException _exception) {
					// request must be sent again
				}
				catch (ApplicationException _exception) {
					// Because connectionTerminated declares no user exceptions, any exception here
					// is reported as the UNKNOWN system exception carrying the repository id.
					String _exception_id = _exception.getId();
					_input = _exception.getInputStream ();
					throw new UNKNOWN ("Unexpected User Exception: " + _exception_id);
				}
				finally {
					// Runs on every exit from the try, the throw above included, so each attempt
					// hands its reply stream back; _input may still be null here.
					this._releaseReply (_input);
				}
				// Reached only after a RemarshalException, so the loop checks locality again and
				// builds a fresh request.
				continue;
			}
			// On the collocated path the ORB supplies the servant, checked against _ob_opsClass; a
			// null result sends control back to the top of the loop.
			_servant = _servant_preinvoke ("connectionTerminated", _ob_opsClass);
			if (_servant != null)
				break;
		}
		DTSReplyListenerOperations _localServant = (DTSReplyListenerOperations)_servant.servant;

		try {
			_localServant.connectionTerminated (arg1);
		}
		finally {
			// Ends the local call even when the servant throws, so each preinvoke that returned a
			// servant gets exactly one postinvoke.
			_servant_postinvoke (_servant);
		}
	}


	@Override
	public void Reply (int arg1, property[] arg2)
	{
		ServantObject _servant;
		while (true) {
			if (!_is_local()) {
				OutputStream _output = null;
				InputStream _input = null;
				try {
					_output = this._request("Reply", true);
					// The request id goes out first and the property sequence second, the order in
					// which the receiving side reads them.
					RequestIdHelper.write(_output, arg1);
					SeqPropertyHelper.write(_output, arg2);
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
			_servant = _servant_preinvoke ("Reply", _ob_opsClass);
			if (_servant != null)
				break;
		}
		DTSReplyListenerOperations _localServant = (DTSReplyListenerOperations)_servant.servant;

		try {
			// Locally the arguments reach the servant as the same objects, with no marshalling.
			_localServant.Reply (arg1, arg2);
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
					// free sends no arguments, so the request is invoked as soon as it is created.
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
		DTSReplyListenerOperations _localServant = (DTSReplyListenerOperations)_servant.servant;

		try {
			_localServant.free ();
		}
		finally {
			_servant_postinvoke (_servant);
		}
	}

} // class _DTSReplyListenerStub
