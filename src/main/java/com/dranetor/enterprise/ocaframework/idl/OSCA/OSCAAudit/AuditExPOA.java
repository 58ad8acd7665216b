/*
 * Serves incoming requests for the AuditEx interface. _invoke maps the operation name to one of
 * five private dispatchers. Each dispatcher unmarshals the arguments from the request stream in
 * order, calls the matching abstract operation that a subclass implements, and builds either a
 * normal reply or an exception reply. osca_audit_abuse is the only exception turned into a reply
 * here; anything else thrown leaves _invoke. _all_interfaces and _this expose the repository ids
 * and a typed object reference for the servant.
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

public abstract class AuditExPOA
    extends Servant
    implements InvokeHandler, AuditExOperations {

    /**
     * Repository ids reported by _all_interfaces: the AuditEx id comes first and the Audit id
     * follows, so the servant is also described as supporting Audit. The array is shared rather
     * than copied, so callers must not change it.
     */
    static final String[] _ob_ids_ = {
        "IDL:OSCA/OSCAAudit/AuditEx:3.0",
        "IDL:OSCA/OSCAAudit/Audit:3.0"
    };

    /**
     * Gets the servant's object reference from Servant and narrows it to AuditEx.
     */
    public AuditEx _this() {
        return AuditExHelper.narrow(super._this_object());
    }

    public AuditEx _this(ORB orb) {
        return AuditExHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _ob_ids_;
    }

    public OutputStream _invoke(
        String opName,
        InputStream in,
        ResponseHandler handler)
        {
        // Must stay sorted by String.compareTo, since the search below relies on it, and each
        // position must match its case in the switch.
        String[] _ob_names = {
            "Event",
            "EventEx",
            "ForceEvent",
            "ForceEventEx",
            "GetEnabledAuditEventIdsForSource"
        };

        int _ob_left = 0;
        int _ob_right = _ob_names.length;
        int _ob_index = -1;
        // Binary search over the sorted names. For example, "EventEx" with left 0 and right 5
        // checks index 2 ("ForceEvent", which is greater), sets right to 2, then checks index 1
        // and matches.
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
                return _OB_op_EventEx(in, handler);
            case 2:
                return _OB_op_ForceEvent(in, handler);
            case 3:
                return _OB_op_ForceEventEx(in, handler);
            case 4:
                return _OB_op_GetEnabledAuditEventIdsForSource(in, handler);
        }
        // Reached when no name matched and the index stayed -1, so an unknown operation name is
        // rejected with BAD_OPERATION.
        throw new BAD_OPERATION();
    }

    private OutputStream _OB_op_Event(
        InputStream in,
        ResponseHandler handler) {

        OutputStream out = null;
        try {
            // Reads must follow the argument order of the request. Both long and ulong land in a
            // Java int, so a ulong above 2147483647 arrives as a negative int.
            int _ob_a0 = in.read_long();
            int _ob_a1 = in.read_ulong();
            int _ob_a2 = in.read_ulong();
            int _ob_a3 = in.read_long();
            int _ob_a4 = in.read_long();
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail[] _ob_a5 = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper.read(in);
            Event(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5);
            // The reply is created only after the operation returns, so a thrown osca_audit_abuse
            // gets an exception reply instead of a normal one.
            out = handler.createReply();
        } catch(osca_audit_abuse ex) {
            out = handler.createExceptionReply();
            osca_audit_abuseHelper.write(out, ex);
        }
        return out;
    }

    private OutputStream _OB_op_EventEx(
        InputStream in,
        ResponseHandler handler) {

        OutputStream out = null;
        try {
            // Same layout as Event with a leading wide string, so each later read moves one
            // position along.
            String _ob_a0 = in.read_wstring();
            int _ob_a1 = in.read_long();
            int _ob_a2 = in.read_ulong();
            int _ob_a3 = in.read_ulong();
            int _ob_a4 = in.read_long();
            int _ob_a5 = in.read_long();
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail[] _ob_a6 = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper.read(in);
            EventEx(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5, _ob_a6);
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
            // ForceEvent takes the same argument layout and reply handling as Event.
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

    private OutputStream _OB_op_ForceEventEx(
        InputStream in,
        ResponseHandler handler) {

        OutputStream out = null;
        try {
            // Same argument layout as EventEx.
            String _ob_a0 = in.read_wstring();
            int _ob_a1 = in.read_long();
            int _ob_a2 = in.read_ulong();
            int _ob_a3 = in.read_ulong();
            int _ob_a4 = in.read_long();
            int _ob_a5 = in.read_long();
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail[] _ob_a6 = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper.read(in);
            ForceEventEx(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5, _ob_a6);
            out = handler.createReply();
        } catch(osca_audit_abuse ex) {
            out = handler.createExceptionReply();
            osca_audit_abuseHelper.write(out, ex);
        }
        return out;
    }

    private OutputStream _OB_op_GetEnabledAuditEventIdsForSource(
        InputStream in,
        ResponseHandler handler) {

        OutputStream out = null;
        try {
            String _ob_a0 = in.read_wstring();
            // The holder carries the out parameter: the operation fills its value, and that value
            // is marshalled after the boolean result.
            SeqULongHolder _ob_ah1 = new SeqULongHolder();
            boolean _ob_r = GetEnabledAuditEventIdsForSource(_ob_a0, _ob_ah1);
            out = handler.createReply();
            // The boolean return value is written before the out sequence, and a client must read
            // them in the same order.
            out.write_boolean(_ob_r);
            SeqULongHelper.write(out, _ob_ah1.value);
        } catch(osca_audit_abuse ex) {
            out = handler.createExceptionReply();
            osca_audit_abuseHelper.write(out, ex);
        }
        return out;
    }
}
