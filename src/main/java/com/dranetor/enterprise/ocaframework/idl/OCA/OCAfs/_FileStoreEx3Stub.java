/*
 * Adds three FileStoreEx3 operations to the client proxy it inherits from _FileStoreEx2Stub, each
 * taking a 64-bit integer, a byte array and a string as its first three arguments. Every operation
 * loops until it returns or throws. When remote, it writes its in arguments in parameter order,
 * invokes the request and decodes the reply, starting over on RemarshalException and mapping only
 * oca_abuse back to a typed exception. When collocated, it calls the servant obtained from
 * _servant_preinvoke and releases it with _servant_postinvoke. The static ids and _ob_opsClass are
 * the only state the class adds.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for FileStoreEx3. The operations it shares with FileStoreEx2 and FileStoreEx are
 * those of the FileStoreEx2 stub; each Ex3 operation goes through the ORB, its arguments in the
 * order of the Ex2 ones, unless the servant is collocated, in which case it is called directly.
 */
public class _FileStoreEx3Stub extends _FileStoreEx2Stub implements FileStoreEx3
{
    /**
     * Repository ids that _ids() reports, most derived first, so this proxy is typed as
     * FileStoreEx3 and as each of its three bases down to FileStore.
     */
    private static final String[] ids = { "IDL:OCA/OCAfs/FileStoreEx3:1.0", "IDL:OCA/OCAfs/FileStoreEx2:1.0", "IDL:OCA/OCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStore:1.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * The operations interface passed to _servant_preinvoke on the collocated path; the servant
     * returned there is cast to this type before being called.
     */
    public static final Class _ob_opsClass = FileStoreEx3Operations.class;

    /**
     * arg0 is sent as an IDL long long, arg1 as an octet sequence through SeqOctetHelper, arg2 and
     * arg4 as wide strings and arg3 as a double, in exactly that order, because the server reads
     * them back in parameter order. The reply holds only the FileSeqWriter reference.
     */
    public FileSeqWriter appendAndMove(long arg0, byte[] arg1, String arg2, double arg3, String arg4) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("appendAndMove", true);
                    _out.write_longlong(arg0);
                    SeqOctetHelper.write(_out, arg1);
                    _out.write_wstring(arg2);
                    _out.write_double(arg3);
                    _out.write_wstring(arg4);
                    _in = _invoke(_out);
                    FileSeqWriter _result = FileSeqWriterHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB asked for the request to be sent again, so the next pass builds a
                    // new request and writes all five arguments again from the start.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    // Only oca_abuse is a declared user exception here; its body is read from the
                    // exception's stream, which is also stored in _in so that the finally block
                    // releases it.
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            // Reached only when _is_local() is true. The servant is looked up by operation name
            // and must implement FileStoreEx3Operations, the type it is cast to below.
            ServantObject _so = _servant_preinvoke("appendAndMove", _ob_opsClass);
            // No servant was handed out, so the loop starts over and tests _is_local() again,
            // which may now send the call remotely.
            if (_so == null)
                continue;
            FileStoreEx3Operations _localServant = (FileStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.appendAndMove(arg0, arg1, arg2, arg3, arg4);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends the same three leading arguments as appendAndMove, then a boolean, and returns a
     * FileSeqReader reference instead of a writer.
     */
    public FileSeqReader getEx3(long arg0, byte[] arg1, String arg2, boolean arg3) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getEx3", true);
                    _out.write_longlong(arg0);
                    SeqOctetHelper.write(_out, arg1);
                    _out.write_wstring(arg2);
                    _out.write_boolean(arg3);
                    _in = _invoke(_out);
                    FileSeqReader _result = FileSeqReaderHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("getEx3", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx3Operations _localServant = (FileStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.getEx3(arg0, arg1, arg2, arg3);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Writes the same three leading arguments and reads nothing back; reaching the return after
     * _invoke means the server reported no exception.
     */
    public void removeEx3(long arg0, byte[] arg1, String arg2) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("removeEx3", true);
                    _out.write_longlong(arg0);
                    SeqOctetHelper.write(_out, arg1);
                    _out.write_wstring(arg2);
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
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("removeEx3", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx3Operations _localServant = (FileStoreEx3Operations) _so.servant;
            try
            {
                _localServant.removeEx3(arg0, arg1, arg2);
                // The explicit return leaves the do/while(true); falling through instead would run
                // the removal on the servant again.
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
