/*
 * Routes ClientSecurity calls through a do/while loop that tries the ORB first and otherwise
 * borrows a collocated servant. Results come back in two ways: the token and user-info operations
 * overwrite the value field of caller-supplied StringHolder objects, while the three accessor
 * operations return another object reference decoded by the matching helper. No operation here
 * maps a user exception to a typed one, so any exception reply becomes UNKNOWN. The static ids and
 * _ob_opsClass, set inline, are shared by all instances.
 */
package com.dranetor.enterprise.ocaframework.idl.OCCA.OCCAs;

import com.dranetor.thirdparty.org.omg.CORBA.StringHolder;
import com.dranetor.thirdparty.org.omg.CORBA.UNKNOWN;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ApplicationException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.InputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ObjectImpl;
import com.dranetor.thirdparty.org.omg.CORBA.portable.OutputStream;
import com.dranetor.thirdparty.org.omg.CORBA.portable.RemarshalException;
import com.dranetor.thirdparty.org.omg.CORBA.portable.ServantObject;

/**
 * Client proxy for ClientSecurity. A call goes through the ORB, its out values read back in the
 * order ClientSecurityPOA writes them, unless the servant is collocated, in which case it is
 * called directly.
 */
public class _ClientSecurityStub extends ObjectImpl implements ClientSecurity
{
    /**
     * The single repository id this stub reports through _ids().
     */
    private static final String[] ids = { "IDL:OCCA/OCCAs/ClientSecurity:3.0" };

    public String[] _ids()
    {
        return ids;
    }

    /**
     * Handed to _servant_preinvoke so only a servant implementing ClientSecurityOperations is
     * returned for direct calls.
     */
    public static final Class _ob_opsClass = ClientSecurityOperations.class;

    public void GetLogonToken(StringHolder token)
    {
        // The loop ends only through a return or an exception; continue jumps to the always-true
        // condition, so the next round starts again at the _is_local() check.
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // No in-arguments are written; the request carries only the operation name.
                    _out = _request("GetLogonToken", true);
                    _in = _invoke(_out);
                    // The holder is written only after a successful reply; if the call fails
                    // first, token.value keeps whatever it held before.
                    token.value = _in.read_wstring();
                    return;
                }
                catch (RemarshalException _ex)
                {
                    // The ORB asks for the request to be resent; the next round builds a new
                    // request.
                    continue;
                }
                catch (ApplicationException _ex)
                {
                    // The id serves only to build the UNKNOWN message; the stream is kept in _in
                    // so the finally block releases it.
                    String _id = _ex.getId();
                    _in = _ex.getInputStream();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                finally
                {
                    _releaseReply(_in);
                }
            }
            ServantObject _so = _servant_preinvoke("GetLogonToken", _ob_opsClass);
            // A null ServantObject means no local call was possible this round; continue returns
            // to the remote check.
            if (_so == null)
                continue;
            ClientSecurityOperations _localServant = (ClientSecurityOperations) _so.servant;
            try
            {
                // The caller's own holder is passed through, so the local servant sets token.value
                // itself.
                _localServant.GetLogonToken(token);
                return;
            }
            finally
            {
                // Always paired with the successful _servant_preinvoke above, even if the servant
                // throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void GetUserInfo(StringHolder userName, StringHolder userId, StringHolder groups, StringHolder alias)
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("GetUserInfo", true);
                    // The four wide strings are assigned one after another, so if a read fails
                    // partway, say on groups, userName and userId already hold new values while
                    // groups and alias keep their old ones.
                    _in = _invoke(_out);
                    userName.value = _in.read_wstring();
                    userId.value = _in.read_wstring();
                    groups.value = _in.read_wstring();
                    alias.value = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("GetUserInfo", _ob_opsClass);
            if (_so == null)
                continue;
            ClientSecurityOperations _localServant = (ClientSecurityOperations) _so.servant;
            try
            {
                // The four holders go to the local servant as they are, and it fills them
                // directly.
                _localServant.GetUserInfo(userName, userId, groups, alias);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public void GetV7LogonToken(StringHolder token)
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    // Same exchange as GetLogonToken under a different operation name: one wide
                    // string comes back into token.
                    _out = _request("GetV7LogonToken", true);
                    _in = _invoke(_out);
                    token.value = _in.read_wstring();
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
            ServantObject _so = _servant_preinvoke("GetV7LogonToken", _ob_opsClass);
            if (_so == null)
                continue;
            ClientSecurityOperations _localServant = (ClientSecurityOperations) _so.servant;
            try
            {
                _localServant.GetV7LogonToken(token);
                return;
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public CacheController getICacheController()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getICacheController", true);
                    _in = _invoke(_out);
                    // The reply holds an object reference, which CacheControllerHelper.read
                    // decodes into a CacheController.
                    CacheController _result = CacheControllerHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getICacheController", _ob_opsClass);
            if (_so == null)
                continue;
            ClientSecurityOperations _localServant = (ClientSecurityOperations) _so.servant;
            try
            {
                // Locally, the reference the servant returns is handed back without marshaling.
                return _localServant.getICacheController();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public GetRights getIGetRights()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getIGetRights", true);
                    _in = _invoke(_out);
                    // The reply's object reference is decoded by GetRightsHelper.read into a
                    // GetRights.
                    GetRights _result = GetRightsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getIGetRights", _ob_opsClass);
            if (_so == null)
                continue;
            ClientSecurityOperations _localServant = (ClientSecurityOperations) _so.servant;
            try
            {
                return _localServant.getIGetRights();
            }
            finally
            {
                _servant_postinvoke(_so);
            }
        } while (true);
    }

    public SetRights getISetRights()
    {
        do
        {
            if (!_is_local())
            {
                OutputStream _out = null;
                InputStream _in = null;
                try
                {
                    _out = _request("getISetRights", true);
                    _in = _invoke(_out);
                    // SetRightsHelper.read narrows the decoded reference, so a result that does
                    // not support the SetRights id fails with BAD_PARAM, while a null reference
                    // comes back as null.
                    SetRights _result = SetRightsHelper.read(_in);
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
            ServantObject _so = _servant_preinvoke("getISetRights", _ob_opsClass);
            if (_so == null)
                continue;
            ClientSecurityOperations _localServant = (ClientSecurityOperations) _so.servant;
            try
            {
                // Locally, the servant's SetRights is returned as is and never passes through
                // SetRightsHelper.
                return _localServant.getISetRights();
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
                    // Sent two-way, so free waits for the server's reply although the reply
                    // carries no data.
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
            ClientSecurityOperations _localServant = (ClientSecurityOperations) _so.servant;
            try
            {
                _localServant.free();
                return;
            }
            finally
            {
                // Runs even when the local servant's free throws.
                _servant_postinvoke(_so);
            }
        } while (true);
    }
}
