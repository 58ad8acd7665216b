/*
 * Client-side proxy for InfoCollectionListener that forwards push and free either over the ORB or
 * straight to a servant in the same process. Each call loops: when the target is remote it builds
 * a request, marshals the arguments, invokes and releases the reply; when local it borrows the
 * servant through _servant_preinvoke, calls it directly and returns it through
 * _servant_postinvoke. A RemarshalException, or a missing local servant, sends control back round
 * the loop to try again.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.hQUERYHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;

public class _InfoCollectionListenerStub
		extends com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl
		implements InfoCollectionListener
{

	/**
	 * Repository ID this stub answers to, handed out by _ids.
	 */
	private static final java.lang.String[] ids= { "IDL:OCA/OCAi/InfoCollectionListener:3.0" };


	public java.lang.String[] _ids()
	{
		return ids;
	}

	/**
	 * Passed to _servant_preinvoke so a local servant is only handed over if it implements this
	 * operations interface, which the later cast relies on.
	 */
	public final static java.lang.Class _ob_opsClass= InfoCollectionListenerOperations.class;


	public void push(int qHandle, info_wire_ob[] collection_set)
			throws oca_abuse
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject
				_so= null;
		// Leaves only by return or by throwing; continue restarts the whole call, checking again
		// whether the target is local.
		while (true) {
			if (!_is_local()) {
				com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream
						_output;
				_output= null;
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream
						_input= null;
				try {
					// The second argument asks for a reply, so _invoke blocks until the server
					// answers or raises.
					_output= this._request("push", true);

					// Arguments go on the wire in the operation's declared order, handle first and
					// then the collection; swapping them would break the server's unmarshalling.
					hQUERYHelper.write(_output, qHandle);

					InfoWireObjectsHelper.write(_output, collection_set);

					_input= this._invoke(_output);

					return;
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException rm) {
					// The request must be rebuilt and resent, so nothing from this attempt is
					// reused.
					continue;
				}
				catch (
						com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException
								ex) {
					java.lang.String _exception_id= ex.getId();
					_input= ex.getInputStream();
					// oca_abuse is the only user exception push declares; it is unmarshalled from
					// the reply and rethrown, and any other ID is reported as UNKNOWN.
					if (_exception_id.equals(oca_abuseHelper.id()))
						throw oca_abuseHelper.read(_input);

					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN(
							"Unexpected User Exception: "+ _exception_id);
				}
				finally {
					// Runs on success and on failure; _input may still be null if _invoke threw
					// before returning a stream.
					this._releaseReply(_input);
				}
			} // if (!_is_local())

			else {
				_so= _servant_preinvoke("push", _ob_opsClass);
				// No usable local servant at the moment, so the loop retries and may take the
				// remote path.
				if (_so == null)
					continue;

				InfoCollectionListenerOperations
						_localServant= (InfoCollectionListenerOperations) _so.servant;
				try {
					_localServant.push(qHandle, collection_set);
					return;
				}
				finally {
					// Every successful preinvoke is paired with this postinvoke, even if the
					// servant throws.
					_servant_postinvoke(_so);
				}
			}
		}
	} // push


	public void free()
	{
		com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject
				_so= null;
		while (true) {
			if (!_is_local()) {
				com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream
						_output;
				_output= null;
				com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream
						_input= null;
				try {
					_output= this._request("free", true);

					_input= this._invoke(_output);

					return;
				}
				catch (com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException rm) {
					continue;
				}
				catch (
						com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException
								ex) {
					java.lang.String _exception_id= ex.getId();
					_input= ex.getInputStream();

					// free declares no user exceptions, so every application exception is reported
					// as UNKNOWN.
					throw new com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN(
							"Unexpected User Exception: "+ _exception_id);
				}
				finally {
					this._releaseReply(_input);
				}
			} // if (!_is_local())

			else {
				_so= _servant_preinvoke("free", _ob_opsClass);
				if (_so == null)
					continue;

				InfoCollectionListenerOperations
						_localServant= (InfoCollectionListenerOperations) _so.servant;
				try {
					_localServant.free();
					return;
				}
				finally {
					_servant_postinvoke(_so);
				}
			}
		}
	} // free

} // class _InfoCollectionListenerStub
