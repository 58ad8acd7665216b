/*
 * Skeleton that dispatches incoming BlockingDocumentConnectionRepository requests to free or
 * getBlockingDocumentConnection on a subclass. _invoke finds the operation by a binary search over
 * its sorted name table. The matching op method then reads the arguments, calls the servant and
 * marshals the reply. A lookup returns its connection through a holder, and an oca_abuse from the
 * servant becomes an exception reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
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

public abstract class BlockingDocumentConnectionRepositoryPOA extends Servant implements InvokeHandler,
		BlockingDocumentConnectionRepositoryOperations {
	static final String[] ids = { "IDL:OCA/OCAras21/BlockingDocumentConnectionRepository:1.0" };

	public BlockingDocumentConnectionRepository _this() {
		return BlockingDocumentConnectionRepositoryHelper.narrow(super._this_object());
	}

	public BlockingDocumentConnectionRepository _this(ORB orb) {
		return BlockingDocumentConnectionRepositoryHelper.narrow(super._this_object(orb));
	}

	@Override
	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return ids;
	}

	@Override
	public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) {
		// binary search of the sorted operation names
		String[] methods = { "free", "getBlockingDocumentConnection" };
		int _l = 0;
		int _h = methods.length;
		int _m = -1;
		int _c = -1;
		boolean _b = false;
		// Example: "free" first probes index 1, where "getBlockingDocumentConnection" compares
		// greater so _h=1; index 0 then matches. A name not in the table ends with _l equal to _h
		// and _b false.
		while (_l < _h) {
			_m = (_l + _h) / 2;
			_c = methods[_m].compareTo(method);
			if (_c == 0) {
				_b = true;
				break;
			} else if (_c > 0) {
				_h = _m;
			} else {
				_l = _m + 1;
			}
		}
		if (!_b) {
			// unknown operation
			throw new BAD_OPERATION();
		}
		switch (_m) {
			case 0: // free()
			{
				return opFree(_input, handler);
			}
			case 1: // getBlockingDocumentConnection(String, octet[])
			{
				return opGetBlockingDocumentConnection(_input, handler);
			}
			default:
				throw new BAD_OPERATION();
		}
	}

	private OutputStream opFree(InputStream _input, ResponseHandler handler) {
		OutputStream _out = null;
		free();
		_out = handler.createReply();
		return _out;
	}

	private OutputStream opGetBlockingDocumentConnection(InputStream _input, ResponseHandler handler) {
		OutputStream _out = null;
		try {
			// Arguments are read in the order the stub writes them: the destination wire object
			// string, then the image octets.
			String destWireObject = WireObjectStrHelper.read(_input);
			byte[] image = SeqOctetHelper.read(_input);
			// Starts empty; the servant must set value, which is written as the only reply field.
			BlockingDocumentConnectionHolder returnValue = new BlockingDocumentConnectionHolder();
			getBlockingDocumentConnection(destWireObject, image, returnValue);
			_out = handler.createReply();
			BlockingDocumentConnectionHelper.write(_out, returnValue.value);
		} catch (oca_abuse lex) {
			_out = handler.createExceptionReply();
			oca_abuseHelper.write(_out, lex);
		}
		return _out;
	}

}
