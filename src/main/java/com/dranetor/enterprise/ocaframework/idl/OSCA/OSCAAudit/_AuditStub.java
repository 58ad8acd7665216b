/*
 * Client stub for the base audit interface and its two operations, Event and ForceEvent. Each
 * operation either marshals its arguments and invokes remotely or calls a colocated servant
 * directly. A retry loop repeats on RemarshalException or when preinvoke yields no local servant.
 * Only osca_audit_abuse is rebuilt from a user-exception reply; other ids become CORBA UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Takes its request, invoke and servant dispatch plumbing from ObjectImpl.
 */
public class _AuditStub extends ObjectImpl
    implements Audit {

    //////////////////////////////////////
    // implementation of OSCAAudit/Audit:3.0
    //////////////////////////////////////
    @Override
    public void Event(int numEntryTypes, int Category,int EventID,int MajorCode,int MinorCode, AuditDetail[] Details)
      throws osca_audit_abuse {
        ServantObject _so;
        for (;;)
          {
            if (!_is_local())
              {
                InputStream _input = null;
                try
                  {
                    OutputStream _output =
                        _request("Event", true);
                    // Wire order must match the IDL signature: numEntryTypes, MajorCode and
                    // MinorCode are signed longs, while Category and EventID are sent as unsigned,
                    // so -1 arrives as 4294967295.
                    _output.write_long(numEntryTypes);
                    _output.write_ulong(Category);
                    _output.write_ulong(EventID);
                    _output.write_long(MajorCode);
                    _output.write_long(MinorCode);
                    AuditDetailSeqHelper.write(_output, Details);

                    _input = _invoke(_output);
                    return;
                  }
                catch (RemarshalException _e)
                  {
                    // Rebuilds the request from scratch on the next pass.
                    continue;
                  }
                catch (ApplicationException _ex)
                  {
                    _input = _ex.getInputStream();

                    String _id = _ex.getId();

                    // Any user exception other than osca_audit_abuse falls through to UNKNOWN
                    // below.
                    if (_id.equals(osca_audit_abuseHelper.id()))
                      throw osca_audit_abuseHelper.read(_input);

                    throw new UNKNOWN("Unexpected User Exception: "+ _id);
                  }
                finally
                  {
                    // Releases the reply on every remote outcome, including a null _input.
                    _releaseReply(_input);
                  }
              }
            // A null result means no colocated servant of the AuditOperations type was obtained,
            // so the loop tries again.
            _so = _servant_preinvoke("Event", _ob_opsClass);
            if (_so != null)
              break;
          }

        AuditOperations _self =
            (AuditOperations) _so.servant;
        try
          {
            _self.Event(numEntryTypes, Category, EventID, MajorCode, MinorCode, Details);
          }
        finally
          {
            // Pairs the preinvoke even when the servant throws.
            _servant_postinvoke(_so);
          }
    }

    /**
     * Identical to Event apart from the operation name sent and the servant method called.
     */
    @Override
    public void ForceEvent(int numEntryTypes, int Category,int EventID,
                           int MajorCode, int MinorCode, AuditDetail[] Details)
      throws osca_audit_abuse {
        ServantObject _so;
        for (;;)
          {
            if(!_is_local())
              {
                InputStream _input = null;
                try
                  {
                    OutputStream _output =
                        _request("ForceEvent", true);
                    _output.write_long(numEntryTypes);
                    _output.write_ulong(Category);
                    _output.write_ulong(EventID);
                    _output.write_long(MajorCode);
                    _output.write_long(MinorCode);
                    AuditDetailSeqHelper.write(_output, Details);
                    _input = _invoke(_output);
                    return;
                  }
                catch (RemarshalException _e)
                  {
                    continue;
                  }
                catch (ApplicationException _ex)
                  {
                    _input = _ex.getInputStream();

                    String _id = _ex.getId();

                    if (_id.equals(osca_audit_abuseHelper.id()))
                      throw osca_audit_abuseHelper.read(_input);

                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                  }
                finally
                  {
                    _releaseReply(_input);
                  }
              }
            _so = _servant_preinvoke("ForceEvent", _ob_opsClass);
            if (_so != null)
                break;
          }

        AuditOperations _self =
            (AuditOperations) _so.servant;
        try
          {
            _self.ForceEvent(numEntryTypes, Category, EventID, MajorCode, MinorCode, Details);
          }
        finally
          {
            _servant_postinvoke(_so);
          }
    }
    
    //////////////////////
    // Strings and things
    //////////////////////
    private static final String[] ids = new String[]
    {
        "IDL:OSCA/OSCAAudit/Audit:3.0"
    };

    /**
     * Only the Audit repository id is listed, so this stub claims no extended operations.
     */
    @Override
    public String[] _ids() { return ids; }

    /**
     * Preinvoke checks a colocated servant against this class before it is cast to
     * AuditOperations.
     */
    public static final Class _ob_opsClass = com.dranetor.enterprise.ocaframework.
        idl.OSCA.OSCAAudit.AuditOperations.class;
}
