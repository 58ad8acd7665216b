/*
 * Serves incoming requests for the Audit interface. _invoke looks up the operation name among
 * Event and ForceEvent. The matching private dispatcher unmarshals the arguments, calls the
 * abstract operation that a subclass implements, and returns either a normal reply or an exception
 * reply carrying osca_audit_abuse. Names that match neither are rejected with BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class AuditPOA
    extends Servant
    implements InvokeHandler, AuditOperations {

    /**
     * Only the Audit repository id is reported by _all_interfaces; the array is shared rather than
     * copied.
     */
    static final String[] _ob_ids_ = {
        "IDL:OSCA/OSCAAudit/Audit:3.0"
    };

    public Audit _this() {
        return AuditHelper.narrow(super._this_object());
    }

    public Audit _this(ORB orb) {
        return AuditHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _ob_ids_;
    }

    public OutputStream _invoke(
        String opName,
        InputStream in,
        ResponseHandler handler)
        {
        // Kept in String.compareTo order for the binary search, and indexes 0 and 1 match the
        // switch cases below.
        String[] _ob_names = {
            "Event",
            "ForceEvent"
        };

        int _ob_left = 0;
        int _ob_right = _ob_names.length;
        int _ob_index = -1;
        // With two names the first probe is index 1. For example, "ForceEvent" compares above
        // "Event", so right becomes 1 and index 0 then matches.
        while(_ob_left < _ob_right) {
            int _ob_m = (_ob_left + _ob_right) / 2;
            int _ob_res = _ob_names[_ob_m].compareTo(opName);
            if(_ob_res == 0) {
                _ob_index = _ob_m;
                break;
            }
            if(_ob_res > 0) {
                _ob_right = _ob_m;
            } else {
                _ob_left = _ob_m + 1;
            }
        }

        switch(_ob_index) {
            case 0:
                return _OB_op_Event(in, handler);
            case 1:
                return _OB_op_ForceEvent(in, handler);
        }
        throw new BAD_OPERATION();
    }

    private OutputStream _OB_op_Event(
        InputStream in,
        ResponseHandler handler) {

        OutputStream out = null;
        try {
            // Reads must follow the request's argument order. Ulong values are stored in an int,
            // so values above 2147483647 appear negative.
            int _ob_a0 = in.read_long();
            int _ob_a1 = in.read_ulong();
            int _ob_a2 = in.read_ulong();
            int _ob_a3 = in.read_long();
            int _ob_a4 = in.read_long();
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail[] _ob_a5 = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper.read(in);
            Event(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5);
            // Created only after Event returns; if Event throws osca_audit_abuse, an exception
            // reply is built instead.
            out = handler.createReply();
        } catch(osca_audit_abuse ex) {
            out = handler.createExceptionReply();
            osca_audit_abuseHelper.write(out, ex);
        }
        return out;
    }

    private OutputStream _OB_op_ForceEvent(
        InputStream in,
        ResponseHandler handler) {

        OutputStream out = null;
        try {
            // Same argument layout and reply handling as Event.
            int _ob_a0 = in.read_long();
            int _ob_a1 = in.read_ulong();
            int _ob_a2 = in.read_ulong();
            int _ob_a3 = in.read_long();
            int _ob_a4 = in.read_long();
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail[] _ob_a5 = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper.read(in);
            ForceEvent(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5);
            out = handler.createReply();
        } catch(osca_audit_abuse ex) {
            out = handler.createExceptionReply();
            osca_audit_abuseHelper.write(out, ex);
        }
        return out;
    }
}
