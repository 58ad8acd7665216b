/*
 * Server-side dispatch skeleton for the GetRights interface: _invoke binary-searches a sorted
 * table of operation names and hands the request to a private handler. The handler unmarshals the
 * arguments, calls the abstract GetRightsOperations implementation and marshals the reply. Each
 * check handler writes the returned status first, then any out or inout values in parameter order.
 * Inout values are seeded from the request before the call, while out values start as new holders,
 * so caller and skeleton must agree exactly on each operation's parameter list.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.IntHolder;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class GetRightsPOA extends Servant
        implements InvokeHandler, GetRightsOperations
{
    /**
     * Sole repository id returned by _all_interfaces.
     */
    static final String _ob_ids_[] = { "IDL:OCCA/OCCAs/GetRights:3.0" };

    public GetRights _this()
    {
        return GetRightsHelper.narrow(super._this_object());
    }

    public GetRights _this(ORB orb)
    {
        return GetRightsHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte objectId[])
    {
        return _ob_ids_;
    }

    public OutputStream _invoke(String opName, InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        // Kept in String.compareTo order, with lowercase free last; each switch case number is the
        // index of its name here.
        String _ob_names[] = { "AdmCheckRightBool", "AdmCheckRightDWord",
                "AdmCheckRightString", "CheckRightBool", "CheckRightDWord",
                "CheckRightString", "free" };

        int _ob_left = 0;
        int _ob_right = _ob_names.length;
        int _ob_index = -1;
        // For CheckRightDWord, m=3 gives CheckRightBool, smaller, so left=4; m=5 gives
        // CheckRightString, greater, so right=5; m=4 matches.
        while (_ob_left < _ob_right) {
            int _ob_m = (_ob_left + _ob_right) / 2;
            int _ob_res = _ob_names[_ob_m].compareTo(opName);
            if (_ob_res == 0) {
                _ob_index = _ob_m;
                break;
            } else if (_ob_res > 0) {
                _ob_right = _ob_m;
            } else {
                _ob_left = _ob_m + 1;
            }
        }
        // A name not in the table leaves index -1 and raises BAD_OPERATION.
        switch (_ob_index) {
            case 0: // AdmCheckRightBool
                _os = _OB_op_AdmCheckRightBool(_is, rh);
                break;

            case 1: // AdmCheckRightDWord
                _os = _OB_op_AdmCheckRightDWord(_is, rh);
                break;

            case 2: // AdmCheckRightString
                _os = _OB_op_AdmCheckRightString(_is, rh);
                break;

            case 3: // CheckRightBool
                _os = _OB_op_CheckRightBool(_is, rh);
                break;

            case 4: // CheckRightDWord
                _os = _OB_op_CheckRightDWord(_is, rh);
                break;

            case 5: // CheckRightString
                _os = _OB_op_CheckRightString(_is, rh);
                break;

            case 6: // free
                _os = _OB_op_free(_is, rh);
                break;

            default:
                throw new BAD_OPERATION();
        }

        return _os;
    }

    // Type-specific CORBA::Object operations
    private OutputStream _OB_op_AdmCheckRightBool(InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        // read_ulong maps the unsigned 32-bit value to a Java int, so values over 2147483647
        // appear negative.
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        String _ob_a3 = _is.read_wstring();
        // Two booleans follow the ulong and three wide strings; the order of these reads is the
        // wire layout.
        boolean _ob_a4 = _is.read_boolean();
        boolean _ob_a5 = _is.read_boolean();
        int _ob_r = AdmCheckRightBool(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5);
        _os = rh.createReply();
        STATUSHelper.write(_os, _ob_r);

        return _os;
    }

    private OutputStream _OB_op_AdmCheckRightDWord(InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        String _ob_a3 = _is.read_wstring();
        boolean _ob_a4 = _is.read_boolean();
        boolean _ob_a5 = _is.read_boolean();
        boolean _ob_a6 = _is.read_boolean();
        // Out-only: nothing is read for it, and an IntHolder starts at 0, so 0 is sent if the
        // implementation never assigns it.
        IntHolder _ob_ah7 = new IntHolder();
        int _ob_r = AdmCheckRightDWord(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5, _ob_a6, _ob_ah7);
        _os = rh.createReply();
        STATUSHelper.write(_os, _ob_r);
        _os.write_ulong(_ob_ah7.value);

        return _os;
    }

    private OutputStream _OB_op_AdmCheckRightString(InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        String _ob_a3 = _is.read_wstring();
        boolean _ob_a4 = _is.read_boolean();
        boolean _ob_a5 = _is.read_boolean();
        IntHolder _ob_ah6 = new IntHolder();
        // Inout: the request carries an initial ulong that the implementation may change before it
        // is written back.
        _ob_ah6.value = _is.read_ulong();
        // Out-only wide string, filled by the implementation.
        StringHolder _ob_ah7 = new StringHolder();
        int _ob_r = AdmCheckRightString(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_a4, _ob_a5, _ob_ah6, _ob_ah7);
        _os = rh.createReply();
        // Status first, then the inout ulong, then the out string.
        STATUSHelper.write(_os, _ob_r);
        _os.write_ulong(_ob_ah6.value);
        _os.write_wstring(_ob_ah7.value);

        return _os;
    }

    private OutputStream _OB_op_CheckRightBool(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        int _ob_r = CheckRightBool(_ob_a0, _ob_a1, _ob_a2);
        _os = rh.createReply();
        STATUSHelper.write(_os, _ob_r);

        return _os;
    }

    private OutputStream _OB_op_CheckRightDWord(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        boolean _ob_a3 = _is.read_boolean();
        IntHolder _ob_ah4 = new IntHolder();
        int _ob_r = CheckRightDWord(_ob_a0, _ob_a1, _ob_a2, _ob_a3, _ob_ah4);
        _os = rh.createReply();
        // The reply carries the status followed by the out ulong.
        STATUSHelper.write(_os, _ob_r);
        _os.write_ulong(_ob_ah4.value);

        return _os;
    }

    private OutputStream _OB_op_CheckRightString(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        IntHolder _ob_ah3 = new IntHolder();
        // Same inout-then-out pattern as AdmCheckRightString, without the third wide string and
        // the booleans.
        _ob_ah3.value = _is.read_ulong();
        StringHolder _ob_ah4 = new StringHolder();
        int _ob_r = CheckRightString(_ob_a0, _ob_a1, _ob_a2, _ob_ah3, _ob_ah4);
        _os = rh.createReply();
        STATUSHelper.write(_os, _ob_r);
        _os.write_ulong(_ob_ah3.value);
        _os.write_wstring(_ob_ah4.value);

        return _os;
    }

    private OutputStream _OB_op_free(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        // No arguments; replies with an empty body once free returns.
        free();
        _os = rh.createReply();

        return _os;
    }

}
