/*
 * Client proxy for BlockingDocumentConnectionRepository that either sends requests over the ORB or
 * calls a collocated servant through the operations interface. Both methods loop until a call
 * completes, retrying after a RemarshalException or when no local servant is obtained.
 * getBlockingDocumentConnection returns its connection through the caller's holder and maps an
 * oca_abuse reply back to that exception. Both methods turn any other user exception id into
 * UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _BlockingDocumentConnectionRepositoryStub extends ObjectImpl implements BlockingDocumentConnectionRepository {
	private static final String[] ids = { "IDL:OCA/OCAras21/BlockingDocumentConnectionRepository:1.0" };

	@Override
	public String[] _ids() {
		return ids;
	}

	/**
	 * Type given to _servant_preinvoke; the casts of _so.servant below rely on the servant
	 * implementing it.
	 */
	public static final Class _ob_opsClass = BlockingDocumentConnectionRepositoryOperations.class;

	@Override
	public void getBlockingDocumentConnection(String destWireObject, byte[] image,
			BlockingDocumentConnectionHolder returnValue) throws oca_abuse {
		while (true) {
			if (!_is_local()) {
				// remote call
				OutputStream _out = null;
				InputStream _in = null;
				try {
					// A two-way request; the destination wire object and then the image are
					// written in the order the skeleton reads them.
					_out = _request("getBlockingDocumentConnection", true);
					WireObjectStrHelper.write(_out, destWireObject);
					SeqOctetHelper.write(_out, image);
					_in = _invoke(_out);
					// The holder is set only after a normal reply has arrived; if an exception is
					// thrown, it keeps its previous value.
					returnValue.value = BlockingDocumentConnectionHelper.read(_in);
					return;
				} catch (RemarshalException _ex) {
					continue;
				} catch (ApplicationException _ex) {
					String _id = _ex.getId();
					_in = _ex.getInputStream();
					// The reply's repository id chooses the outcome: a matching oca_abuse is read
					// from the reply stream and rethrown, and any other id is wrapped in UNKNOWN.
					if (_id.equals(oca_abuseHelper.id())) {
						throw oca_abuseHelper.read(_in);
					}
					throw new UNKNOWN("Unexpected User Exception: " + _id);
				} finally {
					// Releases the reply stream on every exit, including after an exception body
					// has been read from it.
					_releaseReply(_in);
				}
			}
			// collocated servant
			ServantObject _so = _servant_preinvoke("getBlockingDocumentConnection", _ob_opsClass);
			if (_so == null) {
				continue;
			}
			BlockingDocumentConnectionRepositoryOperations _localServant = (BlockingDocumentConnectionRepositoryOperations) _so.servant;
			try {
				_localServant.getBlockingDocumentConnection(destWireObject, image, returnValue);
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}

	@Override
	public void free() {
		while (true) {
			if (!_is_local()) {
				// remote call
				OutputStream _out = null;
				InputStream _in = null;
				try {
					_out = _request("free", true);
					_in = _invoke(_out);
					return;
				} catch (RemarshalException _ex) {
					continue;
				} catch (ApplicationException _ex) {
					String _id = _ex.getId();
					_in = _ex.getInputStream();
					throw new UNKNOWN("Unexpected User Exception: " + _id);
				} finally {
					_releaseReply(_in);
				}
			}
			// collocated servant
			ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
			if (_so == null) {
				continue;
			}
			BlockingDocumentConnectionRepositoryOperations _localServant = (BlockingDocumentConnectionRepositoryOperations) _so.servant;
			try {
				_localServant.free();
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}

}
