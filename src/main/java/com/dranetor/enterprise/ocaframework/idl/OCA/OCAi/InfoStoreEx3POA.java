/*
 * Turns incoming requests into calls on the operations a subclass implements. _invoke looks the
 * operation name up in a sorted table, and the matching private method reads the arguments in
 * signature order and creates empty holders for out parameters. It then calls the operation and
 * writes the int result, followed by each out value, into a normal reply. An oca_abuse thrown by
 * the operation is written into an exception reply instead. The ids table names the interface and
 * its bases for _all_interfaces, and _this narrows the servant's own reference through
 * InfoStoreEx3Helper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuse;
import com.dranetor.enterprise.ocaframework.idl.OCA.oca_abuseHelper;
import com.dranetor.thirdparty.org.omg.CORBA.BAD_OPERATION;
import com.dranetor.thirdparty.org.omg.CORBA.ORB;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InvokeHandler;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ResponseHandler;
import com.dranetor.thirdparty.org.omg.PortableServer.POA;
import com.dranetor.thirdparty.org.omg.PortableServer.Servant;

/**
 * Servant base for InfoStoreEx3: the ORB hands a marshaled request to _invoke, which reads the
 * arguments, calls the operation and writes its reply.
 */
public abstract class InfoStoreEx3POA extends Servant
    implements InvokeHandler, InfoStoreEx3Operations
{
    /**
     * Repository ids this servant supports, most derived first; the first entry equals
     * InfoStoreEx3Helper.id(), the id that narrow checks with _is_a.
     */
    static final String[] ids = { "IDL:OCA/OCAi/InfoStoreEx3:1.0", "IDL:OCA/OCAi/InfoStoreEx2:1.0", "IDL:OCA/OCAi/InfoStoreEx:1.0", "IDL:OCA/OCAi/InfoStore:1.0" };

    /**
     * Narrows this servant's reference with InfoStoreEx3Helper.narrow. That call returns the
     * reference itself if it already is an InfoStoreEx3; otherwise it checks _is_a and builds a
     * stub sharing the reference's delegate.
     */
    public InfoStoreEx3 _this()
    {
        return InfoStoreEx3Helper.narrow(super._this_object());
    }

    /**
     * Same as _this(), with the reference obtained for the given ORB.
     */
    public InfoStoreEx3 _this(ORB orb)
    {
        return InfoStoreEx3Helper.narrow(super._this_object(orb));
    }

    /**
     * Ignores both arguments and returns the shared static array itself, so callers must not
     * change its entries.
     */
    public String[] _all_interfaces(POA poa, byte[] objectId)
    {
        return ids;
    }

    /**
     * Picks the handler by the operation name's index in _methods; each handler reads its own
     * arguments from in and returns the reply stream it built through rh.
     */
    public OutputStream _invoke(String opName, InputStream in, ResponseHandler rh)
    {
        // Must stay sorted by String.compareTo for binarySearch to work, and each name's index
        // must equal its case label below. Adding an operation means inserting its name in order
        // and renumbering every case after it.
        final String[] _methods =
        {
            "commit",
            "commitEx3",
            "free",
            "freeEx3",
            "getUIDs",
            "getUIDsEx3",
            "prepare_commit",
            "prepare_commitEx2",
            "prepare_commitEx3",
            "query",
            "queryEx",
            "queryEx3",
            "register_query",
            "unregister_query"
        };

        // A name missing from the table gives a negative result. For "queryEx2" the insertion
        // point is 11 (after "queryEx", before "queryEx3"), so binarySearch returns -12 and
        // control reaches default.
        switch (java.util.Arrays.binarySearch(_methods, opName))
        {
        case 0: // commit
            return invokeCommit(in, rh);
        case 1: // commitEx3
            return invokeCommitEx3(in, rh);
        case 2: // free
            return invokeFree(in, rh);
        case 3: // freeEx3
            return invokeFreeEx3(in, rh);
        case 4: // getUIDs
            return invokeGetUIDs(in, rh);
        case 5: // getUIDsEx3
            return invokeGetUIDsEx3(in, rh);
        case 6: // prepare_commit
            return invokePrepare_commit(in, rh);
        case 7: // prepare_commitEx2
            return invokePrepare_commitEx2(in, rh);
        case 8: // prepare_commitEx3
            return invokePrepare_commitEx3(in, rh);
        case 9: // query
            return invokeQuery(in, rh);
        case 10: // queryEx
            return invokeQueryEx(in, rh);
        case 11: // queryEx3
            return invokeQueryEx3(in, rh);
        case 12: // register_query
            return invokeRegister_query(in, rh);
        case 13: // unregister_query
            return invokeUnregister_query(in, rh);
        default:
            // Lookup is exact, so unknown names and names differing only in case end here.
            throw new BAD_OPERATION(opName);
        }
    }

    /**
     * Reads the options long and the incoming object array, calls commit, then writes the result
     * first and the holder's array after it.
     */
    private OutputStream invokeCommit(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int i_commitOptions = in.read_long();
            info_wire_ob[] objs = InfoWireObjectsHelper.read(in);
            // Starts with a null value; commit must assign it, or InfoWireObjectsHelper.write
            // fails on value.length with NullPointerException.
            InfoWireObjectsHolder ihist = new InfoWireObjectsHolder();
            int _result = commit(i_commitOptions, objs, ihist);
            // The reply is created only after commit returns, so an oca_abuse never leaves a
            // half-written normal reply and goes to the exception reply instead.
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjectsHelper.write(_out, ihist.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Same flow as invokeCommit, but i_flags is read before i_options and info_wire_ob3 arrays
     * travel in both directions; the reads must match the caller's write order exactly.
     */
    private OutputStream invokeCommitEx3(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int i_flags = in.read_long();
            int i_options = in.read_long();
            info_wire_ob3[] objs = InfoWireObjects3Helper.read(in);
            InfoWireObjects3Holder ihist = new InfoWireObjects3Holder();
            int _result = commitEx3(i_flags, i_options, objs, ihist);
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjects3Helper.write(_out, ihist.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * free declares no oca_abuse, so there is no try block; in is not read, and the reply carries
     * no values.
     */
    private OutputStream invokeFree(InputStream in, ResponseHandler rh)
    {
        free();
        OutputStream _out = rh.createReply();
        return _out;
    }

    /**
     * Reads only i_flags and sends an empty reply once freeEx3 returns.
     */
    private OutputStream invokeFreeEx3(InputStream in, ResponseHandler rh)
    {
        int i_flags = in.read_long();
        freeEx3(i_flags);
        OutputStream _out = rh.createReply();
        return _out;
    }

    /**
     * Reads the requested count and lets getUIDs fill the holder; since getUIDs returns nothing,
     * only the holder's value is written.
     */
    private OutputStream invokeGetUIDs(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int numOfUIDs = in.read_long();
            UIDsHolder uids = new UIDsHolder();
            getUIDs(numOfUIDs, uids);
            _out = rh.createReply();
            UIDsHelper.write(_out, uids.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Like invokeGetUIDs, with i_flags read before numOfUIDs.
     */
    private OutputStream invokeGetUIDsEx3(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int i_flags = in.read_long();
            int numOfUIDs = in.read_long();
            UIDsHolder uids = new UIDsHolder();
            getUIDsEx3(i_flags, numOfUIDs, uids);
            _out = rh.createReply();
            UIDsHelper.write(_out, uids.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Writes prepare_commit's int result, then the int array from objIDsHolder through
     * InfoWireObjectIDsHelper, which needs a non-null value.
     */
    private OutputStream invokePrepare_commit(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int i_options = in.read_long();
            InfoWireObjectIDsHolder objIDsHolder = new InfoWireObjectIDsHolder();
            int _result = prepare_commit(i_options, objIDsHolder);
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjectIDsHelper.write(_out, objIDsHolder.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Same as invokePrepare_commit, but the ids come back as an ObjectID_Ex array through
     * InfoWireObjectIDExsHelper.
     */
    private OutputStream invokePrepare_commitEx2(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int i_options = in.read_long();
            InfoWireObjectIDExsHolder objIDsHolder = new InfoWireObjectIDExsHolder();
            int _result = prepare_commitEx2(i_options, objIDsHolder);
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjectIDExsHelper.write(_out, objIDsHolder.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Reads i_flags, then i_options, and replies in the same way as invokePrepare_commitEx2.
     */
    private OutputStream invokePrepare_commitEx3(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int i_flags = in.read_long();
            int i_options = in.read_long();
            InfoWireObjectIDExsHolder objIDsHolder = new InfoWireObjectIDExsHolder();
            int _result = prepare_commitEx3(i_flags, i_options, objIDsHolder);
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjectIDExsHelper.write(_out, objIDsHolder.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Reads the query text as a wide string after options; the result long goes out before the
     * returned objects.
     */
    private OutputStream invokeQuery(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int options = in.read_long();
            String i_query = in.read_wstring();
            InfoWireObjectsHolder ihist = new InfoWireObjectsHolder();
            int _result = query(options, i_query, ihist);
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjectsHelper.write(_out, ihist.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Writes three values in order: the result, the object array from hist and the iterator from
     * loe_iter.
     */
    private OutputStream invokeQueryEx(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int options = in.read_long();
            String i_query = in.read_wstring();
            InfoWireObjectsHolder hist = new InfoWireObjectsHolder();
            InfoObjectWireIteratorHolder loe_iter = new InfoObjectWireIteratorHolder();
            int _result = queryEx(options, i_query, hist, loe_iter);
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjectsHelper.write(_out, hist.value);
            InfoObjectWireIteratorHelper.write(_out, loe_iter.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Reads i_flags, i_options and the wide-string query, then writes the result, the
     * info_wire_ob3 array and the iterator in that order.
     */
    private OutputStream invokeQueryEx3(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int i_flags = in.read_long();
            int i_options = in.read_long();
            String i_query = in.read_wstring();
            InfoWireObjects3Holder ihist = new InfoWireObjects3Holder();
            InfoObjectWireIteratorEx3Holder iterHolder = new InfoObjectWireIteratorEx3Holder();
            int _result = queryEx3(i_flags, i_options, i_query, ihist, iterHolder);
            _out = rh.createReply();
            _out.write_long(_result);
            InfoWireObjects3Helper.write(_out, ihist.value);
            InfoObjectWireIteratorEx3Helper.write(_out, iterHolder.value);
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }

    /**
     * Reads four arguments in signature order, the listener last as an object reference through
     * InfoCollectionListenerHelper, and replies with only the int result.
     */
    private OutputStream invokeRegister_query(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int numPropsToLoad = in.read_long();
            String query = in.read_wstring();
            int ms_poll_interval = in.read_long();
            InfoCollectionListener listener = InfoCollectionListenerHelper.read(in);
            int _result = register_query(numPropsToLoad, query, ms_poll_interval, listener);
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

    /**
     * Reads the id and sends an empty reply unless unregister_query throws oca_abuse.
     */
    private OutputStream invokeUnregister_query(InputStream in, ResponseHandler rh)
    {
        OutputStream _out;
        try
        {
            int query_id = in.read_long();
            unregister_query(query_id);
            _out = rh.createReply();
        }
        catch (oca_abuse _ex)
        {
            _out = rh.createExceptionReply();
            oca_abuseHelper.write(_out, _ex);
        }
        return _out;
    }
}
