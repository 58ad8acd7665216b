/*
 * Client stub for the extended audit interface. Each of its five operations either marshals its
 * arguments into a request sent through the ORB or, when the target is colocated, hands the call
 * straight to the servant. Every method runs the same loop: a remarshal request restarts the
 * remote attempt, and a null result from the local preinvoke leads to another pass. On the remote
 * path the reply stream is released in a finally block. The only user exception the stub rebuilds
 * is osca_audit_abuse; any other user-exception id surfaces as a CORBA UNKNOWN system exception.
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
 * Takes its request plumbing (_request, _invoke, _is_local, servant pre- and postinvoke) from
 * ObjectImpl. It serves the base Audit operations as well as the extended ones.
 */
public class _AuditExStub extends ObjectImpl
    implements AuditEx {

    //////////////////////////////////////////
    // implementation of OSCAAudit/AuditEx:3.0
    //////////////////////////////////////////

    @Override
    public void EventEx(String sSource, int Type, int Category, int EventID,
                        int MajorCode, int MinorCode,
                        AuditDetail[] Details)
      throws osca_audit_abuse {
        // Set only on the local path; the loop is left with it only once preinvoke has returned a
        // non-null value.
        ServantObject _so;
        // Repeats until the call returns remotely, throws, or obtains a local servant;
        // RemarshalException and a null preinvoke result both lead to another pass.
        for (;;)
          {
            // Checked again on each pass, so a pass that ends with a null preinvoke result decides
            // afresh between remote and local dispatch.
            if (!_is_local())
              {
                // Starts null so the finally block can release it even when marshalling or
                // invocation throws before any reply exists.
                InputStream _input = null;
                try
                  {
                    // The true flag requests a reply, which the stub needs in order to receive
                    // user exceptions.
                    OutputStream _output =
                        _request("EventEx", true);
                    // Arguments go out in IDL parameter order; the receiving side reads them in
                    // the same order, so reordering these writes would corrupt the request.
                    _output.write_wstring(sSource);
                    _output.write_long(Type);
                    // Category and EventID travel as unsigned longs built from the same 32 bits as
                    // the Java int, so -1 arrives as 4294967295, while Type, MajorCode and
                    // MinorCode stay signed.
                    _output.write_ulong(Category);
                    _output.write_ulong(EventID);
                    _output.write_long(MajorCode);
                    _output.write_long(MinorCode);
                    AuditDetailSeqHelper.write(_output, Details);

                    // Sends the request and waits for the reply; nothing is read from the reply
                    // because EventEx returns void.
                    _input = _invoke(_output);
                    return;
                  }
                catch (RemarshalException _e)
                  {
                    // The ORB asked for the request to be rebuilt, for example after a location
                    // forward, so the loop starts over with fresh marshalling.
                    continue;
                  }
                catch (ApplicationException _ex)
                  {
                    // The exception carries the reply stream holding the marshalled user
                    // exception; storing it in _input lets the finally block release it.
                    _input = _ex.getInputStream();

                    String _id = _ex.getId();

                    // Only the repository id of osca_audit_abuse is recognised; its body is
                    // unmarshalled from the same stream and thrown as the declared checked
                    // exception.
                    if (_id.equals(osca_audit_abuseHelper.id()))
                      throw osca_audit_abuseHelper.read(_input);

                    // Any other user exception cannot be thrown through this signature, so it is
                    // reported as an UNKNOWN system exception that names the id.
                    throw new UNKNOWN("Unexpected User Exception: "+ _id);
                  }
                finally
                  {
                    // Runs on success, on remarshal and on exceptions alike, including when _input
                    // is still null.
                    _releaseReply(_input);
                  }
              }
            // Asks the ORB for the colocated servant, checked against the operations interface; a
            // null result means local dispatch is not possible on this pass.
            _so = _servant_preinvoke("EventEx", _ob_opsClass);
            if (_so != null)
                break;
          }

        // The cast relies on preinvoke having matched the servant against _ob_opsClass.
        AuditExOperations _self =
            (AuditExOperations) _so.servant;
        try
          {
            // No marshalling happens here, so the Java ints reach the servant exactly as passed.
            _self.EventEx(sSource, Type, Category, EventID, MajorCode,
                          MinorCode, Details);
          }
        finally
          {
            // Every successful preinvoke must be paired with a postinvoke, so it runs in finally
            // even when the servant throws.
            _servant_postinvoke(_so);
          }
    }

    /**
     * Same wire layout, retry loop and error handling as EventEx; only the operation name sent and
     * the servant method called differ.
     */
    @Override
    public void ForceEventEx(String sSource, int Type, int Category, int EventID, int MajorCode, int MinorCode, AuditDetail[] Details)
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
                        _request("ForceEventEx", true);
                    _output.write_wstring(sSource);
                    _output.write_long(Type);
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

                    throw new UNKNOWN("Unexpected User Exception: "+ _id);
                  }
                finally
                  {
                    _releaseReply(_input);
                  }
              }
            _so = _servant_preinvoke("ForceEventEx", _ob_opsClass);
            if (_so != null)
                break;
          }

        AuditExOperations _self =
            (AuditExOperations) _so.servant;
        try
          {
            _self.ForceEventEx(sSource, Type, Category, EventID, MajorCode, MinorCode, Details);
          }
        finally
          {
            _servant_postinvoke(_so);
          }
    }
    
    /**
     * Sends only sSource and receives two results: the boolean return value and, through the
     * EventIDs holder, a sequence of unsigned ids. The remote path assigns the holder's value, so
     * the caller must pass a non-null holder.
     */
    @Override
    public boolean GetEnabledAuditEventIdsForSource(
                        String sSource, 
                        SeqULongHolder EventIDs)
      throws osca_audit_abuse {
        ServantObject _so;
        for (;;)
          {
            if (!_is_local())
              {
                InputStream _input = null;
                try
                  {
                    boolean _result;
                    OutputStream _output =
                        _request("GetEnabledAuditEventIdsForSource", true);
                    _output.write_wstring(sSource);

                    _input = _invoke(_output);

                    // A reply carries the return value before out parameters, so the boolean must
                    // be read before the id sequence.
                    _result = _input.read_boolean();
                    // Replaces whatever the holder contained before the call.
                    EventIDs.value = SeqULongHelper.read(_input);

                    return _result;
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
            _so = _servant_preinvoke("GetEnabledAuditEventIdsForSource", _ob_opsClass);

            if (_so != null)
                break;
          }

        AuditExOperations _self =
            (AuditExOperations) _so.servant;
        try
          {
            // The holder is passed straight to the servant, so any value it ends up with comes
            // from the servant rather than from a reply stream.
            return _self.GetEnabledAuditEventIdsForSource(sSource, EventIDs);
          }
        finally
          {
            _servant_postinvoke(_so);
          }
    }

    // Methods inherited from Audit
    @Override
    public void Event(int numEntryTypes, int Category,int EventID,int MajorCode,int MinorCode, AuditDetail[] Details)
      throws osca_audit_abuse {
        // Base Audit operation: it carries no source string and starts with numEntryTypes as a
        // signed long; otherwise it is dispatched like EventEx.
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

                    throw new UNKNOWN("Unexpected User Exception: "+ _id);
                  }
                finally
                  {
                    _releaseReply(_input);
                  }
              }
            _so = _servant_preinvoke("Event", _ob_opsClass);
            if (_so != null) break;
          }

        AuditExOperations _self =
            (AuditExOperations) _so.servant;
        try
          {
            _self.Event(numEntryTypes, Category, EventID, MajorCode, MinorCode, Details);
          }
        finally
          {
            _servant_postinvoke(_so);
          }
    }

    /**
     * Mirrors Event field for field, with ForceEvent as the operation name and servant method.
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
            if (_so != null) break;
          }

        AuditExOperations _self =
            (AuditExOperations) _so.servant;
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
        "IDL:OSCA/OSCAAudit/AuditEx:3.0",
        "IDL:OSCA/OSCAAudit/Audit:3.0"
    };

    /**
     * Lists repository ids with the most derived first and includes the base Audit id, so type
     * checks against Audit also succeed for this reference.
     */
    @Override
    public String[] _ids() { return ids; }

    /**
     * Preinvoke matches a colocated servant against this interface before the cast to
     * AuditExOperations.
     */
    public static final Class _ob_opsClass = AuditExOperations.class;
}
