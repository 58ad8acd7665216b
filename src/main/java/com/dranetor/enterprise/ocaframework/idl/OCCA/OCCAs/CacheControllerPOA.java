/*
 * Server-side dispatch skeleton for the CacheController interface: a concrete subclass supplies
 * the CacheControllerOperations methods, and the ORB calls _invoke with an operation name and a
 * request stream. _invoke finds the name by binary search in a sorted table, and the matching
 * private handler unmarshals the arguments, calls the implementation and then builds the reply.
 * Handlers for operations that return a status write it into the reply. Only CommitBatch turns a
 * SecAbuseException into an exception reply.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

public abstract class CacheControllerPOA extends Servant
        implements InvokeHandler, CacheControllerOperations
{
    /**
     * Sole repository id, reported by _all_interfaces.
     */
    static final String _ob_ids_[] = { "IDL:OCCA/OCCAs/CacheController:3.0" };

    /**
     * Gives the typed reference for this servant by narrowing the reference the Servant base
     * returns; the overload below passes an explicit ORB to the base call.
     */
    public CacheController _this()
    {
        return CacheControllerHelper.narrow(super._this_object());
    }

    public CacheController _this(ORB orb)
    {
        return CacheControllerHelper.narrow(super._this_object(orb));
    }

    /**
     * Ignores the POA and object id and returns the shared static array, so a caller that writes
     * into it changes it for later calls.
     */
    public String[] _all_interfaces(POA poa, byte objectId[])
    {
        return _ob_ids_;
    }

    public OutputStream _invoke(String opName, InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        // Must stay sorted by String.compareTo, where uppercase sorts before lowercase, which is
        // why free comes last; each switch case number below is the index of its name here, so
        // adding or reordering names means renumbering the cases.
        String _ob_names[] = { "AdmLoadCacheRightBool", "AdmLoadCacheRightDWord",
                "AdmLoadCacheRightString", "BeginBatch", "CommitBatch",
                "LoadCacheRightBool", "LoadCacheRightDWord", "LoadCacheRightString",
                "RollbackBatch", "free" };

        int _ob_left = 0;
        int _ob_right = _ob_names.length;
        int _ob_index = -1;
        // Half-open binary search over [left, right); for CommitBatch, m=5 gives
        // LoadCacheRightBool, greater, so right=5; m=2 gives AdmLoadCacheRightString, smaller, so
        // left=3; m=4 matches.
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
        // An unmatched name leaves the index at -1 and reaches the default, so unknown operations
        // raise BAD_OPERATION.
        switch (_ob_index) {
            case 0: // AdmLoadCacheRightBool
                _os = _OB_op_AdmLoadCacheRightBool(_is, rh);
                break;

            case 1: // AdmLoadCacheRightDWord
                _os = _OB_op_AdmLoadCacheRightDWord(_is, rh);
                break;

            case 2: // AdmLoadCacheRightString
                _os = _OB_op_AdmLoadCacheRightString(_is, rh);
                break;

            case 3: // BeginBatch
                _os = _OB_op_BeginBatch(_is, rh);
                break;

            case 4: // CommitBatch
                _os = _OB_op_CommitBatch(_is, rh);
                break;

            case 5: // LoadCacheRightBool
                _os = _OB_op_LoadCacheRightBool(_is, rh);
                break;

            case 6: // LoadCacheRightDWord
                _os = _OB_op_LoadCacheRightDWord(_is, rh);
                break;

            case 7: // LoadCacheRightString
                _os = _OB_op_LoadCacheRightString(_is, rh);
                break;

            case 8: // RollbackBatch
                _os = _OB_op_RollbackBatch(_is, rh);
                break;

            case 9: // free
                _os = _OB_op_free(_is, rh);
                break;

            default:
                throw new BAD_OPERATION();
        }

        return _os;
    }

    // Type-specific CORBA::Object operations
    private OutputStream _OB_op_AdmLoadCacheRightBool(InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        // Arguments are read in the order the caller wrote them, one ulong then three wide
        // strings; read_ulong yields a Java int, so values above 2147483647 arrive negative.
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        String _ob_a3 = _is.read_wstring();
        AdmLoadCacheRightBool(_ob_a0, _ob_a1, _ob_a2, _ob_a3);
        // The reply is created only after the implementation returns, so an exception from it
        // leaves no reply built here; this operation has no result, so the reply has no body.
        _os = rh.createReply();

        return _os;
    }

    private OutputStream _OB_op_AdmLoadCacheRightDWord(InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        String _ob_a3 = _is.read_wstring();
        AdmLoadCacheRightDWord(_ob_a0, _ob_a1, _ob_a2, _ob_a3);
        _os = rh.createReply();

        return _os;
    }

    private OutputStream _OB_op_AdmLoadCacheRightString(InputStream _is,
            ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        String _ob_a3 = _is.read_wstring();
        AdmLoadCacheRightString(_ob_a0, _ob_a1, _ob_a2, _ob_a3);
        _os = rh.createReply();

        return _os;
    }

    private OutputStream _OB_op_BeginBatch(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        // Nothing is read from the request; the returned status is the reply's only content.
        int _ob_r = BeginBatch();
        _os = rh.createReply();
        STATUSHelper.write(_os, _ob_r);

        return _os;
    }

    private OutputStream _OB_op_CommitBatch(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        // Only SecAbuseException is caught, and it is sent back as an exception reply carrying its
        // marshaled contents; any other exception propagates out of _invoke.
        try {
            int _ob_r = CommitBatch();
            _os = rh.createReply();
            STATUSHelper.write(_os, _ob_r);
        } catch (SecAbuseException _ob_ex) {
            _os = rh.createExceptionReply();
            SecAbuseExceptionHelper.write(_os, _ob_ex);
        }
        return _os;
    }

    private OutputStream _OB_op_LoadCacheRightBool(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        // Same layout as the Adm variants minus the last wide string: one ulong and two wide
        // strings.
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        LoadCacheRightBool(_ob_a0, _ob_a1, _ob_a2);
        _os = rh.createReply();

        return _os;
    }

    private OutputStream _OB_op_LoadCacheRightDWord(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        LoadCacheRightDWord(_ob_a0, _ob_a1, _ob_a2);
        _os = rh.createReply();

        return _os;
    }

    private OutputStream _OB_op_LoadCacheRightString(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_a0 = _is.read_ulong();
        String _ob_a1 = _is.read_wstring();
        String _ob_a2 = _is.read_wstring();
        LoadCacheRightString(_ob_a0, _ob_a1, _ob_a2);
        _os = rh.createReply();

        return _os;
    }

    private OutputStream _OB_op_RollbackBatch(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        int _ob_r = RollbackBatch();
        _os = rh.createReply();
        STATUSHelper.write(_os, _ob_r);

        return _os;
    }

    private OutputStream _OB_op_free(InputStream _is, ResponseHandler rh)
    {
        OutputStream _os = null;
        free();
        _os = rh.createReply();

        return _os;
    }

}
