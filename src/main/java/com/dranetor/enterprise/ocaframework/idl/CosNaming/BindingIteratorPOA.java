/*
 * Dispatches BindingIterator requests on the server: _invoke finds the operation name by binary
 * search and calls a private op method, which unmarshals the arguments, calls the abstract
 * operation a subclass supplies, and writes the reply.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class BindingIteratorPOA extends Servant
        implements InvokeHandler, BindingIteratorOperations {
  /**
   * Repository ID list that _all_interfaces returns for every POA and object ID.
   */
  static final String[] _ob_ids_ = {
          "IDL:omg.org/CosNaming/BindingIterator:1.0"
  };

  public BindingIterator _this() {
    return BindingIteratorHelper.narrow(super._this_object());
  }

  public BindingIterator _this(ORB orb) {
    return BindingIteratorHelper.narrow(super._this_object(orb));
  }

  public String[] _all_interfaces(POA poa, byte[] objectId) {
    return _ob_ids_;
  }

  public OutputStream _invoke(String op, InputStream in, ResponseHandler rh) {
    OutputStream out = null;

    // These names must stay in ascending String.compareTo order and match the switch cases,
    // because the binary search below relies on that order and its index picks the case.
    final String[] _ob_names = {
            "destroy",
            "next_n",
            "next_one"
    };

    // i stays -1 when no name matches, which leads to the default branch and a BAD_OPERATION.
    // Example: for "next_one", curr is 1, "next_n" compares lower, top becomes 2, and curr 2
    // matches.
    int i = -1;
    int top = 0;
    int bottom = _ob_names.length;
    boolean searching = true;
    while (searching) {
      if (top < bottom) {
        int curr = (top + bottom) / 2;
        int res = _ob_names[curr].compareTo(op);
        if (res == 0) {
          i = curr;
          searching = false;
        } else if (res > 0) {
          bottom = curr;
        } else {
          top = curr + 1;
        }
      } else {
        searching = false;
      }
    }

    switch (i) {
      case 0:  // destroy
      {
        out = opDestroy(in, rh);
        break;
      }

      case 1:  // next_n
      {
        out = opNextN(in, rh);
        break;
      }

      case 2:  // next_one
      {
        out = opNextOne(in, rh);
        break;
      }

      default:
        throw new BAD_OPERATION();
    }

    return out;
  }

  // helper methods
  private OutputStream opDestroy(InputStream in, ResponseHandler rh) {
    OutputStream out = null;
    destroy();
    out = rh.createReply();
    return out;
  }

  private OutputStream opNextN(InputStream in, ResponseHandler rh) {
    OutputStream out = null;
    // The ulong count arrives as a Java int, so values above 2^31-1 come out negative.
    int howMany = in.read_ulong();
    BindingListHolder
            bl = new BindingListHolder();
    boolean result = next_n(howMany, bl);
    out = rh.createReply();
    // The boolean result is written before the list, which is the order the client side must read
    // them in.
    out.write_boolean(result);
    BindingListHelper.write(out, bl.value);
    return out;
  }

  private OutputStream opNextOne(InputStream in, ResponseHandler rh) {
    OutputStream out = null;
    BindingHolder b = new BindingHolder();
    boolean result = next_one(b);
    out = rh.createReply();
    out.write_boolean(result);
    BindingHelper.write(out, b.value);
    return out;
  }
}
