/*
 * Each operation runs in a loop that ends only by returning or throwing. When the reference is
 * remote, the method marshals its arguments into a request, invokes it and decodes the reply with
 * the matching helper. When it is local, it obtains the servant from the ORB and calls it
 * directly. A remote reply that carries oca_abuse is rethrown as that exception, and any other
 * user exception id becomes UNKNOWN. On the local path, exceptions raised by the servant pass
 * through unchanged.
 */
package com.dranetor.enterprise.ocaframework.idl.OCA.OCAa;

import com.dranetor.enterprise.ocaframework.idl.OCA.SeqNamesHelper;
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
 * Client proxy for OCAAdministrator. A call goes through the ORB, its result read back as
 * OCAAdministratorPOA writes it, unless the servant is collocated, in which case it is called
 * directly.
 */
public class _OCAAdministratorStub extends ObjectImpl implements OCAAdministrator
{
    /**
     * The repository ids this stub claims, returned by _ids. The single entry matches
     * OCAAdministratorHelper.id().
     */
    private static final String[] ids = { "IDL:img.seagatesoftware.com/OCA/OCAa/OCAAdministrator:3.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * Passed to _servant_preinvoke on the local path as the operations type the servant is
     * expected to implement. The returned servant is then cast to that type.
     */
    public static final Class _ob_opsClass = OCAAdministratorOperations.class;

    public OCAServiceAdmin getServiceAdmin(String ocaInstId) throws oca_abuse
    {
        // A RemarshalException on the remote path, or a null servant on the local path, sends
        // control back here. Because _is_local is checked again on each pass, a retry may take the
        // other path.
        do
        {
            if (!_is_local())
            {
                // Both streams start as null so the finally block can release whatever reply was
                // obtained, including none at all.
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // true asks for a reply. The argument written next has to match the order in
                    // which the server reads it.
                    _out = _request("getServiceAdmin", true);
                    _out.write_wstring(ocaInstId);
                    // _invoke sends the request and returns the reply stream. It throws
                    // ApplicationException for a user exception reply and RemarshalException when
                    // the request has to be marshalled again.
                    _in = _invoke(_out);
                    OCAServiceAdmin _result = OCAServiceAdminHelper.read(_in);
                    return _result;
                }
                catch (RemarshalException _ex)
                {
                    // A fresh request is built on the next pass; any reply stream is still
                    // released by finally first.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    String _id = _ex.getId();
                    // _in now points at the exception body, so the finally block releases that
                    // stream once the exception has been decoded.
                    _in = _ex.getInputStream();
                    // oca_abuse is the only declared user exception, so it is the only id decoded
                    // into a typed exception.
                    if (_id.equals(oca_abuseHelper.id()))
                        throw oca_abuseHelper.read(_in);
                    // Unrecognised user exceptions surface as the system exception UNKNOWN, with
                    // their id in the message.
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    // Runs on return, retry and throw alike. _in is still null if no reply
                    // arrived.
                    _releaseReply(_in);
                }
            }
            // Local path: obtain the collocated servant for this operation from the ORB.
            ServantObject _so = _servant_preinvoke("getServiceAdmin", _ob_opsClass);
            // No servant was granted, so the loop starts again and may go remote on the next pass.
            if (_so == null)
                continue;
            OCAAdministratorOperations _localServant = (OCAAdministratorOperations) _so.servant;
            try
            {
                return _localServant.getServiceAdmin(ocaInstId);
            }
            finally
            {
                // Paired with the successful preinvoke and runs even when the servant throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public String[] getServices() throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getServices", true);
                    _in = _invoke(_out);
                    // The reply is a sequence of names, decoded by SeqNamesHelper.
                    String[] _result = SeqNamesHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getServices", _ob_opsClass);
            if (_so == null)
                continue;
            OCAAdministratorOperations _localServant = (OCAAdministratorOperations) _so.servant;
            try
            {
                return _localServant.getServices();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public OCAServiceAdmin[] getServicesAdmin() throws oca_abuse
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getServicesAdmin", true);
                    _in = _invoke(_out);
                    // Every element is narrowed as it is decoded, so nil entries come back as null
                    // and wrong-typed ones throw BAD_PARAM.
                    OCAServiceAdmin[] _result = SeqOCAServiceAdminHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getServicesAdmin", _ob_opsClass);
            if (_so == null)
                continue;
            OCAAdministratorOperations _localServant = (OCAAdministratorOperations) _so.servant;
            try
            {
                return _localServant.getServicesAdmin();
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
                    // The version text is read as a wide string.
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
            OCAAdministratorOperations _localServant = (OCAAdministratorOperations) _so.servant;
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
                    // Like getVersion, the reply is a single wide string.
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
            OCAAdministratorOperations _localServant = (OCAAdministratorOperations) _so.servant;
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
                    // free takes no arguments but still asks for a reply, so the call blocks until
                    // the server answers.
                    _out = _request("free", true);
                    _in = _invoke(_out);
                    // There is no result to decode; the finally block releases the reply stream.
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
                    // free declares no user exceptions, so any user exception reply is reported as
                    // UNKNOWN.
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
            OCAAdministratorOperations _localServant = (OCAAdministratorOperations) _so.servant;
            try
            {
                // The servant's free runs directly, and postinvoke follows in the finally block.
                _localServant.free();
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
