/*
 * Routes each incoming remote call for the audit interface to an abstract AuditOperations method
 * that a concrete servant supplies. _invoke finds the operation name by binary search in a sorted
 * table, and the matching handler reads arguments from the request in declared order, calls the
 * operation, then writes the result into a reply. An oca_abuse from an operation becomes an
 * exception reply; an unknown name ends in BAD_OPERATION.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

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

public abstract class AuditPOA extends Servant
    implements InvokeHandler, AuditOperations
{
    /**
     * Sole repository id, returned by _all_interfaces as this shared array itself, whatever POA or
     * object id is passed.
     */
    static final String[] _ob_ids_ = {"IDL:OCA/OCAAudit/Audit:3.0"};
    public Audit _this() 
    {
        // Narrows the servant's object reference to the typed Audit interface.
        return AuditHelper.narrow(super._this_object());
    }
    public Audit _this(ORB _orb) 
    {
        // Same narrowing, but the reference comes through the given ORB.
        return AuditHelper.narrow(super._this_object(_orb));
    }

    public String[] _all_interfaces(POA _poa, byte[] _id) 
    {
        return _ob_ids_;
    }
    public OutputStream _invoke(String opName, InputStream _in, ResponseHandler _rh)
    {
        // Must equal the length of _opsList; a smaller value would hide the last names from the
        // search.
        int operationNameCount = 8;
        int operationNameIndex = -1;
        // binary search over the alphabetically sorted operation names
        {
            // Names must stay in ascending compareTo order, and each position must match its
            // switch case; for "getData" the search probes 4 ("getSchema", greater, hi=4), then 2
            // ("getAuditeeInfo", less, lo=3), then 3, a hit.
            String _opsList[] = { "clearData", "free", "getAuditeeInfo", "getData", "getSchema", "getVersion", "updateTimeStamp", "versionInfo" };
            int _flo=0, _fhi=operationNameCount, _fmd=0;
            while (_flo<_fhi) {
                _fmd = (_flo+_fhi)/2;
                int _fcomp = _opsList[_fmd].compareTo(opName);
                if (_fcomp == 0) { operationNameIndex=_fmd; break; }
                else if (_fcomp > 0) { _fhi = _fmd; }
                else if (_fcomp < 0) { _flo = _fmd+1; }
            }
        }
        switch (operationNameIndex) {
            case 0: return handleClearData(_in, _rh);
            case 1: return handleFree(_in, _rh);
            case 2: return handleGetAuditeeInfo(_in, _rh);
            case 3: return handleGetData(_in, _rh);
            case 4: return handleGetSchema(_in, _rh);
            case 5: return handleGetVersion(_in, _rh);
            case 6: return handleUpdateTimeStamp(_in, _rh);
            case 7: return handleVersionInfo(_in, _rh);
            default: ;
        }
        // Reached when no name matched exactly, including one that differs only in letter case,
        // since compareTo is case-sensitive.
        throw new BAD_OPERATION();
    }
    private OutputStream handleClearData(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        try {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.EventId eventId = com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.EventId_TYPEHelper.read(_in);
            clearData(eventId);
            // The normal reply is created only after clearData returns, so an oca_abuse leaves no
            // half-built reply and the catch makes an exception reply instead.
            _out = _rh.createReply();
        }
        catch(oca_abuse  $ocl_uex) {
            _out = _rh.createExceptionReply();
            oca_abuseHelper.write(_out, $ocl_uex);
        }
        return _out;
    }
    private OutputStream handleFree(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        // free declares no user exception, so there is no catch, and the request stream is not
        // read.
        free();
        _out = _rh.createReply();
        return _out;
    }
    private OutputStream handleGetAuditeeInfo(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        try {
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditeeInfo _result = getAuditeeInfo();
            _out = _rh.createReply();
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditeeInfo_TYPEHelper.write(_out,_result);
        }
        catch(oca_abuse $ocl_uex) {
            _out = _rh.createExceptionReply();
            oca_abuseHelper.write(_out, $ocl_uex);
        }
        return _out;
    }
    private OutputStream handleGetData(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        try {
            // Read in declared order, a 32-bit IDL long then a boolean; reading in any other order
            // would misparse the request.
            int startIndex = _in.read_long();
            boolean desc = _in.read_boolean();
            // Empty holder acting as the out parameter; whatever getData stores in list.value
            // becomes the reply body.
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditItemSeqHolder list = new com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditItemSeqHolder();
            getData(startIndex, desc, list);
            _out = _rh.createReply();
            com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditItemSeqHelper.write(_out,list.value);
        }
        catch(oca_abuse $ocl_uex) {
            _out = _rh.createExceptionReply();
            oca_abuseHelper.write(_out, $ocl_uex);
        }
        return _out;
    }
    private OutputStream handleGetSchema(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        try {
            float _result = getSchema();
            _out = _rh.createReply();
            _out.write_float(_result);
        }
        catch(oca_abuse $ocl_uex) {
            _out = _rh.createExceptionReply();
            oca_abuseHelper.write(_out, $ocl_uex);
        }
        return _out;
    }
    private OutputStream handleGetVersion(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        try {
            String _result = getVersion();
            _out = _rh.createReply();
            // Sent as a wide string; versionInfo below uses the same encoding.
            _out.write_wstring(_result);
        }
        catch(oca_abuse $ocl_uex) {
            _out = _rh.createExceptionReply();
            oca_abuseHelper.write(_out, $ocl_uex);
        }
        return _out;
    }
    private OutputStream handleUpdateTimeStamp(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        try {
            // IDL long long, a 64-bit value, unlike the 32-bit startIndex that handleGetData
            // reads.
            long num = _in.read_longlong();
            updateTimeStamp(num);
            _out = _rh.createReply();
        }
        catch(oca_abuse $ocl_uex) {
            _out = _rh.createExceptionReply();
            oca_abuseHelper.write(_out, $ocl_uex);
        }
        return _out;
    }
    private OutputStream handleVersionInfo(InputStream _in, ResponseHandler _rh)
    {
        OutputStream _out = null;
        try {
            String _result = versionInfo();
            _out = _rh.createReply();
            _out.write_wstring(_result);
        }
        catch(oca_abuse $ocl_uex) {
            _out = _rh.createExceptionReply();
            oca_abuseHelper.write(_out, $ocl_uex);
        }
        return _out;
    }
}
