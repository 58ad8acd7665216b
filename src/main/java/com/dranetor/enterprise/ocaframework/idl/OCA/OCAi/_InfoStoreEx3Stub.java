/*
 * Client-side proxy that turns each InfoStoreEx3 operation into either a CORBA request or a direct
 * call on a collocated servant. Each operation method runs the same retry loop. When the object is
 * not local, it marshals the in-arguments in IDL order, invokes, reads the int result and then any
 * out values into the caller's holders, and maps user exceptions. When the object is local, it
 * borrows the servant with _servant_preinvoke, calls it, and hands it back with
 * _servant_postinvoke. A RemarshalException or a null servant restarts the loop. Sequence and
 * struct encoding is delegated to Helper classes such as UIDsHelper.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAi;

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
 * Client proxy for InfoStoreEx3. A call goes through the ORB unless the servant is collocated, in which
 * case it is called directly.
 */
public class _InfoStoreEx3Stub extends ObjectImpl implements InfoStoreEx3
{
    /**
     * Lists the repository ids this stub answers for: its own InfoStoreEx3 id first, followed by
     * three related InfoStore ids.
     */
    private static final String[] ids = { "IDL:OCA/OCAi/InfoStoreEx3:1.0", "IDL:OCA/OCAi/InfoStoreEx2:1.0", "IDL:OCA/OCAi/InfoStoreEx:1.0", "IDL:OCA/OCAi/InfoStore:1.0" };

    /**
     * Returns the static array itself rather than a copy, so every call sees the same instance.
     */
    public String[] _ids()
    {
        return ids;
    }

    /**
     * Expected servant type handed to _servant_preinvoke; each local branch casts the returned
     * servant to this interface.
     */
    public static final Class _ob_opsClass = InfoStoreEx3Operations.class;

    /**
     * Sends commit by writing the options int and the objs sequence, then reads an int result
     * followed by the updated object sequence into ihist.
     */
    public int commit(int i_commitOptions, info_wire_ob[] objs, InfoWireObjectsHolder ihist) throws oca_abuse
    {
        // Loops until a branch returns or throws. Each continue restarts from the local-or-remote
        // decision, so a retried call may switch between the ORB path and the direct servant path.
        do
        {
            // The remote path is taken when no servant for this object lives in this ORB.
            if (!_is_local())
            {
                // Both start null so the finally block has a value to pass even when _request or
                // _invoke fails before a reply exists.
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The operation name must match the IDL name exactly; true asks for a reply,
                    // which this call needs in order to read the result and ihist.
                    _out = _request("commit", true);
                    // Arguments go out in IDL parameter order, options before objs. The server
                    // decodes them positionally, so reordering these writes corrupts the request.
                    _out.write_long(i_commitOptions);
                    // The objs encoding is delegated to InfoWireObjectsHelper, the same helper
                    // that decodes ihist from the reply below.
                    InfoWireObjectsHelper.write(_out, objs);
                    // Sends the request and blocks for the reply. Failures surface as the
                    // RemarshalException or ApplicationException handled below, or as an uncaught
                    // CORBA system exception that propagates to the caller.
                    _in = _invoke(_out);
                    // The reply carries the return value first and then the out parameter, so the
                    // int must be read before the sequence.
                    int _result = _in.read_long();
                    // ihist is an out holder whose value is replaced, not merged. A null holder
                    // throws NullPointerException only after the sequence has been decoded.
                    ihist.value = InfoWireObjectsHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB asked for the request to be sent again, so the loop rebuilds it from
                    // the start instead of reusing _out.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // The repository id names which user exception the server raised, and its body
                    // is read from the exception's own stream.
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    // Only oca_abuse is declared for commit, so only that id is decoded and
                    // rethrown as the typed exception.
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    // Any other id cannot be expressed in this signature and is reported as the
                    // UNKNOWN system exception carrying the id.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on return, throw and continue alike, handing the reply stream back to
                    // the ORB before the next attempt or the exit.
                    _releaseReply(_in);
                }
            }
            // Local path: asks for the collocated servant, checked against _ob_opsClass.
            ServantObject _so = _servant_preinvoke("commit", _ob_opsClass);
            // A null result means the servant cannot be used directly, so the loop starts over and
            // checks _is_local again.
            if (_so == null)
                continue;
            // The cast relies on _ob_opsClass having been given to preinvoke as the required type.
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                // Arguments and holders are passed by reference without marshalling, so the
                // servant sees the caller's objs array and fills ihist itself.
                return _localServant.commit(i_commitOptions, objs, ihist);
            }
            finally
            {
                // Must pair with the successful preinvoke even when the servant throws, which is
                // why it sits in finally.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends only i_options; the reply gives an int result and then the ID sequence, which is
     * stored into objIDsHolder.
     */
    public int prepare_commit(int i_options, InfoWireObjectIDsHolder objIDsHolder) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("prepare_commit", true);
                    _out.write_long(i_options);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
                    // Decoded after the int result to match the reply order; the holder's previous
                    // value is overwritten.
                    objIDsHolder.value = InfoWireObjectIDsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("prepare_commit", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                // The servant fills objIDsHolder directly, so no decoding happens on this path.
                return _localServant.prepare_commit(i_options, objIDsHolder);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Sends options and then i_query, and gets back the int result and the matching objects
     * through ihist.
     */
    public int query(int options, String i_query, InfoWireObjectsHolder ihist) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("query", true);
                    _out.write_long(options);
                    // Uses the wide-string encoding, the same one UIDsHelper and
                    // QueryStringBatch3Helper use for their elements.
                    _out.write_wstring(i_query);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
                    ihist.value = InfoWireObjectsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("query", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.query(options, i_query, ihist);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Registers a query with a poll interval and a listener; the reply holds only the int result,
     * with no out parameters.
     */
    public int register_query(int numPropsToLoad, String query, int ms_poll_interval, InfoCollectionListener listener) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("register_query", true);
                    _out.write_long(numPropsToLoad);
                    _out.write_wstring(query);
                    _out.write_long(ms_poll_interval);
                    // The listener travels as an object reference written by its helper, after the
                    // other three arguments.
                    InfoCollectionListenerHelper.write(_out, listener);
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
            ServantObject _so = _servant_preinvoke("register_query", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.register_query(numPropsToLoad, query, ms_poll_interval, listener);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Void call taking only query_id. The reply body is not read, but the call still waits for the
     * reply so that an oca_abuse raised by the server reaches the caller.
     */
    public void unregister_query(int query_id) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("unregister_query", true);
                    _out.write_long(query_id);
                    _in = _invoke(_out);
                    // Returning from inside try still runs the finally block that releases the
                    // reply.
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
            ServantObject _so = _servant_preinvoke("unregister_query", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                // Direct servant call; an oca_abuse it throws propagates unchanged once the
                // finally block has released the servant.
                _localServant.unregister_query(query_id);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Takes no arguments and declares no user exception, so every ApplicationException becomes
     * UNKNOWN.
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
                    // The request carries only the operation name; nothing is written before
                    // invoking.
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
                    // There is no oca_abuse branch here, because with no declared user exception
                    // any reported id is unexpected.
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
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                // With no throws clause, only unchecked exceptions can leave the servant here.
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
     * Like query, but the reply also carries an iterator reference after the object sequence; both
     * holders are filled in that order.
     */
    public int queryEx(int options, String i_query, InfoWireObjectsHolder hist, InfoObjectWireIteratorHolder loe_iter) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("queryEx", true);
                    _out.write_long(options);
                    _out.write_wstring(i_query);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
                    hist.value = InfoWireObjectsHelper.read(_in);
                    // Must follow the sequence read, because the reply lays the values out as
                    // result, hist, then loe_iter.
                    loe_iter.value = InfoObjectWireIteratorHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("queryEx", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                // The servant sets both holders itself, so the iterator is whatever object the
                // servant stores rather than a reference decoded from a stream.
                return _localServant.queryEx(options, i_query, hist, loe_iter);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Requests numOfUIDs identifiers. The operation returns nothing itself, and the reply contains
     * only the UIDs sequence.
     */
    public void getUIDs(int numOfUIDs, UIDsHolder uids) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getUIDs", true);
                    _out.write_long(numOfUIDs);
                    _in = _invoke(_out);
                    // Decoded by UIDsHelper as a count followed by that many wide strings; a reply
                    // count of 3 yields a three-element array in uids.value.
                    uids.value = UIDsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getUIDs", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                _localServant.getUIDs(numOfUIDs, uids);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Same exchange as prepare_commit, except that the IDs come back as the extended ID sequence
     * type in objIDsHolder.
     */
    public int prepare_commitEx2(int i_options, InfoWireObjectIDExsHolder objIDsHolder) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("prepare_commitEx2", true);
                    _out.write_long(i_options);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
                    objIDsHolder.value = InfoWireObjectIDExsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("prepare_commitEx2", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.prepare_commitEx2(i_options, objIDsHolder);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Like commit, with an extra leading i_flags argument and the info_wire_ob3 sequence type,
     * which InfoWireObjects3Helper writes out and reads back into ihist.
     */
    public int commitEx3(int i_flags, int i_options, info_wire_ob3[] objs, InfoWireObjects3Holder ihist) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("commitEx3", true);
                    // i_flags goes before i_options. The server reads the two ints positionally,
                    // so swapping these writes swaps their meaning.
                    _out.write_long(i_flags);
                    _out.write_long(i_options);
                    InfoWireObjects3Helper.write(_out, objs);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
                    ihist.value = InfoWireObjects3Helper.read(_in);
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
            ServantObject _so = _servant_preinvoke("commitEx3", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.commitEx3(i_flags, i_options, objs, ihist);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Like free but sends i_flags; it too declares no user exception, so every
     * ApplicationException becomes UNKNOWN.
     */
    public void freeEx3(int i_flags)
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("freeEx3", true);
                    _out.write_long(i_flags);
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
            ServantObject _so = _servant_preinvoke("freeEx3", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                _localServant.freeEx3(i_flags);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Like getUIDs, with i_flags sent ahead of numOfUIDs; the reply again holds only the UIDs
     * sequence.
     */
    public void getUIDsEx3(int i_flags, int numOfUIDs, UIDsHolder uids) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getUIDsEx3", true);
                    _out.write_long(i_flags);
                    _out.write_long(numOfUIDs);
                    _in = _invoke(_out);
                    uids.value = UIDsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getUIDsEx3", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                // The local call writes uids directly, so no count or wide-string decoding occurs.
                _localServant.getUIDsEx3(i_flags, numOfUIDs, uids);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Like prepare_commitEx2, with i_flags written before i_options.
     */
    public int prepare_commitEx3(int i_flags, int i_options, InfoWireObjectIDExsHolder objIDsHolder) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("prepare_commitEx3", true);
                    _out.write_long(i_flags);
                    _out.write_long(i_options);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
                    objIDsHolder.value = InfoWireObjectIDExsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("prepare_commitEx3", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.prepare_commitEx3(i_flags, i_options, objIDsHolder);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    /**
     * Flags, options and query go out in that order. The reply yields the int result, then the
     * info_wire_ob3 sequence into ihist, then an iterator reference into iterHolder.
     */
    public int queryEx3(int i_flags, int i_options, String i_query, InfoWireObjects3Holder ihist, InfoObjectWireIteratorEx3Holder iterHolder) throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("queryEx3", true);
                    _out.write_long(i_flags);
                    _out.write_long(i_options);
                    _out.write_wstring(i_query);
                    _in = _invoke(_out);
                    int _result = _in.read_long();
                    ihist.value = InfoWireObjects3Helper.read(_in);
                    // Read last, so if decoding fails here, ihist has already been overwritten
                    // while iterHolder keeps its old value.
                    iterHolder.value = InfoObjectWireIteratorEx3Helper.read(_in);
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
            ServantObject _so = _servant_preinvoke("queryEx3", _ob_opsClass);
            if (_so == null)
                continue;
            InfoStoreEx3Operations _localServant = (InfoStoreEx3Operations) _so.servant;
            try
            {
                return _localServant.queryEx3(i_flags, i_options, i_query, ihist, iterHolder);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
