/*
 * Client proxy for BlockingDocumentConnection. post sends a source wire object, text and image,
 * and receives a destination wire object, command and returned image through three holders. free
 * sends a two-way request with no arguments. Each call is retried in a loop after a
 * RemarshalException or a missing collocated servant, and it goes straight to the servant through
 * BlockingDocumentConnectionOperations when the target is local.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

public class _BlockingDocumentConnectionStub extends ObjectImpl implements BlockingDocumentConnection {
	private static final String[] ids = { "IDL:OCA/OCAras21/BlockingDocumentConnection:1.0" };

	@Override
	public String[] _ids() {
		return ids;
	}

	public static final Class _ob_opsClass = BlockingDocumentConnectionOperations.class;

	@Override
	public void post(String srcWireObject, String text, byte[] image, StringHolder dstWireObject, StringHolder command,
			SeqOctetHolder returnImage) throws oca_abuse {
		while (true) {
			if (!_is_local()) {
				// remote call
				OutputStream _out = null;
				InputStream _in = null;
				try {
					// The in-arguments follow the order opPost reads them; changing one side
					// without the other would misparse the request.
					_out = _request("post", true);
					WireObjectStrHelper.write(_out, srcWireObject);
					_out.write_wstring(text);
					SeqOctetHelper.write(_out, image);
					_in = _invoke(_out);
					// The out values are read in the order opPost writes them, and each holder is
					// filled in turn, so a failure partway through leaves the earlier holders
					// already set.
					dstWireObject.value = WireObjectStrHelper.read(_in);
					command.value = _in.read_wstring();
					returnImage.value = SeqOctetHelper.read(_in);
					return;
				} catch (RemarshalException _ex) {
					continue;
				} catch (ApplicationException _ex) {
					String _id = _ex.getId();
					_in = _ex.getInputStream();
					// An oca_abuse reply is unmarshalled and rethrown as the declared exception;
					// other ids become UNKNOWN.
					if (_id.equals(oca_abuseHelper.id())) {
						throw oca_abuseHelper.read(_in);
					}
					throw new UNKNOWN("Unexpected User Exception: " + _id);
				} finally {
					_releaseReply(_in);
				}
			}
			// collocated servant
			ServantObject _so = _servant_preinvoke("post", _ob_opsClass);
			// No servant was obtained, so the loop retries and re-checks _is_local on the next
			// pass.
			if (_so == null) {
				continue;
			}
			BlockingDocumentConnectionOperations _localServant = (BlockingDocumentConnectionOperations) _so.servant;
			try {
				// Locally the servant fills the caller's holders directly, with no marshalling.
				_localServant.post(srcWireObject, text, image, dstWireObject, command, returnImage);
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
			BlockingDocumentConnectionOperations _localServant = (BlockingDocumentConnectionOperations) _so.servant;
			try {
				_localServant.free();
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}

}
