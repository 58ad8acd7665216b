/*
 * Acts as the client-side proxy for an AuditEx reference, sending each call either as a remote
 * request through the CORBA portable stream API or as a direct call on a servant in the same
 * process. Each operation runs the same loop. When _is_local() is false, it writes the arguments,
 * invokes, decodes the reply and releases the reply stream in a finally block. Otherwise it
 * borrows the servant with _servant_preinvoke and pairs each successful borrow with
 * _servant_postinvoke. A RemarshalException or a null servant sends control back to the top of the
 * loop, and user exceptions raised by the server are matched by repository id and rethrown as
 * oca_abuse or wrapped in UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAAudit;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Carries every operation of the plain Audit stub plus getDataEx, and its _ids list names both
 * interfaces.
 */
public class _AuditExStub extends ObjectImpl implements AuditEx
{
    //------------------------------------------------------------------------
    // Class variables
    //------------------------------------------------------------------------
    private static final String[] ids =
    {
        "IDL:OCA/OCAAudit/AuditEx:1.0",
        "IDL:OCA/OCAAudit/Audit:3.0"
    };

    //------------------------------------------------------------------------
    // ObjectImpl methods
    //------------------------------------------------------------------------

    public String[] _ids()
    {
        // These are the repository ids the ORB checks a reference against. The most derived id
        // comes first, and the Audit:3.0 entry lets this reference also pass as an Audit. The same
        // static array is handed to every caller and every instance.
        return ids;
    }

    //------------------------------------------------------------------------
    // AuditExOperations methods
    //------------------------------------------------------------------------

    public static final Class _ob_opsClass = AuditExOperations.class;

    /**
     * Fetches audit items into the caller's holder. pieceSize and coalesc travel as an IDL long
     * and boolean, and the reply body becomes data.value. The holder must be non-null on both
     * paths, because the remote path assigns to it and the local path hands it to the servant.
     */
    public void getDataEx(int pieceSize,
                          boolean coalesc,
                          AuditItemSeqExHolder data) throws oca_abuse
    {
        // Loops until a call returns or throws. The empty RemarshalException handler falls through
        // to here, so the request is rebuilt from scratch with fresh streams and the arguments
        // written again.
        for (;;)
        {
            // This is re-tested on every pass, so a retry may switch between the remote and
            // in-process paths.
            if (! _is_local())
            {
                // Declared outside the try so the finally block can see the reply stream. _in
                // stays null when _request or _invoke fails before a reply exists.
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Passing true means a reply is expected, so _invoke waits for the server's
                    // answer.
                    _out = _request("getDataEx", true);
                    // Arguments must go out in the IDL declaration order, pieceSize before
                    // coalesc, because the receiving side reads them back by position.
                    _out.write_long(pieceSize);
                    _out.write_boolean(coalesc);
                    _in = _invoke(_out);
                    // The result comes back only through the holder; the method itself returns
                    // nothing.
                    data.value = AuditItemSeqExHelper.read(_in);
                    return;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    // A declared user exception arrives as an ApplicationException whose id names
                    // its type and whose stream holds its body.
                    String _id = i_exception.getId();
                    // Assigning to _in makes the finally block release this stream as well.
                    _in = i_exception.getInputStream();
                    // oca_abuse is the only user exception this operation declares. Any other id
                    // cannot be decoded here and becomes the system exception UNKNOWN, with the id
                    // in its message.
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on success, before a remarshal retry and on every exception path.
                    _releaseReply(_in);
                }
            }
            else
            {
                // _ob_opsClass tells the ORB which operations type the servant must implement,
                // which is what makes the cast below hold.
                ServantObject _so = _servant_preinvoke("getDataEx", _ob_opsClass);
                // No servant is available for an in-process call, so the loop runs again and
                // re-tests _is_local().
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    // The servant fills the caller's holder directly, and anything it throws,
                    // including oca_abuse, propagates unchanged.
                    _self.getDataEx(pieceSize, coalesc, data);
                    return;
                }
                finally
                {
                    // This must follow every successful _servant_preinvoke, even when the servant
                    // throws.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends no arguments, and the whole reply body is one IDL wstring.
     */
    public String versionInfo() throws oca_abuse
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("versionInfo", true);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
                    return _result;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("versionInfo", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    return _self.versionInfo();
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Makes the same exchange as versionInfo under the operation name getVersion, and also decodes
     * a wstring.
     */
    public String getVersion() throws oca_abuse
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getVersion", true);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
                    return _result;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("getVersion", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    return _self.getVersion();
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * The result is a single IDL float read straight from the reply. The in-process path returns
     * the servant's value as is.
     */
    public float getSchema() throws oca_abuse
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getSchema", true);
                    _in = _invoke(_out);
                    float _result = _in.read_float();
                    return _result;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("getSchema", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    return _self.getSchema();
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * The whole reply body is one AuditeeInfo, decoded by AuditeeInfo_TYPEHelper.
     */
    public AuditeeInfo getAuditeeInfo() throws oca_abuse
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getAuditeeInfo", true);
                    _in = _invoke(_out);
                    AuditeeInfo _result = AuditeeInfo_TYPEHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("getAuditeeInfo", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    return _self.getAuditeeInfo();
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Uses the same argument layout as getDataEx but fills an AuditItemSeqHolder through
     * AuditItemSeqHelper. The server tells the two apart only by the operation name given to
     * _request.
     */
    public void getData(int pieceSize,
                        boolean coalesc,
                        AuditItemSeqHolder data) throws oca_abuse
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getData", true);
                    _out.write_long(pieceSize);
                    _out.write_boolean(coalesc);
                    _in = _invoke(_out);
                    data.value = AuditItemSeqHelper.read(_in);
                    return;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("getData", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    _self.getData(pieceSize, coalesc, data);
                    return;
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * The EventId is written by EventId_TYPEHelper. No reply data is read, but _invoke is still
     * awaited so that an oca_abuse or a system exception reaches the caller.
     */
    public void clearData(EventId id) throws oca_abuse
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("clearData", true);
                    EventId_TYPEHelper.write(_out, id);
                    _in = _invoke(_out);
                    return;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("clearData", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    _self.clearData(id);
                    return;
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * The timestamp is sent as an IDL long long, the 64-bit type matching Java long, so every
     * value is carried without truncation.
     */
    public void updateTimeStamp(long timestamp) throws oca_abuse
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("updateTimeStamp", true);
                    _out.write_longlong(timestamp);
                    _in = _invoke(_out);
                    return;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("updateTimeStamp", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    _self.updateTimeStamp(timestamp);
                    return;
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Declares no user exceptions, so there is no oca_abuse branch and callers see only unchecked
     * CORBA exceptions.
     */
    public void free()
    {
        for (;;)
        {
            if (! _is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("free", true);
                    _in = _invoke(_out);
                    return;
                }
                catch (RemarshalException _exception)
                {
                }
                catch (ApplicationException i_exception)
                {
                    String _id = i_exception.getId();
                    _in = i_exception.getInputStream();
                    // With nothing declared to match, every user exception id ends up here.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            else
            {
                ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
                if (_so == null)  continue;
                AuditExOperations _self = (AuditExOperations)_so.servant;
                try
                {
                    _self.free();
                    return;
                }
                finally
                {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

}
