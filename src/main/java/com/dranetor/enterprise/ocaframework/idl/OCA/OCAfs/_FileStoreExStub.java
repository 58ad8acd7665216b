/*
 * Lets a client call FileStoreEx operations through the same Java methods, whether the object is
 * in another process or in this one. Each operation loops. When _is_local() is false, it writes
 * its in arguments in parameter order into a request, invokes it, reads the result and then any
 * out values, and raises oca_abuse again where the operation declares it. When it is true, it
 * takes the collocated servant from _servant_preinvoke, calls it and releases it with
 * _servant_postinvoke. A pass repeats only after a RemarshalException or a null servant, and the
 * static ids and _ob_opsClass are the only state.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnsiStringsHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for FileStoreEx. A call goes through the ORB unless the servant is collocated, in which
 * case it is called directly.
 */
public class _FileStoreExStub extends ObjectImpl implements FileStoreEx
{
    /**
     * Repository ids reported by _ids(), most derived first: this proxy is typed as FileStoreEx
     * and also as its base FileStore.
     */
    private static final String[] ids = { "IDL:OCA/OCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStore:1.0" };

    /**
     * Returns the same static array on every call.
     */
    public String[] _ids()
    {
        return ids;
    }

    /**
     * The operations interface handed to _servant_preinvoke on the collocated branch; each method
     * casts the servant it gets back to this type before calling it.
     */
    public static final Class _ob_opsClass = FileStoreExOperations.class;

    /**
     * No arguments are sent, so the request body is empty, and the reply holds one Int64sWire
     * decoded by Int64sWireHelper. The do/while(true) shape that every operation here shares
     * leaves the loop only through a return or a thrown exception.
     */
    public Int64sWire bytes() throws oca_abuse
    {
        do
        {
            // Tested afresh on each pass, so a call that starts over may switch between the remote
            // and the collocated branch.
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The operation name is what the server dispatches on; true marks the call as
                    // expecting a reply, which is where the result is read from.
                    _out = _request("bytes", true);
                    // _invoke sends the request and returns the reply stream; a user exception
                    // raised by the server arrives instead as an ApplicationException.
                    _in = _invoke(_out);
                    Int64sWire _result = Int64sWireHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB wants the request built and sent again, for instance after a
                    // location forward; continue starts a fresh pass with new streams and discards
                    // nothing but this attempt.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // Only the repository id decides the mapping: the id given by oca_abuseHelper
                    // is read back into an oca_abuse from the exception's stream, and any other id
                    // becomes a CORBA UNKNOWN whose message names that id.
                    String _id = _ex.getId();
                    // Storing the exception's stream in _in lets the finally block release it in
                    // the same way as a normal reply.
                    _in = _ex.getInputStream();
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs after a return, a throw or a continue, so the reply stream of this pass
                    // is released before the caller or the next pass proceeds; if the failure came
                    // before _invoke returned, _in is still null here.
                    _releaseReply(_in);
                }
            }
            // Collocated branch: asks for the local servant of this operation, typed by
            // _ob_opsClass.
            ServantObject _so = _servant_preinvoke("bytes", _ob_opsClass);
            // No servant was handed out for this call, so the loop starts over and tests
            // _is_local() again, which may now route the call remotely.
            if (_so == null)
                continue;
            // The cast relies on _servant_preinvoke having been given _ob_opsClass as the expected
            // type.
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.bytes();
            }
            finally
            {
                // Each non-null _servant_preinvoke is matched by exactly one _servant_postinvoke,
                // also when the servant throws oca_abuse or a runtime exception.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends the file name as a wide string and then the wait as a double, an order that must match
     * what the server reads; the result is a FileSeqWriter object reference decoded by its helper.
     * On the collocated branch, both values go straight to the servant, and its writer is returned
     * as is.
     */
    public FileSeqWriter checkout(String _file, double _max_wait) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("checkout", true);
                    _out.write_wstring(_file);
                    _out.write_double(_max_wait);
                    _in = _invoke(_out);
                    FileSeqWriter _result = FileSeqWriterHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("checkout", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.checkout(_file, _max_wait);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Writes the source path, the destination path and the overwrite flag in that order. Nothing
     * is read back, so success simply means _invoke returned without an ApplicationException or a
     * system exception.
     */
    public void copy(String _source_path, String _dest_path, boolean _overwrite) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("copy", true);
                    _out.write_wstring(_source_path);
                    _out.write_wstring(_dest_path);
                    _out.write_boolean(_overwrite);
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
            ServantObject _so = _servant_preinvoke("copy", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                _localServant.copy(_source_path, _dest_path, _overwrite);
                // The explicit return leaves the do/while(true); without it the loop would go
                // round again and repeat the copy on the servant.
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * No arguments go out; the result is an IDL long, a 32-bit value read into a Java int.
     */
    public int counts() throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("counts", true);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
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
            ServantObject _so = _servant_preinvoke("counts", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.counts();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Has no return value: the three DoubleHolder arguments are out parameters. On the remote
     * branch, each one must be non-null, because its value field is assigned from the reply.
     */
    public void diskUsageInfo(DoubleHolder _out_total_bytes, DoubleHolder _out_free_bytes, DoubleHolder _out_used_bytes) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("diskUsageInfo", true);
                    _in = _invoke(_out);
                    // The reply carries the three values in the order total, free, used. For
                    // example, a reply of 500.0, 120.0, 380.0 leaves 500.0 in _out_total_bytes,
                    // 120.0 in _out_free_bytes and 380.0 in _out_used_bytes; reordering these
                    // reads would put the numbers in the wrong holders.
                    _out_total_bytes.value = _in.read_double();
                    _out_free_bytes.value = _in.read_double();
                    _out_used_bytes.value = _in.read_double();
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
            ServantObject _so = _servant_preinvoke("diskUsageInfo", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                // The caller's own holders are passed to the servant, so whatever the servant
                // assigns to them is what the caller sees, without any reply stream.
                _localServant.diskUsageInfo(_out_total_bytes, _out_free_bytes, _out_used_bytes);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends one path and reads back a single boolean; an oca_abuse from the server is raised as
     * that exception rather than being turned into false.
     */
    public boolean exists(String _file) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("exists", true);
                    _out.write_wstring(_file);
                    _in = _invoke(_out);
                    boolean _result = _in.read_boolean();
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
            ServantObject _so = _servant_preinvoke("exists", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.exists(_file);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Declares no user exception, so its ApplicationException handler has no oca_abuse branch.
     */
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
                    _out = _request("free", true);
                    // Even with no result to read, the call waits for the reply, because the
                    // request was made with a reply expected.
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
                    // Every user exception id, oca_abuse's included, becomes UNKNOWN here; the
                    // stream is stored in _in only so that the finally block releases it.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("free", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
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

    /**
     * One wide-string argument and an empty reply; only oca_abuse is mapped back to its own type.
     */
    public void freeLocalFileReader(String _source_path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("freeLocalFileReader", true);
                    _out.write_wstring(_source_path);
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
            ServantObject _so = _servant_preinvoke("freeLocalFileReader", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                _localServant.freeLocalFileReader(_source_path);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Same wire shape as freeLocalFileReader, one wide string in and nothing back, sent under its
     * own operation name.
     */
    public void freeLocalFileWriter(String _sourcefile) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("freeLocalFileWriter", true);
                    _out.write_wstring(_sourcefile);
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
            ServantObject _so = _servant_preinvoke("freeLocalFileWriter", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                _localServant.freeLocalFileWriter(_sourcefile);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends the path and returns the FileSeqReader object reference read by its helper; on the
     * collocated branch, the servant's reader is returned as is.
     */
    public FileSeqReader get(String _path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("get", true);
                    _out.write_wstring(_path);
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
            ServantObject _so = _servant_preinvoke("get", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.get(_path);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Decodes the result with Int64sWireHelper, the same helper that setLastModifiedTime writes
     * its value with, so both operations use a single encoding of that type.
     */
    public Int64sWire getLastModifiedTime(String _path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getLastModifiedTime", true);
                    _out.write_wstring(_path);
                    _in = _invoke(_out);
                    Int64sWire _result = Int64sWireHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getLastModifiedTime", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.getLastModifiedTime(_path);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * No arguments; the result is one wide string. getLogicalName, getRootPath, getTempPath,
     * getVersion and versionInfo have the same shape and differ only in the operation name they
     * send.
     */
    public String getLocalHostname() throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getLocalHostname", true);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("getLocalHostname", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.getLocalHostname();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String getLogicalName() throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The name string must match the server's operation name exactly, because it
                    // is the only thing that tells the shapes of these string getters apart on the
                    // wire.
                    _out = _request("getLogicalName", true);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("getLogicalName", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.getLogicalName();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String getRootPath() throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getRootPath", true);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("getRootPath", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.getRootPath();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * No arguments go out; the result is an IDL float, read as a 32-bit Java float.
     */
    public float getSchema() throws oca_abuse
    {
        do
        {
            if (!_is_local())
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
            ServantObject _so = _servant_preinvoke("getSchema", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.getSchema();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String getTempPath() throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getTempPath", true);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("getTempPath", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.getTempPath();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String getVersion() throws oca_abuse
    {
        do
        {
            if (!_is_local())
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
            ServantObject _so = _servant_preinvoke("getVersion", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.getVersion();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends one path and reads a boolean result, as exists and isFile do; the three differ only by
     * the operation name.
     */
    public boolean isDir(String _file) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("isDir", true);
                    _out.write_wstring(_file);
                    _in = _invoke(_out);
                    boolean _result = _in.read_boolean();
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
            ServantObject _so = _servant_preinvoke("isDir", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.isDir(_file);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public boolean isFile(String _file) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("isFile", true);
                    _out.write_wstring(_file);
                    _in = _invoke(_out);
                    boolean _result = _in.read_boolean();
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
            ServantObject _so = _servant_preinvoke("isFile", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.isFile(_file);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends one path; the result is a FileProp sequence, decoded by the private FilePropSeq method
     * at the end of this class.
     */
    public FileProp[] listing(String _path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("listing", true);
                    _out.write_wstring(_path);
                    _in = _invoke(_out);
                    // This must be the first read from the reply, because the sequence count
                    // begins the result.
                    FileProp[] _result = FilePropSeq(_in);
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
            ServantObject _so = _servant_preinvoke("listing", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                // On the collocated branch, the servant's array is returned directly, without the
                // count-then-elements decoding.
                return _localServant.listing(_path);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends one path and reads back a wide-string result.
     */
    public String manageLocalFileReader(String _source_path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("manageLocalFileReader", true);
                    _out.write_wstring(_source_path);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("manageLocalFileReader", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.manageLocalFileReader(_source_path);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Writes the source file, the local path and the create-dir flag in that order, then reads one
     * wide string.
     */
    public String manageLocalFileWriter(String _source_file, String _local_path, boolean _create_dir) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("manageLocalFileWriter", true);
                    _out.write_wstring(_source_file);
                    _out.write_wstring(_local_path);
                    _out.write_boolean(_create_dir);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("manageLocalFileWriter", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.manageLocalFileWriter(_source_file, _local_path, _create_dir);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Two in arguments, a wide string and a double, and two results: the FileSeqWriter return
     * value and a wide-string out parameter delivered through _out_good, which must be non-null on
     * the remote branch.
     */
    public FileSeqWriter put(String _path, double _last_modified, StringHolder _out_good) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("put", true);
                    _out.write_wstring(_path);
                    _out.write_double(_last_modified);
                    _in = _invoke(_out);
                    FileSeqWriter _result = FileSeqWriterHelper.read(_in);
                    // The out string follows the return value in the reply, so it is read after
                    // the FileSeqWriter; reading it first would misparse both.
                    _out_good.value = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("put", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                // On the collocated branch, the servant receives the caller's holder and sets its
                // value itself.
                return _localServant.put(_path, _last_modified, _out_good);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Writes the path, prefix and suffix as wide strings and then the double, in parameter order.
     * The reply again puts the FileSeqWriter first and the out path string second, which lands in
     * _out_good_path.
     */
    public FileSeqWriter putUnique(String _path, String _prefix, String _suffix, double _last_modified, StringHolder _out_good_path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("putUnique", true);
                    _out.write_wstring(_path);
                    _out.write_wstring(_prefix);
                    _out.write_wstring(_suffix);
                    _out.write_double(_last_modified);
                    _in = _invoke(_out);
                    FileSeqWriter _result = FileSeqWriterHelper.read(_in);
                    _out_good_path.value = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("putUnique", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.putUnique(_path, _prefix, _suffix, _last_modified, _out_good_path);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends the path and expects an empty reply.
     */
    public void remove(String _path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("remove", true);
                    _out.write_wstring(_path);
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
            ServantObject _so = _servant_preinvoke("remove", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                _localServant.remove(_path);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * The path goes first and the Int64sWire value second, matching the parameter order; nothing
     * comes back.
     */
    public void setLastModifiedTime(String _path, Int64sWire _last_modified) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("setLastModifiedTime", true);
                    _out.write_wstring(_path);
                    Int64sWireHelper.write(_out, _last_modified);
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
            ServantObject _so = _servant_preinvoke("setLastModifiedTime", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                _localServant.setLastModifiedTime(_path, _last_modified);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends the path and returns an Int64sWire read with its helper, the same result type that
     * bytes and getLastModifiedTime return.
     */
    public Int64sWire size(String _path) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("size", true);
                    _out.write_wstring(_path);
                    _in = _invoke(_out);
                    Int64sWire _result = Int64sWireHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("size", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.size(_path);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Writes the path and then the recurse flag, and reads a 32-bit int result, as counts does.
     */
    public int subCounts(String _path, boolean _recurse) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("subCounts", true);
                    _out.write_wstring(_path);
                    _out.write_boolean(_recurse);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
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
            ServantObject _so = _servant_preinvoke("subCounts", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.subCounts(_path, _recurse);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Same shape as getVersion, sent under the name versionInfo.
     */
    public String versionInfo() throws oca_abuse
    {
        do
        {
            if (!_is_local())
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
            ServantObject _so = _servant_preinvoke("versionInfo", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.versionInfo();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Same wire shape as checkout, a wide string then a double in and a FileSeqWriter out; only
     * the operation name differs.
     */
    public FileSeqWriter checkoutForAppend(String _file, double _max_wait) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("checkoutForAppend", true);
                    _out.write_wstring(_file);
                    _out.write_double(_max_wait);
                    _in = _invoke(_out);
                    FileSeqWriter _result = FileSeqWriterHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("checkoutForAppend", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                return _localServant.checkoutForAppend(_file, _max_wait);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * The array is sent inline as an IDL sequence: an unsigned long count followed by each
     * StringPair through StringPairHelper. Two pairs send the count 2, then pair 0, then pair 1,
     * and an empty array sends only the count 0. On the remote branch, a null array fails at
     * length before anything is invoked.
     */
    public void remapSessions(StringPair[] sessionIDSrcDestPairs) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("remapSessions", true);
                    // The count goes first so that the reader can size its array before reading
                    // the elements, in the same way that FilePropSeq does for listings.
                    _out.write_ulong(sessionIDSrcDestPairs.length); for (int _i = 0; _i < sessionIDSrcDestPairs.length; _i++) StringPairHelper.write(_out, sessionIDSrcDestPairs[_i]);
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
            ServantObject _so = _servant_preinvoke("remapSessions", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                // On the collocated branch, the caller's array is passed to the servant without
                // being encoded.
                _localServant.remapSessions(sessionIDSrcDestPairs);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * The session ids go out as one sequence through SeqAnsiStringsHelper; nothing is read back.
     */
    public void unregisterSessions(String[] sessionIDs) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("unregisterSessions", true);
                    SeqAnsiStringsHelper.write(_out, sessionIDs);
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
            ServantObject _so = _servant_preinvoke("unregisterSessions", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreExOperations _localServant = (FileStoreExOperations) _so.servant;
            try
            {
                _localServant.unregisterSessions(sessionIDs);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Decodes a FileProp sequence: it reads an unsigned long count, allocates an array of that
     * length and reads that many elements in order. A count of 3 gives a three-element array
     * filled from the next three encoded FileProps, and a count of 0 gives an empty array and
     * reads nothing more. It advances the stream it is given, so it has to be called exactly where
     * the sequence begins.
     */
    private static FileProp[] FilePropSeq(InputStream in)
    {
        // read_ulong returns the count as a Java int, which is used directly as the array length.
        FileProp[] value = new FileProp[in.read_ulong()];
        // Each pass consumes one encoded FileProp, so the elements end up in the order the reply
        // sent them.
        for (int i = 0; i < value.length; i++)
            value[i] = FilePropHelper.read(in);
        return value;
    }
}
