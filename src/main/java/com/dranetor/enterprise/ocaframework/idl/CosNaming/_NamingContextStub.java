/*
 * A client-side proxy that runs each NamingContext operation remotely through the ORB or directly
 * on a collocated servant, using the same retry loop as the binding iterator proxy. Arguments are
 * written in parameter order with NameHelper, NamingContextHelper or write_Object, and replies are
 * read with the matching helpers. A user exception in a reply is matched by repository id against
 * the helpers of the exceptions the method declares, rebuilt by that helper's read and thrown. Any
 * other id becomes UNKNOWN.
 */
package com.dranetor.enterprise.ocaframework.idl.CosNaming;

import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.AlreadyBound;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.AlreadyBoundHelper;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.CannotProceed;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.CannotProceedHelper;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.InvalidName;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.InvalidNameHelper;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotEmpty;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotEmptyHelper;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotFound;
import com.dranetor.enterprise.ocaframework.idl.CosNaming.NamingContextPackage.NotFoundHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for NamingContext. A call goes through the ORB, its arguments in the IDL order and
 * its naming exceptions carried back, unless the servant is collocated, in which case it is called
 * directly.
 */
public class _NamingContextStub extends ObjectImpl implements NamingContext
{
    /**
     * This is the repository id of the one interface this proxy reports; the extended-context
     * proxy overrides _ids() with a longer list.
     */
    private static final String[] ids = { "IDL:omg.org/CosNaming/NamingContext:1.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * This is the type the collocated servant must have: every method asks _servant_preinvoke for
     * it and casts the result to it.
     */
    public static final Class _ob_opsClass = NamingContextOperations.class;

    public void bind(NameComponent[] name, com.dranetor.thirdparty.org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName, AlreadyBound
    {
        // The loop repeats until the call returns or throws; both the remarshal case and a null
        // from _servant_preinvoke send control back to the _is_local() test.
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // This opens a request that expects a reply, so even this void operation waits
                    // for the server to answer or raise an exception.
                    _out = _request("bind", true);
                    // name goes first and the object reference second, the order the parameters
                    // are declared in.
                    NameHelper.write(_out, name);
                    _out.write_Object(obj);
                    _in = _invoke(_out);
                    // The call returns as soon as a normal reply arrives; bind has no result to
                    // read.
                    return;
                }
                catch (RemarshalException _ex)
                {
                    // continue in this do-while(true) jumps to the always-true condition and so
                    // starts the call over with a fresh request.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // The exception stream starts at the repository id, which each helper's read
                    // consumes before any fields, while getId() picks the helper. For example,
                    // NotFound's id leads to NotFoundHelper.read, which then reads the reason and
                    // the name array.
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    if (_id.equals(NotFoundHelper.id()))
                        throw NotFoundHelper.read(_in);
                    if (_id.equals(CannotProceedHelper.id()))
                        throw CannotProceedHelper.read(_in);
                    if (_id.equals(InvalidNameHelper.id()))
                        throw InvalidNameHelper.read(_in);
                    if (_id.equals(AlreadyBoundHelper.id()))
                        throw AlreadyBoundHelper.read(_in);
                    // An id that none of the four helpers matches is not a declared exception of
                    // bind, so it is surfaced as the system exception UNKNOWN with the id in its
                    // message.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // The reply is released only after any exception has been fully read from it,
                    // because the throw expression is evaluated before finally runs.
                    _releaseReply(_in);
                }
            }
            // For a collocated call, the servant is borrowed under the operation name, and a null
            // means it cannot be used locally right now.
            ServantObject _so = _servant_preinvoke("bind", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                // The arguments reach the servant as the same objects, with no marshaling, and its
                // exceptions propagate to the caller unchanged.
                _localServant.bind(name, obj);
                return;
            }
            finally
            {
                // The servant is handed back whether bind succeeds or throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void bind_context(NameComponent[] name, NamingContext context) throws NotFound, CannotProceed, InvalidName, AlreadyBound
    {
        do
        {
            // _is_local() is asked again on every pass, so a retry can switch between the remote
            // and collocated paths.
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("bind_context", true);
                    NameHelper.write(_out, name);
                    // Unlike bind, the second argument is written through NamingContextHelper
                    // instead of write_Object.
                    NamingContextHelper.write(_out, context);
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
                    // The dispatch is the same as in bind: each test compares the whole id with
                    // equals before the matching helper reads the stream.
                    if (_id.equals(NotFoundHelper.id()))
                        throw NotFoundHelper.read(_in);
                    if (_id.equals(CannotProceedHelper.id()))
                        throw CannotProceedHelper.read(_in);
                    if (_id.equals(InvalidNameHelper.id()))
                        throw InvalidNameHelper.read(_in);
                    if (_id.equals(AlreadyBoundHelper.id()))
                        throw AlreadyBoundHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("bind_context", _ob_opsClass);
            // A null result restarts the loop, which may then find the object no longer local and
            // go remote.
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                // The typed context is handed over directly, so a collocated call skips the
                // reference marshaling done on the remote path.
                _localServant.bind_context(name, context);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public NamingContext bind_new_context(NameComponent[] name) throws NotFound, AlreadyBound, CannotProceed, InvalidName
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("bind_new_context", true);
                    // Only the name is sent; the reply carries the new context reference.
                    NameHelper.write(_out, name);
                    _in = _invoke(_out);
                    // The context reference is the only reply value and is read with
                    // NamingContextHelper, giving the declared NamingContext type.
                    NamingContext _result = NamingContextHelper.read(_in);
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
                    if (_id.equals(NotFoundHelper.id()))
                        throw NotFoundHelper.read(_in);
                    if (_id.equals(AlreadyBoundHelper.id()))
                        throw AlreadyBoundHelper.read(_in);
                    if (_id.equals(CannotProceedHelper.id()))
                        throw CannotProceedHelper.read(_in);
                    if (_id.equals(InvalidNameHelper.id()))
                        throw InvalidNameHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("bind_new_context", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                // The servant's returned context is passed back to the caller as is.
                return _localServant.bind_new_context(name);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void destroy() throws NotEmpty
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
                    // There is no return value: a normal reply completes the call, and the finally
                    // block still releases the reply stream.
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
                    // Among user exceptions, only NotEmpty is matched for destroy; every other id
                    // is reported as UNKNOWN.
                    if (_id.equals(NotEmptyHelper.id()))
                        throw NotEmptyHelper.read(_in);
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
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                // Exceptions from the servant, NotEmpty included, pass straight through.
                _localServant.destroy();
                return;
            }
            finally
            {
                // This ends the collocated call, and it also runs when the servant throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void list(int howMany, BindingListHolder bindingList, BindingIteratorHolder bindingIterator)
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("list", true);
                    // howMany is sent as an unsigned long; both holders are out parameters, filled
                    // from the reply on the remote path.
                    _out.write_ulong(howMany);
                    _in = _invoke(_out);
                    // The binding list comes before the iterator reference, matching parameter
                    // order, so the two reads must not be swapped.
                    bindingList.value = BindingListHelper.read(_in);
                    bindingIterator.value = BindingIteratorHelper.read(_in);
                    return;
                }
                catch (RemarshalException _ex)
                {
                    // A remarshal request restarts list, which writes howMany again into a new
                    // request.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    // list declares no user exceptions, so any application exception becomes
                    // UNKNOWN.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("list", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                // The collocated servant receives the caller's holders themselves rather than
                // values read back from a stream.
                _localServant.list(howMany, bindingList, bindingIterator);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public NamingContext new_context()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The request has no arguments; only the operation name identifies it.
                    _out = _request("new_context", true);
                    _in = _invoke(_out);
                    // The single reply value is the new context reference.
                    NamingContext _result = NamingContextHelper.read(_in);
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
                    // With no declared exceptions, every user exception id ends up here as
                    // UNKNOWN.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("new_context", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                return _localServant.new_context();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void rebind(NameComponent[] name, com.dranetor.thirdparty.org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // The request is marshaled exactly as in bind, only under the operation name
                    // rebind.
                    _out = _request("rebind", true);
                    NameHelper.write(_out, name);
                    // obj may be any object reference and is written untyped with write_Object.
                    _out.write_Object(obj);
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
                    // AlreadyBound is not among rebind's declared exceptions, so, unlike in bind,
                    // a reply carrying that id falls through to UNKNOWN.
                    if (_id.equals(NotFoundHelper.id()))
                        throw NotFoundHelper.read(_in);
                    if (_id.equals(CannotProceedHelper.id()))
                        throw CannotProceedHelper.read(_in);
                    if (_id.equals(InvalidNameHelper.id()))
                        throw InvalidNameHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("rebind", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                _localServant.rebind(name, obj);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void rebind_context(NameComponent[] name, NamingContext context) throws NotFound, CannotProceed, InvalidName
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("rebind_context", true);
                    NameHelper.write(_out, name);
                    // As in bind_context, the context goes through NamingContextHelper after the
                    // name.
                    NamingContextHelper.write(_out, context);
                    // _invoke sends the request and returns the reply stream; an exception reply
                    // arrives as ApplicationException instead.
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
                    // Three exceptions are declared, as in rebind, and AlreadyBound is not
                    // checked.
                    if (_id.equals(NotFoundHelper.id()))
                        throw NotFoundHelper.read(_in);
                    if (_id.equals(CannotProceedHelper.id()))
                        throw CannotProceedHelper.read(_in);
                    if (_id.equals(InvalidNameHelper.id()))
                        throw InvalidNameHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("rebind_context", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                _localServant.rebind_context(name, context);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public com.dranetor.thirdparty.org.omg.CORBA.Object resolve(NameComponent[] name) throws NotFound, CannotProceed, InvalidName
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("resolve", true);
                    NameHelper.write(_out, name);
                    _in = _invoke(_out);
                    // The result is read with read_Object and returned without narrowing, so it is
                    // a generic CORBA Object reference.
                    com.dranetor.thirdparty.org.omg.CORBA.Object _result = _in.read_Object();
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // getId() names the exception without consuming it; the helper's read then
                    // takes the id string off the stream.
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    // Each of the three declared exceptions is rebuilt from the reply, id first,
                    // before being thrown.
                    if (_id.equals(NotFoundHelper.id()))
                        throw NotFoundHelper.read(_in);
                    if (_id.equals(CannotProceedHelper.id()))
                        throw CannotProceedHelper.read(_in);
                    if (_id.equals(InvalidNameHelper.id()))
                        throw InvalidNameHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("resolve", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                // The servant's result is returned directly, with no marshaling.
                return _localServant.resolve(name);
            }
            finally
            {
                // This runs before the result reaches the caller, so the borrowed servant is
                // released first.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void unbind(NameComponent[] name) throws NotFound, CannotProceed, InvalidName
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("unbind", true);
                    // Only the name is sent and no value comes back, so success is a plain return.
                    NameHelper.write(_out, name);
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
                    if (_id.equals(NotFoundHelper.id()))
                        throw NotFoundHelper.read(_in);
                    if (_id.equals(CannotProceedHelper.id()))
                        throw CannotProceedHelper.read(_in);
                    if (_id.equals(InvalidNameHelper.id()))
                        throw InvalidNameHelper.read(_in);
                    // AlreadyBound is not matched here either: like rebind, unbind declares only
                    // NotFound, CannotProceed and InvalidName.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("unbind", _ob_opsClass);
            if (_so == null)
                continue;
            NamingContextOperations _localServant = (NamingContextOperations) _so.servant;
            try
            {
                // Exceptions from the local servant reach the caller without passing through the
                // id matching above.
                _localServant.unbind(name);
                return;
            }
            finally
            {
                // The servant is released in every case, as the last step of each collocated call.
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
