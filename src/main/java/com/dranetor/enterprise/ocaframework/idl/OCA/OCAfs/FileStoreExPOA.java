/*
 * Server-side base for FileStoreEx objects: a concrete subclass supplies the operations, and the
 * ORB hands each request's operation name, argument stream and response handler to _invoke.
 * _invoke looks the name up in a sorted table by binary search and passes control to one private
 * handler. The handler reads the arguments in the order the client wrote them, calls the subclass
 * operation, and writes the result and any out values to a reply from the handler. If the
 * operation throws oca_abuse, the handler instead writes that exception to an exception reply.
 * _this and _all_interfaces present the object as FileStoreEx and FileStore.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAfs;

import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReader;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqReaderHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriter;
import com.dranetor.enterprise.ocaframework.idl.OCA.OCAftp.FileSeqWriterHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.SeqAnsiStringsHelper;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.DoubleHolder;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * Servant base for FileStoreEx: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class FileStoreExPOA extends Servant
    implements InvokeHandler, FileStoreExOperations
{
    /**
     * Repository ids this servant answers for, most derived first. _all_interfaces returns this
     * very array, not a copy, so every caller sees the same instance.
     */
    static final String[] ids = { "IDL:OCA/OCAfs/FileStoreEx:1.0", "IDL:OCA/OCAfs/FileStore:1.0" };

    /**
     * Takes the reference from the inherited _this_object and narrows it with FileStoreExHelper,
     * which throws BAD_PARAM if the reference does not report the FileStoreEx id.
     */
    public FileStoreEx _this()
    {
        return FileStoreExHelper.narrow(super._this_object());
    }

    /**
     * Same as _this(), except that the given ORB is passed to _this_object.
     */
    public FileStoreEx _this(ORB orb)
    {
        return FileStoreExHelper.narrow(super._this_object(orb));
    }

    /**
     * Ignores both arguments and gives the same id list for every object id.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    /**
     * Dispatches one request by operation name. Unknown names raise BAD_OPERATION, and this method
     * catches nothing itself, so that exception and any runtime exception from a handler reach the
     * ORB.
     */
    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // Must stay in ascending String.compareTo order, because binarySearch on an unsorted array
        // gives undefined results. A prefix sorts first, so "checkout" precedes
        // "checkoutForAppend" and "get" precedes "getLastModifiedTime". Each index is a case label
        // below, so inserting a name shifts every later case number.
        final String[] _methods =
        {
            "bytes",
            "checkout",
            "checkoutForAppend",
            "copy",
            "counts",
            "diskUsageInfo",
            "exists",
            "free",
            "freeLocalFileReader",
            "freeLocalFileWriter",
            "get",
            "getLastModifiedTime",
            "getLocalHostname",
            "getLogicalName",
            "getRootPath",
            "getSchema",
            "getTempPath",
            "getVersion",
            "isDir",
            "isFile",
            "listing",
            "manageLocalFileReader",
            "manageLocalFileWriter",
            "put",
            "putUnique",
            "remapSessions",
            "remove",
            "setLastModifiedTime",
            "size",
            "subCounts",
            "unregisterSessions",
            "versionInfo"
        };

        // binarySearch returns the index of a match, or minus the insertion point minus one. For
        // example "listing" gives 20, while "delete" would be inserted at 5 and so gives -6, which
        // falls to the default branch.
        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // bytes
            return invokeBytes(in, rh);
        case 1: // checkout
            return invokeCheckout(in, rh);
        case 2: // checkoutForAppend
            return invokeCheckoutForAppend(in, rh);
        case 3: // copy
            return invokeCopy(in, rh);
        case 4: // counts
            return invokeCounts(in, rh);
        case 5: // diskUsageInfo
            return invokeDiskUsageInfo(in, rh);
        case 6: // exists
            return invokeExists(in, rh);
        case 7: // free
            return invokeFree(in, rh);
        case 8: // freeLocalFileReader
            return invokeFreeLocalFileReader(in, rh);
        case 9: // freeLocalFileWriter
            return invokeFreeLocalFileWriter(in, rh);
        case 10: // get
            return invokeGet(in, rh);
        case 11: // getLastModifiedTime
            return invokeGetLastModifiedTime(in, rh);
        case 12: // getLocalHostname
            return invokeGetLocalHostname(in, rh);
        case 13: // getLogicalName
            return invokeGetLogicalName(in, rh);
        case 14: // getRootPath
            return invokeGetRootPath(in, rh);
        case 15: // getSchema
            return invokeGetSchema(in, rh);
        case 16: // getTempPath
            return invokeGetTempPath(in, rh);
        case 17: // getVersion
            return invokeGetVersion(in, rh);
        case 18: // isDir
            return invokeIsDir(in, rh);
        case 19: // isFile
            return invokeIsFile(in, rh);
        case 20: // listing
            return invokeListing(in, rh);
        case 21: // manageLocalFileReader
            return invokeManageLocalFileReader(in, rh);
        case 22: // manageLocalFileWriter
            return invokeManageLocalFileWriter(in, rh);
        case 23: // put
            return invokePut(in, rh);
        case 24: // putUnique
            return invokePutUnique(in, rh);
        case 25: // remapSessions
            return invokeRemapSessions(in, rh);
        case 26: // remove
            return invokeRemove(in, rh);
        case 27: // setLastModifiedTime
            return invokeSetLastModifiedTime(in, rh);
        case 28: // size
            return invokeSize(in, rh);
        case 29: // subCounts
            return invokeSubCounts(in, rh);
        case 30: // unregisterSessions
            return invokeUnregisterSessions(in, rh);
        case 31: // versionInfo
            return invokeVersionInfo(in, rh);
        // Any negative search result means the name is not in the table.
        default:
            throw new BAD_OPERATION(opName);
        }
    }

    /**
     * Takes no arguments, so nothing is read from the input stream.
     */
    private OutputStream invokeBytes(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            Int64sWire _result = bytes();
            // The reply is created only after the operation returns. A thrown oca_abuse therefore
            // skips straight to the exception reply, and no normal reply is ever begun.
            _out = rh.createReply();
            Int64sWireHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            // Only oca_abuse is turned into an exception reply here; other exceptions propagate
            // out of _invoke.
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeCheckout(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Arguments are read in declaration order, a wide string and then a double, matching
            // the order in which the client marshals them.
            String _file = in.read_wstring();
            double _max_wait = in.read_double();
            FileSeqWriter _result = checkout(_file, _max_wait);
            _out = rh.createReply();
            FileSeqWriterHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeCheckoutForAppend(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Reads the same arguments in the same order as checkout, but dispatches to
            // checkoutForAppend.
            String _file = in.read_wstring();
            double _max_wait = in.read_double();
            FileSeqWriter _result = checkoutForAppend(_file, _max_wait);
            _out = rh.createReply();
            FileSeqWriterHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeCopy(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Reads two wide strings and then a boolean. The operation returns nothing, so the
            // reply carries no body.
            String _source_path = in.read_wstring();
            String _dest_path = in.read_wstring();
            boolean _overwrite = in.read_boolean();
            copy(_source_path, _dest_path, _overwrite);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeCounts(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int _result = counts();
            _out = rh.createReply();
            // The Java int is sent as an IDL long, which is 32 bits.
            _out.write_long(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeDiskUsageInfo(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The holders start empty and the operation fills them. Nothing is read from the
            // request because all three are out-only values.
            DoubleHolder _out_total_bytes = new DoubleHolder();
            DoubleHolder _out_free_bytes = new DoubleHolder();
            DoubleHolder _out_used_bytes = new DoubleHolder();
            diskUsageInfo(_out_total_bytes, _out_free_bytes, _out_used_bytes);
            _out = rh.createReply();
            // The values are written in the same order as the holders are passed to the operation,
            // so the client must read them in that order: total, free, used.
            _out.write_double(_out_total_bytes.value);
            _out.write_double(_out_free_bytes.value);
            _out.write_double(_out_used_bytes.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeExists(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _file = in.read_wstring();
            // The boolean result is written directly, with no helper.
            boolean _result = exists(_file);
            _out = rh.createReply();
            _out.write_boolean(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeFree(InputStream in, ResponseHandler rh)
    {
        // Unlike the other handlers, this one has no try block and reads no arguments. Any
        // exception from free() therefore leaves _invoke without a reply being created.
        free();
        OutputStream _out = rh.createReply();
        return _out;
    }

    private OutputStream invokeFreeLocalFileReader(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The path is read as a wide string. On success the reply is empty.
            String _source_path = in.read_wstring();
            freeLocalFileReader(_source_path);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeFreeLocalFileWriter(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Reads one wide string. On success the reply is empty, as with freeLocalFileReader.
            String _sourcefile = in.read_wstring();
            freeLocalFileWriter(_sourcefile);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGet(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            // The FileSeqReader reference the operation returns is marshaled as an object
            // reference by its helper.
            FileSeqReader _result = get(_path);
            _out = rh.createReply();
            FileSeqReaderHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetLastModifiedTime(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            // The 64-bit time is encoded by Int64sWireHelper rather than as a primitive.
            Int64sWire _result = getLastModifiedTime(_path);
            _out = rh.createReply();
            Int64sWireHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetLocalHostname(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // These getters take no arguments. Each writes its string result as a wide string.
            String _result = getLocalHostname();
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetLogicalName(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = getLogicalName();
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetRootPath(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = getRootPath();
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetSchema(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The schema value is sent as an IDL float.
            float _result = getSchema();
            _out = rh.createReply();
            _out.write_float(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetTempPath(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = getTempPath();
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeGetVersion(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = getVersion();
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeIsDir(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _file = in.read_wstring();
            boolean _result = isDir(_file);
            _out = rh.createReply();
            _out.write_boolean(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeIsFile(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _file = in.read_wstring();
            boolean _result = isFile(_file);
            _out = rh.createReply();
            _out.write_boolean(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeListing(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            FileProp[] _result = listing(_path);
            _out = rh.createReply();
            // Writes the sequence length as an unsigned long and then each element. Since
            // FilePropHelper.write adds nothing, a listing of three entries puts only the count 3
            // into the reply. A null result would throw NullPointerException at _result.length,
            // outside the oca_abuse catch.
            _out.write_ulong(_result.length); for (int _i = 0; _i < _result.length; _i++) FilePropHelper.write(_out, _result[_i]);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeManageLocalFileReader(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Reads one wide string and sends back the wide string the operation returns.
            String _source_path = in.read_wstring();
            String _result = manageLocalFileReader(_source_path);
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeManageLocalFileWriter(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Reads two wide strings and then a boolean, in declaration order.
            String _source_file = in.read_wstring();
            String _local_path = in.read_wstring();
            boolean _create_dir = in.read_boolean();
            String _result = manageLocalFileWriter(_source_file, _local_path, _create_dir);
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokePut(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            double _last_modified = in.read_double();
            // The StringHolder is created empty and filled by put.
            StringHolder _out_good = new StringHolder();
            FileSeqWriter _result = put(_path, _last_modified, _out_good);
            _out = rh.createReply();
            // The writer reference is written first and the holder's string second, so the client
            // must unmarshal them in that order.
            FileSeqWriterHelper.write(_out, _result);
            _out.write_wstring(_out_good.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokePutUnique(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // Reads three wide strings and then a double. The reply is laid out like put's: the
            // writer reference, then the path from the holder.
            String _path = in.read_wstring();
            String _prefix = in.read_wstring();
            String _suffix = in.read_wstring();
            double _last_modified = in.read_double();
            StringHolder _out_good_path = new StringHolder();
            FileSeqWriter _result = putUnique(_path, _prefix, _suffix, _last_modified, _out_good_path);
            _out = rh.createReply();
            FileSeqWriterHelper.write(_out, _result);
            _out.write_wstring(_out_good_path.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeRemapSessions(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The pair sequence is decoded by the local StringPairSeq method.
            StringPair[] sessionIDSrcDestPairs = StringPairSeq(in);
            remapSessions(sessionIDSrcDestPairs);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeRemove(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            remove(_path);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeSetLastModifiedTime(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            // The time arrives as an Int64sWire decoded by its helper, mirroring how
            // getLastModifiedTime sends it.
            Int64sWire _last_modified = Int64sWireHelper.read(in);
            setLastModifiedTime(_path, _last_modified);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeSize(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            Int64sWire _result = size(_path);
            _out = rh.createReply();
            Int64sWireHelper.write(_out, _result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeSubCounts(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _path = in.read_wstring();
            // The recurse flag follows the path on the wire; the int result is sent as an IDL
            // long.
            boolean _recurse = in.read_boolean();
            int _result = subCounts(_path, _recurse);
            _out = rh.createReply();
            _out.write_long(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeUnregisterSessions(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            // The session ids are read by SeqAnsiStringsHelper.
            String[] sessionIDs = SeqAnsiStringsHelper.read(in);
            unregisterSessions(sessionIDs);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    private OutputStream invokeVersionInfo(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            String _result = versionInfo();
            _out = rh.createReply();
            _out.write_wstring(_result);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Reads a CDR sequence: an unsigned long count, then that many StringPair structs, each
     * decoded by StringPairHelper.
     */
    private static StringPair[] StringPairSeq(InputStream in)
    {
        // The count sizes the array directly, so 0 yields an empty array. An unsigned count above
        // Integer.MAX_VALUE comes back negative from read_ulong and makes the allocation throw
        // NegativeArraySizeException.
        StringPair[] value = new StringPair[in.read_ulong()];
        for (int i = 0; i < value.length; i++)
            value[i] = StringPairHelper.read(in);
        return value;
    }
}
