/*
 * Implements OSCAFactory on the client side. Each operation loops until it returns or throws. For
 * a remote object it marshals the request, invokes it and unmarshals the reply. For a collocated
 * servant it obtains the servant through _servant_preinvoke, calls it directly and always pairs
 * that with _servant_postinvoke. A RemarshalException or a null servant object restarts the loop,
 * so the choice between the local and remote path is made again on each pass.
 */
package com.dranetor.enterprise.ocaframework.idl.ImplServ;

import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failure;
import com.dranetor.enterprise.ocaframework.idl.ImplServ.OSCAFactoryPackage.connection_failureHelper;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for OSCAFactory. A call goes through the ORB unless the servant is collocated, in which
 * case it is called directly.
 */
public class _OSCAFactoryStub extends ObjectImpl implements OSCAFactory
{
    /**
     * Repository ids reported by _ids; the single entry is the same string as
     * OSCAFactoryHelper.id().
     */
    private static final String[] ids = { "IDL:ImplServ/OSCAFactory:1.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * Passed to _servant_preinvoke as the expected type, so the returned servant can be cast to
     * OSCAFactoryOperations.
     */
    public static final Class _ob_opsClass = OSCAFactoryOperations.class;

    public String versionInfo() throws connection_failure
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // true requests a response, which the reply stream read below depends on.
                    _out = _request("versionInfo", true);
                    _in = _invoke(_out);
                    String _result = _in.read_wstring();
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB asked for the request to be marshaled again; the finally block runs
                    // first, and the loop rebuilds the request from scratch.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    // The exception body stream replaces _in so the finally block releases it.
                    // connection_failure is rebuilt from that stream; any other id is reported as
                    // UNKNOWN because this operation declares no other user exception.
                    _in = _ex.getInputStream();
                    if (_id.equals(connection_failureHelper.id()))
                        throw connection_failureHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("versionInfo", _ob_opsClass);
            // A null result means the servant could not be used locally this time; the loop
            // retries and may take the remote path.
            if (_so == null)
                continue;
            OSCAFactoryOperations _localServant = (OSCAFactoryOperations) _so.servant;
            try
            {
                return _localServant.versionInfo();
            }
            finally
            {
                // Runs whether the servant returns or throws, matching every successful preinvoke.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String getVersion() throws connection_failure
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Same remote and local sequence as versionInfo, with no arguments and a wide
                    // string result.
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
                    if (_id.equals(connection_failureHelper.id()))
                        throw connection_failureHelper.read(_in);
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
            OSCAFactoryOperations _localServant = (OSCAFactoryOperations) _so.servant;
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

    public com.dranetor.thirdparty.org.omg.CORBA.Object newService(String serviceName, String args) throws connection_failure
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("newService", true);
                    // Arguments go in declaration order, serviceName then args, which is the order
                    // the servant side reads them.
                    _out.write_wstring(serviceName);
                    _out.write_wstring(args);
                    _in = _invoke(_out);
                    com.dranetor.thirdparty.org.omg.CORBA.Object _result = _in.read_Object();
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
                    if (_id.equals(connection_failureHelper.id()))
                        throw connection_failureHelper.read(_in);
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("newService", _ob_opsClass);
            if (_so == null)
                continue;
            OSCAFactoryOperations _localServant = (OSCAFactoryOperations) _so.servant;
            try
            {
                // The collocated call passes the same two strings without marshaling them.
                return _localServant.newService(serviceName, args);
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
