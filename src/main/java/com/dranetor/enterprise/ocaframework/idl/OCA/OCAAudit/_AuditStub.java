/*
 * Acts as the client proxy for an Audit reference, offering the eight operations of the AuditEx
 * stub apart from getDataEx. For a remote reference, each method names the operation in _request,
 * writes its arguments, invokes, decodes the reply and releases the reply stream in finally. For a
 * co-located reference, it borrows the servant between _servant_preinvoke and _servant_postinvoke.
 * A RemarshalException and a null ServantObject both restart the loop. Server user exceptions come
 * back as oca_abuse, or as UNKNOWN when the id is not recognised.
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
 * Its _ids list names only Audit:3.0, so this stub does not present itself as an AuditEx.
 */
public class _AuditStub extends ObjectImpl implements Audit
{
    //------------------------------------------------------------------------
    // Class variables
    //------------------------------------------------------------------------
    private static final String[] ids =
    {
        "IDL:OCA/OCAAudit/Audit:3.0"
    };

    //------------------------------------------------------------------------
    // ObjectImpl methods
    //------------------------------------------------------------------------

    public String[] _ids()
    {
        // This single repository id is what the ORB compares against for type checks on this stub.
        // The static array itself is returned rather than a new one per call.
        return ids;
    }

    //------------------------------------------------------------------------
    // AuditOperations methods
    //------------------------------------------------------------------------

    public static final Class _ob_opsClass = AuditOperations.class;

    /**
     * Sends no arguments and decodes the reply body as one IDL wstring.
     */
    public String versionInfo() throws oca_abuse
    {
        // Only a return or a throw leaves this loop. A RemarshalException is swallowed by its
        // empty handler, so control comes back here and a new request is built.
        for (;;)
        {
            // Evaluated again on each pass, so a retried call may take the other path.
            if (! _is_local())
            {
                // Both streams start as null so the finally block can run safely even when no
                // reply was obtained.
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // true requests a reply, so _invoke returns the server's answer stream.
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
                    // The exception id identifies which user exception the server raised, and its
                    // stream carries the encoded body.
                    String _id = i_exception.getId();
                    // Keeping this stream in _in lets the finally block release it too.
                    _in = i_exception.getInputStream();
                    // Only ids equal to oca_abuseHelper.id() are decoded. Anything else becomes
                    // UNKNOWN.
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs whether the call returned, threw, or is about to be retried.
                    _releaseReply(_in);
                }
            }
            else
            {
                // The ORB is asked for a servant implementing AuditOperations, matching the cast
                // on the next line.
                ServantObject _so = _servant_preinvoke("versionInfo", _ob_opsClass);
                // A null result means no in-process servant can take the call, so the loop tries
                // again from the top.
                if (_so == null)  continue;
                AuditOperations _self = (AuditOperations)_so.servant;
                try
                {
                    // Exceptions from the servant pass straight to the caller, with no
                    // ApplicationException translation.
                    return _self.versionInfo();
                }
                finally
                {
                    // Pairs with the earlier preinvoke on every exit from the try.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Like versionInfo, this takes no arguments and decodes a wstring, but is sent as getVersion.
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
                AuditOperations _self = (AuditOperations)_so.servant;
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
     * Decodes a single IDL float as the whole result.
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
                AuditOperations _self = (AuditOperations)_so.servant;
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
     * AuditeeInfo_TYPEHelper decodes the entire reply into one AuditeeInfo.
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
                AuditOperations _self = (AuditOperations)_so.servant;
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
     * The result is returned through the holder, so data must not be null. The remote path assigns
     * data.value, and the local path hands the holder to the servant to fill.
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
                    // pieceSize is written first as a 32-bit IDL long, then coalesc, in the order
                    // the receiver reads them.
                    _out.write_long(pieceSize);
                    _out.write_boolean(coalesc);
                    _in = _invoke(_out);
                    // This replaces whatever data.value held before the call.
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
                AuditOperations _self = (AuditOperations)_so.servant;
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
     * Writes the EventId through EventId_TYPEHelper. Nothing is read back, yet waiting on _invoke
     * lets server-side failures surface here.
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
                AuditOperations _self = (AuditOperations)_so.servant;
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
     * Sent as an IDL long long, so the full 64-bit range of the Java long argument goes over the
     * wire.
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
                AuditOperations _self = (AuditOperations)_so.servant;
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
     * No user exceptions are declared, so the caller handles only unchecked CORBA system
     * exceptions.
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
                    // Every ApplicationException reaching here has an undeclared id, so it is
                    // reported as UNKNOWN.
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
                AuditOperations _self = (AuditOperations)_so.servant;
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
