/*
 * Server-side skeleton for Channel. _invoke binary-searches the operation name between send and
 * setCallback. Each handler unmarshals its single argument, calls the abstract operation a
 * subclass supplies, and returns an empty reply. An unmatched name raises BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA2;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class ChannelPOA extends Servant implements InvokeHandler, ChannelOperations
{

  /**
   * Returned unchanged by _all_interfaces, which ignores its arguments.
   */
  static final String[] _ob_ids_ = {
    "IDL:img.seagatesoftware.com/OCA2/Channel:1.0"
  };

  public Channel _this() {
    return ChannelHelper.narrow(super._this_object());
  }

  public Channel _this(ORB orb) {
    return ChannelHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] useless) {
    return _ob_ids_;
  }

  public OutputStream _invoke(String m, InputStream _input, ResponseHandler handler) {
    // Sorted by String.compareTo and indexed by the switch cases. For m = "send", the probe at
    // index 1 compares greater ('t' after 'n'), so right drops to 1 and index 0 matches.
    String[] _ob_names = {
      "send", "setCallback"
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
      case 0: return _OB_op_send(_input,handler);
      case 1: return _OB_op_setCallback(_input,handler);
      default: throw new BAD_OPERATION();
    }
  }

  private OutputStream _OB_op_send(InputStream _input,ResponseHandler handler) {
    OutputStream _output = null;
    EncodedRequest _ob_a0 = EncodedRequestHelper.read(_input);
    send(_ob_a0 );
    // Created only after send returns, so an exception thrown by send leaves the method before any
    // reply exists.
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
