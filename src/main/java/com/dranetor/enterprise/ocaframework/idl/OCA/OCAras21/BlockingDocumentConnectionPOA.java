/*
 * Server-side skeleton for BlockingDocumentConnection: the ORB passes each request to _invoke,
 * which finds the operation name in a sorted table and calls opFree or opPost. Those in turn call
 * the abstract free and post that a subclass implements. opPost unmarshals the in-arguments,
 * gathers the out values in holders and writes them back in the order the client stub reads them,
 * and it turns an oca_abuse from post into an exception reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAras21;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHolder;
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

public abstract class BlockingDocumentConnectionPOA extends Servant implements InvokeHandler, BlockingDocumentConnectionOperations {
	static final String[] ids = { "IDL:OCA/OCAras21/BlockingDocumentConnection:1.0" };

	public BlockingDocumentConnection _this() {
		return BlockingDocumentConnectionHelper.narrow(super._this_object());
	}

	public BlockingDocumentConnection _this(ORB orb) {
		return BlockingDocumentConnectionHelper.narrow(super._this_object(orb));
	}

	@Override
	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return ids;
	}

	@Override
	public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler) {
		// binary search of the sorted operation names
		String[] methods = { "free", "post" };
		int _l = 0;
		int _h = methods.length;
		int _m = -1;
		int _c = -1;
		boolean _b = false;
		// Example: for "post" the first probe, _m=1, matches; for "kill", "post" compares greater
		// so _h=1, then "free" compares smaller so _l=1 and the loop ends with _b false. The names
		// must stay sorted.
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
		// The case numbers are table indexes, so they must follow the table's order.
		switch (_m) {
			case 0: // free()
			{
				return opFree(_input, handler);
			}
			case 1: // post(String, String, octet[])
			{
				return opPost(_input, handler);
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

	private OutputStream opPost(InputStream _input, ResponseHandler handler) {
		OutputStream _out = null;
		try {
			String srcWireObject = WireObjectStrHelper.read(_input);
			String text = _input.read_wstring();
			byte[] image = SeqOctetHelper.read(_input);
			StringHolder dstWireObject = new StringHolder();
			StringHolder command = new StringHolder();
			SeqOctetHolder reurnImage = new SeqOctetHolder();
			// The servant fills the three holders, which are then written as destination wire
			// object, command and returned image.
			post(srcWireObject, text, image, dstWireObject, command, reurnImage);
			_out = handler.createReply();
			WireObjectStrHelper.write(_out, dstWireObject.value);
			_out.write_wstring(command.value);
			SeqOctetHelper.write(_out, reurnImage.value);
		} catch (oca_abuse lex) {
			_out = handler.createExceptionReply();
			oca_abuseHelper.write(_out, lex);
		}
		return _out;
	}

}
