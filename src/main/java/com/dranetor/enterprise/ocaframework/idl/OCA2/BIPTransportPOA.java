/*
 * Server-side skeleton for BIPTransport. The ORB calls _invoke with an operation name, which is
 * binary-searched in a sorted table and routed to a private _OB_op_ method. That method unmarshals
 * the arguments from the request stream, calls the abstract operation a subclass implements, and
 * builds the reply. Only post turns an oca_abuse into an exception reply; the other handlers
 * return an empty reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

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

public abstract class BIPTransportPOA extends Servant implements InvokeHandler, BIPTransportOperations
{

  /**
   * Repository ids reported by _all_interfaces. Besides this interface's own id it lists the
   * Channel id, whose send and setCallback operations are also dispatched here.
   */
  static final String[] _ob_ids_ = {
    "IDL:img.seagatesoftware.com/OCA2/BIPTransport:1.0",
    "IDL:img.seagatesoftware.com/OCA2/Channel:1.0"
  };

  public BIPTransport _this() {
    return BIPTransportHelper.narrow(super._this_object());
  }

  public BIPTransport _this(ORB orb) {
    return BIPTransportHelper.narrow(super._this_object(orb));
  }

  /**
   * Ignores both arguments and returns the same static array on every call, so all callers share
   * one array.
   */
  public String[] _all_interfaces(POA poa, byte[] useless) {
    return _ob_ids_;
  }

  public OutputStream _invoke(String m, InputStream _input, ResponseHandler handler) {
    // Must stay in String.compareTo order for the binary search below, and each position must
    // match its case number in the switch. Adding an operation means inserting it in sorted place
    // and renumbering the cases.
    String[] _ob_names = {
      "asyncPost", "post", "send", "setCallback"
    };

    int _ob_left = 0;
    int _ob_right = _ob_names.length;
    int _ob_index = -1;
    // Binary search over the half-open range [left, right). For m = "post", the first probe is
    // index 2, "send", which compares greater, so right becomes 2. The next probe, at index 1,
    // matches.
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
      case 0: return _OB_op_asyncPost(_input,handler);
      case 1: return _OB_op_post(_input,handler);
      case 2: return _OB_op_send(_input,handler);
      case 3: return _OB_op_setCallback(_input,handler);
      // An unmatched name leaves the index at -1 and is reported to the client as BAD_OPERATION.
      default: throw new BAD_OPERATION();
    }
  }

  private OutputStream _OB_op_asyncPost(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    // Arguments are read in the order the client wrote them, request then channel; swapping the
    // reads would misparse the stream.
    EncodedRequest _ob_a0 = EncodedRequestHelper.read(_input);
    Channel _ob_a1 = ChannelHelper.read(_input);
    asyncPost(_ob_a0, _ob_a1 );
    // The reply is created only after asyncPost returns and carries no body.
    _output = handler.createReply();
    return _output;
  }

  private OutputStream _OB_op_post(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    try {
      EncodedRequest _ob_a0 = EncodedRequestHelper.read(_input);
            // Starts empty; whatever value post leaves in it is marshalled after the int result.
            EncodedResponseHolder _ob_ah1 = new EncodedResponseHolder();
      int _ob_r = post(_ob_a0, _ob_ah1);
      _output = handler.createReply();
      _output.write_long(_ob_r);
      EncodedResponseHelper.write(_output,_ob_ah1.value);
    }
    catch(oca_abuse _ob_ex) {
      // createReply is skipped when post throws, so the client gets only the exception reply
      // carrying the oca_abuse.
      _output = handler.createExceptionReply();
      oca_abuseHelper.write(_output,_ob_ex);
    }
    return _output;
  }

  private OutputStream _OB_op_send(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    EncodedRequest _ob_a0 = EncodedRequestHelper.read(_input);
    send(_ob_a0 );
    _output = handler.createReply();
    return _output;
  }

  private OutputStream _OB_op_setCallback(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    Channel _ob_a0 = ChannelHelper.read(_input);
    setCallback(_ob_a0 );
    _output = handler.createReply();
    return _output;
  }

}
