/*
 * Client-side proxy for the AuditEx2 remote interface: each method either marshals its arguments
 * into a CORBA request and reads the reply, or, when the target object is in the same process,
 * calls the servant's AuditEx2Operations method directly. Every method runs the same retry loop:
 * test _is_local, send remotely, resend on RemarshalException, turn a user-exception reply into
 * osca_audit_abuse where the method declares it and into UNKNOWN otherwise, and release the reply
 * stream in a finally block. The local branch brackets the call with _servant_preinvoke and
 * _servant_postinvoke and loops again when no servant is handed back.
 */
package com.dranetor.enterprise.ocaframework.idl.OSCA.OSCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetail;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailEx2;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqEx2Helper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit.AuditDetailSeqHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Extends ObjectImpl so the ORB-supplied delegate carries out _request, _invoke, _releaseReply and
 * the servant hooks used by every method below.
 */
public class _AuditEx2Stub extends ObjectImpl implements AuditEx2 {
    /**
     * Repository IDs this reference answers to, shared by all instances and fixed when the class
     * loads.
     */
    private static final String[] ids;
    /**
     * Operations interface handed to _servant_preinvoke, so that the servant returned for a local
     * call can be cast to AuditEx2Operations.
     */
    public static final Class     _ob_opsClass;

    static {
        // The most derived ID comes first, followed by the interfaces it extends with their own
        // versions; a type check against AuditEx or Audit succeeds because those IDs are listed
        // here.
        ids = new String[] { "IDL:OSCA/OSCAAudit/AuditEx2:1.0", "IDL:OSCA/OSCAAudit/AuditEx:3.0", "IDL:OSCA/OSCAAudit/Audit:3.0" };
        _ob_opsClass = AuditEx2Operations.class;
    }

    @Override
    public String[] _ids() {
        return _AuditEx2Stub.ids;
    }

    /**
     * Sends one audit event with the extended fields; the request is two-way, so the caller waits
     * for a reply that carries nothing on success but may carry osca_audit_abuse.
     */
    @Override
    public void EventEx2(final int eventId, final String userName, final String sourceName, final String computerName, final String objectName, final long timeStamp, final int severity, final String message, final int subId, final AuditDetailEx2[] details) throws osca_audit_abuse {
        // The loop exists only for retries; it ends by a return, a thrown exception, or the break
        // after a local call.
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    // The operation name must match the IDL operation exactly, because the server
                    // dispatches on this string; the true flag asks for a response.
                    _out = this._request("EventEx2", true);
                    // Writes must follow the IDL parameter order and types, since the server reads
                    // them back in the same sequence; a reordered or mistyped write shifts every
                    // later field.
                    _out.write_long(eventId);
                    _out.write_wstring(userName);
                    _out.write_wstring(sourceName);
                    _out.write_wstring(computerName);
                    _out.write_wstring(objectName);
                    // Written as a 64-bit longlong, unlike the 32-bit write_long fields around it.
                    _out.write_longlong(timeStamp);
                    _out.write_long(severity);
                    _out.write_wstring(message);
                    _out.write_long(subId);
                    // The details array is marshalled as one IDL sequence after all scalar fields.
                    AuditDetailSeqEx2Helper.write(_out, details);
                    // _invoke blocks until the reply arrives; keeping its stream in _in lets the
                    // finally block release it.
                    _in = this._invoke(_out);
                    return;
                } catch (RemarshalException _ex) {
                    // RemarshalException means the ORB wants the request sent again, so the loop
                    // rebuilds the whole request from the start.
                    continue;
                } catch (ApplicationException _ex2) {
                    // The repository ID of the user exception decides how it is surfaced to the
                    // caller.
                    final String _id = _ex2.getId();
                    // Assigning the exception's stream to _in makes the finally block release it
                    // as well.
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        // The declared exception is unmarshalled from the reply body and thrown to
                        // the caller.
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    // Any ID not declared for this operation is reported as the UNKNOWN system
                    // exception carrying that ID.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    // Runs on return, throw and continue alike; on the retry path _in is still
                    // null.
                    this._releaseReply(_in);
                }
            }
            // Collocated path: the ORB supplies the servant for this operation, checked against
            // _ob_opsClass.
            final ServantObject _so = this._servant_preinvoke("EventEx2", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                // A null servant means a direct call is not possible now; the loop repeats and
                // re-tests _is_local, which may send the call remotely instead.
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                // Arguments reach the servant as the same Java objects with no marshalling, so
                // changes the servant makes to the details array are visible to the caller.
                _self.EventEx2(eventId, userName, sourceName, computerName, objectName, timeStamp, severity, message, subId, details);
            } finally {
                // Every non-null preinvoke must be paired with postinvoke, even when the servant
                // throws osca_audit_abuse or a runtime exception.
                this._servant_postinvoke(_so);
            }
            // A void local call has nothing to return, so break ends the loop.
            break;
        }
    }

    /**
     * Uses exactly the same wire layout as EventEx2; the server tells the two apart only by the
     * operation name.
     */
    @Override
    public void ForceEventEx2(final int eventId, final String userName, final String sourceName, final String computerName, final String objectName, final long timeStamp, final int severity, final String message, final int subId, final AuditDetailEx2[] details) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    // A mistyped name here would dispatch to a different operation or fail on the
                    // server, since nothing else in the body differs from EventEx2.
                    _out = this._request("ForceEventEx2", true);
                    _out.write_long(eventId);
                    _out.write_wstring(userName);
                    _out.write_wstring(sourceName);
                    _out.write_wstring(computerName);
                    _out.write_wstring(objectName);
                    _out.write_longlong(timeStamp);
                    _out.write_long(severity);
                    _out.write_wstring(message);
                    _out.write_long(subId);
                    AuditDetailSeqEx2Helper.write(_out, details);
                    _in = this._invoke(_out);
                    return;
                } catch (RemarshalException _ex) {
                    // Retry after RemarshalException rebuilds the request from scratch, as in
                    // EventEx2.
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        // Only osca_audit_abuse is surfaced as a checked exception; other IDs fall
                        // through to UNKNOWN.
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            // If no servant is returned, the loop tries again from the _is_local test.
            final ServantObject _so = this._servant_preinvoke("ForceEventEx2", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                _self.ForceEventEx2(eventId, userName, sourceName, computerName, objectName, timeStamp, severity, message, subId, details);
            } finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
    }

    /**
     * Takes no in-arguments; the boolean result comes back as the return value and the ID list
     * through the holder.
     */
    @Override
    public boolean GetEnabledAuditEventIds(final SeqULongHolder eventIds) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    _out = this._request("GetEnabledAuditEventIds", true);
                    // The request body is empty, so _invoke is called straight after _request.
                    _in = this._invoke(_out);
                    // The result is read before the out parameter because the reply carries the
                    // return value first, then out parameters in declaration order.
                    final boolean _result = _in.read_boolean();
                    // Overwrites the holder's value, so the caller must pass a non-null holder;
                    // the caller reads the IDs from it after the call returns.
                    eventIds.value = SeqULongHelper.read(_in);
                    return _result;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            final ServantObject _so = this._servant_preinvoke("GetEnabledAuditEventIds", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                // The same holder object goes to the servant, which fills in its value directly.
                return _self.GetEnabledAuditEventIds(eventIds);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
    }

    /**
     * Same request and reply shape as GetEnabledAuditEventIds, differing only in the operation
     * name and in which holder receives the list.
     */
    @Override
    public boolean GetEnabledAuditDetailTypeIds(final SeqULongHolder detailTypeIds) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    _out = this._request("GetEnabledAuditDetailTypeIds", true);
                    _in = this._invoke(_out);
                    final boolean _result = _in.read_boolean();
                    // The unsigned 32-bit IDs arrive in Java ints, so values above 2147483647
                    // appear negative.
                    detailTypeIds.value = SeqULongHelper.read(_in);
                    return _result;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            final ServantObject _so = this._servant_preinvoke("GetEnabledAuditDetailTypeIds", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                // The collocated servant fills detailTypeIds itself; postinvoke still runs if it
                // throws.
                return _self.GetEnabledAuditDetailTypeIds(detailTypeIds);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
    }

    /**
     * Declares no user exception, so the ApplicationException branch has no ID to match.
     */
    @Override
    public long GetCurrentTimeStamp() {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    _out = this._request("GetCurrentTimeStamp", true);
                    _in = this._invoke(_out);
                    // Read as a 64-bit longlong, the same width as the timeStamp written by
                    // EventEx2.
                    final long _result = _in.read_longlong();
                    return _result;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    // Every user exception from the server is reported as UNKNOWN, since none is
                    // declared for this operation.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            final ServantObject _so = this._servant_preinvoke("GetCurrentTimeStamp", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                // The local servant's value is returned unchanged, with no marshalling.
                return _self.GetCurrentTimeStamp();
            } finally {
                this._servant_postinvoke(_so);
            }
        }
    }

    /**
     * Event form with a source name but without the user, computer, object and time fields of
     * EventEx2.
     */
    @Override
    public void EventEx(final String sourceName, final int eventID, final int eventType, final int category, final int severity, final int subId, final AuditDetail[] details) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    _out = this._request("EventEx", true);
                    _out.write_wstring(sourceName);
                    _out.write_long(eventID);
                    // write_ulong sends the int's 32 bits as an unsigned value: an eventType of -1
                    // arrives at the server as 4294967295.
                    _out.write_ulong(eventType);
                    _out.write_ulong(category);
                    _out.write_long(severity);
                    _out.write_long(subId);
                    // Uses AuditDetailSeqHelper, not the Ex2 helper, to match the AuditDetail[]
                    // element type.
                    AuditDetailSeqHelper.write(_out, details);
                    _in = this._invoke(_out);
                    return;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            // The local path forwards the same seven arguments unchanged.
            final ServantObject _so = this._servant_preinvoke("EventEx", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                _self.EventEx(sourceName, eventID, eventType, category, severity, subId, details);
            } finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
    }

    /**
     * Same layout as EventEx, told apart by the server only through the operation name.
     */
    @Override
    public void ForceEventEx(final String sourceName, final int eventID, final int eventType, final int category, final int severity, final int subId, final AuditDetail[] details) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    _out = this._request("ForceEventEx", true);
                    _out.write_wstring(sourceName);
                    _out.write_long(eventID);
                    _out.write_ulong(eventType);
                    _out.write_ulong(category);
                    _out.write_long(severity);
                    _out.write_long(subId);
                    // The details sequence is the last field, as in EventEx.
                    AuditDetailSeqHelper.write(_out, details);
                    _in = this._invoke(_out);
                    return;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            final ServantObject _so = this._servant_preinvoke("ForceEventEx", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                // The servant's ForceEventEx receives the caller's details array itself.
                _self.ForceEventEx(sourceName, eventID, eventType, category, severity, subId, details);
            } finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
    }

    /**
     * The only getter here with an in-argument: sourceName is written before _invoke, and the
     * reply is read as boolean then ID list.
     */
    @Override
    public boolean GetEnabledAuditEventIdsForSource(final String sourceName, final SeqULongHolder eventIds) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    _out = this._request("GetEnabledAuditEventIdsForSource", true);
                    // Written as a wide string, like every string argument in this proxy.
                    _out.write_wstring(sourceName);
                    _in = this._invoke(_out);
                    final boolean _result = _in.read_boolean();
                    // The holder's previous value is replaced with the list read from the reply.
                    eventIds.value = SeqULongHelper.read(_in);
                    return _result;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            final ServantObject _so = this._servant_preinvoke("GetEnabledAuditEventIdsForSource", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                return _self.GetEnabledAuditEventIdsForSource(sourceName, eventIds);
            } finally {
                this._servant_postinvoke(_so);
            }
        }
    }

    /**
     * Event form without a source name; eventID is the first field on the wire.
     */
    @Override
    public void Event(final int eventID, final int eventType, final int category, final int severity, final int subId, final AuditDetail[] details) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    _out = this._request("Event", true);
                    _out.write_long(eventID);
                    // eventType and category go out as unsigned 32-bit values, like in EventEx.
                    _out.write_ulong(eventType);
                    _out.write_ulong(category);
                    _out.write_long(severity);
                    _out.write_long(subId);
                    // Details go last and use the non-Ex2 sequence helper.
                    AuditDetailSeqHelper.write(_out, details);
                    _in = this._invoke(_out);
                    return;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            final ServantObject _so = this._servant_preinvoke("Event", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                // Local dispatch forwards all six arguments unchanged.
                _self.Event(eventID, eventType, category, severity, subId, details);
            } finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
    }

    /**
     * Same layout as Event, told apart only by its operation name.
     */
    @Override
    public void ForceEvent(final int eventID, final int eventType, final int category, final int severity, final int subId, final AuditDetail[] details) throws osca_audit_abuse {
        while (true) {
            InputStream _in = null;
            if (!this._is_local()) {
                OutputStream _out = null;
                try {
                    // The operation name must match the IDL operation exactly, because it is the
                    // only thing that separates this request from Event.
                    _out = this._request("ForceEvent", true);
                    _out.write_long(eventID);
                    _out.write_ulong(eventType);
                    _out.write_ulong(category);
                    _out.write_long(severity);
                    _out.write_long(subId);
                    AuditDetailSeqHelper.write(_out, details);
                    _in = this._invoke(_out);
                    return;
                } catch (RemarshalException _ex) {
                    continue;
                } catch (ApplicationException _ex2) {
                    final String _id = _ex2.getId();
                    _in = _ex2.getInputStream();
                    if (_id.equals(osca_audit_abuseHelper.id())) {
                        throw osca_audit_abuseHelper.read(_in);
                    }
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                } finally {
                    this._releaseReply(_in);
                }
            }
            final ServantObject _so = this._servant_preinvoke("ForceEvent", _AuditEx2Stub._ob_opsClass);
            if (_so == null) {
                continue;
            }
            final AuditEx2Operations _self = (AuditEx2Operations)_so.servant;
            try {
                _self.ForceEvent(eventID, eventType, category, severity, subId, details);
            } finally {
                this._servant_postinvoke(_so);
            }
            // Ends the loop after a successful local call.
            break;
        }
    }
}
