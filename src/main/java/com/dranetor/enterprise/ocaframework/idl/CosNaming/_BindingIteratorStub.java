/*
 * A client-side proxy that runs each BindingIterator operation either through the ORB or on a
 * collocated servant. Every method repeats one loop. If _is_local() is false, it builds a request,
 * invokes it and reads the reply, retrying on RemarshalException. Otherwise it borrows the servant
 * with _servant_preinvoke and hands it back with _servant_postinvoke. The class keeps only static
 * fields.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for BindingIterator. A call goes through the ORB, its results read back in the
 * order BindingIteratorPOA writes them, unless the servant is collocated, in which case it is
 * called directly.
 */
public class _BindingIteratorStub extends ObjectImpl implements BindingIterator
{
    /**
     * These are the repository ids this proxy claims, returned as is by _ids().
     */
    private static final String[] ids = { "IDL:omg.org/CosNaming/BindingIterator:1.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * This is the servant type passed to _servant_preinvoke; the collocated servant is cast to it.
     */
    public static final Class _ob_opsClass = BindingIteratorOperations.class;

    public boolean next_one(BindingHolder b)
    {
        // The loop runs until a call completes: a remarshal request or an unavailable local
        // servant both restart from the _is_local() test.
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // true asks the ORB for a reply, which the result and out parameter are then
                    // read from.
                    _out = _request("next_one", true);
                    _in = _invoke(_out);
                    // The boolean return value precedes the out parameter in the reply, so these
                    // reads must stay in this order.
                    boolean _result = _in.read_boolean();
                    b.value = BindingHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB asked for the request to be sent again, so the whole call is rebuilt
                    // on the next pass.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // BindingIterator operations declare no user exceptions, so any id arriving
                    // here is reported as UNKNOWN. _in is set so the finally block releases this
                    // reply too.
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // This runs on every exit from the try, including the continue and the throw
                    // above.
                    _releaseReply(_in);
                }
            }
            // On the collocated path, a null result means the servant cannot be used locally now,
            // and the loop tries again.
            ServantObject _so = _servant_preinvoke("next_one", _ob_opsClass);
            if (_so == null)
                continue;
            BindingIteratorOperations _localServant = (BindingIteratorOperations) _so.servant;
            try
            {
                // The caller's holder goes straight to the servant instead of being filled from a
                // reply.
                return _localServant.next_one(b);
            }
            finally
            {
                // This is paired with each successful preinvoke, even when the servant throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public boolean next_n(int how_many, BindingListHolder bl)
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("next_n", true);
                    // how_many is the only in parameter and is written as an unsigned long after
                    // the request header.
                    _out.write_ulong(how_many);
                    _in = _invoke(_out);
                    boolean _result = _in.read_boolean();
                    // The sequence of bindings follows the boolean, mirroring next_one.
                    bl.value = BindingListHelper.read(_in);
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
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("next_n", _ob_opsClass);
            if (_so == null)
                continue;
            BindingIteratorOperations _localServant = (BindingIteratorOperations) _so.servant;
            try
            {
                return _localServant.next_n(how_many, bl);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void destroy()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("destroy", true);
                    // destroy returns nothing, so once the reply arrives there is nothing left to
                    // read.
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
            ServantObject _so = _servant_preinvoke("destroy", _ob_opsClass);
            if (_so == null)
                continue;
            BindingIteratorOperations _localServant = (BindingIteratorOperations) _so.servant;
            try
            {
                _localServant.destroy();
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
