/*
 * Sends each of the three listener operations either across the ORB or straight to a collocated
 * servant, inside a retry loop. On the remote path the argument is marshalled with its type helper
 * into a request that expects a reply. The reply stream is released in a finally block, and any
 * user exception is turned into UNKNOWN because the operations declare none. On the local path the
 * servant is fetched with _servant_preinvoke and always paired with _servant_postinvoke. A
 * RemarshalException or a null servant restarts the loop, which then chooses between the two paths
 * afresh.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.EventStruct;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAa.OCAListenerPackage.Event_TYPEHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason;
import com.dranetor.enterprise.ocaframework.idl.OCA.abort_reason_TYPEHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for OCAListener. A call goes through the ORB, its argument written as
 * OCAListenerPOA reads it, unless the servant is collocated, in which case it is called directly.
 */
public class _OCAListenerStub extends ObjectImpl implements OCAListener
{
    /**
     * Single repository ID that _ids hands back for this interface.
     */
    private static final String[] ids = { "IDL:img.seagatesoftware.com/OCA/OCAa/OCAListener:3.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * Passed to _servant_preinvoke as the expected type, so a collocated servant is only handed
     * back when it implements these operations.
     */
    public static final Class _ob_opsClass = OCAListenerOperations.class;

    public void connectionTerminated(abort_reason reason)
    {
        // Loops until one path returns or throws; each continue starts over with a fresh local or
        // remote decision.
        do
        {
            // Checked again on every pass, so after a retry the call can switch between remote and
            // collocated dispatch.
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // true asks for a reply, so _invoke waits for the target to finish even though
                    // the operation returns nothing.
                    _out = _request("connectionTerminated", true);
                    abort_reason_TYPEHelper.write(_out, reason);
                    // The reply carries no results; _in is kept only so the finally block can
                    // release it.
                    _in = _invoke(_out);
                    return;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB wants the request sent again, for example after a location forward;
                    // finally still runs before the loop repeats.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // No user exceptions are declared, so any that arrives is reported as the
                    // system exception UNKNOWN carrying its ID; its stream goes into _in so
                    // finally releases it.
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on return, continue and throw alike; _in is still null if no reply
                    // stream was obtained.
                    _releaseReply(_in);
                }
            }
            // null means the servant cannot be used directly at this moment, so the loop tries
            // again and re-checks _is_local.
            ServantObject _so = _servant_preinvoke("connectionTerminated", _ob_opsClass);
            if (_so == null)
                continue;
            OCAListenerOperations _localServant = (OCAListenerOperations) _so.servant;
            try
            {
                _localServant.connectionTerminated(reason);
                return;
            }
            finally
            {
                // Every successful preinvoke needs this call, even when the servant throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void event(EventStruct evt)
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("event", true);
                    Event_TYPEHelper.write(_out, evt);
                    _in = _invoke(_out);
                    return;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("event", _ob_opsClass);
            if (_so == null)
                continue;
            OCAListenerOperations _localServant = (OCAListenerOperations) _so.servant;
            try
            {
                _localServant.event(evt);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void free()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // free has no arguments, so nothing is written between _request and _invoke.
                    _out = _request("free", true);
                    _in = _invoke(_out);
                    return;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            // Same collocated path as the other two operations, keyed by the operation name.
            ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
            if (_so == null)
                continue;
            OCAListenerOperations _localServant = (OCAListenerOperations) _so.servant;
            try
            {
                _localServant.free();
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
