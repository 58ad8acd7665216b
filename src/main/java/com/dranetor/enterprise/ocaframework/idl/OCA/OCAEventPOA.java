/*
 * Server-side skeleton for OCAEvent: a servant subclass supplies timecode() and parent(), and the
 * ORB calls _invoke with each incoming request. _invoke finds the operation name by binary search
 * over a small sorted table, then dispatches to a reply method that calls the servant, opens a
 * reply stream and marshals the result. Unknown names raise BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * Generated from IDL interface "OCAEvent".
 */
public abstract class OCAEventPOA extends Servant
    implements InvokeHandler, OCAEventOperations
{
    /**
     * Single repository id, returned by _all_interfaces for any POA and object id; it matches the
     * id in the client stub.
     */
    static final String ids [] = { "IDL:img.seagatesoftware.com/OCA/OCAEvent:3.2"};

    public OCAEvent _this() {
        return OCAEventHelper.narrow(super._this_object());
    }

    public OCAEvent _this(ORB orb) {
        return OCAEventHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa,
                                    byte[] objId) {
        return ids;
    }

    /**
     * Method invoked when a remote request occurs.
     * The operation name is looked up by binary search in the sorted name table.
     */
    public OutputStream _invoke(String opName, InputStream inStream, ResponseHandler rh) {
        // Entries must stay sorted by String.compareTo, and each index must match a case below.
        // For "_get_parent": left 0, right 2, mid 1 gives "_get_timecode" above it, so right
        // becomes 1; mid 0 matches, so indx is 0.
        String names[] = { "_get_parent", "_get_timecode"};
        int indx = -1;
        int left = 0;
        // right is exclusive, so the loop stops once left meets right, leaving indx at -1 for an
        // unmatched name.
        int right = names.length;
        while (left < right) {
            int i = left + right;
            i = i / 2;
            int scmp = names[i].compareTo(opName);
            if (scmp == 0) {
                indx = i;
                break;
            } else if (scmp > 0) {
                right = i;
            } else {
                left = i + 1;
            }
        }
        switch (indx) {
        case 0:
            return _OCAEventImplBase_replyGetParent(inStream, rh);
        case 1:
            return _OCAEventImplBase_replyGetTimecode(inStream, rh);
        default:
            break;
        }
        // Reached only when no table entry matched, because each matching case returns.
        throw new BAD_OPERATION();
    }

    private OutputStream _OCAEventImplBase_replyGetParent(InputStream inStream, ResponseHandler rh) {
        OCAEvent _output = null;
        _output = this.parent();
        // The reply stream is created only after parent() returns, so an exception from the
        // servant leaves no reply half written.
        OutputStream _StreamOutput = rh.createReply();
        OCAEventHelper.write(_StreamOutput, _output);
        return _StreamOutput;
    }
    private OutputStream _OCAEventImplBase_replyGetTimecode(InputStream inStream, ResponseHandler rh) {
        int _output = 0;
        _output = this.timecode();
        OutputStream _StreamOutput = rh.createReply();
        // timecode is sent as a CORBA long, which maps to a 32-bit int.
        _StreamOutput.write_long(_output);
        return _StreamOutput;
    }
}
