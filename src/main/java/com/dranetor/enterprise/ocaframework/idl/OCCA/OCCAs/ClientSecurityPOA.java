/*
 * Server-side dispatch skeleton for the ClientSecurity interface: the ORB calls _invoke with an
 * operation name, a binary search over a sorted name table picks the handler, and the handler
 * calls the abstract ClientSecurityOperations implementation and marshals its results. No handler
 * here reads from the request stream. The string operations pass fresh StringHolders as
 * out-parameters and copy their values into the reply. The getI operations marshal a returned
 * object reference through the matching helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class ClientSecurityPOA extends Servant
        implements InvokeHandler, ClientSecurityOperations
{
    /**
     * Sole repository id returned by _all_interfaces.
     */
    static final String _ob_ids_[] = { "IDL:OCCA/OCCAs/ClientSecurity:3.0" };

    /**
     * Typed reference for this servant, narrowed from the reference the Servant base produces.
     */
    public ClientSecurity _this()
    {
        return ClientSecurityHelper.narrow(super._this_object());
    }

    public ClientSecurity _this(ORB orb)
    {
        return ClientSecurityHelper.narrow(super._this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte objectId[])
    {
        return _ob_ids_;
    }

    public OutputStream _invoke(String opName, InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        // Sorted by String.compareTo: GetV7LogonToken precedes free because uppercase G sorts
        // before lowercase f, and free precedes getICacheController; the switch case numbers are
        // these indices.
        String _ob_names[] = { "GetLogonToken", "GetUserInfo", "GetV7LogonToken",
                "free", "getICacheController", "getIGetRights", "getISetRights" };

        int _ob_left = 0;
        int _ob_right = _ob_names.length;
        int _ob_index = -1;
        // Half-open binary search; for getIGetRights, m=3 gives free, smaller, so left=4;
        // m=(4+7)/2=5 matches.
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
        // Index -1 from a failed search falls to the default and raises BAD_OPERATION.
        switch (_ob_index) {
            case 0: // GetLogonToken
                _os = _OB_op_GetLogonToken(_is, rh);
                break;

            case 1: // GetUserInfo
                _os = _OB_op_GetUserInfo(_is, rh);
                break;

            case 2: // GetV7LogonToken
                _os = _OB_op_GetV7LogonToken(_is, rh);
                break;

            case 3: // free
                _os = _OB_op_free(_is, rh);
                break;

            case 4: // getICacheController
                _os = _OB_op_getICacheController(_is, rh);
                break;

            case 5: // getIGetRights
                _os = _OB_op_getIGetRights(_is, rh);
                break;

            case 6: // getISetRights
                _os = _OB_op_getISetRights(_is, rh);
                break;

            default:
                throw new BAD_OPERATION();
        }

        return _os;
    }

    // Type-specific CORBA::Object operations
    private OutputStream _OB_op_GetLogonToken(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        // Out-parameter holder created empty; whatever the implementation leaves in value is
        // written as a wide string after the call.
        StringHolder _ob_ah0 = new StringHolder();
        GetLogonToken(_ob_ah0);
        _os = rh.createReply();
        _os.write_wstring(_ob_ah0.value);

        return _os;
    }

    private OutputStream _OB_op_GetUserInfo(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        StringHolder _ob_ah0 = new StringHolder();
        StringHolder _ob_ah1 = new StringHolder();
        StringHolder _ob_ah2 = new StringHolder();
        StringHolder _ob_ah3 = new StringHolder();
        // The four out values are written in parameter order, and the caller reads them back in
        // that same order.
        GetUserInfo(_ob_ah0, _ob_ah1, _ob_ah2, _ob_ah3);
        _os = rh.createReply();
        _os.write_wstring(_ob_ah0.value);
        _os.write_wstring(_ob_ah1.value);
        _os.write_wstring(_ob_ah2.value);
        _os.write_wstring(_ob_ah3.value);

        return _os;
    }

    private OutputStream _OB_op_GetV7LogonToken(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        StringHolder _ob_ah0 = new StringHolder();
        GetV7LogonToken(_ob_ah0);
        _os = rh.createReply();
        _os.write_wstring(_ob_ah0.value);

        return _os;
    }

    private OutputStream _OB_op_free(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        free();
        _os = rh.createReply();

        return _os;
    }

    private OutputStream _OB_op_getICacheController(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        // The returned reference is marshaled by CacheControllerHelper; the two getI handlers
        // below follow the same pattern with their own helpers.
        CacheController _ob_r = getICacheController();
        _os = rh.createReply();
        CacheControllerHelper.write(_os, _ob_r);

        return _os;
    }

    private OutputStream _OB_op_getIGetRights(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        GetRights _ob_r = getIGetRights();
        _os = rh.createReply();
        GetRightsHelper.write(_os, _ob_r);

        return _os;
    }

    private OutputStream _OB_op_getISetRights(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        SetRights _ob_r = getISetRights();
        _os = rh.createReply();
        SetRightsHelper.write(_os, _ob_r);

        return _os;
    }

}
