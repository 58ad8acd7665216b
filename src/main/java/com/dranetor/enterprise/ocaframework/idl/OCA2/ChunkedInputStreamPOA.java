/*
 * Server-side skeleton for ChunkedInputStream. _invoke finds close, readChunk or skip by binary
 * search and hands the request stream to a matching private method. That method unmarshals the
 * arguments, calls the abstract operation, and writes the results. readChunk and skip catch
 * oca_abuse and send it as an exception reply; close does not.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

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

public abstract class ChunkedInputStreamPOA extends Servant implements InvokeHandler, ChunkedInputStreamOperations
{

  /**
   * Single repository id, returned unchanged by _all_interfaces.
   */
  static final String[] _ob_ids_ = {
    "IDL:img.seagatesoftware.com/OCA2/ChunkedInputStream:1.0"
  };

  public ChunkedInputStream _this() {
    return ChunkedInputStreamHelper.narrow(super._this_object());
  }

  public ChunkedInputStream _this(ORB orb) {
    return ChunkedInputStreamHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] useless) {
    return _ob_ids_;
  }

  public OutputStream _invoke(String m, InputStream _input, ResponseHandler handler) {
    // Kept in compareTo order. For m = "skip", the probe at index 1, "readChunk", compares less,
    // so left becomes 2 and the next probe matches at 2.
    String[] _ob_names = {
      "close", "readChunk", "skip"
    };

    int _ob_left = 0;
    int _ob_right = _ob_names.length;
    int _ob_index = -1;
    while (_ob_left < _ob_right) {
      int _ob_m = (_ob_left + _ob_right) / 2;
      int _ob_res = _ob_names[_ob_m].compareTo(m);
      if (_ob_res == 0) {
        _ob_index = _ob_m;
        break;
      }
      else if (_ob_res > 0)
                _ob_right = _ob_m;
      else
                _ob_left = _ob_m + 1;
    }
    switch (_ob_index) {
      case 0: return _OB_op_close(_input,handler);
      case 1: return _OB_op_readChunk(_input,handler);
      case 2: return _OB_op_skip(_input,handler);
      default: throw new BAD_OPERATION();
    }
  }

  private OutputStream _OB_op_close(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    // close takes no arguments, so the request stream is not read.
    close();
    _output = handler.createReply();
    return _output;
  }

  private OutputStream _OB_op_readChunk(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    try {
      // The CORBA long is a 32-bit int read before the call. The two holders start empty, and
      // whatever readChunk leaves in them is marshalled after the result.
      int _ob_a0 = _input.read_long();
            SeqOctetHolder _ob_ah1 = new SeqOctetHolder();
              StringHolder _ob_ah2 = new StringHolder();
      int _ob_r = readChunk(_ob_a0, _ob_ah1, _ob_ah2);
      _output = handler.createReply();
      // Reply order is fixed: int result, octet sequence, then the text as a wide string. The
      // client must read in the same order.
      _output.write_long(_ob_r);
      SeqOctetHelper.write(_output,_ob_ah1.value);
      _output.write_wstring(_ob_ah2.value);
    }
    catch(oca_abuse _ob_ex) {
      _output = handler.createExceptionReply();
      oca_abuseHelper.write(_output,_ob_ex);
    }
    return _output;
  }

  private OutputStream _OB_op_skip(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    try {
      // A CORBA longlong maps to a 64-bit Java long for both the argument and the result.
      long _ob_a0 = _input.read_longlong();
      long _ob_r = skip(_ob_a0);
      _output = handler.createReply();
      _output.write_longlong(_ob_r);
    }
    catch(oca_abuse _ob_ex) {
      _output = handler.createExceptionReply();
      oca_abuseHelper.write(_output,_ob_ex);
    }
    return _output;
  }

}
