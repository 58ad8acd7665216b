/*
 * Each method here is the same retry loop built around one operation name. On the remote path it
 * opens a request that expects a reply, and marshals the session id as a longlong, the library id
 * as an octet sequence, and then the operation's own arguments. It then invokes and unmarshals the
 * result and any out values in reply order. On the local path it borrows the servant through
 * _servant_preinvoke, calls it directly and hands it back in a finally block. A RemarshalException
 * or a null servant restarts the loop, oca_abuse is rethrown as itself, and any other user
 * exception becomes UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqOctetHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for FileStoreEx2. The operations it shares with FileStoreEx are those of the
 * FileStoreEx stub; each Ex2 operation, which names the session and the library it acts for, goes
 * through the ORB unless the servant is collocated, in which case it is called directly.
 */
public class _FileStoreEx2Stub extends _FileStoreExStub implements FileStoreEx2
{
    /**
     * Repository ids of the interfaces this reference supports, listed most derived first, from
     * FileStoreEx2 down to FileStore.
     */
    private static final String[] ids = { "IDL:OCA/OCAfs/FileStoreEx2:1.0", "IDL:OCA/OCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStore:1.0" };

    /**
     * Used for type checks such as narrowing; one static array serves every instance of the stub.
     */
    public String[] _ids()
    {
        return ids;
    }

    /**
     * Expected servant type handed to _servant_preinvoke. Each method casts the collocated servant
     * to FileStoreEx2Operations, so a local servant must implement that interface.
     */
    public static final Class _ob_opsClass = FileStoreEx2Operations.class;

    /**
     * Fetches the bytes result as an Int64sWire for the given session and library; the loop runs
     * until one path returns or throws.
     */
    public Int64sWire bytesEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        // The loop has no exit condition of its own: each continue below jumps to while (true) and
        // starts the attempt again from the locality check.
        do
        {
            // _is_local is asked on every pass, so if a reference stops being collocated between
            // retries, the next pass takes the ORB path.
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The flag true asks for a reply, and the operation name must match the
                    // server's dispatch string exactly.
                    _out = _request("bytesEx2", true);
                    // Arguments go on the stream in declaration order, sessionId first as a 64-bit
                    // longlong and libraryId next as an octet sequence; the server reads them back
                    // in that same order.
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    // _invoke sends the request and returns the reply stream, which is kept in _in
                    // so the finally block can release it.
                    _in = _invoke(_out);
                    // Int64sWireHelper.read consumes nothing because the struct has no fields, so
                    // a new empty instance is returned once the reply has arrived.
                    Int64sWire _result = Int64sWireHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // A RemarshalException means the request must be rebuilt and sent again, for
                    // example after a location forward; the finally block releases any reply
                    // before the loop restarts.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // A user exception raised by the servant arrives as an ApplicationException.
                    // Its id names the exception type, and its stream holds the exception body.
                    String _id = _ex.getId();
                    // The exception's stream goes into _in so that the finally block releases it
                    // too.
                    _in = _ex.getInputStream();
                    // Only oca_abuse is declared for this operation, so only that exact repository
                    // id is decoded and rethrown as the checked exception.
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    // Any other id becomes the unchecked system exception UNKNOWN, with the id
                    // carried in its message.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on every exit from the remote path, whether return, rethrow or retry;
                    // _in is still null if the call failed before a reply stream was obtained.
                    _releaseReply(_in);
                }
            }
            // Local path: the ORB is asked for the collocated servant, given the operation name
            // and the expected operations class.
            ServantObject _so = _servant_preinvoke("bytesEx2", _ob_opsClass);
            // A null ServantObject means the servant cannot be called locally at this moment, so
            // the loop goes round again.
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // The servant receives the caller's own byte array with no marshalling, and any
                // oca_abuse it throws passes straight to the caller.
                return _localServant.bytesEx2(sessionId, libraryId);
            }
            finally
            {
                // Pairs with _servant_preinvoke on every outcome, including exceptions thrown by
                // the servant.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Requests a checkout of filepath and returns the FileSeqWriter from the reply or from the
     * local servant.
     */
    public FileSeqWriter checkoutEx2(long sessionId, byte[] libraryId, String filepath, double timeoutTime) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("checkoutEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    // filepath goes as a wide string and timeoutTime as a double, after the two
                    // ids; the server reads positionally, so changing this order would misalign
                    // its unmarshalling.
                    _out.write_wstring(filepath);
                    _out.write_double(timeoutTime);
                    _in = _invoke(_out);
                    // FileSeqWriterHelper reads the writer from the reply before the stream is
                    // released in finally.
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
            ServantObject _so = _servant_preinvoke("checkoutEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // On the collocated path, the servant's return value reaches the caller as it is,
                // with no reference round trip.
                return _localServant.checkoutEx2(sessionId, libraryId, filepath, timeoutTime);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Uses the same wire layout as checkoutEx2 under the name checkoutForAppendEx2. arg0 goes as a
     * longlong and arg1 as an octet sequence, in the slots that sessionId and libraryId take
     * elsewhere, followed by arg2 as a wide string and arg3 as a double.
     */
    public FileSeqWriter checkoutForAppendEx2(long arg0, byte[] arg1, String arg2, double arg3) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("checkoutForAppendEx2", true);
                    _out.write_longlong(arg0);
                    SeqOctetHelper.write(_out, arg1);
                    _out.write_wstring(arg2);
                    _out.write_double(arg3);
                    _in = _invoke(_out);
                    // The reply carries only the writer; this operation has no out parameters to
                    // read.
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
            ServantObject _so = _servant_preinvoke("checkoutForAppendEx2", _ob_opsClass);
            // If the servant cannot be obtained locally, the loop retries and asks _is_local
            // again.
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.checkoutForAppendEx2(arg0, arg1, arg2, arg3);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends a copy request naming sourceFilePath and destinationDirPath, with replaceExistingFile
     * as a boolean; the servant decides what the flag means, and nothing is returned.
     */
    public void copyEx2(long sessionId, byte[] libraryId, String sourceFilePath, String destinationDirPath, boolean replaceExistingFile) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("copyEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    // Both paths are wide strings, source before destination; reversing them on
                    // either side would reverse the copy.
                    _out.write_wstring(sourceFilePath);
                    _out.write_wstring(destinationDirPath);
                    _out.write_boolean(replaceExistingFile);
                    // The reply has no body, but it is still kept in _in so that the finally block
                    // releases it.
                    _in = _invoke(_out);
                    // Reaching this return means the server completed without raising a user
                    // exception.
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
            ServantObject _so = _servant_preinvoke("copyEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // The local call returns void, so the explicit return after it is what leaves the
                // loop; without it the do-while would call the servant again.
                _localServant.copyEx2(sessionId, libraryId, sourceFilePath, destinationDirPath, replaceExistingFile);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Returns the int the store reports for the session and library.
     */
    public int countsEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("countsEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _in = _invoke(_out);
                    // A CORBA long is 32 bits and maps to Java int, so the result covers the range
                    // -2147483648 to 2147483647.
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
            ServantObject _so = _servant_preinvoke("countsEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.countsEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Fills three caller-supplied holders instead of returning a value. On the remote path, each
     * holder must be non-null because its value field is assigned directly.
     */
    public void diskUsageInfoEx2(long sessionId, byte[] libraryId, DoubleHolder totalDiskSpace, DoubleHolder usedDiskSpace, DoubleHolder freeDiskSpace) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("diskUsageInfoEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    // Only the two ids are sent; the three doubles are out parameters and travel
                    // in the reply only.
                    _in = _invoke(_out);
                    // The reply holds the doubles in parameter order (total, used, free), so the
                    // reads must follow that order; reading free before used would swap the two
                    // figures.
                    totalDiskSpace.value = _in.read_double();
                    usedDiskSpace.value = _in.read_double();
                    freeDiskSpace.value = _in.read_double();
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
            ServantObject _so = _servant_preinvoke("diskUsageInfoEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // Locally, the same holder objects go to the servant, and whatever values it sets
                // are what the caller sees.
                _localServant.diskUsageInfoEx2(sessionId, libraryId, totalDiskSpace, usedDiskSpace, freeDiskSpace);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Returns the boolean the store reports for filepath, which is sent as a wide string after the
     * two ids.
     */
    public boolean existsEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("existsEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
                    _in = _invoke(_out);
                    // A CORBA boolean is a single octet on the wire and maps directly to a Java
                    // boolean.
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
            ServantObject _so = _servant_preinvoke("existsEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.existsEx2(sessionId, libraryId, filepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Requests filepath for reading and returns the FileSeqReader from the reply or from the local
     * servant.
     */
    public FileSeqReader getEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
                    _in = _invoke(_out);
                    // FileSeqReaderHelper reads the reader from the reply stream before finally
                    // releases it.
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
            // The name passed here matches the remote request name, so both paths address the same
            // operation.
            ServantObject _so = _servant_preinvoke("getEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.getEx2(sessionId, libraryId, filepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Returns the Int64sWire the store reports for filepath under the name getLastModifiedTimeEx2.
     */
    public Int64sWire getLastModifiedTimeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getLastModifiedTimeEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
                    _in = _invoke(_out);
                    // As in bytesEx2, reading Int64sWire takes no bytes from the reply, so this
                    // call yields a new empty instance once the reply arrives.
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
            ServantObject _so = _servant_preinvoke("getLastModifiedTimeEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.getLastModifiedTimeEx2(sessionId, libraryId, filepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends only the two ids and returns one wide string from the reply.
     */
    public String getLocalHostnameEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getLocalHostnameEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _in = _invoke(_out);
                    // read_wstring matches the wide strings this stub uses for every path argument
                    // it sends.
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
            ServantObject _so = _servant_preinvoke("getLocalHostnameEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.getLocalHostnameEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Same shape as getLocalHostnameEx2 under the name getLogicalNameEx2: two ids go out and one
     * wide string comes back.
     */
    public String getLogicalNameEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getLogicalNameEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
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
            ServantObject _so = _servant_preinvoke("getLogicalNameEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // A user exception from the local servant propagates unchanged, with no id check.
                return _localServant.getLogicalNameEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Retrieves one wide string for the session and library under the operation name
     * getRootPathEx2.
     */
    public String getRootPathEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getRootPathEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _in = _invoke(_out);
                    // The remote result is read as a wide string; the local path returns the
                    // servant's String directly.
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
            ServantObject _so = _servant_preinvoke("getRootPathEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.getRootPathEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Returns a float; this is the only operation in the stub whose result is a float.
     */
    public float getSchemaEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getSchemaEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _in = _invoke(_out);
                    // read_float consumes a 32-bit IEEE value, so the reply must carry a float and
                    // not a double, or the bytes would be misread.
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
            ServantObject _so = _servant_preinvoke("getSchemaEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.getSchemaEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Two ids go out and one wide string comes back, under the name getTempPathEx2.
     */
    public String getTempPathEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getTempPathEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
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
            ServantObject _so = _servant_preinvoke("getTempPathEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.getTempPathEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Returns the wide string for getVersionEx2. This is a separate operation from versionInfoEx2
     * at the end of the stub, and each has its own name on the wire.
     */
    public String getVersionEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getVersionEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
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
            ServantObject _so = _servant_preinvoke("getVersionEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.getVersionEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends dirpath as a wide string after the two ids and returns the boolean from the reply.
     */
    public boolean isDirEx2(long sessionId, byte[] libraryId, String dirpath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("isDirEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(dirpath);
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
            ServantObject _so = _servant_preinvoke("isDirEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.isDirEx2(sessionId, libraryId, dirpath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Same layout as isDirEx2 but under the name isFileEx2, so the server dispatches it as a
     * separate operation.
     */
    public boolean isFileEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("isFileEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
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
            ServantObject _so = _servant_preinvoke("isFileEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.isFileEx2(sessionId, libraryId, filepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Returns the FileProp entries for filepath; on the remote path they are decoded by the
     * private FilePropSeq reader at the end of this class.
     */
    public FileProp[] listingEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("listingEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
                    _in = _invoke(_out);
                    // On the remote path, an empty listing comes back as a zero-length array,
                    // never null, because FilePropSeq always allocates one.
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
            ServantObject _so = _servant_preinvoke("listingEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // Locally, the servant's array is returned as it is, without passing through
                // FilePropSeq.
                return _localServant.listingEx2(sessionId, libraryId, filepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Requests a writer for filePath and returns it, also setting putfilepath to a wide string
     * taken from the reply.
     */
    public FileSeqWriter putEx2(long sessionId, byte[] libraryId, String filePath, double timeoutTime, StringHolder putfilepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("putEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filePath);
                    // timeoutTime follows the path as a double; putfilepath is not sent, since it
                    // is an out parameter.
                    _out.write_double(timeoutTime);
                    _in = _invoke(_out);
                    // A CORBA reply carries the return value before out parameters, so the writer
                    // must be read before putfilepath.
                    FileSeqWriter _result = FileSeqWriterHelper.read(_in);
                    // putfilepath must be non-null on this path because its value field is
                    // assigned directly.
                    putfilepath.value = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("putEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // Locally, the servant receives the putfilepath holder itself, and any value it
                // sets is what the caller sees.
                return _localServant.putEx2(sessionId, libraryId, filePath, timeoutTime, putfilepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Like putEx2, but filePrefix and fileSuffix are sent as two more wide strings; one wide
     * string comes back in putfilepath.
     */
    public FileSeqWriter putUniqueEx2(long sessionId, byte[] libraryId, String filePath, String filePrefix, String fileSuffix, double timeoutTime, StringHolder putfilepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("putUniqueEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    // Wire order is filePath, filePrefix, fileSuffix, then timeoutTime; all three
                    // strings share one type, so swapping prefix and suffix would not be caught by
                    // the compiler.
                    _out.write_wstring(filePath);
                    _out.write_wstring(filePrefix);
                    _out.write_wstring(fileSuffix);
                    _out.write_double(timeoutTime);
                    _in = _invoke(_out);
                    // The writer is read first and putfilepath second, following the CORBA reply
                    // order of return value before out parameters.
                    FileSeqWriter _result = FileSeqWriterHelper.read(_in);
                    putfilepath.value = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("putUniqueEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.putUniqueEx2(sessionId, libraryId, filePath, filePrefix, fileSuffix, timeoutTime, putfilepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends a remove request for filepath; success is signalled only by the call returning without
     * an exception.
     */
    public void removeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("removeEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
                    _in = _invoke(_out);
                    // The empty reply stream is kept in _in so that it is released in finally.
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
            ServantObject _so = _servant_preinvoke("removeEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // The return after this void servant call is what ends the loop; otherwise the
                // do-while would invoke the servant again.
                _localServant.removeEx2(sessionId, libraryId, filepath);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends an Int64sWire value for the path in arg2 under the name setLastModifiedTimeEx2. arg0
     * and arg1 fill the longlong and octet-sequence slots that sessionId and libraryId take in the
     * other operations.
     */
    public void setLastModifiedTimeEx2(long arg0, byte[] arg1, String arg2, Int64sWire arg3) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("setLastModifiedTimeEx2", true);
                    _out.write_longlong(arg0);
                    SeqOctetHelper.write(_out, arg1);
                    _out.write_wstring(arg2);
                    // Int64sWireHelper.write emits nothing for the fieldless struct, so the
                    // request body ends after the wide string arg2.
                    Int64sWireHelper.write(_out, arg3);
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
            ServantObject _so = _servant_preinvoke("setLastModifiedTimeEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // Locally, arg3 reaches the servant as the same object the caller holds.
                _localServant.setLastModifiedTimeEx2(arg0, arg1, arg2, arg3);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Returns the Int64sWire the store reports for filepath under the name sizeEx2.
     */
    public Int64sWire sizeEx2(long sessionId, byte[] libraryId, String filepath) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("sizeEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
                    _in = _invoke(_out);
                    // The helper reads no fields, so this result takes no bytes from the reply.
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
            ServantObject _so = _servant_preinvoke("sizeEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.sizeEx2(sessionId, libraryId, filepath);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends filepath and isRecurse, and returns the int the store reports.
     */
    public int subCountsEx2(long sessionId, byte[] libraryId, String filepath, boolean isRecurse) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("subCountsEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
                    _out.write_wstring(filepath);
                    // isRecurse is written last, as a single-octet boolean after the path.
                    _out.write_boolean(isRecurse);
                    _in = _invoke(_out);
                    // Read as a 32-bit CORBA long into a Java int.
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
            ServantObject _so = _servant_preinvoke("subCountsEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                return _localServant.subCountsEx2(sessionId, libraryId, filepath, isRecurse);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Two ids go out and one wide string comes back under the name versionInfoEx2, which is
     * distinct from getVersionEx2.
     */
    public String versionInfoEx2(long sessionId, byte[] libraryId) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("versionInfoEx2", true);
                    _out.write_longlong(sessionId);
                    SeqOctetHelper.write(_out, libraryId);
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
            ServantObject _so = _servant_preinvoke("versionInfoEx2", _ob_opsClass);
            if (_so == null)
                continue;
            FileStoreEx2Operations _localServant = (FileStoreEx2Operations) _so.servant;
            try
            {
                // The local servant's String is returned directly, with no wide-string conversion.
                return _localServant.versionInfoEx2(sessionId, libraryId);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Decodes a CORBA sequence of FileProp: an unsigned 32-bit element count followed by that many
     * records, each read in turn by FilePropHelper.
     */
    private static FileProp[] FilePropSeq(InputStream in)
    {
        // read_ulong returns a Java int, so a count of 2147483648 or more arrives negative and the
        // allocation throws NegativeArraySizeException; a count of 0 gives an empty array, and the
        // loop body never runs.
        FileProp[] value = new FileProp[in.read_ulong()];
        // For a count of 3, the loop reads entries 0, 1 and 2 one after another from the same
        // stream, which is left positioned just after the last record.
        for (int i = 0; i < value.length; i++)
            value[i] = FilePropHelper.read(in);
        return value;
    }
}
